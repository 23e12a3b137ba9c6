package in.apollo.android.zapps;

import android.content.Context;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.google.common.base.Charsets;

import in.apollo.android.zetabridge.JsBridge;
import in.zeta.apollo.widgets.zapps.ZetaWebViewClient;

import java.io.IOException;
import java.io.InputStream;

import timber.log.Timber;

public class ZappBridgeWebViewClient extends ZetaWebViewClient {

  public static final String ZAPP_BRIDGE_URL="zeta://zapp/bridge.js";
  private final JsBridge bridge;

  public ZappBridgeWebViewClient(JsBridge bridge, Context context) {
    super(context);
    this.bridge = bridge;
  }

  /**
   * Only the fixed bridge URL, compared ignoring case, is answered from the bridge scripts. Every
   * other URL goes to the parent client.
   */
  @Override public WebResourceResponse shouldInterceptRequest(final WebView view, final String url) {

    WebResourceResponse res;
    if (url.equalsIgnoreCase(ZAPP_BRIDGE_URL)) {
      InputStream input =null;
      try {
        input = bridge.openBridgeScripts();
      } catch (IOException e) {
        Timber.w(e, "Couldn't load bridge.js");
      }
      // When opening the scripts threw, this response is still returned, with a null stream.
      res = new WebResourceResponse("application/javascript", Charsets.UTF_8.name(), input);
    } else {
      res = super.shouldInterceptRequest(view, url);
    }

    return res;
  }
}
