package in.apollo.android;

import android.net.Uri;

import in.apollo.android.ui.webview.WebViewWidgetFactory;
import in.zeta.apollo.widgets.deeplink.DeeplinkWidget;

public class WidgetResolver {
  /**
   * Returns null when WebViewWidgetFactory cannot handle the URI, so callers must check.
   */
  public static DeeplinkWidget resolveWidget(Uri uri) {
    if (WebViewWidgetFactory.canHandle(uri)) {
      return WebViewWidgetFactory.createWidget(uri);
    }
    return null;
  }
}
