package in.apollo.android.ui.webview;

public class WebViewBridge {
}
