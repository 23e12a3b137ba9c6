/*
 * Collects an amount and sends money to either a phone contact or a bank account payee. The amount
 * comes from a keypad, or from a currency-prefixed text field when the screen was started from a
 * QR code or shop ID flow. Static launch methods pack the payee, shop and flow flags into intent
 * extras, onCreate reads them into fields, and confirmEnteredAmount checks the amount against a
 * minimum, a configured maximum and the wallet cash balance before initiatePayment builds the
 * payment attributes. Payment runs in two asynchronous stages, signing an authorization and then
 * requesting a signed push. Contact payments and some bank payments are then posted at once, while
 * other bank transfers go to a transferring dialog whose dismissal reports the outcome. Connection
 * and authentication listeners, registered in onCreate and removed in onDestroy, toggle a
 * no-internet banner and the keypad's Next button when a gatekeeper flag enables that banner.
 */
package in.zeta.android.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.sodexo.philippines.R;

import in.apollo.android.currency.CurrencyRepository;
import in.apollo.android.ui.activity.BaseActivity;
import in.zeta.android.ZetaApplication;
import in.zeta.android.AuthorizationService;
import in.zeta.android.PaymentAuthorizer;
import in.zeta.android.PaymentService;
import in.zeta.android.recents.RecentTxnService;
import in.zeta.android.payments.model.BankAccountPayee;
import in.zeta.android.send.db.BankStore;
import in.zeta.android.send.db.BankTable;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.wallet.WalletManager;
import in.zeta.android.client.PaymentDoorClient;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.commons.util.CountryCodeProvider;
import in.zeta.android.commons.util.DialogUtils;
import in.zeta.android.commons.util.FragmentUtils;
import in.zeta.android.commons.util.FutureUtils;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.commons.util.ToastUtils;
import in.zeta.android.commons.util.money.Money;
import in.zeta.android.contacts.ContactsService;
import in.zeta.android.contacts.model.ContactItem;
import in.zeta.android.ui.dialogs.BankTransferErrorDialog;
import in.zeta.android.ui.dialogs.BankTransferNotifierDialog;
import in.zeta.android.ui.dialogs.SelectCashInstrumentDialogV3;
import in.zeta.android.ui.dialogs.TransactionSummaryDialog;
import in.zeta.android.ui.dialogs.TransferringMoneyDialog;
import in.zeta.android.ui.service.PaymentInstrumentManager;
import in.zeta.android.ui.widgets.PayeeDetailsView;
import in.zeta.android.user.CorpConfigService;
import in.zeta.android.payment.PaymentInstruction;
import in.zeta.android.payment.PaymentReceipt;
import in.zeta.android.payment.PaymentStatus;
import in.zeta.android.payment.TypedAuthorization;
import in.zeta.android.viewmodel.SendMoneyViewModel;
import in.zeta.apollo.auth.AuthenticationListenerUtils;
import in.zeta.apollo.auth.DoorAuthenticator;
import in.zeta.apollo.door.DoorService;
import in.zeta.apollo.door.DoorServiceException;
import in.zeta.apollo.config.GatekeeperManager;
import in.zeta.apollo.widgets.ui.widgets.ConfirmDialogs;
import in.zeta.apollo.widgets.ui.widgets.ZetaWhiteKeyPad;

import timber.log.Timber;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Implements both dialog listener interfaces so that BankTransferErrorDialog and
 * TransferringMoneyDialog call back into this activity. The payee and flow fields are filled once
 * in onCreate and read later by the asynchronous payment callbacks.
 */
public class SendMoneyEnterAmountActivity extends BaseActivity<SendMoneyViewModel> implements
        BankTransferErrorDialog.BankTransferErrorListener, TransferringMoneyDialog.PaymentDismissListener {
    /**
     * Intent extra keys shared by the static launch methods and by onCreate and
     * bindPayeeFromIntent; renaming one side without the other leaves the extra unread.
     */
    private static final String ARG_CONTACT = "ARG_CONTACT";
    private static final String ARG_SHOP_ID = "ARG_SHOP_ID";
    private static final String ARG_LOCATION = "ARG_LOCATION";
    private static final String ARG_CREDIT_ADDRESS = "ARG_CREDIT_ADDRESS";
    private static final String ARG_PROFILE_PIC_URL = "ARG_PROFILE_PIC_URL";
    private static final String ATTR_STATUS = "status";
    private static final String EVENT_ATTR_STATUS_NOTIFICATION_REQUESTED = "NotificationRequested";
    private static final String ARG_BANK = "ARG_BANK";
    private static final String ARG_IS_IMPS_FLOW = "ARG_IS_IMPS_FLOW";
    private static final String ARG_IS_SHOP_ID_QR_CODE_FLOW = "ARG_IS_SHOP_ID_QR_CODE_FLOW";
    private static final String ARG_SHOP_NAME = "ARG_SHOP_NAME";
    private static final String ARG_SHOP_ID_FLOW = "ARG_SHOP_ID_FLOW";
    /**
     * Source type handed to the receipt activity for shop ID payments.
     */
    private static final String RECEIPT_PUSH_SRC_TYPE = "pushPayment";
    private static final int NO_INTERNET_TV_APPEARANCE_ANIM_DURATION_MS = 300;
    /**
     * Request code matched in onActivityResult, where a RESULT_OK with this code resumes payment
     * with the amount still shown in the input field.
     */
    private static final int INITIATE_CASH_TRANSACTION_REQUEST_CODE = 1;

    @Inject
    PaymentDoorClient paymentDoorClient;
    @Inject
    PaymentService paymentService;
    @Inject
    ContactsService contactsService;
    @Inject
    CorpConfigService corpConfigService;
    @Inject
    RecentTxnService recentTxnService;
    @Inject
    WalletManager walletService;
    @Inject
    IfiConfigManager ifiService;
    @Inject
    CountryCodeProvider countryCodeProvider;
    @Inject
    GatekeeperManager gatekeeperService;
    @Inject
    PaymentInstrumentManager paymentInstrumentService;
    /**
     * Background pool that the signed-push success callback moves onto before posting the payment
     * or showing the transferring dialog.
     */
    @Inject @Named("bgpool")
    ThreadPoolService threadPoolService;
    @Inject
    BankStore store;
    /**
     * onOkay opens this value with "inbox" appended directly, with no separator added in between.
     */
    @Inject @Named("appEndpoint")
    String zetaEndpoint;

    @BindView(R.id.noInternetTv)
    TextView noInternetTv;
    @BindView(R.id.container)
    LinearLayout container;
    @Inject
    BankTable bankTable;
    @Inject
    CurrencyRepository currencyService;
    @Inject @Named("door")
    DoorService door;
    @Inject @Named("doorAuthenticator")
    DoorAuthenticator doorAuthenticator;
    @Inject
    protected AuthorizationService paymentAuthBuilder;
    @Inject
    protected PaymentAuthorizer paymentPushBuilder;
    @BindView(R.id.integer_layout)
    ScrollView integerLayout;
    @BindView(R.id.decimal_layout)
    ScrollView decimalLayout;
    @BindView(R.id.send_flow_tv)
    TextView sendFlowTv;
    @BindView(R.id.shop_name)
    TextView shopName;
    @BindView(R.id.decimal_amount)
    EditText decimalAmountEt;

    private String shopTitle;
    /**
     * Stays null for contact payees and is set from the intent only when a bank payee is present;
     * bindPayeeFromIntent uses that null to decide whether the transfer-type label is shown.
     */
    private Boolean isImpsFlow = null;
    private ContactItem contactPayee;
    private Location location;
    private String shopId;
    private String creditAddress;
    private String profilePicUrl;
    private String currencySymbol;
    private Toolbar toolbar;
    private TextView toolbarTv;
    private PayeeDetailsView payeeDetailsView;
    private ZetaWhiteKeyPad keypad;
    private TextView cashCardBalanceTV;
    private EditText enteredAmount;
    private TextView transferTypeTv;
    private BankAccountPayee bankPayee;
    private ProgressDialog progressDialog;
    /**
     * When true, generic bank-transfer wording replaces the IMPS or NEFT specific labels, titles
     * and messages.
     */
    private boolean shouldShowGenericP2PMsgs;
    /**
     * Set when the transferring dialog is shown; onPaymentDismissed measures the elapsed time from
     * it.
     */
    private long sendMoneyToBankStartTime;
    /**
     * Upper bound on a single transfer, in the same units that parseAmount returns;
     * confirmEnteredAmount rejects anything above it.
     */
    private long maxTransferAmountInPs;
    private boolean isNewImpsFlowEnabled;
    /**
     * Gatekeeper flag; when false, the banner never animates and canProceedWithPayment always
     * passes.
     */
    private boolean shouldShowInternetConnectivityWarning;
    /**
     * Selects the decimal text field (true) or the keypad (false) as the amount source, and stays
     * false when the extra is absent.
     */
    private boolean isQrCodeOrShopIdFlow;

    @Override
    protected int getBindingVariable() {
        return 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen before the ifiService and gatekeeperService reads just below.
        ZetaApplication.getComponent(this).inject(this);
        shouldShowGenericP2PMsgs = ifiService.shouldShowGenericP2BMsgs(true);
        // 500000 is supplied to getIfiLimitOr; when that value is in effect, the maximum-amount
        // alert shows 500000 / 100 = 5000.
        maxTransferAmountInPs = ifiService.getIfiLimitOr(500000L);
        shouldShowInternetConnectivityWarning = gatekeeperService.isEnabled("app.enable_internet_connectivity_banner", false);
        setContentLayout(R.layout.activity_transfer_amount_details);
        // Binds the @BindView fields, so it must follow setContentLayout and precede findViews,
        // which touches integerLayout and decimalLayout.
        ButterKnife.bind(this);
        currencySymbol = currencyService.getCurrentCurrencySymbol();
        // The containsKey check leaves the flag false for contact launches, which never put this
        // extra.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey(ARG_IS_SHOP_ID_QR_CODE_FLOW)) {
            isQrCodeOrShopIdFlow = getIntent().getExtras().getBoolean(ARG_IS_SHOP_ID_QR_CODE_FLOW, false);
        }
        shopTitle = getIntent().getStringExtra(ARG_SHOP_NAME);
        // findViews reads isQrCodeOrShopIdFlow to swap the layouts, so the flag has to be set
        // first.
        findViews();
        isNewImpsFlowEnabled = gatekeeperService.isEnabled("android_is_new_imps_flow_enabled", true);
        if (!isQrCodeOrShopIdFlow) {
            // Keypad flow: the keypad's Next button goes straight to confirmEnteredAmount, and
            // enableNextInKeypad drives whether that button is enabled.
            keypad.setInputField(enteredAmount);
            keypad.setNextButtonClickListener(new ZetaWhiteKeyPad.NextButtonClickListener() {
                @Override
                public void onNextClicked() {
                    confirmEnteredAmount();
                }
            });
        } else {
            // QR or shop flow: the decimal field replaces the keypad, and the header text depends
            // on whether the shop ID extra was set.
            setupDecimalAmountInput();
            if (!StringUtils.isBlank(shopTitle)) {
                shopName.setText(shopTitle);
            }
            if (getIntent().getBooleanExtra(ARG_SHOP_ID_FLOW, false)) {
                sendFlowTv.setText(getResources().getText(R.string.shop_id_title));
            } else {
                sendFlowTv.setText(getResources().getText(R.string.send_money_qr_code_title));
            }
        }
        bindPayeeFromIntent();
        // These listeners stay registered until onDestroy.
        registerDoorListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forces the soft keyboard open on the decimal field each time the screen resumes, because
        // this flow has no on-screen keypad.
        if (isQrCodeOrShopIdFlow) {
            decimalAmountEt.requestFocus();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Checks the connectivity gate and requires a parsed amount of at least 1 with a valid format,
     * then lets confirmEnteredAmount apply its own minimum and maximum; an amount of 50 passes
     * here but is rejected there as below 100.
     */
    @OnClick
    public void onPayClicked() {
        if (canProceedWithPayment()) {
            if (isAmountPayable(ToastUtils.getText(decimalAmountEt))) {
                confirmEnteredAmount();
            }
        }
    }

    /**
     * Makes the keyboard's Done or Enter key submit the decimal field, seeds the field with the
     * currency symbol and keeps that symbol as its prefix.
     */
    private void setupDecimalAmountInput() {
        decimalAmountEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
                boolean isDone = false;
                // A hardware Enter key event or the IME Done action counts as submit, and
                // returning true consumes it so the IME does not handle it further.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    onPayClicked();
                    isDone = true;
                }
                return isDone;
            }
        });
        // Seeded before the watcher is added, so this initial setText does not trigger the reset
        // logic.
        decimalAmountEt.setText(currencySymbol);
        decimalAmountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                final String value = s.toString();
                // Keep the currency symbol as a fixed prefix and reset malformed input
                if (!value.startsWith(currencySymbol)) {
                    decimalAmountEt.setText(currencySymbol);
                } else if (currencyService.getCurrentCurrencyUtil().hasInvalidFormat(value)) {
                    decimalAmountEt.setText(currencySymbol);
                }
                // Moves the cursor to the end so typing continues after the symbol; each setText
                // above re-enters afterTextChanged once more before this runs.
                decimalAmountEt.setSelection(decimalAmountEt.getText().length());
            }
        });
    }

    /**
     * True only if the parsed value is at least 1 and the current currency util finds the text
     * well formed.
     */
    private boolean isAmountPayable(final String text) {
        return currencyService.getCurrentCurrencyUtil().parseAmount(text) >= 1L
                && !currencyService.getCurrentCurrencyUtil().hasInvalidFormat(text);
    }

    /**
     * The listener fields are initialised at construction, so they are non-null by the time
     * onCreate calls this.
     */
    private void registerDoorListeners() {
        door.addConnectionListener(doorConnectionListener);
        doorAuthenticator.addAuthenticationListener(doorAuthenticationListener);
    }

    /**
     * Reads the payee and shop extras; getExtras() is dereferenced directly, so the intent must
     * carry at least one extra, as every static launcher ensures.
     */
    private void bindPayeeFromIntent() {
        setupToolbar();
        if (isQrCodeOrShopIdFlow) {

        }
        contactPayee = getIntent().getExtras().getParcelable(ARG_CONTACT);
        bankPayee = getIntent().getExtras().getParcelable(ARG_BANK);
        if (bankPayee != null) {
            isImpsFlow = getIntent().getBooleanExtra(ARG_IS_IMPS_FLOW, false);
        }
        shopId = getIntent().getExtras().getString(ARG_SHOP_ID);
        creditAddress = getIntent().getExtras().getString(ARG_CREDIT_ADDRESS);
        profilePicUrl = getIntent().getExtras().getString(ARG_PROFILE_PIC_URL);
        location = getIntent().getExtras().getParcelable(ARG_LOCATION);
        // A contact payee takes precedence; otherwise bankPayee is bound, which relies on the
        // intent having come from launchForBank.
        if (contactPayee != null) {
            payeeDetailsView.bindContact(contactPayee, shopId);
            toolbarTv.setText(R.string.send_money_to);
        } else {
            payeeDetailsView.bindBankPayee(bankPayee);
            toolbarTv.setText(R.string.enter_amount_to_send);
            if (isImpsFlow != null) {
                // Generic wording wins over the mode; otherwise isImpsFlow true shows the IMPS
                // label and false shows the NEFT one.
                transferTypeTv.setText(shouldShowGenericP2PMsgs ? R.string.bank_transfer_to
                        : isImpsFlow ? R.string.imps_transfer_to : R.string.neft_transfer_to);
                transferTypeTv.setVisibility(View.VISIBLE);
            }
        }
        // Shows the wallet cash balance, formatted by the current currency util.
        cashCardBalanceTV.setText(currencyService.getCurrentCurrencyUtil().formatAmount(walletService.getCashAmount()));
    }

    /**
     * Runs on each text change of the keypad field and after re-authentication; Next is enabled
     * only when the connectivity gate passes and the parsed amount is above 0.
     */
    @OnTextChanged(R.id.enter_amount)
    protected void enableNextInKeypad() {
        String amountString = ToastUtils.getText(enteredAmount);
        keypad.setNextEnabled(canProceedWithPayment() && currencyService.getCurrentCurrencyUtil().parseAmount(amountString) > 0);
    }

    /**
     * Passes unconditionally when the banner flag is off; otherwise the door authenticator must
     * report an authenticated session.
     */
    private boolean canProceedWithPayment() {
        return !shouldShowInternetConnectivityWarning || doorAuthenticator.isAuthenticated();
    }

    private void hideNoInternetWarning() {
        if (shouldShowInternetConnectivityWarning) {
            noInternetTv.animate().alpha(0f).start();
            // Re-evaluates Next rather than enabling it outright, so an empty amount keeps it
            // disabled after reconnection.
            enableNextInKeypad();
        }

    }

    private void showNoInternetWarning() {
        if (shouldShowInternetConnectivityWarning) {
            noInternetTv.animate().alpha(1f).start();
            // Disables Next directly; it comes back only through enableNextInKeypad, on the next
            // text change or authentication.
            keypad.setNextEnabled(false);
        }

    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean b;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow behaves like the back button.
                onBackPressed();
                b = true;
                break;
            default:
                b = super.onOptionsItemSelected(item);
                break;
        }
        return b;
    }

    /**
     * Reads the amount from whichever input the flow uses, then routes it. A zero parse shows an
     * error toast, an out-of-range amount shows an alert, a balance shortfall offers to add cash,
     * and any other amount starts payment.
     */
    private void confirmEnteredAmount() {
        String amountString = null;
        if (isQrCodeOrShopIdFlow) {
            amountString = ToastUtils.getText(decimalAmountEt);
        } else {
            amountString = ToastUtils.getText(enteredAmount);
        }
        long amountInPs = currencyService.getCurrentCurrencyUtil().parseAmount(amountString);
        // A parseAmount result of 0 is treated as unparseable input, which is what the log message
        // reports.
        if (amountInPs == 0) {
            ToastUtils.showToast(this, R.string.unable_to_pay);
            Timber.e("Unable to show dialog - NumberFormatException");
        } else {
            // Limits are in the units parseAmount returns. The 100 minimum is shown to the user as
            // 1, and the maximum is divided by 100, so a limit of 500000 reads as 5000.
            boolean isLessThanMinimumAmount = amountInPs < 100L;
            boolean isGreaterThanRBIPerTransferLimit = amountInPs > maxTransferAmountInPs;
            if (isLessThanMinimumAmount || isGreaterThanRBIPerTransferLimit) {
                String msg = isLessThanMinimumAmount ? getString(R.string.min_transfer_amount_limit, currencyService.getCurrentCurrencyCode(), 1)
                        : getString(R.string.max_transfer_amount_limit, currencyService.getCurrentCurrencyCode(), maxTransferAmountInPs / 100L);
                ConfirmDialogs.showAlert(this, getString(R.string.send_money_invalid_amount),
                        msg, getString(R.string.ok), bindingViewModel.getColorModel().getPrimaryTop());
            } else {
                // Analytics is logged only once the amount passes the range checks, before the
                // balance check.
                trackSendAmountInitiated(amountInPs);
                // Example: with cash 3000 and an amount of 5000, the insufficient-balance path
                // receives 2000; an amount equal to the balance proceeds.
                if (walletService.getCashAmount() < amountInPs) {
                    showInsufficientBalanceDialog(amountInPs - walletService.getCashAmount());
                } else {
                    initiatePayment(amountInPs);
                }
            }
        }
    }

    /**
     * Event choice follows a fixed order: bank payee, then a non-blank shop ID, then contact. A
     * contact paid through a shop ID therefore logs the ShopID event, and with none of these
     * nothing is logged.
     */
    private void trackSendAmountInitiated(long amountInPs) {
        String event = null;
        Bundle properties = new Bundle();
        properties.putLong("amount", amountInPs);
        if (bankPayee != null) {
            event = "P2B_Send_Amount_Initiated";
        } else if (!StringUtils.isBlank(shopId)) {
            event = "ShopID_Send_Amount_Initiated";
        } else if (contactPayee != null) {
            event = "Phone_Send_Amount_Initiated";
        }
        if (event != null) {
            zetaAnalyticsManager.logEvent(event, properties);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On a successful return with the cash transaction request code, the amount still shown in
        // the active field is parsed again and passed straight to initiatePayment. The range and
        // balance checks of confirmEnteredAmount are not repeated here.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == INITIATE_CASH_TRANSACTION_REQUEST_CODE) {
            String amountString = null;
            if (isQrCodeOrShopIdFlow) {
                amountString = ToastUtils.getText(decimalAmountEt);
            } else {
                amountString = ToastUtils.getText(enteredAmount);
            }
            long amountInPs = currencyService.getCurrentCurrencyUtil().parseAmount(amountString);
            initiatePayment(amountInPs);
        }
    }

    /**
     * Offers cash instrument selection only when the corporate flow is enabled and the wallet has
     * a cash card; otherwise it logs and shows a toast. The message shows the currency name and
     * the current cash balance in major units.
     */
    private void showInsufficientBalanceDialog(final long amountInPs) {
        if (corpConfigService.isCorpFlowEnabled() && walletService.hasCashCard()) {
            Runnable yesRunnable = new Runnable() {
                @Override
                public void run() {
                    SelectCashInstrumentDialogV3.showDialog(getSupportFragmentManager());
                }
            };
            String message = String.format(getString(R.string.send_money_exceeded_amount), currencyService.getCurrentCurrencyName(),
                    currencyService.getCurrentCurrencyUtil().toMajorUnits(walletService.getCashAmount()));
            ConfirmDialogs.showConfirmation(this, getString(R.string.send_money_insufficient_balance), message,
                    getString(R.string.yes), getString(R.string.no), null, yesRunnable, null,
                    bindingViewModel.getColorModel().getPrimaryTop());
        } else {
            Timber.d(new IllegalStateException("Unable to add funds"),
                    "Unable to add funds due to corp config/no cash card");
            ToastUtils.showToast(this, "Insufficient funds");
        }
    }

    /**
     * Builds the payment attribute map and the credit target, then chains the
     * authorization-signing and signed-push requests; a failure at either stage ends in
     * onPaymentSetupFailed.
     */
    private void initiatePayment(final long amountInPs) {
        // Disables Next and shows a non-cancelable progress dialog so the amount cannot be
        // submitted again while the requests run; the failure paths re-enable Next through
        // enableNextInKeypad.
        keypad.setNextEnabled(false);
        showProgressDialog();
        final Map<String, String> paymentAttributes = new HashMap<>();
        String bankIFSC = null;
        // The value from getAmount(), when non-null, is converted to a string and sent as zeta.ifi
        // for bank and shop ID payments.
        if (paymentInstrumentService.getAmount() != null) {
            bankIFSC = String.valueOf(paymentInstrumentService.getAmount());
        }
        final String creditTo;
        if (contactPayee != null) {
            // Contact payments credit the contact's number in international format and request
            // escrow, with the contact name as beneficiary.
            String phoneNumber = contactPayee.formatInternational(countryCodeProvider.getCountryCode());
            creditTo = phoneNumber;
            paymentAttributes.put("escrow.beneficiaryName", contactPayee.getContactName());
            paymentAttributes.put("payment.enableEscrow", "true");
        } else {
            String accountNumber = bankPayee.getAccountIdentifier();
            creditTo = accountNumber;
            paymentAttributes.put("bankTransfer.beneficiaryName", bankPayee.getRecipientName());
            // Mode example: isImpsFlow true with the new flow enabled adds banker.version 2.0 and
            // mode IMPS; true with the new flow disabled adds no mode; false or null always sends
            // NEFT.
            if (isNewImpsFlowEnabled) {
                paymentAttributes.put("banker.version", "2.0");
            }
            if (isImpsFlow != null && isImpsFlow) {
                if (isNewImpsFlowEnabled) {
                    paymentAttributes.put("bankTransfer.mode", "IMPS");
                }
            } else {
                paymentAttributes.put("bankTransfer.mode", "NEFT");
            }
            if (!StringUtils.isBlank(bankIFSC)) {
                paymentAttributes.put("zeta.ifi", bankIFSC);
            }
            // Dereferences the primary payment instrument, and adds its CRN only when that CRN is
            // non-blank.
            String crn = paymentInstrumentService.getPrimaryPaymentInstrument().getCrn();
            if (!StringUtils.isBlank(crn)) {
                paymentAttributes.put("zeta.crn", crn);
            }
            paymentAttributes.put("bankTransfer.channelType", "CLIENT");
        }
        if (!StringUtils.isBlank(shopId)) {
            paymentAttributes.put("merchant.shopID", shopId);
            paymentAttributes.put("zeta.transactionType", "shopid");
            // The containsKey check keeps a shop ID payment to a bank payee from writing zeta.ifi
            // a second time; for contacts, this is the only place it is added.
            if (!StringUtils.isBlank(bankIFSC) && !paymentAttributes.containsKey("zeta.ifi")) {
                paymentAttributes.put("zeta.ifi", bankIFSC);
            }
        }
        if (location != null) {
            paymentAttributes.put("user.lat", String.valueOf(location.getLatitude()));
            paymentAttributes.put("user.long", String.valueOf(location.getLongitude()));
        }
        // One Money value is shared by both stages, so the signed authorization and the push carry
        // the same amount.
        final Money totalValue = new Money(currencyService.getCurrentCurrencyCode(), amountInPs);
        // The authorization is signed with the wallet cash card as source and creditTo as target,
        // then passed into requestSignedPush together with the attributes.
        Futures.addCallback(paymentAuthBuilder.signAuthorization(totalValue, walletService.getCashCardId(), creditTo),
                new FutureCallback<TypedAuthorization>() {
                    @Override
                    public void onSuccess(final TypedAuthorization authorization) {
                        Futures.addCallback(paymentPushBuilder.requestSignedPush(totalValue, creditTo, paymentAttributes,
                                authorization), new FutureCallback<PaymentInstruction>() {
                            @Override
                            public void onSuccess(final PaymentInstruction paymentInstruction) {
                                // Work after the push moves to the background pool;
                                // showTransferringMoneyDialog posts its UI updates back with
                                // runOnUiThread.
                                threadPoolService.execute(() -> {
                                    // Contact payments, and IMPS transfers when the new flow is
                                    // off, are posted here through completePaymentRequest. Every
                                    // other bank transfer is saved as a recent payee and handed to
                                    // TransferringMoneyDialog along with the instruction.
                                    if (contactPayee != null || (!isNewImpsFlowEnabled && isImpsFlow)) {
                                        completePaymentRequest(paymentInstruction, amountInPs);
                                    } else {
                                        recentTxnService.addBankPayee(bankPayee);
                                        showTransferringMoneyDialog(amountInPs,  paymentInstruction, isImpsFlow);
                                    }
                                });
                            }

                            @Override
                            public void onFailure(final Throwable throwable) {
                                onPaymentSetupFailed(throwable);
                            }
                        });
                    }

                    @Override
                    public void onFailure(final Throwable throwable) {
                        onPaymentSetupFailed(throwable);
                    }
                });
    }

    /**
     * Dialog shown when bank transfer payment is pushed
     */
    private void showTransferringMoneyDialog(long amountInPs, PaymentInstruction instruction, Boolean isImps) {
        // Runs on the UI thread because it is called from the background pool. If the door is
        // disconnected, it shows a toast and re-enables Next without showing the dialog or
        // starting the timer.
        runOnUiThread(() -> {
            DialogUtils.dismissSafely(this, progressDialog);
            if (!door.isConnected()) {
                ToastUtils.showToast(this, getString(R.string.no_internet_connection));
                keypad.setNextEnabled(true);
            } else {
                // Start of the interval that onPaymentDismissed reports in seconds.
                sendMoneyToBankStartTime = System.currentTimeMillis();
                TransferringMoneyDialog dialog = TransferringMoneyDialog
                        .newInstance(amountInPs, bankPayee.getMaskedAccountNumber(), instruction, bankPayee,
                                isImps);
                // Registers this activity so that onPaymentDismissed receives the result.
                dialog.setListener(this);
                FragmentUtils.showDialog(getSupportFragmentManager(), dialog, TransferringMoneyDialog.class.getSimpleName());
            }
        });

    }

    /**
     * Used to send an API request to backend for initiating payment.
     */
    private void completePaymentRequest(PaymentInstruction paymentInstruction, long amountInPs) {
        // Sends the signed instruction through the payment door client; both success and failure
        // record analytics, update recents and close the progress dialog.
        FutureUtils.addCallback(paymentDoorClient.initiatePayment(paymentInstruction), new FutureCallback<PaymentReceipt>() {
            @Override
            public void onSuccess(final PaymentReceipt paymentReceipt) {
                // Shop ID payments go to the receipt activity, with a HomeActivity intent that
                // clears the activities above it, instead of to a summary dialog.
                if (!StringUtils.isBlank(shopId)) {
                    trackTxnStatus(true, "ShopID");
                    Intent intent = new Intent(SendMoneyEnterAmountActivity.this, HomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    DialogUtils.dismissSafely(SendMoneyEnterAmountActivity.this, progressDialog);
                    TemplatedPaymentReceiptActivity
                            .launchReceiptIfPending(SendMoneyEnterAmountActivity.this, paymentService, paymentReceipt,
                                    intent, RECEIPT_PUSH_SRC_TYPE);
                    recentTxnService.addContactPayee(creditAddress, profilePicUrl, contactPayee, shopId);
                    store.refreshRecentContacts();
                } else {
                    TransactionSummaryDialog dialog;
                    if (contactPayee != null) {
                        // True only when the receipt and its transaction code are both non-null
                        // and the code equals ZETA_INDIVIDUAL; any null yields false.
                        boolean isP2PPayment =
                                paymentReceipt != null && paymentReceipt.getTransactionCode() != null ? "ZETA_INDIVIDUAL"
                                        .equals(paymentReceipt.getTransactionCode()) : false;
                        dialog =
                                TransactionSummaryDialog.newContactPayeeInstance(contactPayee, amountInPs, isP2PPayment);
                        recentTxnService.addContactPayee(creditAddress, profilePicUrl, contactPayee, shopId);
                        store.refreshRecentContacts();
                        paymentService.addShownReceipt(paymentReceipt.getReceiptID());
                        paymentReceipt.getValueAmount();
                        Bundle eventProperties = new Bundle();
                        eventProperties.putLong("amount", amountInPs);
                        trackTxnStatus(true, "Phone");
                    } else {
                        dialog = TransactionSummaryDialog.newBankPayeeInstance(bankPayee, amountInPs, isImpsFlow);
                        recentTxnService.addBankPayee(bankPayee);
                        store.refreshRecentBanks();
                        paymentService.addShownReceipt(paymentReceipt.getReceiptID());
                        trackTxnStatus(true, "P2B");
                    }
                    FragmentUtils.showDialog(getSupportFragmentManager(), dialog, SendMoneyEnterAmountActivity.class.getSimpleName());
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(final Throwable throwable) {
                // Analytics follows the same shop ID, phone, bank order as the success path, and a
                // bank payee is still saved to recents when the payment fails.
                if (!StringUtils.isBlank(shopId)) {
                    trackTxnStatus(false, "ShopID");
                } else if (contactPayee != null) {
                    trackTxnStatus(false, "Phone");
                } else if (bankPayee != null) {
                    trackTxnStatus(false, "P2B");
                }
                if (bankPayee != null) {
                    recentTxnService.addBankPayee(bankPayee);
                }
                showPaymentError(throwable);
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Track cash transaction status and raise appropriate analytics event
     */
    private void trackTxnStatus(boolean isSuccess, String method) {
        Bundle properties = new Bundle();
        // The event name is the method plus a suffix, so Phone becomes Phone_TxnStatus_Displayed,
        // with status 1 for success and 0 for failure.
        properties.putLong(ATTR_STATUS, isSuccess ? 1 : 0);
        zetaAnalyticsManager.logEvent(method + "_TxnStatus_Displayed", properties);
    }

    private void showPaymentError(final Throwable throwable) {
        // Uses the server error message from a DoorServiceException when one is present, otherwise
        // the generic failure text.
        String errorMsg = getString(R.string.failed_transaction_dialog_desc);
        if (throwable != null && throwable instanceof DoorServiceException) {
            errorMsg = ((DoorServiceException) throwable).getErrorResponse().error.message;
        }
        Timber.d(throwable, "Payment couldn't be pushed");
        showErrorDialog(errorMsg);
    }

    private void onPaymentSetupFailed(final Throwable throwable) {
        // Called from future callbacks, so all of the work is posted to the UI thread; Next is
        // recomputed rather than forced on.
        runOnUiThread(() -> {
            DialogUtils.dismissSafely(this, progressDialog);
            enableNextInKeypad();
            showPaymentError(throwable);
        });
    }

    private void showErrorDialog(final String errorMsg) {
        // Pressing OK on the failure dialog starts HomeActivity.
        final Runnable runnable = () -> startActivity(HomeActivity.createIntent(SendMoneyEnterAmountActivity.this));
        ConfirmDialogs.showIconAlert(this, getString(R.string.failed_transaction_dialog_title), R.drawable.error_red_big,
                errorMsg, getString(R.string.okay), runnable, false, bindingViewModel.getColorModel().getPrimaryTop());
    }

    private void showProgressDialog() {
        // Each payment attempt replaces this field with a new dialog, and every dismissal site
        // goes through the field.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.send_money_progress_message));
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Looks up the views that ButterKnife does not bind; in the QR or shop flow it hides the
     * integer layout and shows the decimal one.
     */
    private void findViews() {
        toolbar = findViewById(R.id.transfer_amount_toolbar);
        toolbarTv = findViewById(R.id.toolbar_title);
        keypad = findViewById(R.id.keypad);
        enteredAmount = findViewById(R.id.enter_amount);
        if (isQrCodeOrShopIdFlow) {
            integerLayout.setVisibility(View.GONE);
            decimalLayout.setVisibility(View.VISIBLE);
        }
        payeeDetailsView = findViewById(R.id.payee_details);
        cashCardBalanceTV = findViewById(R.id.cash_card_balance);
        transferTypeTv = findViewById(R.id.txfr_type_text);
    }

    public static void launchForContact(Context fromCtx, ContactItem contact) {
        // Contact payment without shop data; every optional extra is null.
        SendMoneyEnterAmountActivity.launchForContactWithShop(fromCtx, contact, null, null, null, null);
    }

    public static void launchForContactWithShop(Context fromCtx, ContactItem contact, String shopId,
                                                String creditAddress, String profilePicUrl, Location location) {
        // Puts every extra even when it is null; bindPayeeFromIntent then treats a blank shopId as
        // a payment that is not a shop payment.
        Intent intent = new Intent(fromCtx, SendMoneyEnterAmountActivity.class);
        intent.putExtra(ARG_CONTACT, contact);

        // All shop ID information is optional
        intent.putExtra(ARG_SHOP_ID, shopId);

        intent.putExtra(ARG_LOCATION, location);
        intent.putExtra(ARG_CREDIT_ADDRESS, creditAddress);
        intent.putExtra(ARG_PROFILE_PIC_URL, profilePicUrl);
        fromCtx.startActivity(intent);
    }

    public static void launchForBank(Context fromCtx, BankAccountPayee bankPayee, boolean isImpsFlow,
                                     boolean isQrCodeOrShopIdFlow) {
        // Bank payee launch: the IMPS flag becomes isImpsFlow and the QR flag selects the decimal
        // input.
        Intent intent = new Intent(fromCtx, SendMoneyEnterAmountActivity.class);
        intent.putExtra(ARG_BANK, bankPayee);
        intent.putExtra(ARG_IS_IMPS_FLOW, isImpsFlow);
        intent.putExtra(ARG_IS_SHOP_ID_QR_CODE_FLOW, isQrCodeOrShopIdFlow);
        fromCtx.startActivity(intent);
    }

    /**
     * Called when the transferring dialog is dismissed; shows the outcome of the bank transfer.
     */
    @Override
    public void onPaymentDismissed(long amountInPs, PaymentReceipt receipt, PaymentStatus status, Throwable error,
                                   String errorMessage, boolean isCashFlow) {
        // Elapsed time is truncated to whole seconds, so 12,400 ms gives 12.
        long time = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - sendMoneyToBankStartTime);
        Bundle eventProperties = new Bundle();
        eventProperties.putLong("time", time);
        // Status 1 marks success, 0 failure and 2 any other status; all three use the same event
        // name.
        if (PaymentStatus.SUCCESS == status) {
            eventProperties.putLong("status", 1);
            zetaAnalyticsManager.logEvent("P2B_TxnStatus_Displayed", eventProperties);
            BankTransferNotifierDialog dialogFragment = BankTransferNotifierDialog.newInstance(bankPayee, amountInPs);
            paymentService.addShownReceipt(receipt.getReceiptID());
            FragmentUtils.showDialog(getSupportFragmentManager(), dialogFragment, SendMoneyEnterAmountActivity.class
                    .getSimpleName());
            store.refreshRecentBanks();
        } else {
            // A non-blank errorMessage wins; otherwise the message comes from a
            // DoorServiceException or is the generic text, and a blank result falls back to the
            // generic text.
            String errorMsg = null;
            if (StringUtils.isBlank(errorMessage)) {
                errorMsg = (error != null && error instanceof DoorServiceException) ? ((DoorServiceException) error)
                        .getErrorResponse().error.message
                        : getString(R.string.failed_transaction_dialog_desc);
            } else {
                errorMsg = errorMessage;
            }
            if(StringUtils.isBlank(errorMsg)) {
                errorMsg=getString(R.string.failed_transaction_dialog_desc);
            }
            if (PaymentStatus.FAILURE == status) {
                eventProperties.putLong("status", 0);
                zetaAnalyticsManager.logEvent("P2B_TxnStatus_Displayed", eventProperties);
                BankTransferErrorDialog frag = BankTransferErrorDialog.newInstance(R.drawable.error_red_big,
                        getString(R.string.dialog_transfer_failed_title),
                        bankPayee.getMaskedAccountNumber() + getTransferTypeLabel(isCashFlow),
                        errorMsg);
                FragmentUtils.showDialog(getSupportFragmentManager(), frag, SendMoneyEnterAmountActivity.class
                        .getSimpleName());
            } else {
                // Any other status means the transfer is still being processed
                eventProperties.putLong("status", 2);
                zetaAnalyticsManager.logEvent("P2B_TxnStatus_Displayed", eventProperties);
                // Only this pending dialog registers the activity as its listener, so onOkay is
                // reached from it; its body text depends first on the generic flag, then on
                // isCashFlow.
                BankTransferErrorDialog frag = BankTransferErrorDialog.newInstance(R.drawable.transfer_initiated,
                        getString(shouldShowGenericP2PMsgs ? R.string.dialog_transfer_processing_title :
                                R.string.dialog_transfer_initiated_title),
                        bankPayee.getMaskedAccountNumber() + " " + getTransferTypeLabel(isCashFlow),
                        getString(shouldShowGenericP2PMsgs ? R.string.failed_transaction_dialog_check_inbox :
                                isCashFlow ? R.string.failed_transaction_dialog_check_inbox :
                                        R.string.neft_transfer_pending_msg));
                frag.setListener(this);
                FragmentUtils.showDialog(getSupportFragmentManager(), frag, SendMoneyEnterAmountActivity.class
                        .getSimpleName());
            }
        }
    }

    /**
     * Returns the generic label when the generic flag is set; otherwise isCashFlow true picks the
     * IMPS label and false picks NEFT.
     */
    private String getTransferTypeLabel(boolean isCashFlow) {
        if (shouldShowGenericP2PMsgs) {
            return getString(R.string.bank_transfer_type_generic);
        } else {
            return getString(isCashFlow ? R.string.bank_transfer_type_imps :
                    R.string.bank_transfer_type_neft);
        }
    }

    @Override
    public void onNotifyRequested() {
    }

    @Override
    public void onOkay() {
        // Opens the endpoint with inbox appended, in whatever app resolves ACTION_VIEW for that
        // URI.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(zetaEndpoint + "inbox"));
        startActivity(intent);
    }

    /**
     * Only disconnects have an effect; the banner is hidden again on authentication, not on
     * connect.
     */
    private final DoorService.ConnectionListener doorConnectionListener = new DoorService.ConnectionListener() {
        @Override
        public void onConnect() {

        }

        @Override
        public void onDisconnect() {
            // Listener callbacks are marshalled to the UI thread before they touch any views.
            runOnUiThread(() -> showNoInternetWarning());
        }
    };

    private final DoorAuthenticator.AuthenticationListener doorAuthenticationListener = new DoorAuthenticator.AuthenticationListener() {
        @Override
        public void onAuthenticated() {
            runOnUiThread(() -> hideNoInternetWarning());
        }

        @Override
        public void onUnauthenticated() {
            AuthenticationListenerUtils.ignore(this);
        }
    };

    @Override
    protected void onDestroy() {
        // Listeners are removed before super.onDestroy so that the door services stop calling into
        // this activity once it is gone.
        unregisterDoorListeners();
        super.onDestroy();
    }

    private void unregisterDoorListeners() {
        door.removeConnectionListener(doorConnectionListener);
        doorAuthenticator.removeAuthenticationListener(doorAuthenticationListener);
    }
}
