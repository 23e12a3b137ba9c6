/*
 * Opens a zapp inside a fragment. The zapp ID comes from the fragment arguments, the launch URL is
 * fetched from the shop hooks service, and the other arguments are added to it as query parameters
 * before the web view loads it. Before loading, setUpBridge exposes a JavaScript bridge of native
 * plugins to the page and installs a web view client that hides the progress bar when a page
 * finishes and routes non-web links to the deep link handler. Deep links with the zapp authority
 * build this fragment through createZappFragment, which copies every query parameter into its
 * arguments. A missing ID, a missing zapp or a failed fetch hides the progress bar and shows a
 * toast.
 */
package in.zeta.android.ui.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.sodexo.philippines.R;

import in.apollo.android.DeeplinkHandler;
import in.apollo.android.logging.WebviewSessionLogsManager;
import in.apollo.android.webview.NativeInterface;
import in.apollo.android.zapps.JsBridgeInterface;
import in.apollo.android.zapps.ZappBridgeWebViewClient;
import in.apollo.android.zapps.shophooks.ShopHook;
import in.apollo.android.zapps.shophooks.ShopHooksService;
import in.apollo.android.zetabridge.AppConfigPlugin;
import in.apollo.android.zetabridge.ClipboardPlugin;
import in.apollo.android.zetabridge.JsBridge;
import in.apollo.android.zetabridge.PluginManager;
import in.apollo.android.zetabridge.UIHooksPlugin;
import in.apollo.android.zetabridge.WindowClosePlugin;
import in.zeta.android.ZetaApplication;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.commons.util.ToastUtils;
import in.zeta.android.plugin.CardProgramPlugin;
import in.zeta.android.plugin.FundsAdderPlugin;
import in.zeta.android.user.plugin.UserProfilePlugin;
import in.zeta.android.zetabridge.ContactPickerPlugin;
import in.zeta.android.zetabridge.PaymentPlugin;
import in.zeta.android.zetabridge.WalletPlugin;
import in.zeta.apollo.auth.UserAuthManager;
import in.zeta.apollo.migration.plugins.AuthorizationPlugin;
import in.zeta.apollo.migration.plugins.GatekeeperPlugin;
import in.zeta.apollo.widgets.deeplink.DeeplinkWidget;
import in.zeta.apollo.widgets.ui.widgets.webview.ZetaWebViewLayout;
import in.zeta.apollo.widgets.zapps.ZetaWebView;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Shows a zapp (a web mini-app from the shop hooks collection) inside a screen, for example as a
 * tab of the send money screen. The zapp is named by the zappID argument; all other arguments are
 * passed to the zapp's launch url as query parameters. Links to the app that the page opens are
 * resolved by the apollo deep link handler.
 */
public class ZappWebViewFragment extends Fragment {

    /**
     * Authority a deep link must have for isZappUri to treat it as a zapp link.
     */
    private static final String DEEPLINKING_AUTHORITY = "zapp";
    private static final String ARG_ZAPP_ID = "zappID";

    @Inject
    DeeplinkHandler apolloDeepLinkResolver;

    @Inject
    WebviewSessionLogsManager webviewSessionLogsManager;

    @Inject
    UserAuthManager userAuthManager;

    @Inject
    ShopHooksService shopHooksService;

    private ZetaWebView webView;
    private View progressBar;

    public static boolean isZappUri(Uri uri) {
        // Both must hold: a link with authority zapp and zappID=abc matches, while one with
        // authority zapp and no or blank zappID doesn't.
        return DEEPLINKING_AUTHORITY.equals(uri.getAuthority())
                && !StringUtils.isBlank(uri.getQueryParameter(ARG_ZAPP_ID));
    }

    /**
     * Every query parameter of the link becomes an argument of the fragment.
     */
    public static DeeplinkWidget createZappFragment(final Uri uri) {
        return new DeeplinkWidget() {
            @Override
            public Fragment createFragment() {
                Bundle args = new Bundle();
                // Parameters are read when the fragment is created, not when the widget is. A name
                // repeated in the link keeps only its first value, since getQueryParameter returns
                // the first one.
                for (String name : uri.getQueryParameterNames()) {
                    args.putString(name, uri.getQueryParameter(name));
                }
                ZappWebViewFragment fragment = new ZappWebViewFragment();
                fragment.setArguments(args);
                return fragment;
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zapp_web_view, container, false);
        // Injection happens here rather than in onAttach; it must come before openZapp, which uses
        // shopHooksService, and before handleUrl can run.
        ZetaApplication.getComponent(getContext()).inject(this);
        progressBar = view.findViewById(R.id.zapp_progress_bar);
        ZetaWebViewLayout zetaWebViewLayout = view.findViewById(R.id.zeta_web_view_layout);
        webView = zetaWebViewLayout.getZetaWebView();
        // The bridge and the web view client are installed before openZapp, so they are in place
        // when the launch URL loads.
        setUpBridge(zetaWebViewLayout);

        String zappId = getArguments() == null ? null : getArguments().getString(ARG_ZAPP_ID);
        if (StringUtils.isBlank(zappId)) {
            Timber.w("No zapp named for the zapp fragment");
            // Without a zapp ID nothing is fetched; the progress bar is hidden and an error toast
            // is shown.
            onZappNotOpened();
        } else {
            openZapp(zappId);
        }
        return view;
    }

    private void setUpBridge(ZetaWebViewLayout zetaWebViewLayout) {
        FragmentActivity activity = getActivity();
        // Each plugin is built with the hosting activity, and the plugin manager holds all twelve
        // for the bridge to call into.
        List<PluginManager.Plugin> plugins = Arrays.asList(
                new AuthorizationPlugin(activity),
                new PaymentPlugin(activity),
                new FundsAdderPlugin(activity),
                new CardProgramPlugin(activity),
                new WalletPlugin(activity),
                new ContactPickerPlugin(activity),
                new UserProfilePlugin(activity),
                new UIHooksPlugin(activity),
                new WindowClosePlugin(activity),
                new ClipboardPlugin(activity),
                new GatekeeperPlugin(activity),
                new AppConfigPlugin(activity));
        JsBridge bridge = new JsBridge(webView, new PluginManager(plugins));
        attachBridge(webView, new JsBridgeInterface(bridge));
        zetaWebViewLayout.setWebViewClient(new ZappBridgeWebViewClient(bridge, activity) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The progress bar shown while the zapp loads is hidden once any page finishes
                // loading.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // handleUrl goes first; only links it doesn't open reach the parent client's
                // handling.
                return handleUrl(url) || super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    private static void attachBridge(WebView webView, NativeInterface bridgeInterface) {
        webView.getSettings().setJavaScriptEnabled(true);
        // JavaScript is enabled on every version, but the _zetaNative object is added only from
        // API 17 on; on older versions the page sees no native interface.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.addJavascriptInterface(bridgeInterface, "_zetaNative");
        }
    }

    /**
     * A web link stays in the page; an app link is opened through the deep link handler.
     */
    private boolean handleUrl(String url) {
        Uri uri = Uri.parse(url);
        // A missing scheme, or one starting with http (so https too), is left to the web view.
        // Every other scheme is handed to the deep link handler.
        if (uri.getScheme() == null || uri.getScheme().startsWith("http")) {
            return false;
        }
        Intent intent = apolloDeepLinkResolver.resolveIntentForUrl(getContext(), url);
        // When the handler finds no intent, the link falls back to the parent client rather than
        // being dropped.
        if (intent != null) {
            startActivity(intent);
            return true;
        }
        return false;
    }

    private void openZapp(final String zappId) {
        // The callback is posted to the web view, so loadUrl and the view changes in
        // onZappNotOpened run on its UI thread.
        Futures.addCallback(shopHooksService.fetchShopHook(zappId), new FutureCallback<ShopHook>() {
            @Override
            public void onSuccess(ShopHook zapp) {
                // A zapp found without a launch URL is treated as missing.
                if (zapp == null || StringUtils.isBlank(zapp.getLaunchUrl())) {
                    Timber.w("Zapp %s not found", zappId);
                    onZappNotOpened();
                    return;
                }
                webView.loadUrl(buildLaunchUrl(zapp.getLaunchUrl()));
            }

            @Override
            public void onFailure(Throwable throwable) {
                Timber.w(throwable, "Couldn't fetch zapps");
                onZappNotOpened();
            }
        }, webView::post);
    }

    private String buildLaunchUrl(String launchUrl) {
        Uri.Builder builder = Uri.parse(launchUrl).buildUpon();
        // getArguments is non-null here, because openZapp only runs after a non-blank zappID was
        // read from it. Example: arguments zappID=abc and ref=home on a launch URL with query a=1
        // give a query of a=1&ref=home; zappID itself is never passed on.
        for (String name : getArguments().keySet()) {
            if (!ARG_ZAPP_ID.equals(name)) {
                builder.appendQueryParameter(name, getArguments().getString(name));
            }
        }
        return builder.build().toString();
    }

    private void onZappNotOpened() {
        progressBar.setVisibility(View.GONE);
        // The fetch can finish after the fragment is detached. The toast is then skipped, though
        // the progress bar is still hidden.
        if (getContext() != null) {
            ToastUtils.showToast(getContext(), R.string.something_went_wrong);
        }
    }
}
