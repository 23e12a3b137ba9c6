/*
 * Sets the screen title through the "setTitle" bridge action. A non-blank JSON primitive is passed
 * as text to the TextListener, and the future resolves to null. Non-primitive and blank values
 * fail with "Invalid args", and other actions fail with "Unknown action".
 */
package in.apollo.android.zetabridge;

import android.support.v4.app.FragmentActivity;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.JsonElement;

import in.apollo.android.TextListener;
import in.apollo.android.zetabridge.PluginManager.Plugin;
import in.zeta.android.commons.util.StringUtils;

import java.io.IOException;
import java.io.InputStream;

public class TitlePlugin extends Plugin {

  private static final String SERVICE_NAME = "Title";
  private final TextListener titleSetter;

  public TitlePlugin(FragmentActivity activity, TextListener titleSetter) {
    super(SERVICE_NAME, activity);
    this.titleSetter = titleSetter;
  }

  @Override
  public ListenableFuture<JsonElement> ask(String action, JsonElement payload) {
    switch (action) {
      case "setTitle":
        // JSON objects, arrays and JSON null are not primitives, so they are rejected here.
        if (!payload.isJsonPrimitive()) {
          return Futures.immediateFailedFuture(new Exception("Invalid args"));
        }
        try {
          // Numbers and booleans are primitives too, so 42 is taken as the title "42".
          String title = payload.getAsString();
          // A value made only of whitespace counts as blank and is rejected, so the current title
          // is kept.
          if (!StringUtils.isBlank(title)) {
            titleSetter.handleText(title);
            return Futures.immediateFuture(null);
          } else {
            return Futures.immediateFailedFuture(new Exception("Invalid args"));
          }
        } catch (UnsupportedOperationException e) {
          return Futures.immediateFailedFuture(new Exception("Invalid args"));
        }
      default:
        return Futures.immediateFailedFuture(new Exception("Unknown action"));
    }
  }

  @Override
  public InputStream getJsModuleStream() throws IOException {
    return activity.getAssets().open("plugins/title.js");
  }
}
