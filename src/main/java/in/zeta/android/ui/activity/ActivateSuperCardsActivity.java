/*
 * Card activation screen where the user enters the card number, expiry and CVV through an in-app
 * keypad. Once the details are valid, Next either adds the card to the wallet directly (gatekeeper
 * flag on, default true) or opens a separate PIN-setting screen. The direct path adds the card,
 * updates its security flags, makes sure the wallet holds the card (fetching the wallet again if
 * needed) and then shows one of two success dialogs. Dismissing that dialog finishes with
 * RESULT_OK and IS_CARD_ACTIVATED true. Any failure shows an error dialog whose button finishes
 * with RESULT_CANCELED.
 */
package in.zeta.android.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.base.Function;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.sodexo.philippines.R;

import in.apollo.android.ui.activity.BaseActivity;
import in.zeta.android.ZetaApplication;
import in.zeta.android.commons.crypto.hash.HashUtils;
import in.zeta.android.commons.util.DateUtils;
import in.zeta.android.commons.util.DialogUtils;
import in.zeta.android.commons.util.FutureUtils;
import in.zeta.android.commons.util.RandomUtils;
import in.zeta.android.commons.util.ToastUtils;
import in.zeta.android.CardUtils;
import in.zeta.android.di.ActivateSuperCardsComponent;
import in.zeta.android.supercard.SecurityFlag;
import in.zeta.android.supercard.SuperCard;
import in.zeta.android.supercard.SuperCardConfigService;
import in.zeta.android.supercard.SuperCardManager;
import in.zeta.android.ui.dialogs.SuperCardActivatedDialog;
import in.zeta.android.ui.dialogs.SuperCardActivationNotifierDialog;
import in.zeta.android.ui.service.PaymentInstrumentManager;
import in.zeta.android.ui.textwatchers.CardTextWatcher;
import in.zeta.android.ui.widgets.SuperCardDetailsEntryView;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.wallet.WalletManager;
import in.zeta.android.cards.response.CardDetails;
import in.zeta.android.wallet.model.Wallet;
import in.zeta.apollo.config.GatekeeperManager;
import in.zeta.apollo.widgets.ui.widgets.ConfirmDialogs;
import in.zeta.apollo.widgets.ui.widgets.ZetaWhiteKeyPad;

import timber.log.Timber;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class ActivateSuperCardsActivity
        extends BaseActivity<ActivateSuperCardsComponent>
        implements SuperCardActivatedDialog.DismissListener, SuperCardActivationNotifierDialog.DismissListener {

    /**
     * Compared ignoring case in shouldHandleDeepLink.
     */
    public static final String DEEPLINKING_AUTHORITY = "activateSuperCard";
    /**
     * Result extra set by finishWithResult, always true on the paths shown.
     */
    public static final String ARG_IS_CARD_ACTIVATED = "IS_CARD_ACTIVATED";
    /**
     * Request code for which onActivityResult re-runs proceedToActivation on RESULT_OK.
     */
    private static final int AUTO_PROCEED_TO_COMPLETE_ACTIVATION_FLOW = 1;
    private static final String ARG_IS_SIGN_UP_FLOW = "ARG_IS_SIGN_UP_FLOW";
    private EditText expiryDateET;
    private EditText cvvET;
    private EditText enterNumEt;
    private TextView enterNumErrorTv;
    private LinearLayout enterCardNumberLayout;
    private TextView titleTv;
    private LinearLayout activateCardTitleLayout;
    private ZetaWhiteKeyPad keypad;
    private Button noPhysicalCardBtn;
    private SuperCardDetailsEntryView cardView;
    private Toolbar toolbar;

    @Inject WalletManager walletService;
    @Inject IfiConfigManager ifiService;
    @Inject PaymentInstrumentManager paymentInstrumentService;
    @Inject SuperCardConfigService superCardConfigService;
    @Inject SuperCardManager superCardService;
    @Inject GatekeeperManager gatekeeperService;


    private boolean showActivationFlowChooserDialog;
    private boolean showNoPhysicalCardBtn;
    private boolean isSignUpFlow = false;
    private int trialCount;
    private List<String> superCardPatterns;
    private boolean isPromptingForPin;
    /**
     * Holds the current IFI id for titles and dialogs. activateWithPin declares a local with the
     * same name holding a different value.
     */
    private String superCardName;

    @Override
    protected int getBindingVariable() {
        return 1;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection comes first, because initTrialState reads superCardConfigService.
        ZetaApplication.getComponent(this).inject(this);

        setContentLayout(R.layout.activity_activate_super_card);

        // Binding needs the content set above, since findViewById returns null for ids not in the
        // current layout.
        bindViews();
        initTrialState();
        showCardEntry();
        setupActionBar();
        keypad.setNextButtonClickListener(new ZetaWhiteKeyPad.NextButtonClickListener() {
            @Override
            public void onNextClicked() {
                // Only acts while the card view is shown and valid, so the invalid-details toast
                // in validateAndProceed is not reached from here.
                if (cardView.getVisibility() == View.VISIBLE && cardView.isValid()) {
                    validateAndProceed();
                    super.onNextClicked();
                }
            }
        });
        // The IFI id is shown as the card's name in the title.
        superCardName = ifiService.getCurrentIfiId();
        titleTv.setText(getString(R.string.title_activate_your_card, superCardName));
    }

    /**
     * Both success dialogs are given this activity as their listener, so dismissing either one
     * ends the screen as activated.
     */
    @Override
    public void onDismissed() {
        finishWithResult(true);
    }

    private void initTrialState() {
        trialCount = 0;
        superCardPatterns = superCardConfigService.getCardPatterns();
    }

    private void finishWithResult(boolean isCardActivated) {
        // The result intent carries only the activation flag, returned with RESULT_OK.
        Intent intent = new Intent(this, ActivateSuperCardsActivity.class);
        intent.putExtra(ARG_IS_CARD_ACTIVATED, isCardActivated);
        setResult(RESULT_OK, intent);
        finish();
    }


    private void cancelActivation() {
        // Cancels with no result data, unlike finishWithResult.
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Focus listeners are attached before focus is requested, so the number field's focus change
     * routes the keypad's input into it.
     */
    private void showCardEntry() {
        attachTextWatchers();
        attachFocusListeners();

        activateCardTitleLayout.setVisibility(View.GONE);
        enterCardNumberLayout.setVisibility(View.GONE);
        noPhysicalCardBtn.setVisibility(View.GONE);
        cardView.setVisibility(View.VISIBLE);
        titleTv.setVisibility(View.VISIBLE);

        cardView.numberET.requestFocus();
    }


    private void bindViews() {
        toolbar = findViewById(R.id.toolbar);
        titleTv = findViewById(R.id.title_tv);
        cardView = findViewById(R.id.card_view);
        keypad = findViewById(R.id.keypad);

        enterNumEt = findViewById(R.id.enter_card_number_et);
        enterNumErrorTv = findViewById(R.id.enter_card_invalid_card_num_tv);
        enterCardNumberLayout = findViewById(R.id.enter_card_number_layout);
        activateCardTitleLayout = findViewById(R.id.activate_card_title_layout);
        expiryDateET = findViewById(R.id.expiry_et);
        cvvET = findViewById(R.id.cvv_et);
        noPhysicalCardBtn = findViewById(R.id.no_physical_card_btn);
        noPhysicalCardBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

            }
        });
    }

    /**
     * One CardTextWatcher is shared by all four fields. Each field is checked for null because
     * findViewById gives null when an id is absent from the layout.
     */
    private void attachTextWatchers() {
        CardTextWatcher textWatcher = new CardTextWatcher(keypad, cardView);
        if (enterNumEt != null) {
            enterNumEt.addTextChangedListener(textWatcher);
        }

        if (cardView.numberET != null) {
            cardView.numberET.addTextChangedListener(textWatcher);
        }

        if (expiryDateET != null) {
            expiryDateET.addTextChangedListener(textWatcher);
        }

        if (cvvET != null) {
            cvvET.addTextChangedListener(textWatcher);
        }
    }

    public void validateAndProceed() {
        if (cardView.isValid()) {
            proceedToActivation();
        } else {
            ToastUtils.showToast(this, getString(R.string.super_card_details_invalid_expiry_details));
        }
    }

    private void proceedToActivation() {
        // Defaults to true, so activation happens directly on this screen unless the flag is off.
        if (gatekeeperService.isEnabled("android_show_v4_super_card_page", true)) {
            activateWithPin();
        } else {
            openPinSetScreen();
        }
    }

    private void activateWithPin() {
        // Strips every non-digit from the card number before appending the CVV, so "4111 1111"
        // with CVV "123" hashes "41111111123".
        String fullPin = HashUtils.hash(ToastUtils.getText(cardView.numberET).replaceAll("[^\\d]", "") + ToastUtils.getText(cvvET));
        // A null hash shows the incorrect-details dialog, and nothing is sent.
        if (fullPin == null) {
            Timber.e("Entered pin is null");
            ConfirmDialogs.show(this,
                    getString(R.string.super_card_activation_failed, superCardName),
                    R.drawable.error_red_big,
                    getString(R.string.super_card_incorrect_details),
                    getString(R.string.okay),
                    null,
                    bindingViewModel.getColorModel().getPrimaryTop());
        } else {
            long expiryDate = DateUtils.parseExpiryDate(ToastUtils.getText(expiryDateET));

            // The name given to the new card is a random four-digit string, not the IFI id held in
            // the field.
            String superCardName = RandomUtils.randomFourDigits();
            activateCardRequest(fullPin, superCardName, expiryDate);
        }
    }

    private void activateCardRequest(final String fullPin, String superCardName, long expiryDate) {
        final ProgressDialog progressDialog = ProgressDialog.show(this,
                getString(R.string.please_wait),
                getString(R.string.super_card_pin_set_activating_card, this.superCardName));
        // The progress dialog cannot be cancelled, so the user stays until one of the callbacks
        // dismisses it.
        progressDialog.setCancelable(false);

        ListenableFuture<CardDetails> addCardFuture = walletService.addCard(fullPin, superCardName, expiryDate, paymentInstrumentService.getAmount());
        // The security-flag update only starts if addCard succeeds. A failure in either step
        // reaches the single onFailure below.
        ListenableFuture<String> chainedFuture = Futures.transformAsync(addCardFuture,
                new AsyncFunction<CardDetails, String>() {
                    @Override
                    public ListenableFuture<String> apply(final CardDetails response) throws Exception {
                        Map<SecurityFlag, Boolean> securityFlags = superCardService.getDefaultSecurityFlags();

                        ListenableFuture<Object> updateSecurityFlagsFuture = walletService.updateSuperCardSettings(response.cardId, walletService.getWalletId(), securityFlags);
                        // Discards the update's result and passes on the card id from addCard.
                        ListenableFuture<String> finalFuture = Futures.transform(updateSecurityFlagsFuture, new Function<Object, String>() {
                            @Override
                            public String apply(final Object input) {
                                return response.cardId;
                            }
                        });
                        return finalFuture;
                    }
                });

        FutureUtils.addCallback(chainedFuture, new FutureCallback<String>() {

            @Override
            public void onSuccess(final String cardId) {
                if (walletService.hasCard(cardId)) {
                    DialogUtils.dismissSafely(ActivateSuperCardsActivity.this, progressDialog);
                    onCardActivated(cardId);
                } else {
                    // The card is not in the wallet yet, so the wallet is fetched again first.
                    FutureUtils.addCallback(walletService.fetchWallet(), new FutureCallback<Wallet>() {
                        @Override
                        public void onSuccess(final Wallet result) {
                            // After the fetch, onCardActivated checks the wallet again and shows a
                            // generic error if the card is still missing.
                            DialogUtils.dismissSafely(ActivateSuperCardsActivity.this, progressDialog);
                            onCardActivated(cardId);
                        }

                        @Override
                        public void onFailure(final Throwable t) {
                            DialogUtils.dismissSafely(ActivateSuperCardsActivity.this, progressDialog);
                            showActivationError(t);
                        }
                    });
                }
            }

            @Override
            public void onFailure(final Throwable t) {
                Timber.d(t, "Failed to add super card");
                // Each path dismisses the progress dialog before showing any other dialog.
                DialogUtils.dismissSafely(ActivateSuperCardsActivity.this, progressDialog);
                showActivationError(t);
            }

        });
    }

    private void onCardActivated(final String cardId) {
        // Reached with a null throwable, so the error shows the generic message.
        if (!walletService.hasCard(cardId)) {
            showActivationError(null);
        } else {
            // Defaults to false. Both dialogs are opened with the same card id and false, and this
            // activity as their listener.
            if (gatekeeperService.isEnabled("android_supercard_pin_set_new_flow", false)) {
                SuperCardActivationNotifierDialog.showDialog(getSupportFragmentManager(), cardId, false).setListener(this);
            } else {
                SuperCardActivatedDialog.showDialog(getSupportFragmentManager(), cardId, false).setListener(this);
            }
        }
    }

    private void showActivationError(final Throwable t) {
        // The continue button runs cancelActivation, so an error always ends the screen with
        // RESULT_CANCELED.
        ConfirmDialogs.show(this,
                getString(R.string.super_card_activation_failed, superCardName),
                R.drawable.error_red_big,
                getErrorMessage(t),
                getString(R.string.continue_button),
                () -> cancelActivation(),
                bindingViewModel.getColorModel().getPrimaryTop());
    }


    public String getErrorMessage(final Throwable throwable) {
        // The server message is shown only when the flag is on (default false) and the message is
        // non-null. A message containing "timeout" in any case, such as "Read Timeout", becomes
        // the connectivity string.
        if (throwable != null && throwable.getMessage() != null && gatekeeperService.isEnabled("android_show_super_card_error_messages_from_server", false)) {
            if (throwable.getMessage().toLowerCase().contains("timeout")) {
                return getString(R.string.internet_connectivity_issue);
            }
            return throwable.getMessage();
        } else {
            return getString(R.string.oops_something_went_wrong);
        }
    }

    public void openPinSetScreen() {
        // Builds the same number-plus-CVV hash as activateWithPin and passes a masked card number
        // to the PIN screen.
        String superCardNumber = ToastUtils.getText(cardView.numberET).replaceAll("[^\\d]", "");
        String superCardcvv = ToastUtils.getText(cvvET);
        String expiryDate = ToastUtils.getText(expiryDateET);

        String encrptedSuperCardPin = HashUtils.hash(superCardNumber + superCardcvv);

        long expiryTimestamp = DateUtils.parseExpiryDate(expiryDate);

        // Started without requesting a result, so this activity stays open underneath.
        startActivity(SuperCardPinSetActivity.createEnterPinIntent(this, CardUtils.maskCardNumber(superCardNumber), encrptedSuperCardPin, expiryTimestamp));
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared on every result, whatever the request or result code.
        isPromptingForPin = false;
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case AUTO_PROCEED_TO_COMPLETE_ACTIVATION_FLOW:
                    proceedToActivation();
                    break;
            }
        }
    }

    private void attachFocusListeners() {
        attachFocusListener(cardView.numberET);
        attachFocusListener(cardView.expiryET);
        attachFocusListener(cardView.cvvET);
    }

    private void attachFocusListener(final EditText editText) {
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View view, final boolean hasFocus) {
                // view.hasFocus() matches the hasFocus argument here, so the keypad takes over
                // whichever field just gained focus.
                if (view.hasFocus()) {
                    keypad.setInputField(editText);
                }
            }
        });
    }

    private void setupActionBar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    public static boolean shouldHandleDeepLink(Context context, Uri uri) {
        // Handles the link only when there is no current card or the current card is inactive.
        if (uri != null && DEEPLINKING_AUTHORITY.equalsIgnoreCase(uri.getAuthority())) {
            SuperCard superCard = ZetaApplication.getComponent(context).getEnterAmountHelper().getCurrentSuperCard();
            return (superCard == null || superCard.isInactive());
        }
        return false;
    }

    public static Intent createIntent(final Context context) {
        return new Intent(context, ActivateSuperCardsActivity.class);
    }
}
