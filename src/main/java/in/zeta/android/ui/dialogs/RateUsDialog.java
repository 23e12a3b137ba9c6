/*
 * Shows a full-screen, non-cancelable rating prompt built from an app-rating trigger passed in the
 * fragment arguments. It walks the user through up to four screens, named in rateUsState: an
 * opening question, a request to rate in the store, a free-text feedback form and a thank-you.
 * onCreateView reads and checks the arguments, colors the views from the bound view model and
 * shows the opening screen; the click handlers then move between screens with showRateUsState and
 * record each answer on the trigger's payload. The payload is handed to
 * appRatingService.syncRating, with the trigger key, only when the user declines to rate, taps
 * finish or taps close. Feedback text is sent through zendeskServiceClient on the network thread
 * pool while the form is locked.
 */
package in.zeta.android.ui.dialogs;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.method.KeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.bumptech.glide.Glide;
import com.google.common.util.concurrent.FutureCallback;
import com.sodexo.philippines.R;

import in.apollo.android.ui.dialogs.BaseBindingDialog;
import in.zeta.android.ZetaApplication;
import in.zeta.android.rating.AppRatingManager;
import in.zeta.android.rating.model.AppRatingTrigger;
import in.zeta.android.commons.server.ServerStateManager;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.commons.util.ColorUtils;
import in.zeta.android.commons.util.FragmentUtils;
import in.zeta.android.commons.util.FutureUtils;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.commons.util.ToastUtils;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.databinding.RateUsViewModel;
import in.zeta.android.zendesk.ZendeskServiceClient;
import in.zeta.apollo.analytics.ZetaAnalyticsManager;

import javax.inject.Inject;
import javax.inject.Named;

import retrofit.RetrofitError;
import timber.log.Timber;

public class RateUsDialog extends BaseBindingDialog<RateUsViewModel> {

    /**
     * Bundle keys the caller must fill: a non-blank string under ARG_KEY and a parcelable
     * AppRatingTrigger under ARG_APP_RATING_TRIGGER; validateArguments asks for dismissal when
     * either is missing.
     */
    public static final String ARG_KEY = "key";
    public static final String ARG_APP_RATING_TRIGGER = "appRatingTrigger";

    /**
     * Header corner radii, passed to ColorUtils.setupRoundedDrawable as the top constant twice and
     * then the bottom constant twice, so the top pair gets 2 and the bottom pair 0.
     */
    private static final int HEADER_TOP_RADIUS_DP = 2;
    private static final int HEADER_BOTTOM_RADIUS_DP = 0;

    /**
     * These fields are filled by the component injection in onCreate and must not be used before
     * it.
     */
    @Inject
    AppRatingManager appRatingService;
    @Inject
    @Named("serverStateManager")
    ServerStateManager serverStateManager;
    @Inject
    ZendeskServiceClient zendeskServiceClient;
    @Inject
    IfiConfigManager ifiService;
    @Inject
    ZetaAnalyticsManager zetaAnalyticsManager;
    /**
     * Pool named "http", used here only to start the feedback submission, so the request is not
     * started on the thread that handled the click.
     */
    @Inject
    @Named("http")
    ThreadPoolService networkThreadPoolService;
    // UI elements
    @BindView(R.id.positive_btn)
    TextView positiveBtn;
    @BindView(R.id.negative_btn)
    TextView negativeBtn;
    @BindView(R.id.header_text)
    TextView headerTxt;
    @BindView(R.id.share_feedback_btn)
    TextView shareFeedbackBtn;
    @BindView(R.id.finish_btn)
    TextView finishBtn;
    @BindView(R.id.feedback_et)
    EditText feedbackEt;
    @BindView(R.id.header_img)
    ImageView headerImg;
    @BindView(R.id.close_btn)
    ImageView closeBtn;
    @BindView(R.id.positive_negative_btn_container)
    View positiveNegativeBtnContainer;
    @BindView(R.id.feedback_container)
    View feedbackContainer;
    @BindView(R.id.meta_data_txt)
    TextView metaDataText;
    @BindView(R.id.meta_data_img)
    ImageView metaDataImg;
    @BindView(R.id.meta_data_container)
    View metaDataContainer;
    @BindView(R.id.rate_us_container)
    View rateUsContainer;
    @BindView(R.id.rate_us_header_container)
    View rateUsHeaderContainer;
    @BindView(R.id.feedback_progress)
    ProgressBar progressBar;

    // Properties and models
    private GradientDrawable headerBg = new GradientDrawable();
    private ColorDrawable containerBg = new ColorDrawable();

    /**
     * Read from the arguments by validateArguments; the trigger's payload is changed as the user
     * answers and is then passed, with the key, to syncRating.
     */
    private String appRatingTriggerKey;
    private AppRatingTrigger appRatingTrigger;
    /**
     * Name of the screen on display, set at the end of showRateUsState; the button handlers switch
     * on it to decide what a tap means.
     */
    private String rateUsState;


    @Override
    protected int getBindingVariable() {
        return 1;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come before the analytics call below, which uses the injected
        // zetaAnalyticsManager.
        ZetaApplication.getComponent(getActivity()).inject(this);
        // No frame, so that we do not get the default dialog window decoration.
        setStyle(STYLE_NO_FRAME, R.style.FullScreenDialog);
        zetaAnalyticsManager.logEvent("Rating_Prompt_Displayed", null);
    }

    @Nullable
    @Override
    @SuppressWarnings("ConstantConditions")
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout using bindView - because we are going to use the binding variable also.
        View containerView = bindView(inflater, R.layout.rate_us_dialog, container, false);
        ButterKnife.bind(this, containerView);

        // Do initial setup work of basic element
        progressBar.setVisibility(View.GONE);
        // The theme is applied before the arguments are checked, so the views are styled even when
        // the dialog is about to be dismissed.
        applyTheme();
        validateArguments();
        // A null trigger means validateArguments has already asked for dismissal; showing the
        // first screen would read its payload, so the bare view is returned instead.
        if (appRatingTrigger == null) {
            return containerView;
        }
        showRateUsState(ZETA_EXPERIENCE);
        return containerView;
    }

    /**
     * The primary top color tints the spinner, the header background and the three button labels;
     * the accent color tints the metadata box; a translucent form of the background-top color
     * fills the outer container.
     */
    private void applyTheme() {
        int primaryColor = bindingViewModel.getColorModel().getPrimaryTop();
        int primaryColorSubtle = bindingViewModel.getColorModel().getAccentColor();


        // Set progress bar drawable
        progressBar.getIndeterminateDrawable().setColorFilter(primaryColor, PorterDuff.Mode.SRC_IN);

        // Set background of rate us container
        ColorDrawable containerBg = new ColorDrawable(ColorUtils.applyAlpha(bindingViewModel
                .getColorModel()
                .getBackgroundTop(), 95));
        // A black color passed through applyAlpha is blended over the translucent fill in OVERLAY
        // mode.
        containerBg.setColorFilter(ColorUtils.applyAlpha(0xFF000000, 40), PorterDuff.Mode.OVERLAY);
        ColorUtils.setBackground(rateUsContainer, containerBg, ColorUtils.applyAlpha(bindingViewModel
                .getColorModel()
                .getBackgroundTop(), 95));

        // Set Background of meta data container
        Drawable metaDataBg = ContextCompat.getDrawable(getContext(), R.drawable.rate_us_meta_data_bg);
        // SRC_ATOP keeps the drawable's shape and alpha but replaces its color with the accent
        // color.
        metaDataBg.setColorFilter(primaryColorSubtle, PorterDuff.Mode.SRC_ATOP);
        ColorUtils.setBackground(metaDataContainer, metaDataBg, primaryColorSubtle);

        // Set background of header container.
        ColorUtils.setupRoundedDrawable(getContext(), headerBg, primaryColor, HEADER_TOP_RADIUS_DP, HEADER_TOP_RADIUS_DP, HEADER_BOTTOM_RADIUS_DP, HEADER_BOTTOM_RADIUS_DP);
        ColorUtils.setBackground(rateUsHeaderContainer, headerBg, primaryColor);
        // set header button color
        positiveBtn.setTextColor(primaryColor);
        negativeBtn.setTextColor(primaryColor);
        finishBtn.setTextColor(primaryColor);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizing is done in onStart because the dialog window exists by then; MATCH_PARENT both
        // ways makes the frameless dialog cover the screen, and ADJUST_NOTHING stops the layout
        // from resizing when the keyboard opens for the feedback form.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Back presses and outside taps cannot close the dialog, so in this code it closes only
        // through no thanks, finish or close, which all call syncRating, or through a failed
        // argument check.
        setCancelable(false);
        return dialog;
    }

    /**
     * Stores the key and trigger in fields; a missing bundle, a blank key or a null trigger
     * requests dismissal, but execution continues, so the caller must check appRatingTrigger
     * itself.
     */
    public void validateArguments() {
        if (getArguments() == null) {
            FragmentUtils.dismissDialog(getActivity(), this);
        } else {
            Bundle args = getArguments();
            appRatingTriggerKey = args.getString(ARG_KEY);
            appRatingTrigger = args.getParcelable(ARG_APP_RATING_TRIGGER);
            if (StringUtils.isBlank(appRatingTriggerKey) || appRatingTrigger == null) {
                FragmentUtils.dismissDialog(getActivity(), this);
            }
        }
    }

    // Rate us states
    private static final String ZETA_EXPERIENCE = "zeta_experience";
    private static final String PLAY_STORE = "play_store";
    private static final String FEEDBACK = "feedback";
    private static final String THANK_YOU = "thank_you";

    @SuppressWarnings("ConstantConditions")
    private void showRateUsState(String state) {

        switch (state) {
            // show state 1
            case ZETA_EXPERIENCE:
                // The trigger reason box appears only when both the reason text and the image URL
                // are non-blank; if either is blank it is hidden.
                if (StringUtils.isBlank(appRatingTrigger.payload.getTriggerReason()) || StringUtils.isBlank(appRatingTrigger.payload.getImageUrl())) {
                    metaDataContainer.setVisibility(View.GONE);
                } else {
                    metaDataText.setText(appRatingTrigger.payload.getTriggerReason());
                    Glide.with(this).load(appRatingTrigger.payload.getImageUrl()).into(metaDataImg);
                    metaDataContainer.setVisibility(View.VISIBLE);
                }
                // These payload changes stay in memory. The trigger is handed to syncRating only
                // on close, finish or declining the rating.
                appRatingTrigger.payload.setPromptedAt(serverStateManager.getServerTime());

                // The shown flag and prompt time are stamped when the opening screen appears, so
                // they are present on every exit path that syncs.
                appRatingTrigger.payload.setShown(true);
                positiveBtn.setText(R.string.yes_exclaim);
                negativeBtn.setText(R.string.not_really);
                headerTxt.setText(R.string.enjoying_your_zeta_experience);
                headerImg.setImageResource(R.drawable.rate_us_normal);

                positiveNegativeBtnContainer.setVisibility(View.VISIBLE);
                feedbackContainer.setVisibility(View.GONE);
                finishBtn.setVisibility(View.GONE);
                break;
            // show state 2
            case PLAY_STORE:
                metaDataContainer.setVisibility(View.GONE);
                positiveBtn.setText(R.string.sure);
                negativeBtn.setText(R.string.no_thanks);

                headerTxt.setText(R.string.would_you_mind_rating_zeta);
                headerImg.setImageResource(R.drawable.rate_us_positive);

                positiveNegativeBtnContainer.setVisibility(View.VISIBLE);
                feedbackContainer.setVisibility(View.GONE);
                finishBtn.setVisibility(View.GONE);
                break;

            // show state 3
            case FEEDBACK:
                metaDataContainer.setVisibility(View.GONE);
                feedbackContainer.setVisibility(View.VISIBLE);
                positiveNegativeBtnContainer.setVisibility(View.GONE);
                headerImg.setImageResource(R.drawable.rate_us_negative);

                headerTxt.setText(R.string.please_tell_us_what_went_wrong);
                // Focus goes to the field before the keyboard request, because showSoftInput is
                // aimed at feedbackEt.
                feedbackEt.requestFocus();
                showKeyboard();

                finishBtn.setVisibility(View.GONE);
                break;

            // show state 4
            case THANK_YOU:
                metaDataContainer.setVisibility(View.GONE);
                feedbackContainer.setVisibility(View.GONE);
                positiveNegativeBtnContainer.setVisibility(View.GONE);
                headerImg.setImageResource(R.drawable.rate_us_thank_you);

                headerTxt.setText(R.string.thanks_for_your_feedback);
                finishBtn.setVisibility(View.VISIBLE);
                // After a successful feedback submit this screen is reached with the keyboard
                // still open, so focus is cleared and the keyboard hidden.
                feedbackEt.clearFocus();
                hideKeyboard();
                break;
        }
        rateUsState = state;
    }

    /**
     * SHOW_IMPLICIT asks for the keyboard without forcing it; if the system service is null,
     * nothing is requested.
     */
    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(feedbackEt, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Uses feedbackEt's window token, so it has an effect only while the field is attached to a
     * window.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(feedbackEt.getWindowToken(), 0);
        }
    }

    @OnClick(R.id.positive_btn)
    protected void onPositiveBtnClicked() {
        // Only the opening and store screens show these buttons; any other state falls to the
        // default branch and does nothing.
        switch (rateUsState) {
            case ZETA_EXPERIENCE:
                zetaAnalyticsManager.logEvent("Rating_Exp_Yes_Clicked", null);
                showRateUsState(PLAY_STORE);
                appRatingTrigger.payload.setPositiveResponse(true);
                break;
            case PLAY_STORE:
                zetaAnalyticsManager.logEvent("Rating_RateUs_Yes_Clicked", null);
                // The flag is set before the launch, so it stays true even when neither the store
                // app nor a browser can open the page.
                appRatingTrigger.payload.setUserWentToRating(true);
                // Taking user to play store for rating.
                final String appPackageName = getContext().getPackageName();
                // Tries the market scheme first; if no app handles it, it falls back to the web
                // store page, and if that fails too it shows a toast. THANK_YOU is shown in every
                // one of these cases.
                try {
                    Uri uri = Uri.parse("market://details?id=" + appPackageName);
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (android.content.ActivityNotFoundException playStoreNotFoundException) {
                    Timber.w(playStoreNotFoundException, "Play store not found, using web URL to redirect to play store.");
                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName);
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } catch (android.content.ActivityNotFoundException webAppPlayStoreNotFoundException) {
                        ToastUtils.showToast(getContext(), R.string.webview_not_found_error_user_message);
                        Timber.w(webAppPlayStoreNotFoundException, "Web view not found, not redirecting to play store.");
                    }
                }
                showRateUsState(THANK_YOU);
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.negative_btn)
    protected void onNegativeBtnClicked() {
        // On the store screen, declining ends the flow: the trigger is synced with
        // userWentToRating false and the dialog closes without a thank-you screen.
        switch (rateUsState) {
            case ZETA_EXPERIENCE:
                zetaAnalyticsManager.logEvent("Rating_Exp_No_Clicked", null);
                showRateUsState(FEEDBACK);
                appRatingTrigger.payload.setPositiveResponse(false);
                break;
            case PLAY_STORE:
                zetaAnalyticsManager.logEvent("Rating_RateUs_No_Clicked", null);
                appRatingTrigger.payload.setUserWentToRating(false);
                appRatingService.syncRating(appRatingTriggerKey, appRatingTrigger);
                FragmentUtils.dismissDialog(getActivity(), this);
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.share_feedback_btn)
    protected void onSharefeedbackClicked() {
        lockFeedbackInput();
        zetaAnalyticsManager.logEvent("Rating_Exp_Feedback_Clicked", null);
        networkThreadPoolService.execute(() -> FutureUtils.addCallback(zendeskServiceClient.submitFeedback(feedbackEt
                .getText()
                .toString()), new FutureCallback<Boolean>() {

            @Override
            public void onSuccess(@Nullable Boolean aBoolean) {
                handleSubmitResult(aBoolean);
            }

            public void handleSubmitResult(Boolean aBoolean) {
                progressBar.setVisibility(View.GONE);
                // The null check comes first because comparing a null Boolean with false would
                // unbox it and throw.
                if (aBoolean == null || aBoolean == false) {
                    unlockFeedbackInput();
                    // getActivity() is used only while the fragment is attached, since the result
                    // can arrive after the dialog has gone.
                    if (FragmentUtils.isAttached(RateUsDialog.this)) {
                        ToastUtils.showToast(getActivity().getApplicationContext(), "Unable to submit feedback!");
                    }
                } else {
                    // On success the form stays locked; THANK_YOU hides it, so no unlock is
                    // needed.
                    appRatingTrigger.payload.setFeedbackSubmitted(true);
                    showRateUsState(THANK_YOU);
                }
            }

            @Override
            public void onFailure(@NonNull Throwable t) {
                unlockFeedbackInput();
                Timber.w(t, "Unable to create Zendesk ticket");
                if (FragmentUtils.isAttached(RateUsDialog.this)) {
                    // Retrofit errors of kind NETWORK get the network resource message; every
                    // other failure gets a generic text.
                    if (t instanceof RetrofitError && ((RetrofitError) t).getKind() == RetrofitError.Kind.NETWORK) {
                        ToastUtils.showToast(getActivity().getApplicationContext(), R.string.network_error_msg);
                    } else {
                        ToastUtils.showToast(getActivity().getApplicationContext(), "Unexpected error occurred when submitting feedback!");
                    }

                }
            }
        }));
    }

    /**
     * Parks the EditText's KeyListener in its tag and clears it, which stops typing while the
     * request runs; unlockFeedbackInput restores it from the tag, so unlock must follow a lock and
     * nothing else may use the field's tag.
     */
    private void lockFeedbackInput() {
        shareFeedbackBtn.setEnabled(false);
        feedbackEt.setTag(feedbackEt.getKeyListener());
        feedbackEt.setKeyListener(null);
        progressBar.setVisibility(View.VISIBLE);
    }

    private void unlockFeedbackInput() {
        progressBar.setVisibility(View.GONE);
        feedbackEt.setKeyListener((KeyListener) feedbackEt.getTag());
        shareFeedbackBtn.setEnabled(true);
    }

    @OnClick({R.id.finish_btn, R.id.close_btn})
    protected void onFinishClicked() {
        // Finish and close both land here, so closing from any screen syncs whatever the payload
        // holds at that moment; closing on the first screen, for example, sends only the shown
        // flag and prompt time.
        appRatingService.syncRating(appRatingTriggerKey, appRatingTrigger);
        FragmentUtils.dismissDialog(getActivity(), this);
    }

    @OnTextChanged(R.id.feedback_et)
    protected void onFeedbackTextChanged(Editable editable) {
        // The share button stays disabled while the field is empty; deleting the last character,
        // for example, turns it off. During a submit the key listener is cleared, so no typing can
        // enable it again.
        shareFeedbackBtn.setEnabled(editable.length() != 0);
    }
}
