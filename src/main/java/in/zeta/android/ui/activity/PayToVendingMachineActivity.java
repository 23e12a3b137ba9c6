/*
 * Takes a payee and amount from intent extras written by start, closes the screen when the address
 * is blank or the amount is below one, and otherwise shows the payee and formatted amount.
 * Completing the slide button calls pay, which first builds a push payment request through
 * paymentService. Only if that succeeds does it send the request through paymentBifrostClient, and
 * one callback handles the final result of the chained futures. The fields creditAddress, name,
 * profilePicUrl and amountInPaisa are set in onCreate and read later by pay and its callback.
 */
package in.zeta.android.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.sodexo.philippines.R;

import in.apollo.android.currency.CurrencyRepository;
import in.apollo.android.ui.activity.BaseActivity;
import in.zeta.android.PaymentService;
import in.zeta.android.ZetaApplication;
import in.zeta.android.attributes.PaymentAttributesProvider;
import in.zeta.android.client.PaymentBifrostClient;
import in.zeta.android.commons.server.ServerStateManager;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.commons.util.DateUtils;
import in.zeta.android.commons.util.DialogUtils;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.commons.util.ToastUtils;
import in.zeta.android.commons.util.money.Money;
import in.zeta.android.payment.PaymentReceipt;
import in.zeta.android.payment.PushPaymentRequest;
import in.zeta.android.payment.ResourceDescriptor;
import in.zeta.android.recents.RecentTxnService;
import in.zeta.android.ui.service.PaymentInstrumentManager;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.apollo.auth.UserAuthManager;
import in.zeta.apollo.config.GatekeeperManager;
import in.zeta.apollo.push.PushMessageHandler;
import in.zeta.apollo.signatory.SigningAuthority;
import in.zeta.apollo.wallet.WalletAuthService;
import in.zeta.apollo.widgets.ui.widgets.SlideButton;
import in.zeta.apollo.widgets.ui.widgets.SlideButtonHelper;

import java.util.Calendar;
import java.util.HashMap;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Named;

import timber.log.Timber;

/**
 * Pays a vending machine whose QR code was scanned: shows the machine and the amount, and a swipe
 * pushes the payment from the current payment instrument. The receipt follows on success.
 */
public class PayToVendingMachineActivity extends BaseActivity {
    private static final String ARG_CREDIT_ADDRESS = "ARG_CREDIT_ADDRESS";
    private static final String ARG_NAME = "ARG_NAME";
    private static final String ARG_PROFILE_PIC_URL = "ARG_PROFILE_PIC_URL";
    /**
     * The amount travels as a String extra and is parsed with Long.parseLong, so a non-numeric
     * value throws NumberFormatException in onCreate.
     */
    private static final String ARG_AMOUNT_IN_PAISA = "ARG_AMOUNT_IN_PAISA";
    private static final String ARG_ATTRS = "ARG_ATTRS";
    private static final String ARG_PAYMENT_REQUEST_ID = "ARG_PAYMENT_REQUEST_ID";
    private static final String ARG_CURRENCY_CODE = "ARG_CURRENCY_CODE";
    private static final String RECEIPT_SOURCE = "vendingMachine";
    /**
     * Added to server time in pay to set the request's validUntil.
     */
    private static final int PAYMENT_REQUEST_EXPIRY_TIME_IN_MINUTES = 5;

    TextView titleTv;
    TextView subTitleTv;
    TextView amountTv;
    SlideButton slideButton;
    ImageView cancelBtn;
    View swipe2payLayout;
    TextView slideBtnTv;
    ImageView slideBtnZetaLogo;

    @Inject
    SigningAuthority signingAuthority;
    @Inject
    @Named("userAuthManager")
    UserAuthManager userAuthManager;
    @Inject
    WalletAuthService walletAuthService;
    @Inject
    @Named("bgpool")
    ThreadPoolService threadPoolService;
    @Inject
    @Named("appVersion")
    String appVersion;
    @Inject
    GatekeeperManager gatekeeperService;
    @Inject
    IfiConfigManager ifiService;
    @Inject
    PaymentBifrostClient paymentBifrostClient;
    @Inject
    RecentTxnService recentTxnService;
    @Inject
    PaymentService paymentService;
    @Inject
    @Named("pushMessageHandler")
    PushMessageHandler pushMessageHandler;
    @Inject
    ServerStateManager serverStateManager;
    @Inject
    PaymentInstrumentManager paymentInstrumentService;
    @Inject
    PaymentAttributesProvider paymentAttributesProvider;
    @Inject
    CurrencyRepository currencyService;

    private String creditAddress;
    private String name;
    private String profilePicUrl;
    /**
     * Amount in minor units, parsed once in onCreate. It is also the value wrapped in Money at
     * payment.
     */
    private long amountInPaisa;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_offline_swipe2pay);
        // Views must be bound after setContentView, and injection must finish before
        // currencyService is read for the amount text.
        ButterKnife.bind(this);
        ZetaApplication.getComponent(this).inject(this);

        creditAddress = getIntent().getStringExtra(ARG_CREDIT_ADDRESS);
        name = getIntent().getStringExtra(ARG_NAME);
        profilePicUrl = getIntent().getStringExtra(ARG_PROFILE_PIC_URL);
        // A missing or blank amount becomes 0, which the check below then rejects.
        amountInPaisa = StringUtils.isBlank(getIntent().getStringExtra(ARG_AMOUNT_IN_PAISA)) ? 0L
                : Long.parseLong(getIntent().getStringExtra(ARG_AMOUNT_IN_PAISA));
        // For example, an amount of "0" or "-5" shows unable_to_pay and closes. The return keeps
        // the view setup from running on a finishing screen.
        if (StringUtils.isBlank(creditAddress) || amountInPaisa < 1) {
            ToastUtils.showToast(this, R.string.unable_to_pay);
            finish();
            return;
        }
        titleTv.setText(name);
        subTitleTv.setText(creditAddress);
        // The currency symbol is joined to the formatted amount with no space between them.
        amountTv.setText(currencyService.getCurrentCurrencySymbol()
                + currencyService.getCurrentCurrencyUtil().formatAmount(amountInPaisa));
        slideButton.setSlideButtonListener(new SlideButton.Listener() {
            @Override
            public void onSlideCompleted() {
                pay();
            }

            @Override
            public void onProgressChanged(int progress) {
                // Fades the label and logo over the first half of the slide: progress 0 gives
                // alpha 1, 25 gives 0.5, and 50 or more is clamped to 0.
                float transparency = Math.max(0f, 1f - progress / 50f);
                ToastUtils.setAlpha(slideBtnTv, transparency);
                ToastUtils.setAlpha(slideBtnZetaLogo, transparency);
            }

            @Override
            public void onSlideViewSelected(View view) {
                SlideButtonHelper.onSlideViewSelected(this, view);
            }
        });
    }

    /**
     * Builds the push payment request for the machine, valid for five minutes of server time, and
     * sends it.
     */
    private void pay() {
        final ProgressDialog progressDialog = ProgressDialog.show(this, getString(R.string.please_wait),
                getString(R.string.send_money_progress_message));
        // Not cancelable, so the dialog stays until a callback dismisses it.
        progressDialog.setCancelable(false);
        // Without a request id from the intent, each call generates a fresh UUID, so two calls
        // make two distinct requests.
        String paymentRequestId = StringUtils.isBlank(getIntent().getStringExtra(ARG_PAYMENT_REQUEST_ID))
                ? UUID.randomUUID().toString() : getIntent().getStringExtra(ARG_PAYMENT_REQUEST_ID);
        // Falls back to the current currency when the intent names none.
        String currencyCode = StringUtils.isBlank(getIntent().getStringExtra(ARG_CURRENCY_CODE))
                ? currencyService.getCurrentCurrencyCode() : getIntent().getStringExtra(ARG_CURRENCY_CODE);
        // May be null when start was given a null map, and it is passed on unchanged.
        @SuppressWarnings("unchecked")
        HashMap<String, String> attrs = (HashMap<String, String>) getIntent().getSerializableExtra(ARG_ATTRS);
        // Computed at swipe time, not when the screen opened, so time spent on this screen does
        // not shorten the window.
        long validUntilMs = DateUtils.computeExpiry(serverStateManager.getServerTime(), Calendar.MINUTE,
                PAYMENT_REQUEST_EXPIRY_TIME_IN_MINUTES);
        // Besides the payee and the Money amount, the request carries the current instrument's
        // title, paymentInstrumentService.getAmount(), and the QR code payment attributes.
        ListenableFuture<PushPaymentRequest> request = paymentService.createPaymentRequest(paymentRequestId, creditAddress,
                attrs, paymentInstrumentService.getAmount(), paymentInstrumentService.getCurrentPaymentInstrument().getTitle(),
                validUntilMs, paymentAttributesProvider.getAttributes(ResourceDescriptor.PaymentMode.QR_CODE),
                new Money(currencyCode, amountInPaisa));
        // transformAsync sends the request only after it is built. A failure in either step fails
        // receipt and reaches onFailure.
        ListenableFuture<PaymentReceipt> receipt = Futures.transformAsync(request,
                (AsyncFunction<PushPaymentRequest, PaymentReceipt>) pushPaymentRequest -> paymentBifrostClient.requestPushPayment(pushPaymentRequest));
        // No executor is given, so the callback may run on a background thread. UI work is
        // therefore posted with runOnUiThread.
        Futures.addCallback(receipt, new FutureCallback<PaymentReceipt>() {
            @Override
            public void onSuccess(PaymentReceipt paymentReceipt) {
                // Runs on the callback thread, before the UI post.
                recentTxnService.addRecentTransaction(name, profilePicUrl, creditAddress, true);
                runOnUiThread(() -> {
                    DialogUtils.dismissSafely(PayToVendingMachineActivity.this, progressDialog);
                    ToastUtils.showToast(PayToVendingMachineActivity.this, R.string.swipe_success);
                    // launchReceiptIfPending is given the home intent and the vendingMachine
                    // source tag, and this screen finishes right after either way.
                    TemplatedPaymentReceiptActivity.launchReceiptIfPending(PayToVendingMachineActivity.this, paymentService,
                            paymentReceipt, HomeActivity.createHomeIntentWithFlags(PayToVendingMachineActivity.this), RECEIPT_SOURCE);
                    finish();
                });
            }

            @Override
            public void onFailure(Throwable throwable) {
                // Logs the cause, while the user only sees the swipe_failed toast.
                Timber.w(throwable, "Vending machine payment failed");
                runOnUiThread(() -> {
                    DialogUtils.dismissSafely(PayToVendingMachineActivity.this, progressDialog);
                    ToastUtils.showToast(PayToVendingMachineActivity.this, R.string.swipe_failed);
                    finish();
                });
            }
        });
    }

    /**
     * Closes the screen without sending anything.
     */
    void onCancelClick() {
        finish();
    }

    /**
     * Only creditAddress and amountInPaisa are required by onCreate. A blank paymentRequestID or
     * currencyCode falls back to a UUID or to the current currency in pay.
     */
    public static void start(Context context, String creditAddress, String name, String profilePicUrl,
                             String amountInPaisa, HashMap<String, String> attrsMap, String paymentRequestID,
                             String currencyCode) {
        Intent intent = new Intent(context, PayToVendingMachineActivity.class);
        intent.putExtra(ARG_CREDIT_ADDRESS, creditAddress);
        intent.putExtra(ARG_NAME, name);
        intent.putExtra(ARG_PROFILE_PIC_URL, profilePicUrl);
        intent.putExtra(ARG_AMOUNT_IN_PAISA, amountInPaisa);
        intent.putExtra(ARG_ATTRS, attrsMap);
        intent.putExtra(ARG_PAYMENT_REQUEST_ID, paymentRequestID);
        intent.putExtra(ARG_CURRENCY_CODE, currencyCode);
        context.startActivity(intent);
    }
}
