/*
 * Answers bridge requests for the "Shortcuts" service with a future of JSON. getAllShortcuts
 * returns the shortcut manager's id list wrapped as {"shortcutList": [...]}. addShortcut parses
 * the arguments into a ZetaShortcutInfo, asks the manager to add it under a 20-second limit, and
 * reports whether the id that comes back matches the requested one. Any other action, malformed
 * JSON or an invalid shortcut yields a future that has already failed. getJsModuleStream supplies
 * the plugins/shortcuts.js asset for the JavaScript side.
 */
package in.zeta.android.zetabridge;

import android.support.v4.app.FragmentActivity;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import timber.log.Timber;

import in.apollo.android.zetabridge.PluginManager;
import in.zeta.android.ZetaApplication;
import in.zeta.android.commons.util.FutureUtils;
import in.zeta.android.shortcuts.ZetaShortcutInfo;
import in.zeta.android.shortcuts.ZetaShortcutManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class ShortcutsPlugin extends PluginManager.Plugin {
  private static final String ACTION_GET_SHORTCUT_LIST = "getAllShortcuts";
  private static final String ACTION_ADD_SHORTCUT = "addShortcut";
  public static final String SERVICE_NAME = "Shortcuts";
  /**
   * Number of seconds passed to FutureUtils.withTimeout around the add-shortcut future.
   */
  private static final int SHORTCUT_CREATION_USER_TIMEOUT = 20;

  @Inject
  ZetaShortcutManager zetaShortcutManager;

  public ShortcutsPlugin(FragmentActivity activity) {
    super(SERVICE_NAME, activity);
    // Fills zetaShortcutManager from the app component; ask dereferences it, so this must run
    // before any request.
    ZetaApplication.getComponent(activity).inject(this);
  }

  @Override public ListenableFuture<JsonElement> ask(String action, JsonElement arguments) {
    ListenableFuture<JsonElement> future;
    // addShortcut is matched ignoring case but getAllShortcuts only exactly, so "getallshortcuts"
    // falls through to the unknown-action branch.
    if (ACTION_ADD_SHORTCUT.equalsIgnoreCase(action) || ACTION_GET_SHORTCUT_LIST.equals(action)) {
      SettableFuture<JsonElement> resultFuture = SettableFuture.create();
      if (ACTION_GET_SHORTCUT_LIST.equals(action)) {
        List<String> shortcutIds = zetaShortcutManager.getShortcutList();
        JsonObject shortcuts = new JsonObject();
        shortcuts.add("shortcutList", gson.toJsonTree(shortcutIds));
        resultFuture.set(shortcuts);
        future = resultFuture;
      } else {
        ZetaShortcutInfo zetaShortcutInfo;
        try {
          // Gson returns null for a JSON null or absent argument, and the check below treats that
          // as invalid.
          zetaShortcutInfo = gson.fromJson(arguments, ZetaShortcutInfo.class);
        } catch (JsonSyntaxException e) {
          Timber.w(e, "Invalid json for shortcut arguments received");
          return Futures.immediateFailedFuture(e);
        }
        if (zetaShortcutInfo != null && zetaShortcutInfo.isValid()) {
          Futures.addCallback(
              FutureUtils.withTimeout(zetaShortcutManager.addShortcut(zetaShortcutInfo),
                  SHORTCUT_CREATION_USER_TIMEOUT, TimeUnit.SECONDS),
              new FutureCallback<String>() {
                // Resolves {"result": true} only when the returned id equals the requested id
                // ignoring case; a null or different id gives false rather than a failure.
                @Override public void onSuccess(String shortcutId) {
                  JsonObject result = new JsonObject();
                  result.addProperty("result",
                      shortcutId != null && shortcutId.equalsIgnoreCase(zetaShortcutInfo.getId()));
                  resultFuture.set(result);
                }

                @Override public void onFailure(Throwable t) {
                  // Errors from the manager or from the timeout wrapper become the failure of the
                  // returned future.
                  resultFuture.setException(t);
                }
              });
          future = resultFuture;
        } else {
          Exception e = new Exception("Invalid arguments for shorctuts received");
          Timber.w(e);
          future = Futures.immediateFailedFuture(e);
        }
      }
    } else {
      future = Futures.immediateFailedFuture(new Exception("Unknown action"));
    }

    return future;
  }

  @Override public InputStream getJsModuleStream() throws IOException {
    return activity.getAssets().open("plugins/shortcuts.js");
  }
}
