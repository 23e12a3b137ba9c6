/*
 * Runs one add-money payment by card, net banking or UPI, building a signed
 * ShadowCardPaymentRequest and reacting to its outcome. onCreate reads all extras through
 * readGoHomeExtra, and getPaymentRequest later picks the credit address and chooses a builder from
 * flowToLaunch, using the same mapping as getSourceName. onPaymentSuccess and onPaymentFailure log
 * a status event keyed by the ARG_REQUEST_CODE extra, show a dialog and finish; on success the
 * result carries the receipt id and amount. Fields not declared here, such as webView, gson,
 * signingAuthority and walletService, come from the base class.
 */
package in.zeta.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.common.base.Function;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.Gson;
import com.sodexo.philippines.R;

import in.apollo.android.SimpleCallback;
import in.apollo.android.TaskCallback;
import in.apollo.android.currency.CurrencyRepository;
import in.apollo.android.ui.dialogs.ConfirmationDialog;
import in.zeta.android.AddMoneyFlowManager;
import in.zeta.android.ZetaApplication;
import in.zeta.android.card.CardDetails;
import in.zeta.android.commons.util.FragmentUtils;
import in.zeta.android.commons.util.RandomUtils;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.commons.util.ToastUtils;
import in.zeta.android.commons.util.money.Money;
import in.zeta.android.payment.ErrorInfo;
import in.zeta.android.payment.PaymentReceipt;
import in.zeta.android.payment.ShadowCardPaymentRequest;
import in.zeta.apollo.widgets.ui.widgets.ConfirmDialogs;

import java.util.Arrays;

import javax.inject.Inject;

import timber.log.Timber;

public class AddCashWebViewActivity extends BasePaymentUsingShadowCardActivity implements SimpleCallback, TaskCallback {
    /**
     * Passed through ARG_REQUEST_CODE and used only to choose the analytics label: 1 is NB, 2 is
     * DC, 3 is UPI, and any other code logs no status event. AddCashInstrumentsActivity passes 4.
     */
    public static final int ADD_CASH_VIA_NB_REQUEST_CODE = 1;
    public static final int ADD_CASH_VIA_CARD_REQUEST_CODE = 2;
    public static final int ADD_CASH_VIA_UPI_REQUEST_CODE = 3;

    private static final String ARG_CARD_ID = "ARG_CARD_ID";
    private static final String ARG_GO_HOME_ON_FINISHING = "GO_HOME_ON_FINISHING";
    private static final String ARG_FLOW = "ARG_FLOW";
    /**
     * Same key string as the constant of this name in AddCashInstrumentsActivity.
     */
    public static final String ARG_ZSA_ACTIVATION = "ARG_ZSA_ACTIVATION";
    private static final String ARG_NET_BANKING_INSTRUMENT_TYPE = "ARG_NET_BANKING_INSTRUMENT_TYPE";
    private static final String ARG_UPI_INSTRUMENT_TYPE = "ARG_UPI_INSTRUMENT_TYPE";
    private static final String ARG_UPI_ID = "ARG_UPI_ID";
    private static final String ARG_REQUEST_CODE = "ARG_REQUEST_CODE";

    private boolean canGoHomeOnFinishing;
    private String cardID;
    private long amountInPaisa;
    private int flowToLaunch;
    private boolean isZSAActivationFlow;
    private String netBankingInstrumentType;
    private String upiInstrumentType;
    private String upiID;

    @Inject
    AddMoneyFlowManager addMoneyFlowManager;

    @Inject
    CurrencyRepository currencyService;

    /**
     * These overloads chain into the full builder, passing null for the net-banking type and the
     * UPI fields they do not take.
     */
    public static Intent createIntent(Context context, String cardID, boolean canGoHomeOnFinishing
            , long amount, int flowToLaunch, boolean isZSAActivation, int requestCode) {
        return createIntent(context, cardID, canGoHomeOnFinishing, amount, flowToLaunch, isZSAActivation, null, requestCode);
    }

    public static Intent createIntent(Context context, String cardID, boolean canGoHomeOnFinishing
            , long amount, int flowToLaunch, boolean isZSAActivation, String netBankingInstrumentType, int requestCode) {
        return createIntent(context, cardID, canGoHomeOnFinishing, amount, flowToLaunch, isZSAActivation, netBankingInstrumentType, requestCode, null, null);
    }

    public static Intent createIntent(Context context, String cardID, boolean canGoHomeOnFinishing
            , long amount, int flowToLaunch, boolean isZSAActivation, String netBankingInstrumentType,
                                      int requestCode, String upiInstrumentType, String upID) {
        Intent intent = new Intent(context, AddCashWebViewActivity.class);
        intent.putExtra(ARG_CARD_ID, cardID);
        // The literal "ARG_AMOUNT_IN_PAISA" key is also used by readGoHomeExtra and by the result
        // intent in finishWithReceipt.
        intent.putExtra("ARG_AMOUNT_IN_PAISA", amount);
        intent.putExtra(ARG_FLOW, flowToLaunch);
        intent.putExtra(ARG_ZSA_ACTIVATION, isZSAActivation);
        intent.putExtra(ARG_NET_BANKING_INSTRUMENT_TYPE, netBankingInstrumentType);
        intent.putExtra(ARG_GO_HOME_ON_FINISHING, canGoHomeOnFinishing);
        intent.putExtra(ARG_REQUEST_CODE, requestCode);
        intent.putExtra(ARG_UPI_INSTRUMENT_TYPE, upiInstrumentType);
        intent.putExtra(ARG_UPI_ID, upID);
        return intent;
    }

    /**
     * UPI entry point: no card id, ZSA off and no net-banking type.
     */
    public static Intent createIntent(Context context, boolean canGoHomeOnFinishing, long amount, int flowToLaunch, String upiInstrumentType,
                                      int requestCode, String upiId) {

        return createIntent(context, null, canGoHomeOnFinishing, amount,
                flowToLaunch, false, null, requestCode, upiInstrumentType, upiId);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading the extras needs no injected service, so it can run before injection.
        readGoHomeExtra(getIntent());
        ZetaApplication.getComponent(this).inject(this);
    }

    @Override
    public void onPaymentSuccess(String response) {
        addMoneyStore.incrementAddMoneyCompletedCount();
        trackRequestStatus(true, getIntent().getIntExtra(ARG_REQUEST_CODE, -1));
        webView.setVisibility(View.INVISIBLE);
        // The success response is parsed as a PaymentReceipt to get the receipt id that is handed
        // on.
        String receiptId = new Gson().fromJson(response, PaymentReceipt.class).getReceiptID();
        // The ZSA flow moves to the next screen and finishes without setting a result, so the
        // caller sees RESULT_CANCELED.
        if (isZSAActivationFlow) {
            OpenZSAWebViewActivity.launch(this, receiptId);
            finish();
        } else {
            ConfirmDialogs.showIconDialog(
                    this,
                    R.drawable.green_tick,
                    String.format(getString(R.string.add_cash_received_money), currencyService.getCurrentCurrencySymbol(), currencyService.getCurrentCurrencyUtil().formatAmount(amountInPaisa)),
                    getString(R.string.add_cash_received_money_msg),
                    () -> {
                        // Flow 1 goes on to the send-money amount screen, otherwise home when
                        // allowed; in both cases the screen finishes with the receipt.
                        if (flowToLaunch == 1) {
                            startActivity(new Intent(this, SendMoneyEnterAmountActivity.class));
                        } else if (canGoHomeOnFinishing) {
                            startActivity(HomeActivity.createHomeIntentWithFlags(this));
                        }
                        finishWithReceipt(true, receiptId, amountInPaisa);

                    }, bindingViewModel.getColorModel().getPrimaryTop());
        }
    }

    private void trackRequestStatus(boolean isSuccess, int requestCode) {
        if (requestCode == ADD_CASH_VIA_NB_REQUEST_CODE) {
            trackTxnStatus(isSuccess, "NB");
        } else if (requestCode == ADD_CASH_VIA_CARD_REQUEST_CODE) {
            trackTxnStatus(isSuccess, "DC");
        } else if (requestCode == ADD_CASH_VIA_UPI_REQUEST_CODE) {
            trackTxnStatus(isSuccess, "UPI");
        }
    }

    private void trackTxnStatus(boolean isSuccess, String option) {
        Bundle b = new Bundle();
        // Status is 1 on success and 0 on failure; for a card payment the event is
        // "AddMoney_DCTxnStatus_Shown".
        b.putLong("status", isSuccess ? 1 : 0);
        zetaAnalyticsManager.trackEvent("AddMoney_" + option + "TxnStatus_Shown", b);
    }

    /**
     * On failure no result is set, so the caller gets the default cancelled result.
     */
    private void finishWithReceipt(boolean success, String paymentReceiptId, long amountInPaisa) {
        if (success) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("ARG_RECEIPT_ID", paymentReceiptId);
            returnIntent.putExtra("ARG_AMOUNT_IN_PAISA", amountInPaisa);
            setResult(RESULT_OK, returnIntent);
        }
        finish();
    }

    @Override
    public void onPaymentFailure(String error) {
        // The error may be JSON or plain text. A parse exception is caught and leaves errorInfo
        // null, so plain text takes the toast path.
        ErrorInfo errorInfo = null;
        try {
            errorInfo = gson.fromJson(error, ErrorInfo.class);
        } catch (Exception e) {
            Timber.d(e, "parsing of error failed");
        }
        if (errorInfo == null) {
            // Quote marks are stripped before the toast, so "\"Timeout\"" shows as Timeout. This
            // branch neither finishes the screen nor logs a status event.
            ToastUtils.showToast(this, error.replace("\"", ""));
            if (canGoHomeOnFinishing) {
                startActivity(HomeActivity.createHomeIntentWithFlags(this));
            }
        } else {
            // Both of these error names are treated as a wrong PIN and offer a retry; any other
            // error shows the failure dialog, whose OK button goes home when allowed and otherwise
            // finishes with no result.
            if (errorInfo.getError().equals("InvalidSignatureException") || errorInfo.getError().equals("CardException")) {
                ConfirmationDialog confirmationDialog = ConfirmationDialog.newInstance(
                        "It seems that you have entered wrong pin. Want to try again?.",
                        1);
                FragmentUtils.showDialog(getSupportFragmentManager(), confirmationDialog,
                        ConfirmationDialog.class.getSimpleName());
            } else {
                ConfirmDialogs.showConfirmDialog(this, String.format(getString(R.string.add_cash_failed_title),
                        currencyService.getCurrentCurrencyName(),
                        currencyService.getCurrentCurrencyUtil().formatAmount(amountInPaisa)),
                        getString(R.string.add_cash_failed_description),
                        getString(R.string.ok), () -> {
                            if (canGoHomeOnFinishing) {
                                startActivity(HomeActivity.createHomeIntentWithFlags(this));

                            } else {
                                finishWithReceipt(false, null, 0);
                            }
                        }, bindingViewModel.getColorModel().getPrimaryTop());
            }

            trackRequestStatus(false, getIntent().getIntExtra(ARG_REQUEST_CODE, -1));
        }
    }

    @Override
    public String getOrderId() {
        // The card id acts as the order id; it is null for intents built by the UPI overload.
        return cardID;
    }

    @Override
    public String getSourceName() {
        // Flow 34 is UPI, flows 2 and 32 are NB and everything else is DC; getPaymentRequest
        // branches on the same values.
        if (flowToLaunch == 34) {
            return "UPI";
        }

        if (flowToLaunch == 2
                || flowToLaunch == 32) {
            return "NB";
        }

        return "DC";
    }

    @Override
    public ListenableFuture<ShadowCardPaymentRequest> getPaymentRequest() {
        // The user's jid is the default credit address; a non-blank address from the flow manager
        // replaces it.
        String creditAddress = userAuthManager.getUserJid();
        if (!StringUtils.isBlank(addMoneyFlowManager.getCreditAddress())) {
            creditAddress = addMoneyFlowManager.getCreditAddress();
        }
        if (flowToLaunch == 34) {
            return buildUpiRequest(creditAddress);
        }

        if (flowToLaunch == 2
                || flowToLaunch == 32) {
            return buildNetBankingRequest(creditAddress);
        } else {
            return buildCardRequest(creditAddress);
        }
    }

    private ListenableFuture<ShadowCardPaymentRequest> buildCardRequest(final String creditAddress) {
        // The card's token details are fetched first, and the payload is built only once they
        // arrive, so signing waits on that lookup.
        return Futures.transformAsync(walletService.getTokenDetails(cardID), new AsyncFunction<CardDetails, ShadowCardPaymentRequest>() {
            @Override
            public ListenableFuture<ShadowCardPaymentRequest> apply(CardDetails cardDetails) throws Exception {
                // The payment id has no prefix here, while the UPI and net-banking builders prefix
                // theirs with "UPI_" and "NB_".
                final ShadowCardPaymentRequest.ShadowCardPaymentSignablePayload signablePayload = new ShadowCardPaymentRequest.ShadowCardPaymentSignablePayload(
                        "" + RandomUtils.nextLong(),
                        creditAddress,
                        new Money(currencyService.getCurrentCurrencyCode(), amountInPaisa),
                        cardDetails.getCardNumber(),
                        cardDetails.getCardIdentifier(),
                        "",
                        null,
                        paymentInstrumentService.getCurrentPaymentInstrumentIdString());
                final ShadowCardPaymentRequest request = new ShadowCardPaymentRequest(0,
                        cardDetails.getCardId(), cardDetails.getCardType(), signablePayload);
                Timber.d("Shadow card request: " + request);
                if (isZSAActivationFlow) {
                    Timber.d("ZSA Activation flow, only debit cards should be allowed");
                    // The allowed types are limited to debit, the same rule payWithCard applies
                    // before opening this screen.
                    request.setAllowedCardTypes(Arrays.asList("DEBIT"));
                }
                // The signature is attached to the same request object, which the future then
                // returns.
                return Futures.transform(
                        signingAuthority.sign(request.getSignablePayload().getSignableBytes()),
                        new Function<String, ShadowCardPaymentRequest>() {
                            @Override
                            public ShadowCardPaymentRequest apply(String signature) {
                                request.getSignablePayload().sign(userAuthManager.getUserJid(), signature);
                                return request;
                            }
                        }


                );

            }
        });
    }

    private ListenableFuture<ShadowCardPaymentRequest> buildUpiRequest(final String creditAddress) {
        // A UPI payload has no card number, identifier or card type; it carries the UPI instrument
        // type and UPI id instead.
        final ShadowCardPaymentRequest.ShadowCardPaymentSignablePayload signablePayload = new ShadowCardPaymentRequest.ShadowCardPaymentSignablePayload(
                "UPI_" + RandomUtils.nextLong(),
                creditAddress,
                new Money(currencyService.getCurrentCurrencyCode(), amountInPaisa),
                null,
                null,
                null,
                upiInstrumentType,
                paymentInstrumentService.getCurrentPaymentInstrumentIdString(),
                upiID);
        final ShadowCardPaymentRequest request = new ShadowCardPaymentRequest(0,
                null, null, signablePayload);

        return Futures.transform(
                signingAuthority.sign(request.getSignablePayload().getSignableBytes()),
                new Function<String, ShadowCardPaymentRequest>() {
                    @Override
                    public ShadowCardPaymentRequest apply(String signature) {
                        request.getSignablePayload().sign(userAuthManager.getUserJid(), signature);
                        return request;
                    }
                }


        );
    }

    private ListenableFuture<ShadowCardPaymentRequest> buildNetBankingRequest(final String creditAddress) {
        final ShadowCardPaymentRequest request;
        // With a blank net-banking type the screen shows an error toast, finishes and returns null
        // instead of a future, so getPaymentRequest also returns null.
        if (StringUtils.isBlank(netBankingInstrumentType)) {
            Timber.d(new IllegalStateException("Null or empty netBankingInstrument state"), "Null or empty netBankingInstrument state");
            ToastUtils.showToast(this, getString(R.string.oops_something_went_wrong));
            finish();
            return null;
        }

        final ShadowCardPaymentRequest.ShadowCardPaymentSignablePayload signablePayload = new ShadowCardPaymentRequest.ShadowCardPaymentSignablePayload(
                "NB_" + RandomUtils.nextPositiveLong(),
                creditAddress,
                new Money(currencyService.getCurrentCurrencyCode(), amountInPaisa),
                null,
                null,
                null,
                netBankingInstrumentType,
                paymentInstrumentService.getCurrentPaymentInstrumentIdString());
        request = new ShadowCardPaymentRequest(0,
                null, null, signablePayload);
        return Futures.transform(
                signingAuthority.sign(request.getSignablePayload().getSignableBytes()),
                new Function<String, ShadowCardPaymentRequest>() {
                    @Override
                    public ShadowCardPaymentRequest apply(String signature) {
                        request.getSignablePayload().sign(userAuthManager.getUserJid(), signature);
                        return request;
                    }
                }


        );
    }

    private void readGoHomeExtra(Intent intent) {
        Bundle params = intent.getExtras();
        // The go-home flag defaults to true, while the Bundle getters below fall back to null, 0
        // or false; for example, a missing flow gives 0, which is handled as DC.
        canGoHomeOnFinishing = intent.getBooleanExtra(ARG_GO_HOME_ON_FINISHING, true);
        cardID = params.getString(ARG_CARD_ID);
        amountInPaisa = params.getLong("ARG_AMOUNT_IN_PAISA");
        flowToLaunch = params.getInt(ARG_FLOW);
        isZSAActivationFlow = params.getBoolean(ARG_ZSA_ACTIVATION);
        netBankingInstrumentType = params.getString(ARG_NET_BANKING_INSTRUMENT_TYPE);
        upiInstrumentType = params.getString(ARG_UPI_INSTRUMENT_TYPE);
        upiID = params.getString(ARG_UPI_ID);
    }

    @Override
    public void onReset() {
        // Event names include the source, for example "AddMoney_NB_App_Resume".
        zetaAnalyticsManager.trackEvent("AddMoney_" + getSourceName() + "_App_Resume");
    }

    @Override
    public void onComplete() {
        zetaAnalyticsManager.trackEvent("AddMoney_" + getSourceName() + "_App_Minimize");
    }
}
