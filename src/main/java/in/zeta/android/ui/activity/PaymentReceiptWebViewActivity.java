/*
 * Shows a payment receipt page inside a web view. A deep link accepted by isReceiptUri is turned
 * by createIntent into extras holding the receipt id and page URL. onCreate finishes straight away
 * if either extra is blank. Otherwise loadReceipt fetches the user's auth token asynchronously
 * behind a progress dialog, then loads the URL with receiptID and authToken added as query
 * parameters. A token failure shows a toast and closes the screen.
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
import javax.inject.Named;
import timber.log.Timber;

public class PaymentReceiptWebViewActivity extends BaseActivity {
  /**
   * The authority a deep-link URI must have for isReceiptUri to accept it.
   */
  private static final String DEEPLINKING_AUTHORITY = "paymentReceipt";
  /**
   * Used both to read the receipt id from a deep link and as the query parameter name appended to
   * the loaded URL.
   */
  public static final String PARAM_RECEIPT_ID = "receiptID";
  public static final String PARAM_AUTH_TOKEN = "authToken";

  public static final String ARG_RECEIPT_ID = "receiptID";
  /**
   * Also read by isReceiptUri and createIntent as the query parameter name carrying the page URL
   * in the deep link.
   */
  public static final String ARG_URL = "url";

  @Inject @Named("userAuthManager") UserAuthManager userAuthManager;

  private ZetaWebViewLayout webViewLayout;
  private ZetaWebView webView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.layout_web_view_with_border);
    initViews();
    // Injection must run before loadReceipt, which uses userAuthManager.
    ZetaApplication.getComponent(this).inject(this);

    // Both the URL and the receipt id must be present and non-blank; with a missing bundle or
    // either value blank, the screen closes without loading.
    if (getIntent().getExtras() == null
        || StringUtils.isBlank(getIntent().getExtras().getString(ARG_URL))
        || StringUtils.isBlank(getIntent().getExtras().getString(ARG_RECEIPT_ID))) {
      finish();
      return;
    }

    // Set title
    setTitle(getString(R.string.payment_receipt));

    loadReceipt(getIntent().getExtras());
  }

  private void loadReceipt(final Bundle bundle) {
    // Get user auth token and load the web view
    final ProgressDialog progressDialog = ProgressDialog.show(this,
         getString(R.string.please_wait), null);

    // The dialog is dismissed on both success and failure, before either branch does anything
    // else.
    FutureUtils.addCallback(userAuthManager.getAuthToken(), new FutureCallback<String>() {
      @Override
      public void onSuccess(String authToken) {
        DialogUtils.dismissSafely(PaymentReceiptWebViewActivity.this, progressDialog);

        Map<String, String> params = new HashMap<>();
        // Each value is URI-encoded before being joined into the query string appended after "?".
        params.put(PARAM_RECEIPT_ID, Uri.encode(bundle.getString(ARG_RECEIPT_ID)));
        params.put(PARAM_AUTH_TOKEN, Uri.encode(authToken));
        // Append the receiptID and authToken to the url
        String urlToLoad = bundle.getString(ARG_URL) + "?" + QueryStringBuilder.toQueryString(params);
        // Only the base URL is logged, so the auth token is kept out of the log line.
        Timber.d("url to be loaded %s", bundle.getString(ARG_URL));

        webView.setWebChromeClient(new ZetaWebChromeClient());
        webView.loadUrl(urlToLoad);
      }

      @Override
      public void onFailure(Throwable throwable) {
        DialogUtils.dismissSafely(PaymentReceiptWebViewActivity.this, progressDialog);

        Timber.w(throwable, "door session token fetch failed while loading cloudCardPage");
        ToastUtils.showToast(PaymentReceiptWebViewActivity.this, R.string.something_went_wrong);
        finish();
      }
    });
  }

  /**
   * Requires the paymentReceipt authority plus non-blank receiptID and url query parameters, e.g.
   * a URI with authority paymentReceipt, receiptID=r1 and url set returns true.
   */
  public static boolean isReceiptUri(Uri uri) {
    return uri.getAuthority().equals(DEEPLINKING_AUTHORITY)
        && !StringUtils.isBlank(uri.getQueryParameter(PARAM_RECEIPT_ID))
        && !StringUtils.isBlank(uri.getQueryParameter(ARG_URL));
  }

  /**
   * Copies the receiptID and url query parameters into extras without checking them; onCreate
   * rejects blank ones.
   */
  public static Intent createIntent(Context context, Uri uri) {
    Intent intent = new Intent(context, PaymentReceiptWebViewActivity.class);
    intent.putExtra(ARG_RECEIPT_ID, uri.getQueryParameter(PARAM_RECEIPT_ID));
    intent.putExtra(ARG_URL, uri.getQueryParameter(ARG_URL));
    return intent;
  }

  private void initViews() {
    webViewLayout = findViewById(R.id.zeta_web_view_layout);
    webView = webViewLayout.getZetaWebView();
  }
}
