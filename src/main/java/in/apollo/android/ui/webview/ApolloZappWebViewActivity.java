/*
 * onCreate checks the intent's link, joins the web view to a WebViewBridge for the zapp id, and
 * asks ShopHooksService for the zapp. The callback, run on the UI thread, either sets the title
 * and loads the URL built by buildLaunchUrl, or ends the screen through onZappNotOpened. The
 * callback given to the bridge hides the spinner and stops pull-to-refresh, and a pull reloads the
 * current page. Back steps through the web view's history before leaving, and onDestroy destroys
 * the web view.
 */
package in.apollo.android.ui.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;

import in.apollo.android.ApolloApplication;
import in.apollo.android.R;
import in.apollo.android.common.BR;
import in.apollo.android.ui.activity.BaseActivity;
import in.apollo.android.zapps.shophooks.ShopHook;
import in.apollo.android.zapps.shophooks.ShopHooksService;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.commons.util.ToastUtils;


import javax.inject.Inject;

import timber.log.Timber;

/**
 * Opens a zapp from its deep link zapp?zappID=&lt;id&gt;[&amp;...]: the zapp's launch URL, with the
 * link's other parameters added, runs in a web view joined to the app's basic JS plugins. A zapp
 * that is not among the synced shop hooks closes the screen with a message.
 */
public class ApolloZappWebViewActivity extends BaseActivity<Object> {

    /**
     * Must match the link's authority exactly, case included.
     */
    private static final String DEEPLINK_AUTHORITY = "zapp";
    private static final String PARAM_ZAPP_ID = "zappID";

    @Inject
    ShopHooksService shopHooksService;

    private ZappWebViewLayout zappWebViewLayout;
    private ContentLoadingProgressBar progressBar;
    private SwipeRefreshLayout swipeLayout;
    private TextView title;

    /**
     * Needs both the authority and a non-blank zappID; zapp?zappID= fails and zapp?zappID=42
     * passes.
     */
    public static boolean isZappDeeplink(Uri uri) {
        return uri != null && DEEPLINK_AUTHORITY.equals(uri.getAuthority())
            && !StringUtils.isBlank(uri.getQueryParameter(PARAM_ZAPP_ID));
    }

    public static Intent createIntent(Context context, Uri uri) {
        return new Intent(context, ApolloZappWebViewActivity.class).setData(uri);
    }

    @Override
    protected int getBindingVariable() {
        return BR.config;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills shopHooksService, which openZapp needs.
        ApolloApplication.getInstance().getAppComponent().inject(this);
        setContentLayout(R.layout.web_view_layout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        title = findViewById(R.id.title);
        progressBar = findViewById(R.id.progress_bar);
        swipeLayout = findViewById(R.id.swipe_layout);
        zappWebViewLayout = findViewById(R.id.zapp_web_view_layout);

        final Uri uri = getIntent().getData();
        // A wrong link finishes before anything loads. The views are already found, so onDestroy
        // can still destroy the web view.
        if (!isZappDeeplink(uri)) {
            Timber.w("Not a zapp link: %s", uri);
            finish();
            return;
        }
        final String zappId = uri.getQueryParameter(PARAM_ZAPP_ID);
        // The bridge gets the zapp id, and its callback stops both loading indicators.
        new WebViewBridge(this).attach(zappWebViewLayout, zappId, () -> {
            progressBar.hide();
            swipeLayout.setRefreshing(false);
        });
        swipeLayout.setOnRefreshListener(() -> zappWebViewLayout.getWebView().reload());
        // The spinner stays up until the bridge callback runs or a failure ends the screen.
        progressBar.show();
        openZapp(uri, zappId);
    }

    private void openZapp(final Uri uri, final String zappId) {
        Futures.addCallback(shopHooksService.fetchShopHook(zappId), new FutureCallback<ShopHook>() {
            @Override
            public void onSuccess(ShopHook zapp) {
                // A missing zapp, or one without a launch URL, is handled like a failed fetch.
                if (zapp == null || StringUtils.isBlank(zapp.getLaunchUrl())) {
                    Timber.w("Zapp %s not found", zappId);
                    onZappNotOpened();
                    return;
                }
                title.setText(zapp.getDisplayName());
                zappWebViewLayout.getWebView().loadUrl(buildLaunchUrl(zapp.getLaunchUrl(), uri));
            }

            @Override
            public void onFailure(Throwable throwable) {
                Timber.w(throwable, "Couldn't fetch zapps");
                onZappNotOpened();
            }
        }, command -> runOnUiThread(command));
    }

    /**
     * Copies every link parameter except zappID onto the launch URL and keeps the launch URL's own
     * parameters. For example, launch URL app?a=1 with link zapp?zappID=7&ref=home gives
     * app?a=1&ref=home. For a repeated name only the first value is copied, because
     * getQueryParameter returns the first.
     */
    private static String buildLaunchUrl(String launchUrl, Uri deeplink) {
        Uri.Builder builder = Uri.parse(launchUrl).buildUpon();
        for (String name : deeplink.getQueryParameterNames()) {
            if (!PARAM_ZAPP_ID.equals(name)) {
                builder.appendQueryParameter(name, deeplink.getQueryParameter(name));
            }
        }
        return builder.build().toString();
    }

    private void onZappNotOpened() {
        // Once finishing, no toast is shown and finish is not called again.
        if (!isFinishing()) {
            ToastUtils.showToast(this, R.string.something_went_wrong);
            finish();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves exactly like the back key.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // A web view with history goes back one page; back leaves the screen only from the first
        // page.
        if (zappWebViewLayout != null && zappWebViewLayout.getWebView().canGoBack()) {
            zappWebViewLayout.getWebView().goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (zappWebViewLayout != null) {
            // Frees the web view's resources when the screen goes away; the null check covers a
            // layout that was never found.
            zappWebViewLayout.getWebView().destroy();
        }
        super.onDestroy();
    }
}
