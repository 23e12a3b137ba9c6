/*
 * Whether a BankPayee extra is present decides the whole flow: onCreate uses it for the source
 * label, and onProceed uses it to pick the net banking or card variant of the gateway intent.
 * Amount checking works as on the add-fund screen, parsing the trimmed text and comparing it with
 * the institution's limits. The gateway is started for a result, and only a RESULT_OK reply ends
 * this screen, forwarding that reply unchanged.
 */
package in.zeta.android.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sodexo.philippines.R;

import in.apollo.android.currency.CurrencyRepository;
import in.apollo.android.ui.activity.BaseActivity;
import in.zeta.android.ZetaApplication;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.payments.model.BankPayee;
import in.zeta.android.shadowcard.ShadowCardService;
import in.zeta.android.ui.service.PaymentInstrumentManager;
import in.zeta.android.user.UserProfileService;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.wallet.WalletManager;
import in.zeta.apollo.config.GatekeeperManager;

import javax.inject.Inject;

/**
 * Amount step of adding money with a saved card or with net banking at the chosen bank. A valid
 * amount opens the payment gateway (AddCashWebViewActivity); its successful result, with the
 * receipt, is passed back to this screen's caller.
 */
public class AddMoneyEnterAmountActivityV3 extends BaseActivity {
    private static final String ARG_CARD_ID = "ARG_CARD_ID";
    private static final String ARG_BANK_PAYEE = "ARG_BANK_PAYEE";
    private static final String ARG_CAN_GO_HOME_ON_SUCCESS = "ARG_CAN_GO_HOME_ON_SUCCESS";
    private static final String ARG_AMOUNT_TO_ADD = "ARG_AMOUNT_TO_ADD";
    /**
     * onActivityResult reacts only to this code, and it is also handed to the gateway intent.
     */
    private static final int ADD_CASH_REQUEST_CODE = 1;
    /**
     * Gateway flows: a saved debit or credit card, and net banking.
     */
    private static final int FLOW_CARD = 31;
    private static final int FLOW_NET_BANKING = 32;
    /**
     * Fallback limits given to ifiService; the error shows them divided by 100, so as 1 and
     * 100000.
     */
    private static final long DEFAULT_MIN_AMOUNT_IN_PS = 100L;
    private static final long DEFAULT_MAX_AMOUNT_IN_PS = 10000000L;

    @Inject
    WalletManager walletService;
    @Inject
    ShadowCardService shadowCardService;
    @Inject
    UserProfileService userProfileService;
    @Inject
    IfiConfigManager ifiService;
    @Inject
    GatekeeperManager gatekeeperService;
    @Inject
    PaymentInstrumentManager paymentInstrumentService;
    @Inject
    CurrencyRepository currencyService;

    private EditText amountEt;
    private TextView errorTv;
    private String cardId;
    private BankPayee bankPayee;
    private boolean canGoHomeOnSuccess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_money_enter_amount_v3);
        ZetaApplication.getComponent(this).inject(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Each createIntent sets only one of card ID or payee, so the other reads back as null.
        cardId = getIntent().getStringExtra(ARG_CARD_ID);
        bankPayee = getIntent().getParcelableExtra(ARG_BANK_PAYEE);
        // Passed on to the gateway intent; this screen does not act on it otherwise.
        canGoHomeOnSuccess = getIntent().getBooleanExtra(ARG_CAN_GO_HOME_ON_SUCCESS, true);

        TextView sourceTv = findViewById(R.id.add_money_source_tv);
        sourceTv.setText(bankPayee != null
                ? getString(R.string.add_money_via_net_banking, bankPayee.getBankName())
                : getString(R.string.add_money_via_card));
        TextView currencyTv = findViewById(R.id.add_money_currency_tv);
        currencyTv.setText(currencyService.getCurrentCurrencySymbol());
        amountEt = findViewById(R.id.add_money_amount_et);
        errorTv = findViewById(R.id.add_money_error_tv);
        String amountToAdd = getIntent().getStringExtra(ARG_AMOUNT_TO_ADD);
        if (!StringUtils.isBlank(amountToAdd)) {
            amountEt.setText(amountToAdd);
        }
        findViewById(R.id.add_money_proceed_btn).setOnClickListener(view -> onProceed());
    }

    private void onProceed() {
        String amountText = amountEt.getText().toString().trim();
        // A blank field becomes 0 and so fails any minimum of 1 or more.
        long amountInPs = StringUtils.isBlank(amountText) ? 0L
                : currencyService.getCurrentCurrencyUtil().parseAmount(amountText);
        // Limits are read on every tap, not cached in onCreate.
        long minAmountInPs = ifiService.getMinAddFundAmountOr(DEFAULT_MIN_AMOUNT_IN_PS);
        long maxAmountInPs = ifiService.getMaxAddFundAmountOr(DEFAULT_MAX_AMOUNT_IN_PS);
        // Both bounds are inclusive: with the defaults an amount of 100 passes and 99 shows the
        // range error, whose figures are truncated by integer division.
        if (amountInPs < minAmountInPs || amountInPs > maxAmountInPs) {
            errorTv.setText(getString(R.string.add_fund_amount_out_of_range,
                    currencyService.getCurrentCurrencySymbol(), minAmountInPs / 100L, maxAmountInPs / 100L));
            errorTv.setVisibility(View.VISIBLE);
            return;
        }
        errorTv.setVisibility(View.GONE);
        // The net banking call passes a null card ID and the bank's instrument type code; the card
        // call passes the saved card ID instead. Both pass false for the same flag and repeat the
        // request code.
        Intent intent = bankPayee != null
                ? AddCashWebViewActivity.createIntent(this, null, canGoHomeOnSuccess, amountInPs, FLOW_NET_BANKING,
                        false, bankPayee.getInstrumentTypeCode(), ADD_CASH_REQUEST_CODE)
                : AddCashWebViewActivity.createIntent(this, cardId, canGoHomeOnSuccess, amountInPs, FLOW_CARD,
                        false, ADD_CASH_REQUEST_CODE);
        startActivityForResult(intent, ADD_CASH_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful payment ends this step with the gateway's result; otherwise the user may
        // change the amount and try again.
        if (requestCode == ADD_CASH_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Leaving by the up button sets no result, so the caller sees RESULT_CANCELED.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A null payee here yields the card flow with no card ID, because onCreate chooses the flow by
     * whether a payee is present.
     */
    public static Intent createIntent(Context context, BankPayee payee, boolean canGoHomeOnSuccess, String amountToAdd) {
        Intent intent = new Intent(context, AddMoneyEnterAmountActivityV3.class);
        intent.putExtra(ARG_BANK_PAYEE, payee);
        intent.putExtra(ARG_CAN_GO_HOME_ON_SUCCESS, canGoHomeOnSuccess);
        intent.putExtra(ARG_AMOUNT_TO_ADD, amountToAdd);
        return intent;
    }

    /**
     * Leaves ARG_BANK_PAYEE unset, so the card flow is taken; a null cardId is passed to the
     * gateway as is.
     */
    public static Intent createIntent(Context context, String cardId, boolean canGoHomeOnSuccess, String amountToAdd) {
        Intent intent = new Intent(context, AddMoneyEnterAmountActivityV3.class);
        intent.putExtra(ARG_CARD_ID, cardId);
        intent.putExtra(ARG_CAN_GO_HOME_ON_SUCCESS, canGoHomeOnSuccess);
        intent.putExtra(ARG_AMOUNT_TO_ADD, amountToAdd);
        return intent;
    }
}
