/*
 * Shows the offers tab as a templated ZetletView built from the "offersTab" template, with a
 * search box that can open and close to filter it. Each time the fragment becomes visible, it asks
 * for location permission and rebuilds the zetlet. loadOffersTemplate removes the old view but
 * keeps its state name, creates a new one and feeds it app data plus server time, cell id and
 * search text. renderTemplate then adds the new view to rootViewContainer. While the search box is
 * open, a text watcher and the keyboard's Done action reload the template with the escaped text,
 * and the zetlet is moved into and out of a "_search" variant of its state.
 */
package in.zeta.android.ui.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sodexo.philippines.R;

import in.apollo.android.templating_engine.AppData;
import in.apollo.android.ui.fragment.BaseVisibilityFragment;
import in.apollo.android.ui.dialog.PermissionDialogs;
import in.apollo.android.zetlet.TemplateInfo;
import in.apollo.android.zetlet.TemplateRenderException;
import in.apollo.android.zetlet.TemplateService;
import in.apollo.android.zetlet.ZetletService;
import in.apollo.android.zetlet.ZetletView;
import in.zeta.android.ZetaApplication;
import in.zeta.android.commons.server.ServerStateManager;
import in.zeta.android.commons.util.ExecutorProvider;
import in.zeta.android.commons.util.JsonUtils;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.commons.util.animation.AnimationUtils2;
import in.zeta.android.databinding.FragmentOffersTemplateBinding;
import in.zeta.android.offers.OfferService;
import in.zeta.android.zetletstore.TemplateErrorReporter;
import in.zeta.android.ui.service.PaymentInstrumentManager;
import in.zeta.android.util.KeyboardUtils;
import in.zeta.apollo.analytics.ZetaAnalyticsManager;
import in.zeta.apollo.communication.ui.menu.HamburgerMenuHost;
import in.zeta.apollo.permissions.scenario.PermissionManager;
import in.zeta.apollo.permissions.scenario.model.PermissionScenario;
import in.zeta.apollo.permissions.scenario.model.PermissionStatus;

import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;
import javax.inject.Named;
import timber.log.Timber;

public class OffersTemplateFragment extends BaseVisibilityFragment<FragmentOffersTemplateBinding>{

    private static final String OFFERS_TEMPLATE_ID = "offersTab";
    /**
     * Delay in milliseconds between a keystroke and the search reload it schedules.
     */
    private static final int SEARCH_DEBOUNCE = 500;
    /**
     * Rotation in degrees given to the cross icon when the box closes; hideSearchBox sets the same
     * starting angle.
     */
    private static final float VIEW_ROTATION_ANGLE = 45;

    private boolean isViewCreated = false;
    /**
     * Set while a location permission request is pending, so onBecomeVisible does not start a
     * second one. Both the result callback and the error callback clear it.
     */
    private boolean isRequestingForLocationPermission = false;

    /**
     * The zetlet currently shown in rootViewContainer. It is null until the first successful load
     * and is replaced on each reload.
     */
    private ZetletView offersView;
    /**
     * Search text after readSearchText has escaped it. It is sent to the template as searchText
     * and cleared when the box closes.
     */
    private String searchText = "";
    /**
     * True while the search box is open; toggleSearchBox reads it to choose between opening and
     * closing.
     */
    private boolean canSearchNow = false;
    /**
     * Set by the timer task once it has run. The next keystroke then cancels and drops the spent
     * timer, so a fresh timer can be scheduled.
     */
    private boolean isTemplateRefreshScheduled = false;
    /**
     * Name of the zetlet state carried across reloads, so the new view starts where the old one
     * was.
     */
    private String currentState = "";

    /**
     * Pending search timer. While it is non-null and has not run, further keystrokes schedule
     * nothing, so the task reads whatever text is in the box when it fires.
     */
    private Timer timer;
    private TextWatcher textWatcher;

    @BindView(R.id.offers_template_container)
    LinearLayout offersTemplateContainer;
    @BindView(R.id.trv_container)
    RelativeLayout rootViewContainer;
    @BindView(R.id.error_text)
    TextView errorTextTv;
    @BindView(R.id.offers_template_hamburger_icon)
    ImageView hamburgerIcon;
    @BindView(R.id.offers_title)
    TextView titleText;
    @BindView(R.id.offers_search_et)
    EditText offersSearchEditText;
    @BindView(R.id.cross_iv)
    ImageView crossIcon;
    @BindView(R.id.offers_search_iv)
    ImageView searchIcon;

    @Inject
    TemplateService templateService;
    @Inject
    ZetletService zetletService;
    @Inject
    @Named("serverStateManager")
    ServerStateManager serverStateManager;
    @Inject
    TemplateErrorReporter templateErrorLogger;
    @Inject
    OfferService offerService;
    @Inject
    PermissionManager permissionManager;
    @Inject
    AppData appDataProvider;
    @Inject
    ZetaAnalyticsManager zetaAnalyticsManager;
    @Inject
    PaymentInstrumentManager paymentInstrumentService;

    private static final Gson gson = new Gson();
    /**
     * One shared params object, reused every time a new zetlet is added, so each zetlet fills the
     * container.
     */
    private static final ViewGroup.LayoutParams matchParentParams =
            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                       ViewGroup.LayoutParams.MATCH_PARENT);
    private static final TypeEvaluator ARGB_EVALUATOR = new ArgbEvaluator();

    private static final int ANIMATION_DURATION_MS = 300;

    @Override
    protected int getBindingVariable() {
        return 1;
    }

    @Override
    protected String getAnalyticsName() {
        return OffersTemplateFragment.class.getSimpleName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        //initialise binding
        View view = this.bindView(inflater, R.layout.fragment_offers_template, container, false);

        // Fills the @Inject fields; the load, permission and analytics paths all rely on them.
        ZetaApplication.getComponent(getContext()).inject(this);

        ButterKnife.bind(this, view);

        // No zetlet exists yet on first creation, so this call only hides the error text. The
        // template itself loads in onBecomeVisible.
        showOffers();
        setupSearchField();
        // The box starts collapsed, which matches canSearchNow being false.
        hideSearchBox();

        return view;
    }

    @Override
    public void onBecomeVisible() {
        requestLocationPermission();
        refreshOffers();
    }

    /**
     * Rebuilds the zetlet, then shows either the zetlet or the error text, depending on whether
     * every load step succeeded.
     */
    private void refreshOffers() {
        if (this.loadOffersTemplate()) {
            this.showOffers();
        } else {
            this.showErrorMessage();
        }
    }

    /**
     * Styles the field and wires its Done action. The text watcher is only created here; it is
     * attached when the box opens.
     */
    private void setupSearchField() {
        this.offersSearchEditText.setBackground(ContextCompat.getDrawable(this.getContext(), R.drawable.white_rectangle_offers_search));
        this.offersSearchEditText.setTextColor(Color.BLACK);
        this.offersSearchEditText.setHintTextColor(Color.GRAY);
        this.offersSearchEditText.setHint(R.string.offers_search_text);
        this.offersSearchEditText.setInputType(InputType.TYPE_CLASS_TEXT);

        setupSearchEditorAction();
        createSearchTextWatcher();
    }

    private void setupSearchEditorAction() {
        offersSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView textView, final int actionId, final KeyEvent keyEvent) {
                // Only the Done key starts a search, and only when the escaped text is non-blank.
                // Returning false leaves the editor's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    readSearchText();
                    if (!StringUtils.isBlank(searchText)) {
                        refreshOffers();
                    }
                }
                return false;
            }
        });
    }

    /**
     * Builds the watcher that turns typing into delayed reloads; only onTextChanged does any work.
     */
    private void createSearchTextWatcher() {
        this.textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // A timer that has already run is cancelled and dropped, so this keystroke can
                // start a new one.
                if (isTemplateRefreshScheduled) {
                    isTemplateRefreshScheduled = false;
                    timer.cancel();
                    timer = null;
                }

                // Typing again while a timer is still pending adds no second timer. For example,
                // typing "abc" quickly starts one timer at "a"; 500 ms later it reads "abc" and
                // reloads once.
                if (timer == null) {
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            readSearchText();
                            ExecutorProvider.getExecutor().execute(() -> refreshOffers());    // load offers async since it is called from non-UI thread
                            // Analytics
                            Bundle bundle = buildAnalyticsBundle();
                            bundle.putString("search_string",searchText);
                            zetaAnalyticsManager.logEvent("Offer_search_result_displayed", bundle);

                            // The timer is marked as spent only after the reload has been queued
                            // and the event logged.
                            isTemplateRefreshScheduled = true;
                        }
                    }, SEARCH_DEBOUNCE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
    }

    /**
     * Common fields attached to each search analytics event: OS, App_version, and IFI taken from
     * the payment instrument service.
     */
    private Bundle buildAnalyticsBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("OS", "android");
        bundle.putString("App_version", "8.9.7");
        bundle.putLong("IFI", paymentInstrumentService.getAmount());
        return bundle;
    }

    /**
     * Load the search string from EditText
     */
    private void readSearchText() {
        // Each % or _ is prefixed with !, so "50%_off" becomes "50!%!_off". The backslash in each
        // pattern makes the regex match the character literally.
        this.searchText = this.offersSearchEditText.getText().toString();
        // Escape % and _
        searchText = searchText.replaceAll("\\%", "!%");
        searchText = searchText.replaceAll("\\_", "!_");
    }

    private void attachTextWatcher() {
        // The watcher is attached only while the box is open, so setText calls made while it is
        // closed schedule no searches.
        this.offersSearchEditText.addTextChangedListener(this.textWatcher);
    }

    private void detachTextWatcher() {
        this.offersSearchEditText.removeTextChangedListener(this.textWatcher);
    }

    @SuppressLint("NewApi")
    private void hideSearchBox() {
        // On Lollipop and later the field is hidden so the circular reveal can show it. Older
        // versions collapse it to zero width with scaleX instead, matching the two branches of
        // animateSearchBox.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.offersSearchEditText.setVisibility(View.INVISIBLE);
        } else {
            this.offersSearchEditText.setScaleX(0.0f);
        }
        this.offersSearchEditText.setClickable(false);
        this.offersSearchEditText.setCursorVisible(false);
        // The cross starts transparent and turned 45 degrees, the same pose animateSearchBox
        // leaves it in when closing.
        this.crossIcon.setAlpha(0.0f);
        this.crossIcon.setRotation(45.0f);
    }

    /**
     * offersView is null before the first load, so in that case only the error text is touched.
     */
    private void showOffers() {
        if (this.offersView != null) {
            this.offersView.setVisibility(View.VISIBLE);
        }
        this.errorTextTv.setVisibility(View.GONE);
    }

    private void showErrorMessage() {
        if (this.offersView != null) {
            this.offersView.setVisibility(View.GONE);
        }
        this.errorTextTv.setVisibility(View.VISIBLE);
    }

    /**
     * Returns false at the first failing step (no template, no zetlet, or data rejected), which
     * makes refreshOffers show the error text.
     */
    private Boolean loadOffersTemplate() {
        if (StringUtils.isBlank(OFFERS_TEMPLATE_ID)) {
            Timber.d("Offers template ID is null/empty");
            return false;
        }

        // The old zetlet's state name is saved before the zetlet is removed, so renderTemplate can
        // restore that state in the new one.
        if (offersView != null) {
            this.currentState = offersView.getCurrentState();
            this.removeOffersView();
        }

        TemplateInfo wrapper = templateService.getTemplate(OFFERS_TEMPLATE_ID);
        if (wrapper == null) {
            Timber.d("Offers template wrapper is null");
            return false;
        } else {
            this.offersView = zetletService.createZetlet(this.getContext(), wrapper.getTemplate());
            if (offersView == null) {
                Timber.d("Offers template root view is null");
                return false;
            }

            // Errors raised later while the zetlet renders switch the screen to the error text and
            // are reported under the template id.
            offersView.setExceptionHandler(e -> {
                showErrorMessage();
                templateErrorLogger.reportTemplatingError(OFFERS_TEMPLATE_ID, e);
            });

            JsonObject data = this.buildTemplateData();
            try {
                // A TemplateRenderException here ends the load with false before the view is
                // added.
                offersView.setData(data);
            } catch (final TemplateRenderException ex) {
                Timber.w(ex, "Invalid Template Data Exception");
                return false;
            }
            return renderTemplate(wrapper, data);
        }
    }

    /**
     * Loads the data template into the new zetlet at the saved state, then adds the zetlet. It
     * always returns true; later failures arrive through the exception handler instead.
     */
    private Boolean renderTemplate(TemplateInfo wrapper, JsonObject data) {
        this.zetletService.loadTemplate(this.offersView, wrapper.getDataTemplate(), data, currentState);

        this.addOffersView();

        return true;
    }

    private void removeOffersView() {
        this.offersView.setVisibility(View.GONE);
        this.rootViewContainer.removeView(this.offersView);
    }

    /**
     * Fades the new zetlet in to full alpha over 300 ms; the listener marks it VISIBLE once the
     * fade ends.
     */
    private void addOffersView() {
        this.rootViewContainer.addView(this.offersView, matchParentParams);
        this.offersView
                .animate()
                .alpha(1.0f)
                .setDuration(ANIMATION_DURATION_MS)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(final Animator animation) {
                        OffersTemplateFragment.this.offersView.setVisibility(View.VISIBLE);
                    }
                })
                .start();
    }

    /**
     * The data is the app data plus currentTime (server time as a string), cellId from the offer
     * service and the escaped searchText, so each reload reflects the latest search and location.
     */
    private JsonObject buildTemplateData() {
        final JsonObject data = JsonUtils.deepCopy(appDataProvider.getData());
        data.addProperty("currentTime", String.valueOf(serverStateManager.getServerTime()));
        data.addProperty("cellId", offerService.getCellId());
        data.addProperty("searchText", this.searchText);

        return data;
    }

    /**
     * Moves the zetlet into the search variant of its current state by appending "_search", e.g.
     * "list" becomes "list_search". A null state, or one that already contains "_search", is left
     * alone.
     */
    private void enterSearchState() {
        // No template view has been loaded
        if (this.offersView == null) {
            return;
        }
        this.currentState = offersView.getCurrentState();

        // Ignore for the case of _searchState
        if (this.currentState == null || this.currentState.contains("_search")) {
            return;
        }
        try {
            // Append _search to the state
            this.offersView.changeState((this.currentState) + "_search", true, null);
        } catch (final TemplateRenderException ex) {
            Timber.w(ex, "Invalid Template Data Exception");
        }
    }

    /**
     * Reverses enterSearchState by cutting the state at the first "_search", e.g. "list_search"
     * goes back to "list". States without "_search" are left alone.
     */
    private void exitSearchState() {
        // No template view has been loaded
        if (this.offersView == null) {
            return;
        }
        this.currentState = offersView.getCurrentState();

        // Ignore for the case except _searchState or the state is null
        if ((this.currentState == null) || !this.currentState.contains("_search")) {
            return;
        }
        String prevState = this.currentState.substring(0, this.currentState.indexOf("_search"));
        try {
            // Go back to the state before the search
            this.offersView.changeState(prevState, true, null);
        } catch (final TemplateRenderException ex) {
            Timber.w(ex, "Invalid Template Data Exception");
        }

    }


    @OnClick
    protected void toggleHamburgerMenu() {
        // The tap does nothing unless the hosting activity implements HamburgerMenuHost.
        if (getActivity() instanceof HamburgerMenuHost) {
            ((HamburgerMenuHost)getActivity()).toggleMenu();
        }
    }

    /*
     * Should be called every time when cross/search is tapped
     */
    @OnClick
    protected void toggleSearchBox() {

        // Closing branch: the analytics bundle is built first, so it records the text before the
        // text is cleared.
        if (this.canSearchNow) {

            Bundle bundle = buildAnalyticsBundle();
            bundle.putString("search_string", this.searchText);

            // The watcher is detached before setText(""), so clearing the field does not schedule
            // a search.
            this.detachTextWatcher();
            this.offersSearchEditText.setText("");
            this.setSearchActive(false);
            this.offersSearchEditText.setHint("");
            this.animateSearchBox(1.0f, 0.0f, Color.WHITE, Color.WHITE, VIEW_ROTATION_ANGLE);

            // A reload is needed only if a search was applied; the reload then shows the
            // unfiltered offers.
            if (!StringUtils.isBlank(this.searchText)) {
                this.searchText = "";
                this.refreshOffers();
            }

            // Exit search state
            this.exitSearchState();

            this.canSearchNow = false;

            zetaAnalyticsManager.logEvent("Offer_search_cross_tapped", bundle);

        } else {
            // Opening branch: the search icon fades out and the cross fades in, rotating back to 0
            // degrees.
            this.animateSearchBox(0.0f, 1.0f, Color.WHITE, Color.WHITE, 0.0f);
            this.setSearchActive(true);
            // The field is cleared before the watcher is attached, so the clear schedules no
            // search.
            this.offersSearchEditText.setText("");
            this.offersSearchEditText.setHint(R.string.offers_search_text);
            this.enterSearchState();

            this.attachTextWatcher();

            this.canSearchNow = true;

            zetaAnalyticsManager.logEvent("Offer_search_tapped", buildAnalyticsBundle());
        }
    }

    /**
     * Turns typing in the search field on or off. When turning it on, the field also takes focus
     * and the keyboard opens; when turning it off, the keyboard closes.
     */
    public void setSearchActive(final boolean active) {
        this.offersSearchEditText.setCursorVisible(active);
        this.offersSearchEditText.setClickable(active);
        this.offersSearchEditText.setFocusable(active);
        this.offersSearchEditText.setFocusableInTouchMode(active);

        if (active) {
            this.offersSearchEditText.requestFocus();
            KeyboardUtils.showKeyboard(this.offersSearchEditText);
        } else {
            KeyboardUtils.hideKeyboard(this.offersSearchEditText);
        }
    }

    /**
     * startAlpha is the search icon's target alpha and endAlpha is the cross icon's. endAlpha also
     * sets the direction: 0 collapses the field, any other value expands it.
     */
    @SuppressLint("NewApi")
    private void animateSearchBox(final float startAlpha, final float endAlpha, final int startColor, final int endColor, final float toAngle) {

        // reveal or scale the search box, then run the color transition and icon animations
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The reveal is centred on the field's right edge at half its height. Its radius is
            // the field's diagonal, so the circle covers the whole field; e.g. a 300×40 field
            // gives centre (300, 20) and radius 302.
            int x = this.offersSearchEditText.getWidth();
            int y = (int) Math.hypot(x, this.offersSearchEditText.getHeight());
            int cx = this.offersSearchEditText.getHeight() / 2;

            if (endAlpha == 0.0f) {
                Animator a = ViewAnimationUtils.createCircularReveal(this.offersSearchEditText, x, cx, y,
                                                                     0.0f);

                // The field must be visible for the shrinking reveal to draw; it is hidden only
                // when the animation ends.
                offersSearchEditText.setVisibility(View.VISIBLE);
                a.setDuration((long) ANIMATION_DURATION_MS);
                a.setInterpolator(AnimationUtils2.EASE_IN_OUT_INTERPOLATOR);
                a.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(final Animator animator) {
                        super.onAnimationEnd(animator);
                        offersSearchEditText.setVisibility(View.INVISIBLE);
                    }
                });

                a.start();

            } else {
                Animator a = ViewAnimationUtils.createCircularReveal(this.offersSearchEditText, x, cx, 0.0f,
                                                                     y);

                offersSearchEditText.setVisibility(View.VISIBLE);
                a.setDuration((long) ANIMATION_DURATION_MS);
                a.setInterpolator(AnimationUtils2.EASE_IN_OUT_INTERPOLATOR);
                a.start();
            }

        } else {
            // Pre-Lollipop fallback: scales the field's width to endAlpha around this pivot, so 0
            // collapses it and 1 expands it.
            offersSearchEditText.setPivotX(offersSearchEditText.getX() + offersSearchEditText.getWidth());
            offersSearchEditText.animate()
                                .scaleX(endAlpha)
                                .setInterpolator(AnimationUtils2.EASE_IN_OUT_INTERPOLATOR)
                                .setDuration(ANIMATION_DURATION_MS)
                                .start();
        }

        ValueAnimator colorTransition = new ValueAnimator();
        colorTransition.setInterpolator(AnimationUtils2.EASE_IN_OUT_INTERPOLATOR);
        colorTransition.setIntValues(startColor, endColor);
        colorTransition.setEvaluator(ARGB_EVALUATOR);
        colorTransition.setDuration(ANIMATION_DURATION_MS);
        colorTransition.start();

        searchIcon.animate()
                  .alpha(startAlpha)
                  .setInterpolator(AnimationUtils2.EASE_IN_OUT_INTERPOLATOR)
                  .setDuration(ANIMATION_DURATION_MS)
                  .start();
        crossIcon.animate()
                 .alpha(endAlpha)
                 .rotation(toAngle)
                 .setInterpolator(AnimationUtils2.EASE_IN_OUT_INTERPOLATOR)
                 .setDuration(ANIMATION_DURATION_MS)
                 .start();
    }

    @SuppressLint("CheckResult")
    private void requestLocationPermission() {

        // The cell id is cleared on every call, even when a request is already pending. It is set
        // again only through the grant or rationale paths below.
        offerService.clearCellId();

        // Prevents overlapping requests, for example when the fragment becomes visible twice
        // before the first answer arrives.
        if (isRequestingForLocationPermission) {
            return;
        }
        isRequestingForLocationPermission = true;

        permissionManager.requestPermission("LOCATION_OFFERS")
                         .subscribe(resultPair -> {
                             isRequestingForLocationPermission = false;
                             final PermissionScenario scenario = resultPair.getFirst();
                             final PermissionStatus result = resultPair.getSecond();
                             // GRANTED stores the cell id again right away. REQUIRES_RATIONALE
                             // leaves that to the dialog: accepting stores it, declining clears
                             // it. REQUIRES_EXPLANATION only shows a dialog, and any other status
                             // leaves the id cleared.
                             switch (result) {
                                 case GRANTED:
                                     offerService.updateCellId(offerService.getCellId());
                                     break;
                                 case REQUIRES_RATIONALE:
                                     PermissionDialogs.showRationale(getActivity(), scenario,
                                                         () -> offerService.updateCellId(offerService.getCellId()),
                                                         () -> offerService.clearCellId());
                                     break;
                                 case REQUIRES_EXPLANATION:
                                     PermissionDialogs.showExplanation(getActivity(), scenario);
                                     break;
                                 default:
                                     break;
                             }
                         }, throwable -> {
                             // The error is logged and the guard reset, so the next visibility can
                             // ask again.
                             Timber.w(throwable);
                             isRequestingForLocationPermission = false;
                         });
    }

    @Override
    public void onDestroyView() {
        // The zetlet is destroyed before the base class tears down the view.
        if (this.offersView != null) {
            this.offersView.destroy();
        }
        super.onDestroyView();
    }
}
