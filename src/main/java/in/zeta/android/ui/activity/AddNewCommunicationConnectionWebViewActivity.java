/*
 * Shows a web page inside the app with the signed-in user's auth token added to its url as a query
 * parameter. canHandle accepts a deep link whose authority matches and that carries a non-blank
 * url. createIntent turns it into an Intent holding only that url, and onCreate reads it back.
 * onCreate injects the auth manager, then loadPage fetches the token asynchronously behind a
 * progress dialog and either loads the page or finishes with a toast. Back steps through the
 * page's history before it leaves the screen.
 */
package in.zeta.android.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.common.util.concurrent.FutureCallback;
import com.sodexo.philippines.R;

import in.apollo.android.ui.activity.BaseActivity;
import in.zeta.android.ZetaApplication;
import in.zeta.android.commons.util.DialogUtils;
import in.zeta.android.commons.util.FutureUtils;
import in.zeta.android.commons.util.QueryStringBuilder;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.commons.util.ToastUtils;
import in.zeta.apollo.auth.UserAuthManager;
import in.zeta.apollo.widgets.ui.widgets.webview.ZetaWebChromeClient;
import in.zeta.apollo.widgets.ui.widgets.webview.ZetaWebViewLayout;
import in.zeta.apollo.widgets.zapps.ZetaWebView;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Web page where the user adds a phone or internet connection to claim its bills
 * (sdp://addCommunicationConnection?url=..). The page gets the user's auth token as a query
 * parameter.
 */
public class AddNewCommunicationConnectionWebViewActivity extends BaseActivity {
  /**
   * Compared with the deep link's authority only; the scheme is never checked.
   */
  private static final String DEEPLINKING_AUTHORITY = "addCommunicationConnection";
  public static final String PARAM_AUTH_TOKEN = "authToken";
  public static final String ARG_URL = "url";

  @Inject UserAuthManager userAuthManager;

  private ZetaWebView webView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.layout_web_view_with_border);
    ZetaWebViewLayout webViewLayout = findViewById(R.id.zeta_web_view_layout);
    webView = webViewLayout.getZetaWebView();
    // Injection has to happen before loadPage, which reads userAuthManager.
    ZetaApplication.getComponent(this).inject(this);

    String url = getIntent().getStringExtra(ARG_URL);
    // A missing or blank url ends the screen at once, before any dialog or token request.
    if (StringUtils.isBlank(url)) {
      finish();
      return;
    }
    loadPage(url);
  }

  private void loadPage(final String url) {
    // Both callbacks dismiss this dialog before doing anything else.
    final ProgressDialog progressDialog = ProgressDialog.show(this, getString(R.string.please_wait), null);

    FutureUtils.addCallback(userAuthManager.getAuthToken(), new FutureCallback<String>() {
      @Override
      public void onSuccess(String authToken) {
        DialogUtils.dismissSafely(AddNewCommunicationConnectionWebViewActivity.this, progressDialog);
        Map<String, String> params = new HashMap<>();
        // The token goes through Uri.encode before it is put into the query.
        params.put(PARAM_AUTH_TOKEN, Uri.encode(authToken));
        // A url that already has a query gets the token appended to it.
        String separator = url.contains("?") ? "&" : "?";
        webView.setWebChromeClient(new ZetaWebChromeClient());
        webView.loadUrl(url + separator + QueryStringBuilder.toQueryString(params));
      }

      @Override
      public void onFailure(Throwable throwable) {
        DialogUtils.dismissSafely(AddNewCommunicationConnectionWebViewActivity.this, progressDialog);
        Timber.w(throwable, "door session token fetch failed while loading the add connection page");
        ToastUtils.showToast(AddNewCommunicationConnectionWebViewActivity.this, R.string.something_went_wrong);
        // Without a token the page is never loaded, so the screen closes instead of staying blank.
        finish();
      }
    });
  }

  @Override
  public void onBackPressed() {
    // The page's own history is walked back first; only when none is left does back leave the
    // screen.
    if (webView.canGoBack()) {
      webView.goBack();
    } else {
      super.onBackPressed();
    }
  }

  /**
   * Both the authority and a non-blank url parameter are required, matching the check onCreate
   * makes on the extra.
   */
  public static boolean canHandle(Uri uri) {
    return DEEPLINKING_AUTHORITY.equals(uri.getAuthority())
        && !StringUtils.isBlank(uri.getQueryParameter(ARG_URL));
  }

  /**
   * Only the url parameter is copied and the rest of the link is dropped; for a link without it
   * the extra is null and onCreate finishes.
   */
  public static Intent createIntent(Context context, Uri uri) {
    Intent intent = new Intent(context, AddNewCommunicationConnectionWebViewActivity.class);
    intent.putExtra(ARG_URL, uri.getQueryParameter(ARG_URL));
    return intent;
  }
}
