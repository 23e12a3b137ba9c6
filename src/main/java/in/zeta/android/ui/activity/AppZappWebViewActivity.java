/*
 * Hosts a web mini-app, looked up by the zappID of a deep link, in a web view wired to a
 * JavaScript bridge of app plugins. createIntent passes the whole link in, and onCreate injects,
 * sets up the toolbar, rejects a link without zappID and installs the bridge and web view client.
 * openZapp then fetches the zapp asynchronously and loads its launch url as built by
 * buildLaunchUrl. Each navigation the page makes passes through handleUrl, which ends the screen
 * on the callback url, routes app links and leaves web links in the page. Back or the up arrow
 * walks the page history first.
 */
package in.zeta.android.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import com.google.common.util.concurrent.FutureCallback;
import com.sodexo.philippines.R;

import in.apollo.android.TextListener;
import in.apollo.android.bridge.templates.TemplateDialogHandler;
import in.apollo.android.currency.CurrencyRepository;
import in.apollo.android.logging.WebviewSessionLogsManager;
import in.apollo.android.resources.LocationServiceManager;
import in.apollo.android.ui.activity.BaseActivity;
import in.apollo.android.webview.NativeInterface;
import in.apollo.android.zapps.JsBridgeInterface;
import in.apollo.android.zapps.ZappBridgeWebViewClient;
import in.apollo.android.zapps.shophooks.ScriptProvider;
import in.apollo.android.zapps.shophooks.ShopHook;
import in.apollo.android.zapps.shophooks.ShopHooksService;
import in.apollo.android.zetabridge.AppConfigPlugin;
import in.apollo.android.zetabridge.ClipboardPlugin;
import in.apollo.android.zetabridge.EchoService;
import in.apollo.android.zetabridge.JsBridge;
import in.apollo.android.zetabridge.LocationPlugin;
import in.apollo.android.zetabridge.PluginManager;
import in.apollo.android.zetabridge.TitlePlugin;
import in.apollo.android.zetabridge.UIHooksPlugin;
import in.apollo.android.zetabridge.WindowClosePlugin;
import in.apollo.android.zetlet.TemplateService;
import in.zeta.android.DeepLinkRouter;
import in.zeta.android.PaymentService;
import in.zeta.android.ZetaApplication;
import in.zeta.android.cloudcard.CloudCardService;
import in.zeta.android.codeprovider.CodeProviderService;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.commons.util.FutureUtils;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.commons.util.ToastUtils;
import in.zeta.android.plugin.CardProgramPlugin;
import in.zeta.android.plugin.FundsAdderPlugin;
import in.zeta.android.user.plugin.AddressPickerPlugin;
import in.zeta.android.user.plugin.KycPlugin;
import in.zeta.android.user.plugin.UserPhoneNumbersPlugin;
import in.zeta.android.user.plugin.UserProfilePlugin;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.zetabridge.ContactPickerPlugin;
import in.zeta.android.zetabridge.OCRPlugin;
import in.zeta.android.zetabridge.PaymentPlugin;
import in.zeta.android.zetabridge.PhotoPickerPlugin;
import in.zeta.android.zetabridge.SecurityPlugin;
import in.zeta.android.zetabridge.ShortcutsPlugin;
import in.zeta.android.zetabridge.SignatoryPlugin;
import in.zeta.android.zetabridge.SmsPlugin;
import in.zeta.android.zetabridge.SuperCardPlugin;
import in.zeta.android.zetabridge.SuperCardSettingsPlugin;
import in.zeta.android.zetabridge.WalletPlugin;
import in.zeta.apollo.auth.UserAuthManager;
import in.zeta.apollo.config.GatekeeperManager;
import in.zeta.apollo.migration.plugins.AuthorizationPlugin;
import in.zeta.apollo.migration.plugins.GatekeeperPlugin;
import in.zeta.apollo.push.PushMessageHandler;
import in.zeta.apollo.widgets.ui.widgets.webview.ZetaWebViewLayout;
import in.zeta.apollo.widgets.zapps.ZetaWebView;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import timber.log.Timber;

/**
 * Opens a zapp (a web mini-app from the shop hooks collection) named by a deep link such as
 * sdp://zapp?zappID=signupFlow&paramsType=query&callbackUrl=sdp://signupFlowCallback. The page gets
 * the app's JS bridge plugins. With paramsType=query the link's other parameters are passed on to
 * the zapp's launch url. When the zapp navigates to its callbackUrl the screen finishes with
 * RESULT_OK and that url as the result data; other app links the page opens are routed in the app.
 */
public class AppZappWebViewActivity extends BaseActivity implements TextListener {
    private static final String DEEPLINKING_AUTHORITY = "zapp";
    private static final String PARAM_ZAPP_ID = "zappID";
    private static final String PARAM_PARAMS_TYPE = "paramsType";
    private static final String PARAM_CALLBACK_URL = "callbackUrl";
    private static final String PARAMS_TYPE_QUERY = "query";
    /**
     * Extra holding the full deep link Uri, so that later steps can read any of its parameters.
     */
    private static final String ARG_ZAPP_URI = "ARG_ZAPP_URI";

    @Inject
    ShopHooksService shopHooksService;
    @Inject
    CloudCardService cloudCardService;
    @Inject
    PaymentService paymentService;
    @Inject
    ScriptProvider scriptProvider;
    @Inject
    TemplateDialogHandler templateResolver;
    @Inject
    TemplateService templateService;
    @Inject
    GatekeeperManager gatekeeperService;
    @Inject
    LocationServiceManager locationServiceManager;
    @Inject
    IfiConfigManager ifiService;
    @Inject
    @Named("appVersion")
    String appVersion;
    @Inject
    @Named("pushMessageHandler")
    PushMessageHandler pushMessageHandler;
    @Inject
    @Named("bgpool")
    ThreadPoolService threadPoolService;
    @Inject
    CodeProviderService codeProviderService;
    @Inject
    @Named("appEndpoint")
    String zetaEndpoint;
    @Inject
    CurrencyRepository currencyService;
    @Inject
    DeepLinkRouter deepLinkingResolver;
    @Inject
    WebviewSessionLogsManager webviewSessionLogsManager;
    @Inject
    @Named("userAuthManager")
    UserAuthManager userAuthManager;

    private Toolbar toolbar;
    private ZetaWebView webView;
    private View progressBar;
    /**
     * Set once in onCreate and read by handleUrl and buildLaunchUrl. Both run only after it has
     * been found non-null with a zappID.
     */
    private Uri zappUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_zapp_web_view);
        // Injection comes before every step that uses an injected service.
        ZetaApplication.getComponent(this).inject(this);
        toolbar = findViewById(R.id.toolbar);
        progressBar = findViewById(R.id.zapp_progress_bar);
        ZetaWebViewLayout zetaWebViewLayout = findViewById(R.id.zeta_web_view_layout);
        webView = zetaWebViewLayout.getZetaWebView();
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // An intent without the link, or a link without a zappID, ends the screen before any
        // bridge is set up.
        zappUri = getIntent().getParcelableExtra(ARG_ZAPP_URI);
        if (zappUri == null || StringUtils.isBlank(zappUri.getQueryParameter(PARAM_ZAPP_ID))) {
            finish();
            return;
        }
        // The bridge and client are installed before openZapp, so the launch url loads with both
        // in place.
        setUpBridge(zetaWebViewLayout);
        openZapp(zappUri.getQueryParameter(PARAM_ZAPP_ID));
    }

    private void setUpBridge(ZetaWebViewLayout zetaWebViewLayout) {
        // Twenty-six plugins in a fixed-size list. TitlePlugin gets this activity twice, once as
        // its TextListener, so title text from the page reaches handleText.
        List<PluginManager.Plugin> plugins = Arrays.asList(
                new AuthorizationPlugin(this),
                new PaymentPlugin(this),
                new FundsAdderPlugin(this),
                new CardProgramPlugin(this),
                new WalletPlugin(this),
                new SuperCardPlugin(this),
                new SuperCardSettingsPlugin(this),
                new ContactPickerPlugin(this),
                new OCRPlugin(this),
                new PhotoPickerPlugin(this),
                new ShortcutsPlugin(this),
                new SecurityPlugin(this),
                new SignatoryPlugin(this),
                new SmsPlugin(this),
                new AddressPickerPlugin(this),
                new KycPlugin(this),
                new UserPhoneNumbersPlugin(this),
                new UserProfilePlugin(this),
                new LocationPlugin(this),
                new UIHooksPlugin(this),
                new TitlePlugin(this, this),
                new WindowClosePlugin(this),
                new ClipboardPlugin(this),
                new GatekeeperPlugin(this),
                new AppConfigPlugin(this),
                new EchoService(this));
        // The same JsBridge backs both the JavaScript interface and the web view client.
        JsBridge bridge = new JsBridge(webView, new PluginManager(plugins));
        attachBridge(webView, new JsBridgeInterface(bridge));
        zetaWebViewLayout.setWebViewClient(new ZappBridgeWebViewClient(bridge, this) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hidden after the first page finishes; nothing in this class shows it again.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // handleUrl gets the first say; only a url it leaves alone goes on to the bridge
                // client's own handling.
                return handleUrl(url) || super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    private static void attachBridge(WebView webView, NativeInterface bridgeInterface) {
        webView.getSettings().setJavaScriptEnabled(true);
        // Below API 17 the interface is not added, so the page still runs JavaScript but has no
        // _zetaNative object.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.addJavascriptInterface(bridgeInterface, "_zetaNative");
        }
    }

    /**
     * The callback url ends the zapp. An app link (not http or https) goes through the router; a
     * web link stays in the page.
     */
    private boolean handleUrl(String url) {
        String callbackUrl = zappUri.getQueryParameter(PARAM_CALLBACK_URL);
        if (!StringUtils.isBlank(callbackUrl) && url.startsWith(callbackUrl)) {
            setResult(Activity.RESULT_OK, new Intent().setData(Uri.parse(url)));
            finish();
            return true;
        }
        Uri uri = Uri.parse(url);
        // A url with no scheme, or one starting with http (which covers https), stays in the web
        // view.
        if (uri.getScheme() == null || uri.getScheme().startsWith("http")) {
            return false;
        }
        Intent intent = deepLinkingResolver.buildIntentForUrl(this, url);
        // A link the router cannot build an intent for is reported as not handled.
        if (intent != null) {
            startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * Finds the zapp among the shop hooks and loads its launch url.
     */
    private void openZapp(final String zappId) {
        FutureUtils.addCallback(shopHooksService.fetchShopHook(zappId), new FutureCallback<ShopHook>() {
            @Override
            public void onSuccess(ShopHook zapp) {
                // A missing zapp, or one without a launch url, is handled the same way as a failed
                // fetch.
                if (zapp == null || StringUtils.isBlank(zapp.getLaunchUrl())) {
                    Timber.w("Zapp %s not found", zappId);
                    onZappNotOpened();
                    return;
                }
                // The display name stays as the title until the page sends its own through
                // handleText.
                setTitle(zapp.getDisplayName());
                webView.loadUrl(buildLaunchUrl(zapp.getLaunchUrl()));
            }

            @Override
            public void onFailure(Throwable throwable) {
                Timber.w(throwable, "Couldn't fetch zapps");
                onZappNotOpened();
            }
        });
    }

    private String buildLaunchUrl(String launchUrl) {
        // A paramsType other than query, or none at all, loads the launch url unchanged.
        if (!PARAMS_TYPE_QUERY.equals(zappUri.getQueryParameter(PARAM_PARAMS_TYPE))) {
            return launchUrl;
        }
        Uri.Builder builder = Uri.parse(launchUrl).buildUpon();
        for (String name : zappUri.getQueryParameterNames()) {
            if (!PARAM_ZAPP_ID.equals(name) && !PARAM_PARAMS_TYPE.equals(name)) {
                builder.appendQueryParameter(name, zappUri.getQueryParameter(name));
            }
        }
        return builder.build().toString();
    }

    private void onZappNotOpened() {
        // Shared by the not-found and fetch-failure paths: a toast, then the screen closes without
        // setting a result.
        ToastUtils.showToast(this, R.string.something_went_wrong);
        finish();
    }

    @Override
    public void handleText(String text) {
        // Posted to the main thread, so the toolbar is changed there whatever thread the call
        // comes from.
        runOnUiThread(() -> toolbar.setTitle(text));
    }

    @Override
    public void onBackPressed() {
        // The page's history is walked back first; back leaves the screen only when none is left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like back, so it also walks the page history first.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Requires the zapp authority and a non-blank zappID, the same check onCreate repeats on the
     * stored link.
     */
    public static boolean canHandle(Uri uri) {
        return DEEPLINKING_AUTHORITY.equals(uri.getAuthority())
                && !StringUtils.isBlank(uri.getQueryParameter(PARAM_ZAPP_ID));
    }

    /**
     * The whole link is stored, not just zappID, because buildLaunchUrl and handleUrl read its
     * other parameters.
     */
    public static Intent createIntent(Context context, Uri uri) {
        Intent intent = new Intent(context, AppZappWebViewActivity.class);
        intent.putExtra(ARG_ZAPP_URI, uri);
        return intent;
    }
}
