/*
 * Runs a card payment inside a web view: the JSON request supplied by a subclass is POSTed to a
 * fixed payment URL, and later navigations back to the app's shadow-card success or failure URLs
 * are caught and passed to the subclass. onCreate binds views, creates the loader and installs the
 * web view clients, and onPostCreate then starts the request, so the first page load is already
 * observed. When a gatekeeper flag and the API level allow it, a bottom sheet helps the user
 * through the bank's OTP or PIN page. Page scripts call a JavaScript bridge, an SMS receiver
 * supplies OTPs, and a 15-second timer falls back to manual entry. The shared state for this is
 * acsPage, acsDetails, countDownTimer and optedForPin.
 */
package in.zeta.android.ui.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.zagum.expandicon.ExpandIconView;
import com.google.common.base.Charsets;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sodexo.philippines.R;

import timber.log.Timber;
import in.apollo.android.ui.activity.BaseActivity;
import in.apollo.android.ui.dialogs.ConfirmationDialog;
import in.zeta.android.AddMoneyStore;
import in.zeta.android.ZetaApplication;
import in.zeta.android.poweradd.OtpSmsReceiver;
import in.zeta.android.poweradd.PowerAddDetails;
import in.zeta.android.poweradd.PowerAddService;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.commons.util.FragmentUtils;
import in.zeta.android.commons.util.ToastUtils;
import in.zeta.android.payment.ShadowCardPaymentRequest;
import in.zeta.android.ui.dialogs.OtpDialog;
import in.zeta.android.ui.service.PaymentInstrumentManager;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.wallet.WalletManager;
import in.zeta.apollo.auth2.EncryptedStoreService;
import in.zeta.apollo.auth2.NeedAuthenticationException;
import in.zeta.apollo.config.GatekeeperManager;
import in.zeta.apollo.auth.UserAuthManager;
import in.zeta.apollo.signatory.SigningAuthority;
import in.zeta.apollo.widgets.ui.widgets.webview.ZetaWebChromeClient;
import in.zeta.apollo.widgets.ui.widgets.webview.ZetaWebViewLayout;
import in.zeta.apollo.widgets.zapps.ZetaWebView;
import in.zeta.apollo.widgets.zapps.ZetaWebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Subclasses supply the payment request, order id and source name, and react to the decoded
 * success or failure payload; this base class owns the web view flow, the cancel and retry
 * dialogs, and the OTP/PIN sheet.
 */
public abstract class BasePaymentUsingShadowCardActivity
        extends BaseActivity
        implements ConfirmationDialog.ConfirmationDialogListener {
    /**
     * In onSlide, values of 1 - slideOffset at or below this snap to 0; for example slideOffset
     * 0.999995 gives 0.000005, and the toggler gets 0.
     */
    private static final float MIN_DELTA_VALUE = 1e-5f;
    /**
     * Created only when power add is allowed, so it stays null otherwise and onDestroy skips
     * unregistering.
     */
    private BroadcastReceiver broadcastReceiver;
    /**
     * True only on API 17 (JELLY_BEAN_MR1) and later; onCreate ANDs it with the gatekeeper flag to
     * set allowPowerAdd, which also decides whether the PowerAdd interface is added.
     */
    private static final boolean SAFE_TO_ADD_WEBVIEW_JS_INTERFACE = Build.VERSION.SDK_INT
        >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    /**
     * Receives the serialized ShadowCardPaymentRequest as a POST body from startPaymentRequest.
     */
    private static final String paymentURL = "https://sc.gw.payments.example/sc/v1/pay";

    /**
     * Shared by request serialization, building the OTP argument for scripts, and parsing the JSON
     * params passed in by the bridge.
     */
    protected static final Gson gson = new Gson();
    private Toolbar toolbar;
    protected ZetaWebView webView;
    private ZetaWebViewLayout webViewLayout;

    @BindView(R.id.power_add_header)
    RelativeLayout powerAddHeader;
    @BindView(R.id.power_add_container)
    View powerAddContainer;
    private ViewGroup powerAddFrameLayout;
    @Inject
    protected PowerAddService powerAddService;
    /**
     * Null until the async getAcsDetails call succeeds; its init, processOtp, resendOtp, selectOtp
     * and selectPin strings are run as JavaScript in the page.
     */
    private PowerAddDetails acsDetails;
    /**
     * Set from the first page URL that powerAddService maps to a page; once non-null it is never
     * looked up again.
     */
    private String acsPage;
    private BottomSheetBehavior bottomSheetBehavior;
    private boolean allowPowerAdd;
    private ContentLoadingProgressBar progressBar;
    @BindView(R.id.power_add_toggler)
    ExpandIconView powerAddToggler;
    /**
     * A single OTP wait timer: every start cancels the previous one first, and an arriving SMS OTP
     * or onDestroy cancels and clears it, so the manual-entry fallback does not appear.
     */
    private CountDownTimer countDownTimer;
    private boolean shouldAutoSelectOtp = true;
    /**
     * 15000 ms, used as both total time and tick interval, so only onFinish does any work.
     */
    public static final int TIMEOEUT_FOR_OTP = 15 * 1000;
    /**
     * Set by the chooser buttons; when true, showOtpRetry hides the sheet instead of offering
     * manual OTP entry.
     */
    private boolean optedForPin = false;
    /**
     * When false, an SMS OTP is handed to enterOtpDialog, if one is set, instead of being
     * submitted to the page.
     */
    private boolean shouldAutoEnterOtp = true;
    private OtpDialog enterOtpDialog;

    private ProgressDialog loader;

    @Named("signingAuthority")
    @Inject
    protected SigningAuthority signingAuthority;
    @Inject
    protected WalletManager walletService;
    @Inject
    @Named("bgpool")
    protected ThreadPoolService threadPoolService;
    @Inject
    protected PaymentInstrumentManager paymentInstrumentService;
    @Inject
    protected IfiConfigManager ifiService;
    @Inject
    @Named("userAuthManager")
    protected UserAuthManager userAuthManager;
    @Inject
    protected EncryptedStoreService encryptedStoreService;
    @Inject
    protected GatekeeperManager gatekeeperService;
    /**
     * Receives the URL-decoded query of the success URL, that is, everything after the first '?'.
     */
    public abstract void onPaymentSuccess(String zetaResponseJson);
    public abstract void onPaymentFailure(String errorMessage);
    /**
     * A null result makes startPaymentRequest show an error toast and send nothing; a failed
     * future is routed to onFailure there.
     */
    public abstract ListenableFuture<ShadowCardPaymentRequest> getPaymentRequest();

    @Inject
    protected AddMoneyStore addMoneyStore;
    /**
     * Used as a plain string prefix: base + "shadowcard" + "/paymentSuccess", with no separator
     * added between the base and "shadowcard".
     */
    @Inject
    @Named("appEndpoint")
    String zetaEndpoint;
    public abstract String getOrderId();

    /**
     * Inserted into the abort analytics event name in onConfirmed.
     */
    public abstract String getSourceName();
    /**
     * Order matters: the layout must be set before ButterKnife binds, ButterKnife before bindViews
     * (which reads powerAddContainer, powerAddHeader and powerAddToggler), and onComplete must
     * create the loader before any page callback calls loader.show().
     */
    @Override
    @SuppressLint("AddJavascriptInterface")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_payment_using_shadow_card);

        // Injection has to come before gatekeeperService and zetaEndpoint are read below.
        ZetaApplication.getComponent(this).inject(this);
        ButterKnife.bind(this);

        bindViews();
        onComplete();
        readGoHomeExtra(getIntent());
        onReset();

        final String zetaShadowCardEndpoint = zetaEndpoint + "shadowcard";
        final String successURL = zetaShadowCardEndpoint + "/paymentSuccess";
        final String failureURL = zetaShadowCardEndpoint + "/paymentFailed";

        // Both the flag and the API check must be true; the flag defaults to off.
        allowPowerAdd = gatekeeperService.isEnabled("android_allow_power_add_for_shadow_card_v1", false)
            && SAFE_TO_ADD_WEBVIEW_JS_INTERFACE;

        // Auto-select OTP defaults to off and auto-entering a received OTP defaults to on when the
        // flags are absent.
        shouldAutoSelectOtp = gatekeeperService.isEnabled("android_power_add_auto_select_otp_v1", false);
        shouldAutoEnterOtp = gatekeeperService.isEnabled("android_power_add_auto_enter_otp", true);

        webViewLayout.setWebViewClient(new ZetaWebViewClient(this) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Navigation outside the shadow-card prefix, including the bank pages, loads
                // normally.
                if (!url.startsWith(zetaShadowCardEndpoint)) {
                    return super.shouldOverrideUrlLoading(view, url);
                }

                // Query decoding only fails on an unsupported charset; in that case the URL falls
                // through to default handling.
                final String decodedURL = decodeQuery(url);
                if (decodedURL == null) {
                    return super.shouldOverrideUrlLoading(view, url);
                }

                // The success prefix is tested first; a URL under the shadow-card prefix that
                // matches neither is still consumed (true), so it never loads in the web view.
                if (url.startsWith(successURL)) {
                    // The wallet refresh runs on the background pool so the UI callback is not
                    // blocked.
                    threadPoolService.execute(() -> walletService.refreshWallet(getOrderId()));

                    onPaymentSuccess(decodedURL);
                } else if (url.startsWith(failureURL)) {
                    onPaymentFailure(decodedURL);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                if (!isFinishing()) {
                    loader.show();
                }

                // Details are requested again on each page start while acsDetails is still null,
                // so a failed fetch is retried on the next navigation.
                if (allowPowerAdd) {
                    if (acsPage == null) {
                        acsPage = powerAddService.getAcsPage(url);
                    }
                    if (acsPage != null && acsDetails == null) {
                        Futures.addCallback(powerAddService.getAcsDetails(acsPage),
                            new FutureCallback<PowerAddDetails>() {
                            @Override
                            public void onSuccess(PowerAddDetails result) {
                                storeAcsDetails(result);
                            }

                            public void storeAcsDetails(PowerAddDetails powerAddDetails) {
                                acsDetails = powerAddDetails;
                            }

                            // On failure acsDetails stays null and the sheet stays hidden for that
                            // page.
                            @Override
                            public void onFailure(Throwable t) {
                                // ignore
                            }
                        });
                    }
                    // The sheet is shown only if details had already arrived by the time this page
                    // started.
                    if (acsDetails != null) {
                        powerAddContainer.setVisibility(View.VISIBLE);
                    } else {
                        powerAddContainer.setVisibility(View.GONE);
                    }
                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.INVISIBLE);
                }
                loader.hide();
                if (allowPowerAdd && acsDetails != null) {
                    powerAddContainer.setVisibility(View.VISIBLE);
                    runJavascript(acsDetails.init);
                }
                super.onPageFinished(view,  url);
            }
        });

        // Progress below 100 shows the bar and 100 hides it; ContentLoadingProgressBar adds its
        // own show and hide delays, so brief loads may never flash it.
        webView.setWebChromeClient(new ZetaWebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);

                if (newProgress < 100) {
                    progressBar.show();
                } else {
                    progressBar.hide();
                }
            }
        });

        if (allowPowerAdd) {
            // Page scripts call these methods through the global name "PowerAdd"; this is
            // registered before onPostCreate loads the first page.
            webView.addJavascriptInterface(new PowerAddJsInterface(), "PowerAdd");
            broadcastReceiver = new OtpSmsReceiver() {
                @Override
                public void onOtpReceived(String otp) {
                    // An arriving OTP cancels the pending timer so the "couldn't fetch" retry
                    // screen is not shown afterwards.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    if (acsDetails != null) {
                        if (shouldAutoEnterOtp) {
                            // gson.toJson quotes and escapes the OTP, so with processOtp
                            // "submitOtp" and OTP 123456 the script becomes submitOtp("123456").
                            runJavascript(String.format(Locale.US, "%s(%s)", acsDetails.processOtp,
                                gson.toJson(otp)));

                            powerAddFrameLayout.removeAllViews();
                            getLayoutInflater()
                                .inflate(R.layout.poweradd_completing_payment,
                                    powerAddFrameLayout);
                        } else {
                            if (enterOtpDialog != null) {
                                enterOtpDialog.setOtp(otp);
                            }
                        }
                    }
                }
            };
            // Listens for the platform SMS_RECEIVED broadcast; onDestroy unregisters it.
            registerReceiver(broadcastReceiver, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
        }
    }

    private void onComplete() {
        // Created in onCreate before any web view callback can show or hide it.
        loader = new ProgressDialog(this);
        loader.setMessage(getResources().getString(R.string.loading));
    }

    private void readGoHomeExtra(Intent intent) {
        // Defaults to true, so cancelling returns to home unless the caller passes false.
        canGoHomeOnFinishing = intent.getBooleanExtra(ARG_GO_HOME_ON_FINISHING, true);
    }

    private boolean canGoHomeOnFinishing;
    private static final String ARG_GO_HOME_ON_FINISHING = "GO_HOME_ON_FINISHING";

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate has set up the clients, the bridge and the receiver, so every
        // callback is active before the payment page loads.
        startPaymentRequest();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver, stops the timer, and dismisses the loader before the activity
        // goes, so none outlives it.
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (loader != null) {
            loader.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Returns the URL-decoded text after the first '?'; for "P?a%3D1" it returns "a=1".
     */
    private String decodeQuery(String encodedURL) {
        final String result;
        try {
            // With no '?', indexOf returns -1, so substring(0) decodes the whole URL.
            final int indexOfQueryMarker = encodedURL.indexOf("?");
            result = URLDecoder.decode(encodedURL.substring(indexOfQueryMarker + 1), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Timber.d(e, encodedURL);
            return null;
        }
        return result;
    }

    private void onReset() {
        setSupportActionBar(toolbar);

        // The home arrow is routed through onOptionsItemSelected to onBackPressed, so it asks for
        // confirmation as well.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back never leaves directly; it opens a confirmation with request code 0, and the answer
     * arrives in onConfirmed or onCancelled.
     */
    @Override
    public void onBackPressed() {
        ConfirmationDialog dialog = ConfirmationDialog.newInstance(
            "Are you sure that you want to cancel this payment?",
            DIALOG_REQUEST_CODE_CANCEL_PAYMENT);
        FragmentUtils.showDialog(getSupportFragmentManager(), dialog,
            ConfirmationDialog.class.getSimpleName());
    }

    /**
     * The two-argument Guava addCallback runs on whatever thread completes the future, so postUrl
     * is posted to the UI thread.
     */
    private void startPaymentRequest() {
        Futures.addCallback(getPaymentRequest(),
            new FutureCallback<ShadowCardPaymentRequest>() {
                @Override
                public void onSuccess(ShadowCardPaymentRequest paymentRequest) {
                    if (paymentRequest == null) {
                        ToastUtils.showToast(
                            BasePaymentUsingShadowCardActivity.this,
                            getString(R.string.oops_something_went_wrong));
                        return;
                    }
                    final String requestJson = gson.toJson(paymentRequest);
                    BasePaymentUsingShadowCardActivity.this.runOnUiThread(() -> {
                        // The request JSON is sent as a UTF-8 POST body, not as query parameters.
                        webView.postUrl(paymentURL, requestJson.getBytes(Charsets.UTF_8));
                    });
                }

                @Override
                public void onFailure(Throwable t) {
                    Timber.d(t, "Can't prepare request to add money");
                    // An authentication failure shows a dialog with code 1: confirming retries the
                    // whole request, and cancelling leaves the screen.
                    if (t instanceof NeedAuthenticationException) {
                        ConfirmationDialog dialog = ConfirmationDialog
                            .newInstance(getString(R.string.need_to_authenticate_try_again),
                                DIALOG_REQUEST_WRONG_APP_PIN);
                        FragmentUtils.showDialog(getSupportFragmentManager(), dialog,
                            ConfirmationDialog.class.getSimpleName());
                    } else {
                        onPaymentFailure(getString(R.string.something_went_wrong));
                    }
                }
            });
    }

    /**
     * Request codes shared by the dialogs and the onConfirmed and onCancelled dispatch; 0 is the
     * cancel-payment dialog.
     */
    private static final int DIALOG_REQUEST_CODE_CANCEL_PAYMENT = 0;
    protected static final int DIALOG_REQUEST_WRONG_APP_PIN = 1;

    /**
     * Code 0 logs the "AddMoney_<source>_Txn_Aborted" event and then goes home or finishes; code 1
     * rebuilds and reposts the payment request.
     */
    @Override
    public void onConfirmed(int requestCode) {
        if (requestCode == DIALOG_REQUEST_CODE_CANCEL_PAYMENT) {
            zetaAnalyticsManager.logEvent("AddMoney_" + getSourceName() + "_Txn_Aborted");
            if (canGoHomeOnFinishing) {
                startActivity(HomeActivity.createHomeIntentWithFlags(this));
            } else {
                finish();
            }
        } else if (requestCode == DIALOG_REQUEST_WRONG_APP_PIN) {
            startPaymentRequest();
        }
    }

    @Override
    public void onCancelled(int requestCode) {
        // Declining the cancel dialog (code 0) keeps the payment page; dismissing any other
        // dialog, such as the wrong-PIN one, exits.
        if (requestCode != 0) {
            if (canGoHomeOnFinishing) {
                startActivity(HomeActivity.createHomeIntentWithFlags(this));
            } else {
                finish();
            }
        }
    }

    private void bindViews() {
        toolbar = findViewById(R.id.pay_using_shadow_card_activity_toolbar);
        webViewLayout = findViewById(R.id.web_view_layout_payment_using_shadow_card);
        webView = webViewLayout.getZetaWebView();
        progressBar = findViewById(R.id.progress_bar);
        powerAddFrameLayout = findViewById(R.id.power_add_frame);
        bottomSheetBehavior = BottomSheetBehavior.from(powerAddContainer);
        // measure(0, 0) uses unspecified specs to get the header's natural height before layout,
        // so the collapsed sheet shows just the header.
        powerAddHeader.measure(0, 0);
        bottomSheetBehavior.setPeekHeight(powerAddHeader.getMeasuredHeight());
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        powerAddToggler.setState(1, true);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {

            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                // Negative offsets (sliding below collapsed) are ignored; offset 0 gives fraction
                // 1, offset 1 gives 0, and 0.25 gives 0.75.
                if (slideOffset >= 0f) {
                    final float val = 1f - slideOffset;
                    float finalDelta = val > MIN_DELTA_VALUE ? val : 0;
                    powerAddToggler.setFraction(finalDelta, true);
                }
            }
        });
    }

    /**
     * Only switches between collapsed and expanded; taps while the sheet is dragging or settling
     * do nothing.
     */
    @OnClick(R.id.power_add_toggler)
    protected void powerAddToggleHandler() {
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    /**
     * params is a JSON object from the page; a missing or non-primitive otp, pin or resendOtp
     * field counts as false. The sheet is replaced with a manual OTP form unless the user chose
     * PIN.
     */
    private void showOtpRetry(String params, String errorMessage) {
        JsonObject acsParams = gson.fromJson(params, JsonObject.class);
        JsonElement otp = acsParams.get("otp");
        JsonElement pin = acsParams.get("pin");
        JsonElement resendOtp = acsParams.get("resendOtp");
        boolean useOtp = otp != null && otp.isJsonPrimitive() && otp.getAsBoolean();
        boolean usePin = pin != null && pin.isJsonPrimitive() && pin.getAsBoolean();
        boolean canResendOtp = resendOtp != null && resendOtp.isJsonPrimitive() &&
            resendOtp.getAsBoolean();
        powerAddFrameLayout.removeAllViews();
        if (!optedForPin) {
            View view = getLayoutInflater()
                .inflate(R.layout.poweradd_couldnt_fetch_otp,
                    powerAddFrameLayout);
            ToastUtils.showToast(this, errorMessage);
            final Button submitOtpBtn = view.findViewById(R.id.submit_otp);
            final EditText enterOtpField = view.findViewById(R.id.otp_et);
            final TextView resendOtpButton = findViewById(R.id.resend_otp_btn);
            final LinearLayout resendOtpContainer = findViewById(R.id.resend_otp_container);
            enterOtpField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // ignore
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Submit is enabled only while the field holds at least one character.
                    if (s.length() > 0) {
                        submitOtpBtn.setEnabled(true);
                    } else {
                        submitOtpBtn.setEnabled(false);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // ignore
                }
            });

            submitOtpBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The typed OTP goes through the same processOtp call as an SMS OTP, and then
                    // the "completing payment" view replaces the form.
                    String otp = enterOtpField.getText().toString();
                    runJavascript(String.format(
                        Locale.US,
                        "%s(%s)",
                        acsDetails.processOtp,
                        gson.toJson(otp)));
                    powerAddFrameLayout.removeAllViews();
                    getLayoutInflater()
                        .inflate(R.layout.poweradd_completing_payment,
                            powerAddFrameLayout);
                }
            });

            resendOtpButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resend runs the page's resend script, shows the waiting view and restarts
                    // the 15-second fallback.
                    runJavascript(acsDetails.resendOtp);
                    powerAddFrameLayout.removeAllViews();
                    getLayoutInflater()
                        .inflate(R.layout.poweradd_waiting_for_otp,
                            powerAddFrameLayout);

                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }

                    countDownTimer = new CountDownTimer(TIMEOEUT_FOR_OTP,
                        TIMEOEUT_FOR_OTP) {
                        @Override
                        public void onTick(long l) {

                        }

                        @Override
                        public void onFinish() {
                            // On expiry the captured params are parsed again with otp forced to
                            // true, and the retry form is rebuilt.
                            JsonObject acsParams = gson
                                .fromJson(params, JsonObject.class);
                            acsParams.addProperty("otp", true);
                            showOtpRetry(acsParams.toString(),
                                "Uh-oh, we couldn't fetch your OTP");
                        }
                    };
                    countDownTimer.start();
                }
            });
            // The resend row stays visible only when the page reported resendOtp as true.
            if (!canResendOtp) {
                resendOtpContainer.setVisibility(View.GONE);
            }
        } else {
            powerAddContainer.setVisibility(View.GONE);
        }
    }

    /**
     * evaluateJavascript exists from API 19 (KITKAT); older versions get the script through a
     * javascript: URL. Both are posted to the UI thread because WebView must be used there.
     */
    private void runJavascript(final String fnInvocations) {
        runOnUiThread(() -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript(fnInvocations, null);
            } else {
                webView.loadUrl("javascript:"
                    + fnInvocations);
            }
        });
    }

    private class PowerAddJsInterface {
        @JavascriptInterface
        public void reInit() {
            BasePaymentUsingShadowCardActivity.this.runOnUiThread(() -> {
                runJavascript(acsDetails.init);
            });
        }

        @JavascriptInterface
        public void enterOtp(final String params) {
            runOnUiThread(() -> {
                powerAddFrameLayout.removeAllViews();
                getLayoutInflater().inflate(
                    R.layout.poweradd_waiting_for_otp, powerAddFrameLayout);
                bottomSheetBehavior.setState(
                    BottomSheetBehavior.STATE_EXPANDED);
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }

                countDownTimer = new CountDownTimer(TIMEOEUT_FOR_OTP, TIMEOEUT_FOR_OTP) {
                    @Override
                    public void onTick(long l) {

                    }

                    @Override
                    public void onFinish() {
                        JsonObject acsParams = gson.fromJson(params, JsonObject.class);
                        acsParams.addProperty("otp", true);
                        showOtpRetry(acsParams.toString(),
                            "Uh-oh, we couldn't fetch your OTP");
                    }
                };
                countDownTimer.start();
            });
        }

        @JavascriptInterface
        public void incorrectOtp(final String params) {
            runOnUiThread(() -> {
                JsonObject acsParams = gson.fromJson(params, JsonObject.class);
                acsParams.addProperty("otp", true);
                showOtpRetry(acsParams.toString(),
                    "The OTP entered was incorrect");
            });
        }

        @JavascriptInterface
        public void enterPin() {
            runOnUiThread(() -> {
                powerAddContainer.setVisibility(View.GONE);
            });
        }

        @JavascriptInterface
        public void choose(final String params) {
            runOnUiThread(() -> {
                JsonObject acsParams = gson.fromJson(params, JsonObject.class);
                JsonElement otp = acsParams.get("otp");
                JsonElement pin = acsParams.get("pin");
                boolean useOtp = otp != null && otp.getAsBoolean();
                boolean usePin = pin != null && pin.getAsBoolean();
                powerAddFrameLayout.removeAllViews();
                View view = getLayoutInflater().inflate(
                    R.layout.poweradd_choose, powerAddFrameLayout);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                View enterOtpButton = view.findViewById(R.id.enter_otp_btn);
                View enterPinButton = view.findViewById(R.id.enter_pin_btn);
                enterOtpButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Choosing OTP clears optedForPin so later OTP failures show the manual
                        // form.
                        optedForPin = false;
                        runJavascript(acsDetails.selectOtp);
                        powerAddFrameLayout.removeAllViews();
                        getLayoutInflater()
                            .inflate(R.layout.poweradd_waiting_for_otp,
                                powerAddFrameLayout);
                    }
                });
                enterPinButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Choosing PIN empties the sheet, and later retries hide it.
                        optedForPin = true;
                        runJavascript(acsDetails.selectPin);
                        powerAddFrameLayout.removeAllViews();
                    }
                });
                if (!useOtp) {
                    enterOtpButton.setVisibility(View.GONE);
                }
                if (!usePin) {
                    enterPinButton.setVisibility(View.GONE);
                }
                if (!useOtp && !usePin) {
                    powerAddContainer.setVisibility(View.GONE);
                }

                if (shouldAutoSelectOtp && useOtp) {
                    enterOtpButton.performClick();
                } else if (useOtp && !usePin) {
                    enterOtpButton.performClick();
                } else if (!useOtp && usePin) {
                    enterPinButton.performClick();
                }
            });
        }

        @JavascriptInterface
        public void register() {
            runOnUiThread(() -> {
                powerAddFrameLayout.removeAllViews();
            });
        }
    }
}
