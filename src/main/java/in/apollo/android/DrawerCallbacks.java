/*
 * Operations a drawer host supplies: opening a drawer item by identifier, mapping a deeplink Uri
 * to its widget config, and fetching a JSON object asynchronously from a URL with a key.
 */
package in.apollo.android;

import android.net.Uri;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.JsonObject;

import in.apollo.android.ui.activity.GenericDrawerLayoutActivity;
import in.zeta.apollo.widgets.deeplink.DeeplinkWidget;

public interface DrawerCallbacks {
  void openDrawerItem(GenericDrawerLayoutActivity activity, String identifier);

  DeeplinkWidget getWidgetConfig(Uri deeplink);

  ListenableFuture<JsonObject> fetchJson(String url, String key);
}
