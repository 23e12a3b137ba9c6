/*
 * Wraps a single WebView that fills the frame, and fetches the session logs manager by injection
 * when it is built. setWebViewClient only forwards to the web view. setBridge must be called
 * before the page can reach the app: it turns on JavaScript and DOM storage and registers the
 * native interface on API 17 and up. It also installs a prompt chrome client on every version, and
 * that client records each console message under the given id.
 */
package in.apollo.android.ui.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import in.apollo.android.ApolloApplication;
import in.apollo.android.logging.WebviewSessionLogsManager;
import in.apollo.android.webview.NativeInterface;
import in.apollo.android.zapps.PromptBridgeChromeClient;

import javax.inject.Inject;

/**
 * The web view a zapp runs in. Once a bridge is set, the page reaches the app through the
 * "_zetaNative" interface (or the prompt bridge on old devices), and its console messages are
 * kept in the session's web view logs under the zapp's id.
 */
public class ZappWebViewLayout extends FrameLayout {

    private static final String JS_INTERFACE_NAME = "_zetaNative";

    @Inject
    WebviewSessionLogsManager webviewSessionLogsManager;

    private final WebView webView;

    public ZappWebViewLayout(Context context) {
        this(context, null);
    }

    public ZappWebViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Injection runs before any bridge is set, so the logs manager is in place when the first
        // console message arrives.
        ApolloApplication.getInstance().getAppComponent().inject(this);
        webView = new WebView(context);
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public WebView getWebView() {
        return webView;
    }

    public void setWebViewClient(WebViewClient webViewClient) {
        webView.setWebViewClient(webViewClient);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void setBridge(NativeInterface nativeInterface, final String shophookId) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Below API 17 (JELLY_BEAN_MR1) no JavaScript interface is added, and calls reach the app
        // only through the prompt chrome client.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.addJavascriptInterface(nativeInterface, JS_INTERFACE_NAME);
        }
        webView.setWebChromeClient(new PromptBridgeChromeClient(nativeInterface) {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Each console message is logged with its source, line and text under the shophook
                // id captured when setBridge was called.
                webviewSessionLogsManager.addLog(shophookId, consoleMessage.sourceId(),
                    consoleMessage.lineNumber(), consoleMessage.message());
                // The parent's answer is returned, so the prompt client still decides whether the
                // message counts as handled.
                return super.onConsoleMessage(consoleMessage);
            }
        });
    }
}
