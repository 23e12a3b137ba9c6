package in.apollo.android.ui.webview;

public class ZappWebViewLayout extends android.widget.FrameLayout {
}
