/*
 * Hosts a web page in a WebView with a JavaScript bridge to native plugins and optional user
 * authentication. onCreate injects dependencies, finds the views, and reads whether auth is
 * required along with a gatekeeper flag. setUpWebView then builds the plugin list, attaches the
 * bridge, installs a client that injects bridge scripts after each page load and routes known
 * links to native screens, and finally loads the URL. When auth is required, the token either
 * reaches the page through AuthorizationPlugin or is fetched and appended as an authToken query
 * parameter, depending on the flag.
 */
package in.zeta.android.ui.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebView;

import com.google.common.base.Charsets;
import com.google.common.io.CharStreams;
import com.google.common.util.concurrent.FutureCallback;
import com.sodexo.philippines.R;

import in.apollo.android.TextListener;
import in.apollo.android.localisation.plugin.LocalisationPlugin;
import in.apollo.android.ui.activity.BaseViewModelActivity;
import in.apollo.android.zapps.JsBridgeInterface;
import in.apollo.android.webview.NativeInterface;
import in.apollo.android.zapps.ZappBridgeWebViewClient;
import in.apollo.android.zetabridge.AppConfigPlugin;
import in.apollo.android.zetabridge.ClipboardPlugin;
import in.apollo.android.zetabridge.PluginManager;
import in.apollo.android.zetabridge.TitlePlugin;
import in.apollo.android.zetabridge.UIHooksPlugin;
import in.apollo.android.zetabridge.WindowClosePlugin;
import in.apollo.android.zetabridge.JsBridge;
import in.zeta.android.ZetaApplication;
import in.zeta.android.DeepLinkRouter;
import in.zeta.android.commons.util.DialogUtils;
import in.zeta.android.commons.util.ExecutorProvider;
import in.zeta.android.commons.util.FutureUtils;
import in.zeta.android.commons.util.ToastUtils;
import in.zeta.android.commons.util.UriUtils;
import in.zeta.android.plugin.CardProgramPlugin;
import in.zeta.android.plugin.FundsAdderPlugin;
import in.zeta.android.viewmodel.ZetletWebViewViewModel;
import in.zeta.android.user.plugin.UserProfilePlugin;
import in.zeta.android.zetabridge.PaymentPlugin;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.wallet.WalletManager;
import in.zeta.apollo.config.GatekeeperManager;
import in.zeta.apollo.auth.UserAuthManager;
import in.zeta.apollo.migration.plugins.AuthorizationPlugin;
import in.zeta.apollo.migration.plugins.GatekeeperPlugin;
import in.zeta.apollo.widgets.ui.widgets.webview.ZetaWebViewLayout;
import in.zeta.apollo.widgets.zapps.ZetaWebView;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;
import timber.log.Timber;

/**
 * Implements TextListener and is passed twice to TitlePlugin; handleText sets the toolbar title.
 */
public class ZetletWebViewActivity extends BaseViewModelActivity<ZetletWebViewViewModel> implements TextListener {
    public static final String ARG_URL = "ARG_URL";
    public static final String ARG_REQUIRES_AUTH = "ARG_REQUIRES_AUTH";
    private static final String PARAM_AUTH_TOKEN = "authToken";
    private static final int ADD_FUNDS_REQUEST_CODE = 1;

    @Inject
    WalletManager walletService;

    @Inject
    DeepLinkRouter deepLinkingResolver;

    @Inject
    GatekeeperManager gatekeeperService;

    @Inject
    IfiConfigManager ifiService;

    @Inject
    @Named("userAuthManager")
    UserAuthManager userAuthManager;

    private ZetaWebViewLayout zetaWebViewLayout;
    private ZetaWebView webView;
    private Toolbar toolbar;
    private Uri uri;
    private boolean addSessionToken;
    private boolean shouldExposeAuthTokenThroughPlugin;

    @Override
    protected int getBindingVariable() {
        return 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_zetlet_webview);
        // Injection must precede the gatekeeperService read below, and findViews must follow
        // setContentLayout so the layout's views exist.
        ZetaApplication.getComponent(this).inject(this);
        findViews();
        setUpToolbar();
        // Both flags are read before setUpWebView, which branches on them to pick the plugins and
        // the loading path.
        addSessionToken = getIntent().getBooleanExtra(ARG_REQUIRES_AUTH, false);
        shouldExposeAuthTokenThroughPlugin = gatekeeperService.isEnabled("android_expose_auth_token_through_plugin_v2", true);
        setUpWebView();
    }

    private void setUpWebView() {
        webView.setBackground(bindingViewModel.getDrawableModel().getBackgroundDrawable());
        // Wrapped in an ArrayList because the list from Arrays.asList is fixed-size, and adding
        // AuthorizationPlugin below would throw UnsupportedOperationException.
        List<PluginManager.Plugin> plugins = new ArrayList<>(Arrays.asList(
                new PaymentPlugin(this),
                new UserProfilePlugin(this),
                new UIHooksPlugin(this),
                new FundsAdderPlugin(this),
                new CardProgramPlugin(this),
                new TitlePlugin(this, this),
                new WindowClosePlugin(this),
                new ClipboardPlugin(this),
                new GatekeeperPlugin(this),
                new AppConfigPlugin(this),
                new LocalisationPlugin(this))
        );
        // When auth is required and the flag is on, this plugin is added and the plain URL is
        // loaded. When auth is required and the flag is off, it is skipped and the token goes into
        // the query. Without auth it is never added.
        if (addSessionToken && shouldExposeAuthTokenThroughPlugin) {
            plugins.add(new AuthorizationPlugin(this));
        }
        PluginManager pluginManager = new PluginManager(plugins);
        JsBridge bridge = new JsBridge(webView, pluginManager);
        NativeInterface bridgeInterface = new JsBridgeInterface(bridge);
        attachBridge(webView, bridgeInterface);
        zetaWebViewLayout.setWebViewClient(
                new ZappBridgeWebViewClient(bridge, this) {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        try {
                            // Opening and closing the bundled bridge.js asset throws IOException
                            // if it is absent, in which case the bridge scripts are not evaluated
                            // and only an error is logged.
                            ZetletWebViewActivity.this.getResources().getAssets().open("bridge.js").close();
                            // The scripts are read as UTF-8 into one string and evaluated on every
                            // finished page, since each new page load starts with a fresh
                            // JavaScript context.
                            InputStream bridgeStream = bridge.openBridgeScripts();
                            Reader bridgeJsReader = new InputStreamReader(bridgeStream, Charsets.UTF_8);
                            String bridgeJs = CharStreams.toString(bridgeJsReader);
                            bridgeJsReader.close();
                            evaluateScript(view, bridgeJs);
                        } catch (IOException e) {
                            Timber.wtf("Unable to load bridge.js");
                        }
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        boolean isHandled;
                        // A non-null intent from the router means a native screen handles the URL:
                        // it is started, and returning true stops the WebView from loading it;
                        // otherwise the superclass decides.
                        Intent intent = deepLinkingResolver.buildIntentForUrl(ZetletWebViewActivity.this, url);
                        if (intent == null) {
                            isHandled = super.shouldOverrideUrlLoading(view, url);
                        } else {
                            startActivity(intent);
                            isHandled = true;
                        }
                        return isHandled;
                    }
                }
        );
        if (addSessionToken && !shouldExposeAuthTokenThroughPlugin) {
            loadWithAuthToken();
        } else {
            loadUrl();
        }
    }

    @SuppressLint("AddJavascriptInterface")
    private static void attachBridge(WebView webView, NativeInterface bridgeInterface) {
        // Below API 17 the _zetaNative interface is not added, so pages get no native bridge
        // there, though bridge scripts are still evaluated.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Timber.d("Not enabling bridge since SDK level is too low");
        } else {
            webView.addJavascriptInterface(bridgeInterface, "_zetaNative");
        }
    }

    private static void evaluateScript(WebView webView, String script) {
        // evaluateJavascript exists from API 19; older versions run the script by loading it as a
        // javascript: URL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(script, null);
        } else {
            webView.loadUrl("javascript: " + script);
        }
    }

    private void findViews() {
        zetaWebViewLayout = findViewById(R.id.zeta_web_view_layout);
        // The WebView is taken from the layout rather than by ID, so zetaWebViewLayout must be
        // found first.
        webView = zetaWebViewLayout.getZetaWebView();
        toolbar = findViewById(R.id.toolbar);
    }

    private void setUpToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The toolbar color comes from the view model, as does the web view background set in
        // setUpWebView.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(bindingViewModel.getColorModel().getToolbarColor()));
    }

    private void loadWithAuthToken() {
        // The dialog stays up until the token future completes; both callbacks dismiss it before
        // doing anything else.
        ProgressDialog progressDialog = ProgressDialog.show(
                this,
                getString(R.string.please_wait),
                null
        );
        FutureUtils.addCallback(userAuthManager.getAuthToken(), new FutureCallback<String>() {

            @Override
            public void onSuccess(String sessionToken) {
                DialogUtils.dismissSafely(ZetletWebViewActivity.this, progressDialog);
                // A missing ARG_URL becomes an empty string before parsing; the one-entry map then
                // adds the session token under authToken via UriUtils.appendQueryParams.
                uri = Uri.parse(com.google.common.base.Strings.nullToEmpty(getIntent().getStringExtra(ARG_URL)));
                Map<String, String> additionalQueryParams = new HashMap<>();
                additionalQueryParams.put(PARAM_AUTH_TOKEN, sessionToken);
                uri = UriUtils.appendQueryParams(uri, additionalQueryParams);
                String urlToBeLoaded = uri.toString();
                // The query carries the auth token, so it is left out of the log
                Timber.d("url to be loaded %s", uri.buildUpon().clearQuery().build());
                webView.loadUrl(urlToBeLoaded);
            }

            @Override
            public void onFailure(Throwable exception) {
                // Without a token the page is not loaded at all: the user sees a toast and the
                // activity finishes.
                DialogUtils.dismissSafely(ZetletWebViewActivity.this, progressDialog);
                Timber.w(exception, "door session token fetch failed while loading zetlet web view");
                ToastUtils.showToast(ZetletWebViewActivity.this, R.string.something_went_wrong);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first walks the web page history and leaves the activity only when the WebView has
        // none left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isHandled;
        final int id = item.getItemId();
        // The toolbar Up arrow is routed through onBackPressed, so it also steps back in web
        // history first.
        if (id == android.R.id.home) {
            onBackPressed();
            isHandled = true;
        } else {
            isHandled = super.onOptionsItemSelected(item);
        }
        return isHandled;
    }

    private void loadUrl() {
        // Used whenever no token is appended, including when auth is required but the plugin
        // supplies the token.
        String url = getIntent().getExtras().getString(ARG_URL);
        webView.loadUrl(url);
    }

    /**
     * requiresAuth is stored as ARG_REQUIRES_AUTH, which onCreate reads with false as the default
     * when it is absent.
     */
    public static Intent createIntent(Context context, String url, boolean requiresAuth) {
        Intent fundsAdderWebViewIntent = new Intent(context, ZetletWebViewActivity.class);
        fundsAdderWebViewIntent.putExtra(ARG_URL, url);
        fundsAdderWebViewIntent.putExtra(ARG_REQUIRES_AUTH, requiresAuth);
        return fundsAdderWebViewIntent;
    }

    @Override
    public void handleText(String text) {
        // The title update is handed to the ExecutorProvider executor; the null check covers a
        // call that arrives before findViews has set toolbar.
        ExecutorProvider.getExecutor().execute(() -> {
            if (toolbar != null) {
                toolbar.setTitle(text);
            }
        });
    }
}
