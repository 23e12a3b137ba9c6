/*
 * Lets the page read and set the window's screen brightness. setScreenAttributes parses the
 * arguments, checks the value and applies it, resolving with an empty JSON object.
 * getScreenAttributes returns the current window brightness in the same shape. Any other action
 * gives a failed future.
 */
package in.apollo.android.zetabridge;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;

public class WindowAttributesPlugin extends PluginManager.Plugin {
  private static final String SERVICE_NAME = "WindowAttributes";

  public WindowAttributesPlugin(FragmentActivity activity) {
    super(SERVICE_NAME, activity);
  }

  @Override
  public ListenableFuture<JsonElement> ask(String action, JsonElement args) {
    ListenableFuture<JsonElement> jsonElementListenableFuture;
    switch (action) {
      case "setScreenAttributes":
        // For example {"brightness":0.5} is applied, {"brightness":1.5} fails with "Invalid args",
        // and {} passes with no change since brightness stays null.
        ScreenAttributes screenAttributes = gson.fromJson(args, ScreenAttributes.class);
        if(screenAttributes != null && screenAttributes.isBrightnessValid()) {
          screenAttributes.applyAttributes(activity);
          jsonElementListenableFuture = Futures.<JsonElement>immediateFuture(new JsonObject());
        } else {
          jsonElementListenableFuture = Futures.immediateFailedFuture(new IllegalArgumentException("Invalid args"));
        }
        break;
      case "getScreenAttributes":
        // Android uses -1 here to mean no override, so the result can be {"brightness":-1.0},
        // which setScreenAttributes would reject if sent back.
        float brightness = activity.getWindow().getAttributes().screenBrightness;
        jsonElementListenableFuture = Futures.immediateFuture(gson.toJsonTree(new ScreenAttributes(brightness)));
        break;
      default:
        jsonElementListenableFuture = Futures.immediateFailedFuture(new Exception("Unknown action"));
    }

    return jsonElementListenableFuture;
  }

  @Override
  public InputStream getJsModuleStream() throws IOException {
    return activity.getAssets().open("plugins/window_attributes.js");
  }

  private static class ScreenAttributes {
    /**
     * Boxed so that an absent JSON field stays null and means "leave brightness unchanged".
     */
    private final Float brightness;

    public ScreenAttributes(float brightness) {
      this.brightness = brightness;
    }

    public boolean isBrightnessValid() {
      // Accepts null or the closed range 0 to 1; 0 and 1 themselves pass.
      return brightness == null || (0 <= brightness && brightness <= 1);
    }

    public void applyAttributes(Activity activity) {
      final Window window = activity.getWindow();
      // The params are changed off the UI thread, but only take effect once setAttributes runs on
      // the UI thread.
      final WindowManager.LayoutParams layoutParams = window.getAttributes();
      if (brightness != null) {
        layoutParams.screenBrightness = brightness;
      }
      activity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          window.setAttributes(layoutParams);
        }
      });
    }
  }
}
