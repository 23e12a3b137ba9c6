/*
 * Hosts a sign-up web page and turns its final redirect into an activity result. onCreate injects
 * SsoService, wires the web view clients, shows a dialog when no network is available, then loads
 * an endpoint URL built from the intent extras. Any navigation whose URL starts with the callback
 * endpoint extra is kept out of the web view and passed to SsoService.handleSsoCallback. The
 * boolean it returns decides between RESULT_OK and RESULT_CANCELED before the activity finishes.
 * The progress bar follows page start, finish and load progress, and Back steps through web
 * history before leaving.
 */
package in.zeta.apollo.sso.signupview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.View;
import android.webkit.WebView;

import in.apollo.android.ui.activity.BaseActivity;
import in.zeta.android.commons.di.ServiceLocator;
import in.zeta.android.commons.util.NetworkUtils;
import in.zeta.apollo.sso.R;
import in.zeta.apollo.sso.SsoService;
import in.zeta.apollo.sso.di.SsoComponentProvider;
import in.zeta.apollo.widgets.ui.widgets.ConfirmDialogs;
import in.zeta.apollo.widgets.ui.widgets.webview.ZetaWebChromeClient;
import in.zeta.apollo.widgets.zapps.ZetaWebView;
import in.zeta.apollo.widgets.zapps.ZetaWebViewClient;

import javax.inject.Inject;

import timber.log.Timber;

public class SignUpWebViewActivity extends BaseActivity {

  /**
   * Query parameter names appended to the sign-up endpoint by buildSsoUrl.
   */
  private static final String SSO_URL_PARAM_RESOURCE_JID = "resourceJID";
  private static final String SSO_URL_PARAM_PUBLIC_KEY = "publicKey";
  private static final String SSO_URL_PARAM_APPCODE = "appCode";
  private static final String SSO_URL_PARAM_VERSION = "version";
  private static final String SSO_URL_CALLBACK_PARAM = "redirectUrl";

  /**
   * Intent extra keys the launching code fills in. The sign-up and callback endpoints are read
   * without a presence check, and the session JID is added only when present.
   */
  public static final String ARG_SIGNUP_ENDPOINT = "ARG_SIGNUP_ENDPOINT";
  public static final String ARG_USER_SESSION_JID = "ARG_USER_SESSION_JID";
  public static final String ARG_CLIENT_PUBLIC_KEY = "ARG_CLIENT_PUBLIC_KEY";
  public static final String ARG_CALLBACK_ENDPOINT = "ARG_CALLBACK_ENDPOINT";
  public static final String ARG_APP_VERSION = "ARG_APP_VERSION";
  public static final String ARG_APP_CODE = "ARG_APP_CODE";
  public static final String SIGNUP_DEEP_LINK_AUTHORITY = "loginCallback";

  @Inject
  SsoService ssoService;

  private ZetaWebView webView;
  private ContentLoadingProgressBar progressBar;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout must be set before initViews, because findViewById returns null for views that
    // are not yet inflated.
    setContentView(R.layout.activity_sign_up_web_view);
    ((SsoComponentProvider) ServiceLocator.get()).getSsoComponent().inject(this);
    initViews();
    setupWebViews();
    // When offline, a dialog is shown whose Close action calls finish.
    checkNetworkAndFinish();
    loadSsoUrl();
  }

  private void initViews() {
    webView = findViewById(R.id.webview);
    progressBar = findViewById(R.id.content_progress_bar);
  }

  private void setupWebViews() {
    webView.setWebViewClient(new ZetaWebViewClient(this) {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean result;
        // Callback URLs are handled here and never loaded in the web view. The result is RESULT_OK
        // only when handleSsoCallback returns true.
        if (isCallbackUrl(url)) {
          // The activity result comes only from handleSsoCallback: true gives RESULT_OK, and false
          // gives RESULT_CANCELED.
          int code = ssoService.handleSsoCallback(url) ? RESULT_OK : RESULT_CANCELED;
          finishWithResult(code);
          // Returning true tells the web view not to load the callback URL itself.
          result = true;
        } else {
          result = super.shouldOverrideUrlLoading(view, url);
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
      public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Replaces the failed page with a fixed offline message, using the older error callback
        // that takes an int code and a failing URL.
        view.loadData("<html><h2>Please check your internet connection and try again.</h2></html>", "", "");
      }
    });
    webView.setWebChromeClient(new ZetaWebChromeClient() {
      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        // ContentLoadingProgressBar.show and hide apply its own delay and minimum display time, so
        // a short load may never show the bar.
        progressBar.setProgress(newProgress);
        if (newProgress < 100) {
          progressBar.show();
        } else {
          progressBar.hide();
        }
      }
    });
  }

  private void checkNetworkAndFinish() {
    if (!NetworkUtils.isNetworkAvailable(this)) {
      ConfirmDialogs.showConfirmDialog(this, getString(R.string.no_network),
        getString(R.string.sso_please_check_internet_connection), "Close",
        this::finish, bindingViewModel.getColorModel().getPrimaryTop());
    }
  }

  public boolean isCallbackUrl(String url) {
    Uri uri;
    uri = Uri.parse(url);
    // This is a prefix match, so the redirectUrl built in buildSsoUrl (the callback endpoint
    // followed by loginCallback) is caught here, along with any other URL that starts with the
    // endpoint.
    return uri != null && url.startsWith(getIntent().getStringExtra(ARG_CALLBACK_ENDPOINT));
  }

  private void loadSsoUrl() {
    Timber.d("2. This is main thread: " + (Looper.myLooper() == Looper.getMainLooper()));
    String url = buildSsoUrl().toString();
    webView.loadUrl(url);
    Timber.d("The sso url to open is %s", url);
  }

  private Uri buildSsoUrl() {
    Intent intent = getIntent();
    // Starts from the sign-up endpoint and keeps any path and query it already has.
    // appendQueryParameter encodes each value and adds publicKey, the optional resourceJID,
    // redirectUrl, appCode and version, in that order.
    Uri.Builder ssoUrlBuilder = Uri.parse(intent.getStringExtra(ARG_SIGNUP_ENDPOINT)).buildUpon();
    ssoUrlBuilder.appendQueryParameter(SSO_URL_PARAM_PUBLIC_KEY, intent.getStringExtra(ARG_CLIENT_PUBLIC_KEY));
    if (intent.hasExtra(ARG_USER_SESSION_JID)) {
      ssoUrlBuilder.appendQueryParameter(SSO_URL_PARAM_RESOURCE_JID, intent.getStringExtra(ARG_USER_SESSION_JID));
    }
    // The deep-link authority is joined to the callback endpoint with no separator added, so the
    // endpoint extra must already end where the authority should begin.
    ssoUrlBuilder.appendQueryParameter(SSO_URL_CALLBACK_PARAM, intent.getStringExtra(ARG_CALLBACK_ENDPOINT) + SIGNUP_DEEP_LINK_AUTHORITY);
    ssoUrlBuilder.appendQueryParameter(SSO_URL_PARAM_APPCODE, intent.getStringExtra(ARG_APP_CODE));
    ssoUrlBuilder.appendQueryParameter(SSO_URL_PARAM_VERSION, intent.getStringExtra(ARG_APP_VERSION));
    return ssoUrlBuilder.build();
  }

  @Override
  public void onBackPressed() {
    // Back first steps through web history, and the activity is left only when there is no earlier
    // page.
    if(webView != null && webView.canGoBack()) {
      webView.goBack();
    }
    else {
      super.onBackPressed();
    }
  }
}
