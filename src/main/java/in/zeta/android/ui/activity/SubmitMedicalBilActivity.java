/*
 * Shows one medical claim built from launch extras and submits it. start packs the bill name, card
 * id, transaction id, amount and MIME type into the intent. onCreate resolves the card through
 * walletService and fills the views, and the submit button leads to onSubmitClicked.
 * onSubmitClicked needs the declaration box checked, then sends every bill cached in billerService
 * with the amount in minor units and the card's program and card ids. On success the cache is
 * cleared and a success dialog appears; on failure a toast appears and the cache is kept.
 */
package in.zeta.android.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.common.util.concurrent.FutureCallback;
import com.sodexo.philippines.R;

import in.apollo.android.currency.CurrencyRepository;
import in.apollo.android.ui.activity.BaseActivity;
import in.zeta.android.ZetaApplication;
import in.zeta.android.biller.BillerService;
import in.zeta.android.cloudcard.WalletCard;
import in.zeta.android.commons.util.DialogUtils;
import in.zeta.android.commons.util.FragmentUtils;
import in.zeta.android.commons.util.FutureUtils;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.commons.util.ToastUtils;
import in.zeta.android.ui.dialogs.BillUploadSuccessDialog;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.wallet.WalletManager;
import in.zeta.apollo.config.GatekeeperManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import javax.inject.Inject;

/**
 * Last step of a medical claim: shows the bill, the claimed amount and the transaction it is
 * claimed against, and submits the cached bills for that transaction once the user accepts the
 * declaration.
 */
public class SubmitMedicalBilActivity extends BaseActivity {
    /**
     * Extra keys shared by start and the reads in onCreate and onSubmitClicked; a key changed on
     * one side only reads back as null or 0.
     */
    private static final String ARG_BILL_URL = "billUrl";
    private static final String ARG_CARD_ID = "cardID";
    private static final String ARG_TRANSACTION_ID = "transactionID";
    private static final String ARG_AMOUNT = "amount";
    private static final String ARG_MIME_TYPE = "mimeType";
    /**
     * Used lowercased inside the declaration text and unchanged for the success dialog.
     */
    private static final String PRODUCT_TYPE = "MEDICAL";

    /**
     * The injected fields are package-private because the members injector assigns them directly
     * after inject(this) in onCreate.
     */
    @Inject
    BillerService billerService;
    @Inject
    WalletManager walletService;
    @Inject
    GatekeeperManager gatekeeperService;
    @Inject
    IfiConfigManager ifiService;
    @Inject
    CurrencyRepository currencyService;

    /**
     * Null until onCreate resolves it; if it stays null the activity finishes, so onSubmitClicked
     * can use it without a check.
     */
    private WalletCard medicalCard;
    private CheckBox declarationCb;
    /**
     * Not cancelable, and whether it is showing also serves as the guard against a second submit
     * while one is pending.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_medical_bill);
        // Must run before walletService and currencyService are read below, or those fields are
        // still null.
        ZetaApplication.getComponent(this).inject(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // If getCloudCard returns null for this id, the next lines show a generic error and close
        // the screen before any view is set up.
        medicalCard = walletService.getCloudCard(getIntent().getStringExtra(ARG_CARD_ID));
        if (medicalCard == null) {
            ToastUtils.showToast(this, getString(R.string.something_went_wrong));
            finish();
            return;
        }
        TextView amountTv = findViewById(R.id.medical_bill_amount_tv);
        // Shows the currency symbol followed by the raw long from the extra, which defaults to 0
        // when missing; a symbol S and an amount of 250 display as S250.
        amountTv.setText(currencyService.getCurrentCurrencySymbol() + getIntent().getLongExtra(ARG_AMOUNT, 0L));
        TextView billTv = findViewById(R.id.medical_bill_name_tv);
        // The bill URL string itself is shown as the bill's label.
        billTv.setText(getIntent().getStringExtra(ARG_BILL_URL));
        TextView transactionTv = findViewById(R.id.medical_bill_transaction_tv);
        transactionTv.setText(getString(R.string.medical_bill_transaction, getIntent().getStringExtra(ARG_TRANSACTION_ID)));
        declarationCb = findViewById(R.id.medical_bill_declaration_cb);
        declarationCb.setText(getString(R.string.bill_expenses_declaration_text, PRODUCT_TYPE.toLowerCase()));
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        // The listener is attached only after the card check passes, so it never runs with a null
        // medicalCard.
        findViewById(R.id.medical_bill_submit_btn).setOnClickListener(view -> onSubmitClicked());
    }

    private void onSubmitClicked() {
        // Nothing is sent and no progress is shown until the declaration is accepted.
        if (!declarationCb.isChecked()) {
            ToastUtils.showToast(this, getString(R.string.accept_bill_declaration));
            return;
        }
        // A showing dialog means a submission is still pending, so repeat taps are ignored until a
        // callback dismisses it.
        if (progressDialog.isShowing()) {
            return;
        }
        progressDialog.show();
        Map<String, String> attributes = new HashMap<>();
        String transactionId = getIntent().getStringExtra(ARG_TRANSACTION_ID);
        // transactionID is added only when non-blank, while mimeType is always put, even when that
        // extra is null.
        if (!StringUtils.isBlank(transactionId)) {
            attributes.put("transactionID", transactionId);
        }
        attributes.put("mimeType", getIntent().getStringExtra(ARG_MIME_TYPE));
        // The extra holds major units and is converted here; for a currency with two decimal
        // places, 250 becomes 25000.
        long amountInPaise = currencyService.getCurrentCurrencyUtil().toMinorUnits(getIntent().getLongExtra(ARG_AMOUNT, 0L));
        // Sends a new list of all cached bills, not just the one on screen, and passes a 15-second
        // limit to FutureUtils.withTimeout; the result reaches the callback below.
        FutureUtils.addCallback(FutureUtils.withTimeout(billerService.submitBills(
                new ArrayList<>(billerService.getCachedBills().values()),
                amountInPaise,
                medicalCard.walletCardProgramData.cardProgramID,
                medicalCard.walletCardProgramData.cardID,
                "VOUCHER",
                attributes), 15, TimeUnit.SECONDS), new FutureCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                // View and dialog work is posted to the UI thread because the callback may run on
                // another thread.
                runOnUiThread(() -> {
                    DialogUtils.dismissSafely(SubmitMedicalBilActivity.this, progressDialog);
                    // Cleared only on success, so after a failure the same cached bills are sent
                    // again on the next tap.
                    billerService.clearCachedBills();
                    FragmentUtils.showDialog(SubmitMedicalBilActivity.this,
                            BillUploadSuccessDialog.newInstance(medicalCard.walletCardProgramData.cardID, PRODUCT_TYPE));
                });
            }

            @Override
            public void onFailure(Throwable throwable) {
                Timber.w(throwable, "Medical bill submission failed");
                runOnUiThread(() -> {
                    // Dismissing here lets the showing-dialog guard accept the next submit tap.
                    DialogUtils.dismissSafely(SubmitMedicalBilActivity.this, progressDialog);
                    ToastUtils.showLongToast(SubmitMedicalBilActivity.this, getString(R.string.pay_and_claim_could_not_submit_bill));
                });
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow closes the screen without submitting and leaves the cached bills as
        // they are.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The amount passed here is in major units and is converted to minor units only at submit
     * time.
     */
    public static void start(Context context, String billUrl, String cardId, String transactionId, long amount, String mimeType) {
        Intent intent = new Intent(context, SubmitMedicalBilActivity.class);
        intent.putExtra(ARG_BILL_URL, billUrl);
        intent.putExtra(ARG_CARD_ID, cardId);
        intent.putExtra(ARG_TRANSACTION_ID, transactionId);
        intent.putExtra(ARG_AMOUNT, amount);
        intent.putExtra(ARG_MIME_TYPE, mimeType);
        context.startActivity(intent);
    }
}
