/*
 * Lets the page close its activity: closeWindow calls finish and resolves with null, ignoring the
 * arguments, and any other action fails.
 */
package in.apollo.android.zetabridge;

import android.support.v4.app.FragmentActivity;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.JsonElement;

import java.io.IOException;
import java.io.InputStream;

public class WindowClosePlugin extends PluginManager.Plugin {
  /**
   * PluginManager finds plugins by this name, so the page must call "WindowClosePlugin", not the
   * registry key "WindowClose".
   */
  private static final String SERVICE_NAME = "WindowClosePlugin";

  public WindowClosePlugin(FragmentActivity activity) {
    super(SERVICE_NAME, activity);
  }

  @Override
  public ListenableFuture<JsonElement> ask(String action, JsonElement args) {
    if(action.equals("closeWindow") ) {
      activity.finish();
      return Futures.immediateFuture(null);
    } else {
      return Futures.immediateFailedFuture(new Exception("Unknown action"));
    }
  }

  @Override
  public InputStream getJsModuleStream() throws IOException {
    return activity.getAssets().open("plugins/window_close.js");
  }

}
