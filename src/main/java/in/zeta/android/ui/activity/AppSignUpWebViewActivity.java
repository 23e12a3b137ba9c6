/*
 * Opens a sign-up page in a web view and watches each navigation. The page url is built from the
 * signup endpoint plus query parameters taken from the launching intent. Injection comes first so
 * the router and SSO service are ready, and views are bound before the web clients are set up,
 * because those clients use the progress bar. Links with the external authority go to the deep
 * link router. A url that begins with the callback endpoint goes to the SSO service, and its
 * outcome is reported as RESULT_OK or RESULT_CANCELED through the app's activity result notifier.
 * Back presses walk the web history before leaving.
 */
package in.zeta.android.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.View;
import android.webkit.WebView;

import com.sodexo.philippines.R;

import in.apollo.android.ui.activity.BaseActivity;
import in.zeta.android.ZetaApplication;
import in.zeta.android.DeepLinkRouter;
import in.zeta.android.commons.util.NetworkUtils;
import in.zeta.apollo.sso.SsoService;
import in.zeta.apollo.widgets.ui.widgets.ConfirmDialogs;
import in.zeta.apollo.widgets.ui.widgets.webview.ZetaWebChromeClient;
import in.zeta.apollo.widgets.zapps.ZetaWebView;
import in.zeta.apollo.widgets.zapps.ZetaWebViewClient;

import javax.inject.Inject;
import javax.inject.Named;
import timber.log.Timber;
import in.apollo.android.ApolloApplication;

/**
 * Runs the SSO sign-up flow in a web view and finishes with the result once the callback url is hit.
 */
public class AppSignUpWebViewActivity extends BaseActivity {

    public static final String ARG_SIGNUP_ENDPOINT = "ARG_SIGNUP_ENDPOINT";
    public static final String ARG_CLIENT_PUBLIC_KEY = "ARG_CLIENT_PUBLIC_KEY";
    public static final String ARG_USER_SESSION_JID = "ARG_USER_SESSION_JID";
    public static final String ARG_CALLBACK_ENDPOINT = "ARG_CALLBACK_ENDPOINT";
    public static final String ARG_APP_CODE = "ARG_APP_CODE";
    public static final String ARG_APP_VERSION = "ARG_APP_VERSION";
    private static final String SSO_URL_PARAM_PUBLIC_KEY = "publicKey";
    private static final String SSO_URL_PARAM_RESOURCE_JID = "resourceJID";
    private static final String SSO_URL_CALLBACK_PARAM = "redirectUrl";
    private static final String SSO_URL_PARAM_APPCODE = "appCode";
    private static final String SSO_URL_PARAM_VERSION = "version";
    public static final String SIGNUP_DEEP_LINK_AUTHORITY = "loginCallback";

    private ZetaWebView webView;
    private ContentLoadingProgressBar progressBar;

    @Inject
    @Named("ssoService")
    SsoService ssoService;

    @Inject
    DeepLinkRouter deepLinkingResolver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up_web_view);
        ZetaApplication.getComponent(this).inject(this);
        bindViews();
        setupWebViews();
        // When the device is offline, a dialog offers to close the screen, but the url is still
        // loaded right after.
        checkNetworkConnection();
        loadSsoUrl();
    }

    private void bindViews() {
        webView = findViewById(R.id.webview);
        progressBar = findViewById(R.id.content_progress_bar);
    }


    private void setupWebViews() {
        webView.setWebViewClient(new ZetaWebViewClient(this) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String signUpCallbackUrl) {
                boolean result;
                Uri uri = Uri.parse(signUpCallbackUrl);
                // Urls with the external authority leave the web view: the router turns them into
                // an intent, which is started instead. Returning true stops the web view from
                // loading the url itself.
                if ("external".equalsIgnoreCase(uri.getAuthority())) {
                    final Intent intent =
                            deepLinkingResolver.resolveIntent(AppSignUpWebViewActivity.this, uri);
                    startActivity(intent);
                    result = true;
                } else if (isCallbackUrl(signUpCallbackUrl)) {
                    // A callback url ends the flow here. The SSO service's handling decides the
                    // result code, with true giving RESULT_OK.
                    int resultCode =
                            ssoService.handleSsoCallback(signUpCallbackUrl) ? RESULT_OK : RESULT_CANCELED;
                    ApolloApplication.getInstance().getAppComponent().activityResultNotifier()
                            .notifyResult(AppSignUpWebViewActivity.this, resultCode);
                    result = true;
                } else {
                    result = super.shouldOverrideUrlLoading(view, signUpCallbackUrl);
                }
                return result;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Replaces the failed page with a short inline message in the same web view.
                view.loadData("<html><h2>Please check your internet connection and try again" +
                        ".</h2></html>", "", "");
            }
        });

        webView.setWebChromeClient(new ZetaWebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar stays visible while loading is below 100 and hides once it reaches 100.
                if (newProgress < 100) {
                    progressBar.show();
                } else {
                    progressBar.hide();
                }
            }
        });
    }

    private void checkNetworkConnection() {
        if (!NetworkUtils.isNetworkAvailable(AppSignUpWebViewActivity.this)) {
            ConfirmDialogs.showConfirmDialog(this,
                    getString(R.string.no_network),
                    getString(R.string.sso_please_check_internet_connection), "Close", () -> finish(),
                    bindingViewModel.getColorModel().getPrimaryTop());
        }
    }

    // Whether the url starts with the callback endpoint passed in the intent
    public boolean isCallbackUrl(String redirectUrl) {
        Uri parse = Uri.parse(redirectUrl);

        if (parse == null) {
            return false;
        }

        Intent intent = getIntent();
        String callbackEndPoint = intent.getStringExtra(ARG_CALLBACK_ENDPOINT);
        // The callback extra must be set. The prefix check runs on the raw string, not the parsed
        // uri, so any url that textually begins with the endpoint counts.
        return redirectUrl.startsWith(callbackEndPoint);
    }

    private void loadSsoUrl() {
        Timber.d("2. This is main thread: " + (Looper.myLooper() == Looper.getMainLooper()));
        String ssoUrl = buildSsoUrl().toString();
        webView.loadUrl(ssoUrl);
        Timber.d("The sso url to open is %s", ssoUrl);
    }

    private Uri buildSsoUrl() {
        Intent intent = getIntent();
        String signupEndpoint = intent.getStringExtra(ARG_SIGNUP_ENDPOINT);
        Uri signupUri = Uri.parse(signupEndpoint);
        Uri.Builder builder = signupUri.buildUpon();
        builder.appendQueryParameter(SSO_URL_PARAM_PUBLIC_KEY,
                intent.getStringExtra(ARG_CLIENT_PUBLIC_KEY));
        // The resource JID is optional and is added only when the launching intent carries it. The
        // other parameters are appended unconditionally.
        if (intent.hasExtra(ARG_USER_SESSION_JID)) {
            builder.appendQueryParameter(SSO_URL_PARAM_RESOURCE_JID,
                    intent.getStringExtra(ARG_USER_SESSION_JID));
        }
        // The redirect is the callback endpoint with loginCallback appended: an endpoint E gives E
        // followed by loginCallback. isCallbackUrl later matches that url because it starts with
        // E.
        builder.appendQueryParameter(SSO_URL_CALLBACK_PARAM, intent.getStringExtra(ARG_CALLBACK_ENDPOINT) + SIGNUP_DEEP_LINK_AUTHORITY);
        builder.appendQueryParameter(SSO_URL_PARAM_APPCODE, intent.getStringExtra(ARG_APP_CODE));
        builder.appendQueryParameter(SSO_URL_PARAM_VERSION, intent.getStringExtra(ARG_APP_VERSION));
        return builder.build();
    }

    @Override
    public void onBackPressed() {
        // Back goes to the previous web page first and leaves the screen only when there is no web
        // history left.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
