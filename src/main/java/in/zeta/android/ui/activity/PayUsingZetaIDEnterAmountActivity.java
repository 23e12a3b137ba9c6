/*
 * Lets the user enter an amount and pay a payee identified by a credit address, which arrives from
 * a deep link, serialized business details, a shop payee or explicit values. onCreate reads the
 * intent extras, picks the currency (the passed Money's currency when it can be loaded), fills the
 * payee views and the attribute map, registers connection listeners, and if a Money was passed,
 * prefills it and starts paying at once. A payment runs onPayClicked, then submitPayment, which
 * either hands off to PayToVendingMachineActivity or builds a push payment request through
 * PaymentService and then shows PayUsingZetaIDDialog. paymentRequestID, validUntilMs, money and
 * pushPaymentRequest persist across attempts until the dialog is dismissed with true.
 */
package in.zeta.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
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
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sodexo.philippines.R;

import de.hdodenhof.circleimageview.CircleImageView;

import in.apollo.android.currency.CurrencyRepository;
import in.apollo.android.ui.activity.BaseActivity;

import in.zeta.android.PaymentService;
import in.zeta.android.ZetaApplication;
import in.zeta.android.commons.server.ServerStateManager;
import in.zeta.android.commons.util.AmountInputFilter;
import in.zeta.android.commons.util.CurrencyUtil;
import in.zeta.android.commons.util.DateUtils;
import in.zeta.android.commons.util.ExecutorProvider;
import in.zeta.android.commons.util.FragmentUtils;
import in.zeta.android.commons.util.ImageLoader;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.commons.util.ToastUtils;
import in.zeta.android.commons.util.currency.CurrencyInfo;
import in.zeta.android.commons.util.money.Money;
import in.zeta.android.databinding.PayPresenter;
import in.zeta.android.ui.dialogs.PayUsingZetaIDDialog;
import in.zeta.android.payment.PushPaymentRequest;
import in.zeta.android.payment.ResourceDescriptor;
import in.zeta.android.address.BusinessDetails;
import in.zeta.android.attributes.PaymentAttributesProvider;
import in.zeta.android.payments.model.ShopPayee;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.wallet.WalletManager;
import in.zeta.android.ui.service.PaymentInstrumentManager;
import in.zeta.apollo.auth.DoorAuthenticator;
import in.zeta.apollo.auth2.NeedAuthenticationException;
import in.zeta.apollo.door.DoorService;
import in.zeta.apollo.config.GatekeeperManager;
import in.zeta.apollo.widgets.ui.widgets.KeyboardlessEditText;
import in.zeta.apollo.widgets.ui.widgets.ZetaWhiteKeyPad;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.HashMap;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Named;
import timber.log.Timber;

public class PayUsingZetaIDEnterAmountActivity extends BaseActivity<PayPresenter> {

    /**
     * Added to the server time in sendPaymentRequest to set how long a new payment request stays
     * valid.
     */
    private static final int PAYMENT_REQUEST_EXPIRY_TIME_IN_MINUTES = 5;
    /**
     * These short keys are both deep-link query parameter names and intent extra keys, so
     * createIntentFromUri copies values across under the same names.
     */
    private static final String ARG_CREDIT_ADDRESS = "to";
    private static final String ARG_NAME = "na";
    private static final String ARG_ATTRS_JSON = "at";
    private static final String ARG_PROFILE_PIC_URL = "pp";
    private static final String ARG_LAUNCHED_FROM_QR_CODE = "ARG_LAUNCHED_FROM_QR_CODE";

    public static final String ARG_BUSINESS_DETAILS = "ARG_BUSINESS_DETAILS";
    public static final String ARG_SHOP_ID = "ARG_SHOP_ID";
    public static final String ARG_MONEY = "ARG_MONEY";
    public static final String ARG_PAYMENT_REQUEST_ID = "ARG_PAYMENT_REQUEST_ID";
    /**
     * Read in onCreate: true selects flow 0 (shop ID), while false or absent selects flow 1 (QR
     * code).
     */
    private static final String ARG_SHOP_ID_FLOW = "ARG_SHOP_ID_FLOW";
    private static final String ARG_IS_VENDING_MACHINE_PAYMENT = "ARG_IS_VENDING_MACHINE_PAYMENT";

    /**
     * A TypeToken keeps the generic type past erasure, so Gson can build a HashMap<String, String>
     * from attrsJson.
     */
    private static final Type MAP_STRING_STRING_TYPE = new TypeToken<HashMap<String, String>>() {
    }.getType();
    private static final Gson gson = new Gson();

    public static final String DEEPLINKING_AUTHORITY_PAY_SCREEN = "pay";

    @BindView(R.id.no_internet_tv)
    TextView noInternetTv;

    @BindView(R.id.shop_name)
    TextView shopNameTv;
    @BindView(R.id.merchant_name)
    TextView merchantNameTv;
    @BindView(R.id.zeta_id)
    TextView zetaIdTv;
    @BindView(R.id.profile_view)
    CircleImageView profileView;

    /**
     * The shadow field holds the editable amount text, which always starts with currencySymbol;
     * decimalAmountTv shows a reformatted copy of it.
     */
    @BindView(R.id.decimal_amount_shadow_et)
    EditText decimalAmountShadowEt;
    @BindView(R.id.decimal_amount_tv)
    TextView decimalAmountTv;
    @BindView(R.id.decimal_layout)
    ScrollView decimalLayout;
    @BindView(R.id.integer_layout)
    ScrollView integerLayout;
    @BindView(R.id.amount_et)
    KeyboardlessEditText amountET;

    @BindView(R.id.keypad)
    ZetaWhiteKeyPad keypad;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.send_flow_tv)
    TextView sendFlowTv;
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.pay_amount_btn)
    Button payAmountBtn;
    private String attrsJson;
    private String creditAddress;
    private String name;
    private String profilePicUrl;
    private HashMap<String, String> attrsMap;
    private PushPaymentRequest pushPaymentRequest;
    /**
     * 0 means the shop-ID flow and 1 the QR flow; this picks the title, the zeta.transactionType
     * attribute, the payment mode and the dialog's flag.
     */
    int flow;
    private String shopId;
    /**
     * Kept across attempts so a retry reuses the same ID until clearPaymentRequest runs after a
     * dismissal with true.
     */
    private String paymentRequestID;
    /**
     * Comes from the intent when present; sendPaymentRequest rebuilds it whenever the typed amount
     * differs.
     */
    private Money money;

    @Inject
    PaymentService paymentService;
    @Inject
    PaymentInstrumentManager paymentInstrumentService;
    @Inject
    PaymentAttributesProvider paymentAttributesProvider;
    @Inject
    @Named("door")
    DoorService door;
    @Inject
    @Named("doorAuthenticator")
    DoorAuthenticator doorAuthenticator;
    @Inject
    IfiConfigManager ifiService;
    @Inject
    WalletManager walletService;
    @Inject
    CurrencyRepository currencyService;
    @Inject
    @Named("serverStateManager")
    ServerStateManager serverStateManager;
    @Inject
    GatekeeperManager gatekeeperService;

    /**
     * -1 means no expiry has been computed yet, which forces sendPaymentRequest to compute one on
     * the first send.
     */
    private long validUntilMs = -1;
    private CurrencyUtil currencyUtil;
    private String currencySymbol;
    private String currencyCode;
    private boolean isVendingMachinePayment;
    private String source;
    /**
     * Gatekeeper flag; when false, connectivity changes neither the UI nor whether paying is
     * allowed.
     */
    private boolean shouldShowInternetConnectivityWarning;

    /**
     * Matches on the URI's authority alone, so any URI whose authority is pay is accepted.
     */
    public static boolean isPayUri(final Uri uri) {
        return DEEPLINKING_AUTHORITY_PAY_SCREEN.equals(uri.getAuthority());
    }

    /**
     * Returns null when the to or na parameter is blank or missing, so callers must check the
     * result; pp, at and source are copied only when they are non-blank.
     */
    public static Intent createIntentFromUri(final Context context, final Uri uri) {
        final Intent intent = new Intent(context, PayUsingZetaIDEnterAmountActivity.class);
        if (StringUtils.isBlank(uri.getQueryParameter(ARG_CREDIT_ADDRESS))
            || StringUtils.isBlank(uri.getQueryParameter(ARG_NAME))) {
            return null;
        }

        intent.putExtra(ARG_CREDIT_ADDRESS, uri.getQueryParameter(ARG_CREDIT_ADDRESS));
        intent.putExtra(ARG_NAME, uri.getQueryParameter(ARG_NAME));
        if (!StringUtils.isBlank(uri.getQueryParameter(ARG_PROFILE_PIC_URL))) {
            intent.putExtra(ARG_PROFILE_PIC_URL, uri.getQueryParameter(ARG_PROFILE_PIC_URL));
        }
        if (!StringUtils.isBlank(uri.getQueryParameter(ARG_ATTRS_JSON))) {
            intent.putExtra(ARG_ATTRS_JSON, uri.getQueryParameter(ARG_ATTRS_JSON));
        }
        if (!StringUtils.isBlank(uri.getQueryParameter("source"))) {
            intent.putExtra("source", uri.getQueryParameter("source"));
        }
        return intent;
    }

    /**
     * Each of the three start helpers funnels into launch and passes null or false for the sources
     * it does not use.
     */
    public static void startFromBusinessDetails(Context context, BusinessDetails businessDetails,
            String shopId, boolean flow, boolean shopIdFlow, String paymentRequestID, Money money) {
        launch(context, null, flow, shopIdFlow, null, null, null, null, false, businessDetails,
                shopId, paymentRequestID, money);
    }

    public static void startWithValues(Context context, String creditAddress, String name, String profilePicUrl,
            String attrsJson, boolean flow, boolean shopIdFlow, boolean isVendingMachinePayment,
            String paymentRequestID, Money money) {
        launch(context, null, flow, shopIdFlow, creditAddress, name, profilePicUrl, attrsJson,
                isVendingMachinePayment, null, null, paymentRequestID, money);
    }

    /**
     * shopPayee must be non-null, because getShopId is called on it before launch runs.
     */
    public static void startFromShopPayee(Context context, ShopPayee shopPayee, boolean flow, boolean shopIdFlow,
            String paymentRequestID, Money money) {
        launch(context, shopPayee, flow, shopIdFlow, null, null, null, null, false, null,
                shopPayee.getShopId(), paymentRequestID, money);
    }

    /**
     * A non-null shopPayee overrides creditAddress, name, profilePicUrl and shopId. A null
     * businessDetails serializes to the JSON text null, which Gson in onCreate turns back into
     * null, so the plain-extras branch runs there.
     */
    private static void launch(Context context, ShopPayee shopPayee, boolean flow, boolean shopIdFlow,
            String creditAddress, String name, String profilePicUrl, String attrsJson,
            boolean isVendingMachinePayment, BusinessDetails businessDetails, String shopId,
            String paymentRequestId, Money money) {
        final Intent intent = new Intent(context, PayUsingZetaIDEnterAmountActivity.class);
        intent.putExtra(ARG_CREDIT_ADDRESS, shopPayee != null ? shopPayee.getCreditAddress() : creditAddress);
        intent.putExtra(ARG_NAME, shopPayee != null ? shopPayee.getName() : name);
        intent.putExtra(ARG_ATTRS_JSON, attrsJson);
        intent.putExtra(ARG_PROFILE_PIC_URL, shopPayee != null ? shopPayee.getImageUrl() : profilePicUrl);
        intent.putExtra(ARG_LAUNCHED_FROM_QR_CODE, flow);
        intent.putExtra(ARG_SHOP_ID_FLOW, shopIdFlow);
        intent.putExtra(ARG_PAYMENT_REQUEST_ID, paymentRequestId);
        intent.putExtra(ARG_ATTRS_JSON, attrsJson);
        intent.putExtra(ARG_IS_VENDING_MACHINE_PAYMENT, isVendingMachinePayment);
        intent.putExtra(ARG_BUSINESS_DETAILS, gson.toJson(businessDetails));
        intent.putExtra(ARG_SHOP_ID, shopPayee != null ? shopPayee.getShopId() : shopId);
        intent.putExtra(ARG_MONEY, money);
        context.startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow behaves exactly like the back key.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getBindingVariable() {
        return 1;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection has to come first, because the gatekeeper read and everything below uses
        // injected services.
        ZetaApplication.getComponent(this).inject(this);
        shouldShowInternetConnectivityWarning = gatekeeperService
                .isEnabled("app.enable_internet_connectivity_banner", false);

        setContentLayout(R.layout.activity_pay_via_zeta_id_enter_amount);
        // Binding must follow setContentLayout so the annotated views exist when they are looked
        // up.
        ButterKnife.bind(this);

        shopId = getIntent().getStringExtra(ARG_SHOP_ID);
        paymentRequestID = getIntent().getStringExtra(ARG_PAYMENT_REQUEST_ID);
        if (getIntent().getParcelableExtra(ARG_MONEY) != null) {
            money = getIntent().getParcelableExtra(ARG_MONEY);
        }
        // These start from the device's current currency. They are replaced below only when the
        // passed Money's code loads as a known currency; otherwise they stay as they are.
        currencySymbol = currencyService.getCurrentCurrencySymbol();
        currencyUtil = currencyService.getCurrentCurrencyUtil();
        currencyCode = currencyService.getCurrentCurrencyCode();

        if (money != null) {
            CurrencyInfo currency = currencyService.loadCurrency(money.getCurrencyCode());
            if(currency != null) {
                currencyCode = money.getCurrencyCode();
                currencySymbol = currency.getSymbol();
                currencyUtil = currencyService.getCurrencyUtil(money.getCurrencyCode());
            }
        }
        // When the extra is absent, as with deep-link intents, Gson returns null and the payee
        // comes from the separate extras.
        BusinessDetails businessDetails = gson.fromJson(getIntent().getStringExtra(ARG_BUSINESS_DETAILS),
                BusinessDetails.class);
        if (getIntent().getBooleanExtra(ARG_SHOP_ID_FLOW, false)) {
            flow = 0;
        } else {
            flow = 1;
        }
        isVendingMachinePayment = getIntent().getBooleanExtra(ARG_IS_VENDING_MACHINE_PAYMENT, false);
        source = getIntent().getStringExtra("source");

        // In this branch attrsJson stays null, so attrsMap ends up as an empty map holding only
        // the transaction type.
        if (businessDetails != null) {
            creditAddress = businessDetails.getCreditAddress();
            name = businessDetails.getName();
            profilePicUrl = businessDetails.getProfilePicUrl();
        } else {
            creditAddress = getIntent().getStringExtra(ARG_CREDIT_ADDRESS);
            name = getIntent().getStringExtra(ARG_NAME);
            profilePicUrl = getIntent().getStringExtra(ARG_PROFILE_PIC_URL);
            attrsJson = getIntent().getStringExtra(ARG_ATTRS_JSON);
        }

        // Only the decimal input layout is used; the integer layout is hidden for good.
        integerLayout.setVisibility(View.GONE);
        decimalLayout.setVisibility(View.VISIBLE);
        setupAmountInput();
        decimalAmountShadowEt.setFilters(new InputFilter[]{new AmountInputFilter(currencySymbol, 20, 2)});

        if (!StringUtils.isBlank(name)) {
            shopNameTv.setText(name);
        }

        if (flow == 1) {
            sendFlowTv.setText(getResources().getText(R.string.send_money_qr_code_title));
        } else {
            sendFlowTv.setText(getResources().getText(R.string.shop_id_title));
        }

        // A malformed or null attrsJson leaves attrsMap null; the null check below then replaces
        // it with an empty map.
        try {
            attrsMap = gson.fromJson(attrsJson, MAP_STRING_STRING_TYPE);
        } catch (com.google.gson.JsonSyntaxException e) {
            Timber.d("Unable to parse attributes map json", attrsJson);
        }

        if (attrsMap == null) {
            attrsMap = new HashMap<>();
        }

        // This overwrites any zeta.transactionType that came in the attributes JSON.
        if (flow == 1) {
            attrsMap.put("zeta.transactionType", "qr");
        } else {
            attrsMap.put("zeta.transactionType", "shopid");
        }

        setupActionBar();
        populateViews();

        // Listeners are registered before the prefill, which can start a payment straight away.
        registerDoorListeners();
        prefillAmountAndPay();
    }

    /**
     * Appends the formatted Money after the symbol that setupAmountInput already placed, so the
     * text watcher sees a symbol-prefixed value. It then goes through onPayClicked, so the
     * connectivity gate and the amount checks still apply to a prefilled amount.
     */
    private void prefillAmountAndPay() {
        if (money != null) {
            String formattedAmount = currencyUtil.formatPaisa(money.getAmount());
            decimalAmountShadowEt.setText(decimalAmountShadowEt.getText().toString() + formattedAmount);
            decimalAmountTv.setText(decimalAmountShadowEt.getText());
            onPayClicked();
        }
    }

    /**
     * The vending branch creates no request here: it passes the parsed amount as a string,
     * attrsMap and the possibly null paymentRequestID on to PayToVendingMachineActivity.
     */
    private void submitPayment() {
        if (isVendingMachinePayment) {
            PayToVendingMachineActivity.start(this, creditAddress, name, profilePicUrl,
                    String.valueOf(currencyUtil.parseAmount(getAmountText())),
                    attrsMap, paymentRequestID, currencyCode);
        } else {
            final ListenableFuture<Void> future = sendPaymentRequest();
            Futures.addCallback(future, new FutureCallback<Void>() {
                @Override
                public void onSuccess(Void result) {
                    // The callback may run on whatever thread completed the future, so the dialog
                    // is shown from the UI thread.
                    runOnUiThread(() -> showPayDialog());
                }

                @Override
                public void onFailure(Throwable t) {
                    Timber.w(t, "unable to start push payment");
                    // Only authentication failures tell the user anything; every other failure is
                    // just logged.
                    if (t instanceof NeedAuthenticationException) {
                        ToastUtils
                                .showToast(PayUsingZetaIDEnterAmountActivity.this, R.string.need_to_authenticate_mesage);
                    }
                }
            });
        }
    }

    private void setupAmountInput() {
        // Enter or the keyboard's Done action starts the same path as the pay button.
        decimalAmountShadowEt.setOnEditorActionListener((v, actionId, event) -> {
            boolean handled = false;
            if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                onPayClicked();
                handled = true;
            }
            return handled;
        });

        // Both views are seeded with the symbol before the watcher is attached, so this setText
        // does not pass through the watcher.
        decimalAmountShadowEt.setText(currencySymbol);
        decimalAmountTv.setText(currencySymbol);
        decimalAmountShadowEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String stringText = editable.toString();
                // Text that loses the symbol prefix, or has an invalid format, is reset to the
                // symbol alone; that setText re-enters this method with the reset text.
                if (!stringText.startsWith(currencySymbol)) {
                    decimalAmountShadowEt.setText(currencySymbol);
                } else if (currencyUtil.hasInvalidFormat(stringText)) {
                    decimalAmountShadowEt.setText(currencySymbol);
                }
                // The cursor goes to the end, so typed digits always append after the symbol.
                decimalAmountShadowEt.setSelection(decimalAmountShadowEt.getText().length());
                // The display shows the parsed amount reformatted, not the raw typed text.
                decimalAmountTv.setText(currencyUtil.formatAmount(
                        currencyUtil.parseAmount(getAmountText())
                ));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        decimalAmountShadowEt.requestFocus();
        // Keeps the soft keyboard open while the screen is showing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @OnClick(R.id.pay_amount_btn)
    public void onPayClicked() {
        // The connectivity gate is checked before the amount, so a blocked payment gives no amount
        // feedback.
        if (!isPaymentAllowed()) {
            return;
        }

        String amountStr = ToastUtils.getText(decimalAmountShadowEt);
        if (isAmountValid(amountStr)) {
            submitPayment();
        }

    }

    private boolean isAmountValid(String amountStr) {
        // The amount must parse to at least 1 and have a valid format; an amount that fails is
        // silently ignored by onPayClicked.
        return currencyUtil.parseAmount(amountStr) >= 1 && !currencyUtil.hasInvalidFormat(amountStr);
    }

    /**
     * Bridges PaymentService's future to a Void future that fails when the service fails or
     * returns null, and stores the built request in pushPaymentRequest.
     */
    private ListenableFuture<Void> sendPaymentRequest() {
        final SettableFuture<Void> settableFuture = SettableFuture.create();

        //If payment request is null, or the payment request has expired then create a new payment request
        if (StringUtils.isBlank(paymentRequestID) || validUntilMs == -1 ||
                validUntilMs < serverStateManager.getServerTime()) {
            validUntilMs = DateUtils.computeExpiry(serverStateManager.getServerTime(),
                    Calendar.MINUTE, PAYMENT_REQUEST_EXPIRY_TIME_IN_MINUTES);

            if (StringUtils.isBlank(paymentRequestID)) {
                paymentRequestID = UUID.randomUUID().toString();
            }
        }

        final String amountStr = getAmountText();

        long amount = currencyUtil.parseAmount(amountStr);
        // This guard returns a failed future without calling the service, even though onPayClicked
        // has already checked the amount.
        if (amount < 1) {
            return Futures.immediateFailedFuture(new Exception("Amount is less than 1 paisa"));
        }

        // A rebuilt Money uses the same currency code as the screen and dialog.
        if (money == null || money.getAmount() != amount) {
            // When the amount is unchanged, the Money from the intent is kept with its own
            // currency code.
            money = new Money(currencyCode, amount);
        }
        // The current instrument's title serves as the instrument identifier sent to the service.
        final String instrumentId = paymentInstrumentService.getCurrentPaymentInstrument().getTitle();

        // Cleared so a request from an earlier attempt is not left in place while this one is
        // pending.
        pushPaymentRequest = null;
        ListenableFuture<PushPaymentRequest> pushPaymentRequestListenableFuture =
                paymentService.createPaymentRequest(
                        paymentRequestID, creditAddress, attrsMap, paymentInstrumentService.getAmount(), instrumentId,
                        validUntilMs, paymentAttributesProvider.getAttributes(getPaymentMode()), money);

        Futures.addCallback(pushPaymentRequestListenableFuture, new FutureCallback<PushPaymentRequest>() {
            @Override
            public void onSuccess(final PushPaymentRequest result) {
                // Stored before the settable future completes, so showPayDialog, which runs after
                // completion, serializes this result.
                pushPaymentRequest = result;
                if (result != null) {
                    settableFuture.set(null);
                } else {
                    settableFuture.setException(new Exception("Failed to build push payment request payload"));
                }
            }

            @Override
            public void onFailure(final Throwable t) {
                Timber.w(t, "Failed to build push payment request payload");
                settableFuture.setException(t);
            }
        });

        return settableFuture;
    }

    private String getAmountText() {
        return ToastUtils.getText(decimalAmountShadowEt);
    }

    private void populateViews() {
        if (!StringUtils.isBlank(name)) {
            merchantNameTv.setText(name);
        }
        ImageLoader.load(profileView, profilePicUrl, R.drawable.z_merchant_default_icon);
        if (!StringUtils.isBlank(shopId)) {
            zetaIdTv.setText(getString(R.string.business_zeta_id, shopId));
        } else {
            zetaIdTv.setVisibility(View.GONE);
        }
    }

    /**
     * Parses the amount again from the current text; an amount of 0 toasts and logs instead of
     * opening the dialog. Any exception while building or adding the dialog is caught and reported
     * the same way.
     */
    private void showPayDialog() {
        try {
            String amountString = getAmountText();
            long amount = currencyUtil.parseAmount(amountString);
            if (amount == 0) {
                ToastUtils.showToast(this, R.string.unable_to_pay);
                Timber.e("Unable to show dialog - NumberFormatException");
            } else {
                PayUsingZetaIDDialog payViaZetaIDFragment = PayUsingZetaIDDialog.newInstance(
                        String.valueOf(amount), creditAddress, name, profilePicUrl, shopId, flow == 1, gson.toJson(pushPaymentRequest), source, currencyCode);

                // A dismissal with true clears the request and its ID, so the next pay creates a
                // new UUID and expiry; false keeps both for reuse.
                payViaZetaIDFragment.setDismissListener(b -> {
                    if (b) {
                        clearPaymentRequest();
                    }
                });

                FragmentUtils.addFragment(getSupportFragmentManager(), payViaZetaIDFragment, payViaZetaIDFragment.getClass().getSimpleName());
            }
        } catch (Exception e) {
            ToastUtils.showToast(this, R.string.unable_to_pay);
            Timber.w(e, "Unable to show dialog - PayUsingZetaIDDialog");
        }
    }

    private void clearPaymentRequest() {
        pushPaymentRequest = null;
        paymentRequestID = null;
    }

    private void setupActionBar() {
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Launches whose source is shortcut get no up arrow.
            if (!"shortcut".equals(getIntent().getStringExtra("source"))) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    /**
     * Enables the keypad's next key only when paying is allowed and amountET holds a positive
     * long, so 25 enables it while 0, an empty field or 2.5 do not.
     */
    @OnTextChanged
    protected void enableNextInKeypad() {
        String amountStr = ToastUtils.getText(amountET);
        keypad.setNextEnabled(isPaymentAllowed() && StringUtils.isLong(amountStr) && Long.parseLong(amountStr) > 0);
    }

    @Override
    protected void onDestroy() {
        // Unregistering balances the registration in onCreate; otherwise the door services would
        // keep references to this activity.
        unregisterDoorListeners();
        super.onDestroy();
    }

    private void registerDoorListeners() {
        door.addConnectionListener(doorConnectionListener);
        doorAuthenticator.addAuthenticationListener(doorAuthenticationListener);
    }

    private void unregisterDoorListeners() {
        door.removeConnectionListener(doorConnectionListener);
        doorAuthenticator.removeAuthenticationListener(doorAuthenticationListener);
    }

    /**
     * onConnect does nothing; the banner clears only when onAuthenticated reports success.
     */
    private final DoorService.ConnectionListener doorConnectionListener = new DoorService.ConnectionListener() {
        @Override
        public void onConnect() {
        }

        @Override
        public void onDisconnect() {
            ExecutorProvider.getExecutor().execute(() -> PayUsingZetaIDEnterAmountActivity.this.onInternetDisconnected());
        }
    };

    /**
     * Losing authentication is handled the same way as a disconnect; regaining it is what restores
     * the pay UI.
     */
    private final DoorAuthenticator.AuthenticationListener doorAuthenticationListener = new DoorAuthenticator.AuthenticationListener() {
        @Override
        public void onAuthenticated() {
            ExecutorProvider.getExecutor().execute(() -> PayUsingZetaIDEnterAmountActivity.this.onInternetConnected());
        }

        @Override
        public void onUnauthenticated() {
            ExecutorProvider.getExecutor().execute(() -> PayUsingZetaIDEnterAmountActivity.this.onInternetDisconnected());
        }
    };

    /**
     * Does nothing when the gatekeeper flag is off; otherwise it fades out the banner, restores
     * the primary colour and re-evaluates the keypad.
     */
    private void onInternetConnected() {
        if (shouldShowInternetConnectivityWarning) {
            noInternetTv.animate().alpha(0).start();
            payAmountBtn.setBackgroundColor(bindingViewModel.getColorModel().getPrimaryTop());
            enableNextInKeypad();
        }
    }

    private void onInternetDisconnected() {
        if (shouldShowInternetConnectivityWarning) {
            noInternetTv.animate().alpha(1).start();
            // Grays the pay button and disables the keypad's next key; the button itself stays
            // clickable, and onPayClicked then stops at isPaymentAllowed.
            payAmountBtn.setBackgroundColor(ContextCompat.getColor(this, R.color.btn_amount_disabled));
            keypad.setNextEnabled(false);
        }
    }

    private boolean isPaymentAllowed() {
        // Always true when the flag is off; otherwise paying requires the door connection to be
        // authenticated.
        return !shouldShowInternetConnectivityWarning || doorAuthenticator.isAuthenticated();
    }

    private ResourceDescriptor.PaymentMode getPaymentMode() {
        // Vending payments use QR_CODE; otherwise flow 0 gives SHOP_ID and flow 1 gives QR_CODE,
        // and the attributes for that mode go into createPaymentRequest.
        return isVendingMachinePayment ? ResourceDescriptor.PaymentMode.QR_CODE
                : flow == 0 ? ResourceDescriptor.PaymentMode.SHOP_ID : ResourceDescriptor.PaymentMode.QR_CODE;
    }
}
