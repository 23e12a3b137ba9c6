/*
 * Runs a four-digit super card PIN screen as a chain of instances of itself: an entry step
 * relaunches the activity in its confirm step, passing the typed PIN, masked PAN, PAN hash and
 * expiry as extras, and finishes. The confirm step compares its input with the passed PIN, then
 * activates the card through the wallet service in the new-card flow or submits the PIN through
 * the super card manager in the change-PIN flow. When only a card id is given, the PAN hash and
 * expiry are first fetched from the secured card. Gatekeeper flags control result forwarding,
 * navigation home and server error text.
 */
package in.zeta.android.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.sodexo.philippines.R;

import in.apollo.android.ui.activity.BaseActivity;
import in.apollo.android.ui.widgets.PinCirclesView;
import in.zeta.android.CardUtils;
import in.zeta.android.ZetaApplication;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.wallet.WalletManager;
import in.zeta.android.cards.response.CardDetails;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.commons.util.DialogUtils;
import in.zeta.android.commons.util.FutureUtils;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.commons.util.ToastUtils;
import in.zeta.android.databinding.ActivityViewModel;
import in.zeta.android.supercard.SecuredSuperCard;
import in.zeta.android.supercard.SuperCard;
import in.zeta.android.supercard.SuperCardConfig;
import in.zeta.android.supercard.SuperCardConfigService;
import in.zeta.android.supercard.SuperCardManager;
import in.zeta.android.supercard.SuperCardPinValidator;
import in.zeta.android.ui.service.PaymentInstrumentManager;
import in.zeta.apollo.config.GatekeeperManager;
import in.zeta.apollo.widgets.ui.widgets.ConfirmDialogs;
import in.zeta.apollo.widgets.ui.widgets.ZetaWhiteKeyPad;

import java.util.Arrays;

import javax.inject.Inject;
import javax.inject.Named;
import timber.log.Timber;
import com.bumptech.glide.Glide;

public class SuperCardPinSetActivity extends BaseActivity<ActivityViewModel> {
    /**
     * Intent extra holding the PIN typed in an entry step, as a char array; isPinMatching reads it
     * back in the confirm instance.
     */
    public static final String UN_CONFIRMED_PIN_KEY = "unConfirmedPin";
    public static final String ARG_SUPER_CARD_MASKED_PAN = "ARG_SUPER_CARD_MASKED_PAN";
    public static final String ARG_SUPER_CARD_PAN_HASH = "ARG_SUPER_CARD_PAN_HASH";
    public static final String ARG_SUPER_CARD_EXPIRY = "ARG_SUPER_CARD_EXPIRY";
    public static final String ARG_STATE = "PIN_ACTIVITY_STATE";
    public static final String ARG_SUPER_CARD_ID = "ARG_SUPER_CARD_ID";

    @BindView(R.id.pin_enter_activity_toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_pin_activity_message)
    TextView pinTitleView;
    @BindView(R.id.pin_circles_view)
    PinCirclesView pinCirclesView;
    @BindView(R.id.masked_super_card_number)
    TextView maskedSuperCardNumber;
    @BindView(R.id.primary_card_label_view)
    TextView primaryCardLabelView;
    @BindView(R.id.card_network_logo_iv)
    ImageView cardNetworkLogoIv;
    @BindView(R.id.super_card_set_pin_container)
    View container;
    /**
     * Which step this instance handles; it is read from the ARG_STATE extra in onCreate and never
     * reassigned, because advancing to a confirm step starts a new instance instead.
     */
    private PinActivityState superCardPinActivityState;
    private String maskedPan;
    /**
     * PAN hash used both to add the card and to submit a changed PIN; it stays null until it comes
     * from the extras or from the secured card fetched in setupPinListener.
     */
    private String panHash;
    /**
     * Expiry passed to addCard; it stays 0 when the extra is absent, and the change-PIN path
     * forwards 0 to its confirm step.
     */
    private long expiryDate;
    private String superCardId;
    /**
     * Holds the current IFI id from ifiService, which is substituted into the titles, labels and
     * dialog messages.
     */
    private String superCardName;
    /**
     * Read once in onCreate with a default of true; when set, steps forward the activity result to
     * the original caller, and a successful PIN change finishes without opening the home screen.
     */
    private boolean isSuperCardV4GkEnabled;

    @Inject
    SuperCardManager superCardService;
    @Inject
    SuperCardConfigService superCardConfigService;
    @Inject
    WalletManager walletService;
    @Inject
    PaymentInstrumentManager paymentInstrumentService;
    @Inject
    IfiConfigManager ifiService;
    @Inject
    GatekeeperManager gatekeeperService;
    /**
     * Background pool used only to refresh the wallet after a successful activation.
     */
    @Inject
    @Named("bgpool")
    ThreadPoolService threadPoolService;

    /**
     * Starts the new-card flow in ENTER_PIN with the card details already known, so the PIN
     * listener skips the secured-card fetch whenever panHash is non-null.
     */
    public static Intent createEnterPinIntent(Context context, String maskedPan, String panHash, long expiry) {
        Intent intent = new Intent(context, SuperCardPinSetActivity.class);
        intent.putExtra(ARG_STATE, PinActivityState.ENTER_PIN);
        intent.putExtra(ARG_SUPER_CARD_MASKED_PAN, maskedPan);
        intent.putExtra(ARG_SUPER_CARD_PAN_HASH, panHash);
        intent.putExtra(ARG_SUPER_CARD_EXPIRY, expiry);
        return intent;
    }

    /**
     * Despite its name, starts the change-PIN flow: the intent comes from createChangePinIntent,
     * and the result returns to the caller under requestCode.
     */
    public static void startEnterPin(Activity activity, String superCardId, int requestCode) {
        activity.startActivityForResult(createChangePinIntent(activity, superCardId), requestCode);
    }

    /**
     * Carries only the card id; onCreate derives the masked PAN from the stored card, and the PIN
     * listener fetches the PAN hash once four digits are entered.
     */
    public static Intent createChangePinIntent(Context context, String superCardId) {
        Intent intent = new Intent(context, SuperCardPinSetActivity.class);
        intent.putExtra(ARG_STATE, PinActivityState.PIN_CHANGE_ENTER_NEW_PIN);
        intent.putExtra(ARG_SUPER_CARD_ID, superCardId);
        return intent;
    }

    @Override
    protected int getBindingVariable() {
        return 1;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Views must be bound and dependencies injected before any field is used, since
        // ifiService, superCardService and gatekeeperService are all read below.
        super.onCreate(bundle);
        setContentLayout(R.layout.activity_super_card_pin_set);
        ButterKnife.bind(this);
        ZetaApplication.getComponent(this).inject(this);
        this.superCardName = ifiService.getCurrentIfiId();
        this.superCardPinActivityState = (PinActivityState) getIntent().getSerializableExtra(ARG_STATE);
        this.superCardId = getIntent().getStringExtra(ARG_SUPER_CARD_ID);
        this.panHash = getIntent().getStringExtra(ARG_SUPER_CARD_PAN_HASH);
        this.maskedPan = getIntent().getStringExtra(ARG_SUPER_CARD_MASKED_PAN);
        // Missing extras leave the string fields null and the expiry at 0; which ones are set
        // depends on the factory that built the intent.
        this.expiryDate = getIntent().getLongExtra(ARG_SUPER_CARD_EXPIRY, 0);

        // A card id overrides any masked PAN extra with one built from the stored card number; an
        // unknown id cancels the flow with a toast before any view is set up.
        if (!StringUtils.isBlank(superCardId)) {
            SuperCard card = superCardService.getCardById(superCardId);
            if (card == null) {
                setResult(RESULT_CANCELED);
                Timber.d("Super card is null, aborting pin set flow");
                ToastUtils.showToast(this, getString(R.string.super_card_not_found));
                finish();
                return;
            }
            this.maskedPan = CardUtils.maskCardNumber(card.getCardNumber());
        }
        this.isSuperCardV4GkEnabled = gatekeeperService.isEnabled("android_show_v4_super_card_page", true);
        pinCirclesView.reset();
        // getTitleResId picks the title from the current step, and the IFI id fills its format
        // argument.
        pinTitleView.setText(getString(getTitleResId(), superCardName));
        primaryCardLabelView.setText(getString(R.string.super_card_pin_change_primary_card, superCardName));
        maskedSuperCardNumber.setText(maskedPan);
        setupPinListener();
        setupToolbar();
        loadSuperCardLogo();
    }

    /**
     * Runs only for card-id flows. The logo URL comes from the config keyed by card number and the
     * wallet's name for the card; a missing card or config leaves the image untouched.
     */
    private void loadSuperCardLogo() {
        if (!StringUtils.isBlank(superCardId)) {
            SuperCard card = superCardService.getCardById(superCardId);
            if (card != null) {
                SuperCardConfig superCardConfig = superCardConfigService.getConfig(card.getCardNumber(), walletService.getSuperCardName(card.getCardId()));
                if (superCardConfig != null) {
                    Glide.with(this).load(superCardConfig.getLogoUrl())
                            .crossFade()
                            .into(cardNetworkLogoIv);
                }
            }
        }
    }

    /**
     * Maps each of the four states to its title string; a null state yields 0.
     */
    private int getTitleResId() {
        return superCardPinActivityState == PinActivityState.ENTER_PIN
                ? R.string.super_card_pin_set_title
                : superCardPinActivityState == PinActivityState.CONFIRM_PIN
                        ? R.string.super_card_pin_confirm_title
                        : superCardPinActivityState == PinActivityState.PIN_CHANGE_ENTER_NEW_PIN
                                ? R.string.super_card_pin_change_enter_new_pin_title
                                : superCardPinActivityState == PinActivityState.PIN_CHANGE_CONFIRM_NEW_PIN ? R.string.super_card_pin_change_confirm_new_pin_title : 0;
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    /**
     * The listener runs on PIN changes but acts only when exactly four digits are present. A valid
     * PIN goes straight to handleEnteredPin when panHash is known; otherwise the secured card is
     * fetched first and its cache key becomes panHash. An invalid PIN shows a toast and clears the
     * circles.
     */
    private void setupPinListener() {
        pinCirclesView.setListener(enteredPinString -> {
            if (enteredPinString.length() == 4) {
                char[] enteredPin = enteredPinString.toCharArray();
                if (SuperCardPinValidator.isValidPin(enteredPin)) {
                    if (panHash == null) {
                        // Shared by the immediate fetch and by the keypad's next button, so a
                        // failed fetch can be retried without retyping; on success the PIN is
                        // handled first and then marked accepted.
                        FutureCallback<SecuredSuperCard> callback = new FutureCallback<SecuredSuperCard>() {
                            @Override
                            public void onSuccess(SecuredSuperCard securedCard) {
                                if (securedCard != null) {
                                    panHash = securedCard.getCacheKey();
                                    // The expiry is kept only when it parses as a long; otherwise
                                    // expiryDate keeps its earlier value.
                                    if (StringUtils.isLong(securedCard.expiry)) {
                                        expiryDate = Long.parseLong(securedCard.expiry);
                                    }
                                    handleEnteredPin(enteredPinString, enteredPin);
                                    pinCirclesView.onPinAccepted();
                                } else {
                                    throw new RuntimeException("SecuredSuperCard cannot be null");
                                }

                            }

                            @Override
                            public void onFailure(Throwable throwable) {
                                Timber.w(throwable, "Failed to fetch secured super card");
                                ToastUtils.showToast(SuperCardPinSetActivity.this, getErrorMessage(throwable));
                                // Clearing the circles after a failure means the next four digits
                                // trigger a fresh fetch through this listener.
                                pinCirclesView.reset();
                            }
                        };
                        // Registered before the first fetch, so the next button re-runs the same
                        // fetch with the same callback.
                        pinCirclesView.setNextButtonClickListener(new ZetaWhiteKeyPad.NextButtonClickListener() {
                            @Override
                            public void onNextClicked() {
                                Futures.addCallback(superCardService.fetchSecuredCard(superCardId), callback);
                            }
                        });
                        Futures.addCallback(superCardService.fetchSecuredCard(superCardId), callback);
                    } else {
                        handleEnteredPin(enteredPinString, enteredPin);
                    }
                } else {
                    ToastUtils.showToast(this, "Invalid pin, enter again");
                    pinCirclesView.reset();
                }
            }
        });
    }

    /**
     * Entry steps relaunch this activity in the matching confirm step. Confirm steps compare the
     * input against the PIN from the previous step, then either finish the flow or show the
     * mismatch prompt. Example: entering 1234 in ENTER_PIN starts CONFIRM_PIN with unConfirmedPin
     * {'1','2','3','4'}, and typing 1235 there calls showIncorrectPin.
     */
    private void handleEnteredPin(String pinString, char[] pinChars) {
        if (superCardPinActivityState == PinActivityState.ENTER_PIN) {
            launchNextState(pinChars, maskedPan, panHash, expiryDate, PinActivityState.CONFIRM_PIN);
        } else if (superCardPinActivityState == PinActivityState.PIN_CHANGE_ENTER_NEW_PIN) {
            // The change-PIN confirm step receives expiry 0 and no card id, so it relies on the
            // panHash held here.
            launchNextState(pinChars, maskedPan, panHash, 0, PinActivityState.PIN_CHANGE_CONFIRM_NEW_PIN);
        } else if (superCardPinActivityState == PinActivityState.CONFIRM_PIN) {
            if (isPinMatching(pinChars)) {
                activateCard(pinString);
            } else {
                showIncorrectPin();
            }
        } else if (superCardPinActivityState == PinActivityState.PIN_CHANGE_CONFIRM_NEW_PIN) {
            if (isPinMatching(pinChars)) {
                changePin(pinString);
            } else {
                showIncorrectPin();
            }
        }
    }

    /**
     * Submits the confirmed PIN against panHash behind a non-cancellable progress dialog. On
     * success the result is OK and the activity finishes, also opening home unless the V4 flag is
     * on. On failure the V4 flag cancels and finishes; otherwise home is opened with this activity
     * left running.
     */
    private void changePin(String newPin) {
        ProgressDialog progressDialog = ProgressDialog.show(this, getString(R.string.please_wait), getString(R.string.super_card_changing_pin, superCardName));
        progressDialog.setCancelable(false);

        FutureUtils.addCallback(superCardService.submitSuperCardPin(panHash, newPin), new FutureCallback<Object>() {
            @Override
            public void onSuccess(Object wallet) {
                DialogUtils.dismissSafely(SuperCardPinSetActivity.this, progressDialog);
                ConfirmDialogs.show(SuperCardPinSetActivity.this,
                        getString(R.string.super_card_pin_changed, superCardName),
                        R.drawable.circle_tick,
                        null,
                        getString(R.string.okay),
                        () -> {
                            setResult(RESULT_OK);
                            finish();
                            if (!isSuperCardV4GkEnabled) {
                                goToHome();
                            }
                        }
                        , bindingViewModel.getColorModel().getPrimaryTop());


            }

            @Override
            public void onFailure(Throwable throwable) {
                Timber.w(throwable, "Failed to change pin");
                DialogUtils.dismissSafely(SuperCardPinSetActivity.this, progressDialog);
                ConfirmDialogs.show(SuperCardPinSetActivity.this,
                        getString(R.string.super_card_pin_change_failed, superCardName),
                        R.drawable.error_red_big,
                        getErrorMessage(throwable),
                        getString(R.string.okay),
                        () -> {
                            if (isSuperCardV4GkEnabled) {
                                setResult(RESULT_CANCELED);
                                finish();
                            } else {
                                goToHome();
                            }
                        }
                        , bindingViewModel.getColorModel().getPrimaryTop());

            }
        });
    }

    /**
     * Shows the mismatch text and the error state, then after a delay restores the confirm prompt
     * and clears the circles for another try; the stored unconfirmed PIN is left as it was.
     */
    public void showIncorrectPin() {
        pinTitleView.setText(R.string.pin_set_activity_incorrect_pin);
        pinCirclesView.showError();
        showConfirmPinPrompt();
    }

    /**
     * Adds the card with panHash, the PIN, expiryDate and the amount from
     * paymentInstrumentService; every outcome ends in a dialog whose button opens the home screen.
     */
    private void activateCard(String pin) {
        ProgressDialog progressDialog = ProgressDialog.show(this,
                getString(R.string.please_wait),
                getString(R.string.super_card_pin_set_activating_card, superCardName));
        progressDialog.setCancelable(false);

        // Checked before the network call: without a PAN hash or PIN the card cannot be added, so
        // the progress dialog is cancelled and the failure dialog is shown instead.
        if (panHash == null || pin == null) {
            Timber.e("Pan hash or entered pin is null");
            progressDialog.cancel();
            ConfirmDialogs.show(
                    this,
                    getString(R.string.super_card_activation_failed, superCardName),
                    R.drawable.error_red_big,
                    getString(R.string.super_card_incorrect_details),
                    getString(R.string.okay),
                    this::goToHome,
                    bindingViewModel.getColorModel().getPrimaryTop());
            return;
        }

        FutureUtils.addCallback(walletService.addCard(panHash, pin, expiryDate, paymentInstrumentService.getAmount()), new FutureCallback<CardDetails>() {
            @Override
            public void onSuccess(CardDetails cardDetails) {
                // The wallet refresh runs on the background pool so the success dialog is not held
                // up.
                threadPoolService.execute(() -> walletService.fetchWallet());

                DialogUtils.dismissSafely(SuperCardPinSetActivity.this, progressDialog);
                ConfirmDialogs.show(
                        SuperCardPinSetActivity.this,
                        getString(R.string.super_card_pin_set_card_activated_title, superCardName),
                        R.drawable.green_tick,
                        getString(R.string.super_card_pin_set_card_activated_msg),
                        getString(R.string.okay),
                        () -> goToHome(),
                        bindingViewModel.getColorModel().getPrimaryTop());

            }

            @Override
            public void onFailure(Throwable throwable) {
                Timber.w(throwable, "Failed to add super card");
                DialogUtils.dismissSafely(SuperCardPinSetActivity.this, progressDialog);
                ConfirmDialogs.show(SuperCardPinSetActivity.this,
                        getString(R.string.super_card_activation_failed, superCardName),
                        R.drawable.error_red_big,
                        getErrorMessage(throwable),
                        getString(R.string.okay),
                        () -> goToHome(),
                        bindingViewModel.getColorModel().getPrimaryTop());
            }
        });
    }

    /**
     * Falls back to the generic message when there is no message or when the server-message
     * gatekeeper flag (default false) is off. With the flag on, any message containing "timeout"
     * in any letter case, such as "Read Timeout", becomes the connectivity string; other messages
     * are shown as sent.
     */
    public String getErrorMessage(Throwable throwable) {
        if (throwable == null || throwable.getMessage() == null) {
            return getString(R.string.oops_something_went_wrong);
        }

        if (!gatekeeperService.isEnabled("android_show_super_card_error_messages_from_server", false)) {
            return getString(R.string.oops_something_went_wrong);
        } else {
            return throwable.getMessage().toLowerCase().contains("timeout")
                    ? getString(R.string.internet_connectivity_issue)
                    : throwable.getMessage();
        }
    }

    /**
     * CLEAR_TOP brings an existing home activity in the task to the front and removes the
     * activities above it, including this one.
     */
    public void goToHome() {
        Intent intent = HomeActivity.createIntent(SuperCardPinSetActivity.this);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * The unconfirmed PIN travels as a char array extra to the new instance, and this instance
     * then finishes. setFlags replaces any flags on the intent; FORWARD_RESULT hands this
     * activity's result target to the new instance, so its setResult reaches the original caller.
     */
    private void launchNextState(char[] enteredPin, String maskedPan, String panHash, long expiry, PinActivityState nextState) {
        Intent intent = new Intent(SuperCardPinSetActivity.this, SuperCardPinSetActivity.class);
        intent.putExtra(UN_CONFIRMED_PIN_KEY, enteredPin);
        intent.putExtra(ARG_STATE, nextState);
        intent.putExtra(ARG_SUPER_CARD_MASKED_PAN, maskedPan);
        intent.putExtra(ARG_SUPER_CARD_PAN_HASH, panHash);
        intent.putExtra(ARG_SUPER_CARD_EXPIRY, expiry);
        if (isSuperCardV4GkEnabled) {
            intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        }
        startActivity(intent);
        finish();
    }

    public boolean isPinMatching(char[] enteredPin) {
        // Reads the PIN stored by launchNextState. Arrays.equals compares the length and each
        // character, and a missing extra yields null, which never equals a four-character array.
        char[] unConfimedPin = this.getIntent().getExtras().getCharArray(UN_CONFIRMED_PIN_KEY);
        return Arrays.equals(unConfimedPin, enteredPin);
    }

    private void showConfirmPinPrompt() {
        // Posts to the calling thread's looper after 1000 ms, so the error state stays visible for
        // a second before the prompt resets.
        new Handler().postDelayed(() -> {
            pinTitleView.setText(R.string.pin_set_activity_confirm_pin);
            pinCirclesView.reset();
        }, 1000);
    }

    /**
     * Each entry state leads only to its own confirm state; handleEnteredPin never crosses from
     * the new-card pair to the change-PIN pair.
     */
    public enum PinActivityState {
        ENTER_PIN, CONFIRM_PIN, PIN_CHANGE_ENTER_NEW_PIN, PIN_CHANGE_CONFIRM_NEW_PIN
    }
}
