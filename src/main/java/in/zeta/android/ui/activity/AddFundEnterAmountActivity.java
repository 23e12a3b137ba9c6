/*
 * onCreate injects services, shows the currency symbol and pre-fills any amount from the intent.
 * onProceed parses the typed amount, checks it against the institution's limits and either shows
 * an error or hands the typed text to HomeActivity and closes. canHandle and createIntent let a
 * caller test a URI and build the intent from it.
 */
package in.zeta.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import in.zeta.android.wallet.IfiConfigManager;

import javax.inject.Inject;

/**
 * Asks how much money to add (sdp://addMoney[?amount=..], or from the insufficient-funds prompt).
 * An amount inside the institution's add-money limits opens the add-funds choice on the home
 * screen with that amount.
 */
public class AddFundEnterAmountActivity extends BaseActivity {
    private static final String DEEPLINKING_AUTHORITY = "addMoney";
    private static final String ARG_AMOUNT = "amount";
    /**
     * Fallback limits passed to ifiService; the error message divides by 100, so these show as 1
     * and 100000.
     */
    private static final long DEFAULT_MIN_AMOUNT_IN_PS = 100L;
    private static final long DEFAULT_MAX_AMOUNT_IN_PS = 10000000L;

    @Inject
    IfiConfigManager ifiService;
    @Inject
    CurrencyRepository currencyService;

    private EditText amountEt;
    private TextView errorTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_fund_enter_amount);
        // Must come before the currency symbol is read below, since the injected fields are null
        // until then.
        ZetaApplication.getComponent(this).inject(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        amountEt = findViewById(R.id.add_fund_amount_et);
        errorTv = findViewById(R.id.add_fund_error_tv);
        TextView currencyTv = findViewById(R.id.add_fund_currency_tv);
        currencyTv.setText(currencyService.getCurrentCurrencySymbol());
        String amount = getIntent().getStringExtra(ARG_AMOUNT);
        if (!StringUtils.isBlank(amount)) {
            amountEt.setText(amount);
        }
        findViewById(R.id.add_fund_proceed_btn).setOnClickListener(view -> onProceed());
    }

    private void onProceed() {
        String amountText = amountEt.getText().toString().trim();
        // A blank field becomes 0, which fails any minimum of 1 or more, so it shows the range
        // error instead of proceeding.
        long amountInPs = StringUtils.isBlank(amountText) ? 0L
                : currencyService.getCurrentCurrencyUtil().parseAmount(amountText);
        long minAmountInPs = ifiService.getMinAddFundAmountOr(DEFAULT_MIN_AMOUNT_IN_PS);
        long maxAmountInPs = ifiService.getMaxAddFundAmountOr(DEFAULT_MAX_AMOUNT_IN_PS);
        // Both ends are inclusive: with the defaults, 100 passes and 99 is rejected.
        if (amountInPs < minAmountInPs || amountInPs > maxAmountInPs) {
            // Integer division truncates the shown limits, so a minimum of 150 appears as 1.
            errorTv.setText(getString(R.string.add_fund_amount_out_of_range,
                    currencyService.getCurrentCurrencySymbol(), minAmountInPs / 100L, maxAmountInPs / 100L));
            errorTv.setVisibility(View.VISIBLE);
            return;
        }
        errorTv.setVisibility(View.GONE);
        // The trimmed text, not the parsed value, goes into the URI, so the home screen gets
        // exactly what was typed.
        Uri addFundsUri = Uri.parse("sdp://addFunds").buildUpon()
                .appendQueryParameter("ARG_AMOUNT_TO_ADD", amountText)
                .appendQueryParameter("finishActivity", "true")
                .build();
        startActivity(HomeActivity.createIntent(this, addFundsUri));
        // Finishing keeps this screen out of the back stack behind the home screen.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static boolean canHandle(Uri uri) {
        // Only the authority is compared, so any scheme or path with authority addMoney qualifies.
        return DEEPLINKING_AUTHORITY.equals(uri.getAuthority());
    }

    public static Intent createIntent(Context context, Uri uri) {
        Intent intent = new Intent(context, AddFundEnterAmountActivity.class);
        // A URI without an amount parameter stores a null extra, which onCreate treats as blank.
        intent.putExtra(ARG_AMOUNT, uri.getQueryParameter(ARG_AMOUNT));
        return intent;
    }
}
