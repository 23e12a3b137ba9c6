/*
 * A deep link reaches this screen through canHandle and createIntent, which copy the card id and
 * page URL from the link's query into extras. onCreate checks both extras. loadCardPage then waits
 * on UserAuthManager.getAuthToken before it builds the final URL and loads it in the ZetaWebView.
 * A failed token fetch shows a toast and closes the screen without loading anything.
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
 * Shows the information page of a cloud card (sdp://cloudCardInfo?cardID=..&url=..). The page is
 * loaded with the card id and the user's auth token as query parameters.
 */
public class CloudCardInfoWebViewActivity extends BaseActivity {
  private static final String DEEPLINKING_AUTHORITY = "cloudCardInfo";
  public static final String PARAM_CARD_ID = "cardID";
  public static final String PARAM_AUTH_TOKEN = "authToken";

  /**
   * These extra keys have the same values as the deep-link query keys, so cardID in the link and
   * in the extras is the same string.
   */
  public static final String ARG_CARD_ID = "cardID";
  public static final String ARG_URL = "url";

  @Inject UserAuthManager userAuthManager;

  private ZetaWebView webView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.layout_web_view_with_border);
    ZetaWebViewLayout webViewLayout = findViewById(R.id.zeta_web_view_layout);
    webView = webViewLayout.getZetaWebView();
    // Injection has to finish before loadCardPage, which reads userAuthManager.
    ZetaApplication.getComponent(this).inject(this);

    // Closes at once when either extra is missing or blank, because the page cannot be built
    // without both.
    if (getIntent().getExtras() == null
        || StringUtils.isBlank(getIntent().getExtras().getString(ARG_URL))
        || StringUtils.isBlank(getIntent().getExtras().getString(ARG_CARD_ID))) {
      finish();
      return;
    }
    loadCardPage(getIntent().getExtras());
  }

  private void loadCardPage(final Bundle bundle) {
    final ProgressDialog progressDialog = ProgressDialog.show(this, getString(R.string.please_wait), null);

    FutureUtils.addCallback(userAuthManager.getAuthToken(), new FutureCallback<String>() {
      @Override
      public void onSuccess(String authToken) {
        DialogUtils.dismissSafely(CloudCardInfoWebViewActivity.this, progressDialog);

        Map<String, String> params = new HashMap<>();
        params.put(PARAM_CARD_ID, Uri.encode(bundle.getString(ARG_CARD_ID)));
        params.put(PARAM_AUTH_TOKEN, Uri.encode(authToken));
        // Example: url U and card c give U, then a question mark, then the query string that
        // QueryStringBuilder makes from cardID and authToken. Both values pass through Uri.encode
        // first.
        String urlToLoad = bundle.getString(ARG_URL) + "?" + QueryStringBuilder.toQueryString(params);
        // Logs only the bare URL from the extras, not urlToLoad with its query.
        Timber.d("url to be loaded %s", bundle.getString(ARG_URL));

        webView.setWebChromeClient(new ZetaWebChromeClient());
        webView.loadUrl(urlToLoad);
      }

      @Override
      public void onFailure(Throwable throwable) {
        DialogUtils.dismissSafely(CloudCardInfoWebViewActivity.this, progressDialog);
        Timber.w(throwable, "door session token fetch failed while loading cloudCardPage");
        ToastUtils.showToast(CloudCardInfoWebViewActivity.this, R.string.something_went_wrong);
        finish();
      }
    });
  }

  /**
   * Requires the cloudCardInfo authority and non-blank cardID and url parameters. createIntent
   * copies those values without checking them, so callers are expected to run this test first.
   */
  public static boolean canHandle(Uri uri) {
    return DEEPLINKING_AUTHORITY.equals(uri.getAuthority())
        && !StringUtils.isBlank(uri.getQueryParameter(PARAM_CARD_ID))
        && !StringUtils.isBlank(uri.getQueryParameter(ARG_URL));
  }

  public static Intent createIntent(Context context, Uri uri) {
    Intent intent = new Intent(context, CloudCardInfoWebViewActivity.class);
    intent.putExtra(ARG_CARD_ID, uri.getQueryParameter(PARAM_CARD_ID));
    intent.putExtra(ARG_URL, uri.getQueryParameter(ARG_URL));
    return intent;
  }
}
