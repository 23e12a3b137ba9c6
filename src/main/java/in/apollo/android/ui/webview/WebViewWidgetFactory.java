package in.apollo.android.ui.webview;

public final class WebViewWidgetFactory {
}
