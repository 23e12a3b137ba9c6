package in.zeta.apollo.widgets.zapps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Web view for zapps and web pages of the app: JavaScript and DOM storage are on, and pages load
 * zoomed to fit the width.
 */
public class ZetaWebView extends WebView {

    public ZetaWebView(Context context) {
        super(context);
        configure();
    }

    public ZetaWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        configure();
    }

    public ZetaWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        configure();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configure() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
    }
}
