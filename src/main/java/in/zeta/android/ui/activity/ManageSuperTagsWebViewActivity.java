/*
 * Opens a web page for managing super tags for one wallet inside a WebView, authenticated by a
 * token from UserAuthManager. onCreate rejects an intent without a non-blank wallet id before
 * anything else runs, then injects, binds views and sets up the toolbar, progress dialog and web
 * view in that order. The page URL is loaded only once the auth token future succeeds; a failed
 * fetch shows a toast and finishes. While a page loads, a blocking progress dialog is shown, and
 * each finished page may replace the toolbar title with its own title.
 */
package in.zeta.android.ui.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.util.concurrent.FutureCallback;
import com.sodexo.philippines.R;

import timber.log.Timber;
import in.apollo.android.ui.activity.BaseActivity;
import in.zeta.android.ZetaApplication;
import in.zeta.android.commons.util.DialogUtils;
import in.zeta.android.commons.util.FutureUtils;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.commons.util.ToastUtils;
import in.zeta.android.databinding.ManageSupertagsBinding;
import in.zeta.apollo.auth.UserAuthManager;
import in.zeta.apollo.widgets.ui.widgets.webview.ZetaWebViewLayout;
import in.zeta.apollo.widgets.zapps.ZetaWebView;
import in.zeta.apollo.widgets.zapps.ZetaWebViewClient;

import javax.inject.Inject;
import javax.inject.Named;

public class ManageSuperTagsWebViewActivity extends BaseActivity<ManageSupertagsBinding> {

    /**
     * Intent extra key; onCreate requires a non-blank value under it.
     */
    private static final String ARG_WALLET_ID = "ARG_WALLET_ID";
    private final String PARAM_AUTH_TOKEN = "authToken";
    private final String PARAM_WALLET_ID = "walletId";
    private ProgressDialog progressDialog;
    private ZetaWebView webView;

    /**
     * Set once from the extras in onCreate and appended to the page URL as walletId.
     */
    String walletId;

    @Inject
    @Named("userAuthManager")
    UserAuthManager userAuthManager;

    @BindView(R.id.manage_supertags_webview_toolbar)
    Toolbar toolbar;
    @BindView(R.id.manage_supertags_toolbar_title)
    TextView pageTitleView;
    @BindView(R.id.webViewLayout)
    ZetaWebViewLayout zetaWebViewLayout;

    @Override
    protected int getBindingVariable() {
        return 1;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle extras = getIntent().getExtras();
        // The check runs before injection and layout, so a bad intent finishes without touching
        // any view or injected field.
        if (extras == null || StringUtils.isBlank(extras.getString(ARG_WALLET_ID))) {
            Timber.e("Valid arguments not passed, finishing the activity");
            ToastUtils.showToast(this, "Something went wrong");
            finish();
            return;
        }
        ZetaApplication.getComponent(this).inject(this);
        readWalletId(extras);
        setContentLayout(R.layout.activity_manage_supertags);
        ButterKnife.bind(this);
        setupActionBar();
        setupProgressDialog();
    }

    private void setupProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getString(R.string.please_wait));
        // Not cancelable, so the user cannot dismiss it while a page is loading; it closes in
        // onPageFinished.
        progressDialog.setCancelable(false);
        // Web view setup happens after the dialog is created, so the page callbacks can show and
        // dismiss it.
        setupWebView();
    }

    private void readWalletId(final Bundle extras) {
        walletId = extras.getString(ARG_WALLET_ID);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        webView = zetaWebViewLayout.getZetaWebView();
        zetaWebViewLayout.setWebViewClient(new ZetaWebViewClient(ManageSuperTagsWebViewActivity.this) {

            @Override
            public void onPageStarted(final WebView view,
                                      final String url,
                                      final Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (ManageSuperTagsWebViewActivity.this.progressDialog != null) {
                    ManageSuperTagsWebViewActivity.this.progressDialog.show();
                }
            }

            @Override
            public void onPageFinished(final WebView view, final String url) {
                DialogUtils.dismissSafely(ManageSuperTagsWebViewActivity.this, progressDialog);
                updatePageTitle();
            }
        });
        // The token arrives asynchronously, and nothing is loaded until it does, so the web view
        // stays empty until the future completes.
        FutureUtils.addCallback(userAuthManager.getAuthToken(), new FutureCallback() {
            @Override
            public void onSuccess(Object result) {
                loadUrl((String)result);
            }

            public void loadUrl(final String authToken) {
                // Both values go in as query parameters, which appendQueryParameter encodes, so a
                // token with reserved characters stays intact.
                final Uri supertagsWebUrl =
                        Uri.parse("https://supertags.example").buildUpon()
                                .appendQueryParameter(PARAM_AUTH_TOKEN, authToken)
                                .appendQueryParameter(PARAM_WALLET_ID,
                                        walletId)
                                .build();
                // The query carries the auth token, so it is left out of the log.
                Timber.i("url to be loaded %s", supertagsWebUrl.buildUpon().clearQuery().build());
                webView.loadUrl(supertagsWebUrl.toString());
            }

            @Override
            public void onFailure(Throwable t) {
                // Without a token the page cannot be loaded, so the screen shows a toast and
                // closes.
                Timber.w(t, "door session token fetch failed");
                ToastUtils.showToast(ManageSuperTagsWebViewActivity.this, R.string.something_went_wrong);
                finish();
            }
        });
    }

    private void setupActionBar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog window from outliving the activity when it is destroyed
        // mid-load.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    private void updatePageTitle() {
        final String title = webView.getTitle();
        // Blank titles, titles that look like a URL and the WebView's default error title are
        // skipped, leaving the previous toolbar title in place.
        if (StringUtils.isBlank(title) || StringUtils.isUrl(title) || StringUtils.isDefaultErrorTitle(title)) {
            return;
        }
        pageTitleView.setText(title);
    }
}
