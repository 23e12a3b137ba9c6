package in.apollo.android.ui.webview;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import in.apollo.android.ApolloApplication;
import in.apollo.android.DeeplinkHandler;
import in.apollo.android.zapps.JsBridgeInterface;
import in.apollo.android.zapps.ZappBridgeWebViewClient;
import in.apollo.android.zetabridge.JsBridge;
import in.apollo.android.zetabridge.PluginManager;
import in.apollo.android.zetabridge.PluginRegistry;

import javax.inject.Inject;

/**
 * Joins a zapp's web view to the app: the basic JS plugins of the plugin registry behind a
 * JsBridge, the bridge script served at zeta://zapp/bridge.js, and app links from the page
 * opened through the deep link handler.
 */
public class WebViewBridge {

    @Inject
    DeeplinkHandler deeplinkHandler;

    private final FragmentActivity activity;

    public WebViewBridge(FragmentActivity activity) {
        this.activity = activity;
        ApolloApplication.getInstance().getAppComponent().inject(this);
    }

    /**
     * onPageFinished runs on the UI thread each time a page of the zapp has loaded.
     */
    public JsBridge attach(ZappWebViewLayout layout, String shophookId, final Runnable onPageFinished) {
        PluginRegistry registry = new PluginRegistry(activity, null);
        PluginManager pluginManager = new PluginManager(registry.getBasicPlugins(shophookId));
        JsBridge bridge = new JsBridge(layout.getWebView(), pluginManager);
        layout.setBridge(new JsBridgeInterface(bridge), shophookId);
        layout.setWebViewClient(new ZappBridgeWebViewClient(bridge, activity) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                onPageFinished.run();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return openAppLink(url) || super.shouldOverrideUrlLoading(view, url);
            }
        });
        return bridge;
    }

    /**
     * Web links stay in the page; a link the deep link handler resolves opens its screen.
     */
    private boolean openAppLink(String url) {
        Uri uri = Uri.parse(url);
        if (uri.getScheme() == null || uri.getScheme().startsWith("http")) {
            return false;
        }
        Intent intent = deeplinkHandler.resolveIntentForUrl(activity, url);
        if (intent != null) {
            activity.startActivity(intent);
            return true;
        }
        return false;
    }
}
