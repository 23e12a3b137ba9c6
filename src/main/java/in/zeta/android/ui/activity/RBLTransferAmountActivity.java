/*
 * Lets the user type an amount on a keypad and transfers it, converted to paise, through
 * zsaService for the business and card program named in the launching intent. isValidDeepLink
 * checks a deep link, and buildIntent turns it into that intent, converting an optional paise
 * amount into a rupee string that onCreate prefills. Each edit of the amount field runs
 * onTextChanged, which turns the keypad's Next button on or off. Next runs submitTransfer, which
 * checks the amount against the balance extra and shows a blocking progress dialog. When the
 * transfer future completes, a success or failure dialog replaces it.
 */
package in.zeta.android.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import com.google.common.base.Strings;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.sodexo.philippines.R;

import in.apollo.android.currency.CurrencyRepository;
import in.apollo.android.ui.activity.BaseActivity;
import in.apollo.android.ui.dialogs.ConfirmationDialog;
import in.zeta.android.ZetaApplication;
import in.zeta.android.commons.util.DialogUtils;
import in.zeta.android.commons.util.FutureUtils;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.commons.util.ToastUtils;
import in.zeta.android.payment.PaymentReceipt;
import in.zeta.android.shadowcard.ShadowCardService;
import in.zeta.android.user.UserProfileService;
import in.zeta.android.viewmodel.RBLTransferAmountComponent;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.wallet.WalletManager;
import in.zeta.android.zsa.ZsaService;
import in.zeta.apollo.widgets.ui.widgets.ZetaWhiteKeyPad;
import in.zeta.apollo.widgets.ui.widgets.dialogs.ConfigurableDialog;

import java.math.BigDecimal;

import javax.inject.Inject;
import timber.log.Timber;

public class RBLTransferAmountActivity extends BaseActivity<RBLTransferAmountComponent> {

    /**
     * isValidDeepLink accepts a link only when its authority equals this value exactly, including
     * letter case.
     */
    private static final String DEEPLINKING_AUTHORITY = "rblTransfer";
    private static final String ARG_CARD_ID = "cardID";
    private static final String ARG_BUSINESS_ID = "businessID";
    private static final String ARG_CARD_PROGRAM_ID = "cardProgramID";
    private static final String ARG_BALANCE_IN_RS = "balanceInRs";
    /**
     * The same key names two things: the deep-link query parameter, which holds paise, and the
     * intent extra, which holds a rupee string.
     */
    public static final String ARG_AMOUNT_TO_ADD = "amountInPaise";

    /**
     * Rupee text to prefill into the amount field; an empty string when the intent has no such
     * extra.
     */
    private String amountToAdd;
    /**
     * The balance extra rounded to whole rupees; it stays 0 when the extra is blank or missing.
     */
    private long balanceInRs;

    @Inject CurrencyRepository currencyService;
    @Inject UserProfileService userProfileService;
    @Inject WalletManager walletService;
    @Inject ZsaService zsaService;
    @Inject IfiConfigManager ifiService;
    @Inject ShadowCardService shadowCardService;

    @BindView(R.id.enter_amount_toolbar) Toolbar toolbar;
    @BindView(R.id.et_amount) EditText enteredAmountTv;
    @BindView(R.id.keypad) ZetaWhiteKeyPad keypad;
    @BindView(R.id.error_msg) TextView errorMsgView;

    @Override
    protected int getBindingVariable() {
        return 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_rbl_transfer);
        // Binding must follow setContentLayout so the views exist, and it also attaches the text
        // watcher that drives onTextChanged.
        ButterKnife.bind(this);
        ZetaApplication.getComponent(this).inject(this);
        amountToAdd = getIntent().getExtras().containsKey(ARG_AMOUNT_TO_ADD) ?
                getIntent().getStringExtra(ARG_AMOUNT_TO_ADD) : "";
        if (!StringUtils.isBlank(getIntent().getStringExtra(ARG_BALANCE_IN_RS))) {
            // Math.round rounds half up, so "10.5" gives 11 and "10.4" gives 10.
            balanceInRs = Math.round(Double.parseDouble(getIntent().getStringExtra(ARG_BALANCE_IN_RS)));
        }
        // The keypad writes into the amount field, so each key press reaches onTextChanged through
        // the bound text watcher.
        keypad.setInputField(enteredAmountTv);
        keypad.setNextButtonClickListener(new ZetaWhiteKeyPad.NextButtonClickListener() {
            @Override
            public void onNextClicked() {
                submitTransfer();
            }
        });
        setupActionBar();
        // This runs last because setText fires onTextChanged, which needs the injected
        // currencyService and the bound keypad.
        prefillAmount();
    }

    private void prefillAmount() {
        if (!StringUtils.isBlank(amountToAdd)) {
            enteredAmountTv.setText(amountToAdd);
            // Puts the cursor at the end so that further keypad input appends to the prefilled
            // amount.
            enteredAmountTv.setSelection(amountToAdd.length());
        }
    }

    private void setupActionBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    /**
     * Next is enabled only for decimal text whose parsed amount is above zero: "0" or "0.00" keeps
     * it disabled, while "5" enables it.
     */
    @OnTextChanged
    protected void onTextChanged() {
        String text = ToastUtils.getText(enteredAmountTv);
        // Re-enabled on every edit, so a keypad turned off by earlier invalid text comes back.
        keypad.setKeypadEnabled(true);
        if (Strings.isNullOrEmpty(text)) {
            errorMsgView.setVisibility(View.GONE);
            keypad.setKeypadEnabled(true);
            keypad.setNextEnabled(false);
        } else if (!StringUtils.isDecimal(text)) {
            errorMsgView.setText(getString(R.string.send_money_invalid_amount));
            errorMsgView.setVisibility(View.VISIBLE);
            keypad.setNextEnabled(false);
            keypad.setKeypadEnabled(false);
        } else {
            keypad.setNextEnabled(currencyService.getCurrentCurrencyUtil().parseAmount(text) > 0);
            errorMsgView.setVisibility(View.GONE);
        }
    }

    /**
     * Called from the keypad's Next button, which onTextChanged enables only for a positive
     * decimal, so the BigDecimal parse gets numeric text.
     */
    protected void submitTransfer() {
        final String amountInRsStr = ToastUtils.getText(enteredAmountTv);
        BigDecimal amountInRs = new BigDecimal(amountInRsStr);
        String balanceStr = getIntent().getStringExtra(ARG_BALANCE_IN_RS);
        // Compares against the exact balance extra when one is present. Otherwise it uses
        // balanceInRs, which is 0 when no balance was passed, so every positive amount is
        // rejected.
        BigDecimal balance = StringUtils.isBlank(balanceStr) ? BigDecimal.valueOf(balanceInRs)
                : BigDecimal.valueOf(Double.parseDouble(balanceStr));
        if (amountInRs.compareTo(balance) > 0) {
            // The message shows the rounded balanceInRs, not the exact value used in the
            // comparison.
            errorMsgView.setText(String.format(getString(R.string.amount_cant_exceed_balance),
                    currencyService.getCurrentCurrencyName(), balanceInRs));
            errorMsgView.setVisibility(View.VISIBLE);
            return;
        }
        // Shifts the decimal point two places and drops any fraction left over: 12.5 becomes 1250
        // paise and 12.345 becomes 1234.
        final long amountInPaise = amountInRs.scaleByPowerOfTen(2).longValue();

        String bizId = getIntent().getStringExtra(ARG_BUSINESS_ID);
        String cpId = getIntent().getStringExtra(ARG_CARD_PROGRAM_ID);
        // The user cannot cancel this dialog; both callbacks dismiss it before showing their
        // result dialog.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.please_wait));
        dialog.setCancelable(false);
        dialog.show();

        ListenableFuture<PaymentReceipt> paymentFuture = zsaService.initiateTransfer(bizId, cpId, amountInPaise);
        FutureUtils.addCallback(paymentFuture, new FutureCallback<PaymentReceipt>() {

            @Override
            public void onSuccess(PaymentReceipt result) {
                handlePaymentSuccess(result);
            }

            @Override
            public void onFailure(Throwable t) {
                DialogUtils.dismissSafely(RBLTransferAmountActivity.this, dialog);
                Timber.v(t, "payment failed: ");
                ConfigurableDialog paymentFailedDialog = ConfigurableDialog.newInstance(getString(R.string.dialog_transfer_failed_title),
                        getString(R.string.failed_transaction_dialog_desc), "OKAY", R.drawable.error_red_big,
                        null, true, bindingViewModel.getColorModel().getPrimaryTop());
                // commitAllowingStateLoss lets the dialog be added even when the callback arrives
                // after the activity has saved its state.
                getSupportFragmentManager().beginTransaction().add(paymentFailedDialog, ConfirmationDialog.class.getSimpleName()).commitAllowingStateLoss();
            }

            public void handlePaymentSuccess(PaymentReceipt result) {
                DialogUtils.dismissSafely(RBLTransferAmountActivity.this, dialog);
                Timber.d("payment successful: " + result);
                String currencyName = currencyService.getCurrentCurrencyName();
                // The title uses the text the user typed, such as the currency name followed by
                // "12.5", not the paise value that was sent.
                String amountStringResource = String.format(currencyName + " %s", amountInRsStr);
                ConfigurableDialog paymentSuccessDialog = ConfigurableDialog.newInstance(amountStringResource,
                        " added to cash card.", "OKAY", R.drawable.cashbackrupee,
                        null, true, bindingViewModel.getColorModel().getPrimaryTop());
                getSupportFragmentManager().beginTransaction().add(paymentSuccessDialog, ConfirmationDialog.class.getSimpleName()).commitAllowingStateLoss();
            }
        });
    }

    /**
     * Requires the exact authority plus non-blank card, business and card-program ids; the balance
     * and amount parameters are optional.
     */
    public static boolean isValidDeepLink(Uri deepLink) {
        return (deepLink.getAuthority().equals(DEEPLINKING_AUTHORITY) &&
                !StringUtils.isBlank(deepLink.getQueryParameter(ARG_CARD_ID)) &&
                !StringUtils.isBlank(deepLink.getQueryParameter(ARG_BUSINESS_ID)) &&
                !StringUtils.isBlank(deepLink.getQueryParameter(ARG_CARD_PROGRAM_ID)));
    }

    /**
     * Copies query parameters into extras under the same keys; the balance is copied even when it
     * is absent.
     */
    public static Intent buildIntent(Context c, Uri deepLink) {
        Intent intent = new Intent(c, RBLTransferAmountActivity.class);
        intent.putExtra(ARG_CARD_ID, deepLink.getQueryParameter(ARG_CARD_ID));
        intent.putExtra(ARG_BUSINESS_ID, deepLink.getQueryParameter(ARG_BUSINESS_ID));
        intent.putExtra(ARG_CARD_PROGRAM_ID, deepLink.getQueryParameter(ARG_CARD_PROGRAM_ID));
        intent.putExtra(ARG_BALANCE_IN_RS, deepLink.getQueryParameter(ARG_BALANCE_IN_RS));
        if (!StringUtils.isBlank(deepLink.getQueryParameter(ARG_AMOUNT_TO_ADD))) {
            // For example, 1250 becomes 12.50 and then "12.5". 1000 becomes "10", because
            // toPlainString avoids the 1E+1 form that stripTrailingZeros produces.
            try {
                // The deep link carries paise; the screen reads the amount in rupees as a string extra
                intent.putExtra(ARG_AMOUNT_TO_ADD,
                        BigDecimal.valueOf(Long.parseLong(deepLink.getQueryParameter(ARG_AMOUNT_TO_ADD)), 2)
                                .stripTrailingZeros().toPlainString());
            } catch (Exception ex) {
                // An amount that is not a whole number of paise, such as "12.5" or "abc", is
                // logged and left out, so the screen opens with an empty field.
                Timber.i(ex, "Invalid amount sent." + deepLink.getQueryParameter(ARG_AMOUNT_TO_ADD));
            }
        }
        return intent;
    }
}
