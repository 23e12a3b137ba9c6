/*
 * Wraps a ZetaWebView so a layout file can place it as an ordinary view; the web view is created
 * in the constructor and fills the frame, and that single instance is reached through
 * getZetaWebView or given a client through setWebViewClient.
 */
package in.zeta.apollo.widgets.ui.widgets.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import in.zeta.apollo.widgets.zapps.ZetaWebView;

/**
 * A layout that holds one ZetaWebView filling it.
 */
public class ZetaWebViewLayout extends FrameLayout {

    private final ZetaWebView zetaWebView;

    public ZetaWebViewLayout(Context context) {
        // Delegates so every construction path creates the web view.
        this(context, null);
    }

    public ZetaWebViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        zetaWebView = new ZetaWebView(context);
        addView(zetaWebView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public ZetaWebView getZetaWebView() {
        return zetaWebView;
    }

    public void setWebViewClient(WebViewClient webViewClient) {
        zetaWebView.setWebViewClient(webViewClient);
    }
}
