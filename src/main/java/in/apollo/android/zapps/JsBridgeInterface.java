package in.apollo.android.zapps;

import android.webkit.JavascriptInterface;

import in.apollo.android.webview.NativeInterface;
import in.apollo.android.zetabridge.JsBridge;

/**
 * The JavaScript interface a zapp's page talks to; it hands the calls to the page's JsBridge.
 */
public class JsBridgeInterface implements NativeInterface {

    private final JsBridge bridge;

    public JsBridgeInterface(JsBridge bridge) {
        this.bridge = bridge;
    }

    @JavascriptInterface
    @Override
    public void exec(String service, String action, String args, String callbackId) {
        bridge.executePluginCall(service, action, args, callbackId);
    }

    @JavascriptInterface
    @Override
    public String retrieveJsMessages() {
        return bridge.collectPendingCalls();
    }
}
