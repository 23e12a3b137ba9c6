/*
 * Answers gatekeeper lookups for the JavaScript bridge. ask() reads a gatekeeperName from the JSON
 * arguments and validates it before it looks at the action. For "getGatekeeperValue" it returns
 * the boolean from the injected GatekeeperManager as an already completed future. The manager is
 * injected during construction through the application's migration component.
 */
package in.zeta.apollo.migration.plugins;

import android.support.v4.app.FragmentActivity;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import in.apollo.android.zetabridge.PluginManager;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.apollo.config.GatekeeperManager;
import in.zeta.apollo.migration.injection.MigrationAppComponent;

import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;

public class GatekeeperPlugin extends PluginManager.Plugin {
  private static final String SERVICE_NAME = "Gatekeeper";
  private static final String ACTION_GET_GATEKEEPER_VALUE = "getGatekeeperValue";
  private static final String GATEKEEPER_NAME = "gatekeeperName";
  private FragmentActivity activity;

  @Inject
  GatekeeperManager gatekeeperService;

  public GatekeeperPlugin(FragmentActivity activity) {
    super(SERVICE_NAME, activity);
    this.activity = activity;
    ((MigrationAppComponent)activity.getApplicationContext()).getMigrationComponent().inject(this);
  }

  @Override
  public ListenableFuture<JsonElement> ask(String action, JsonElement args) {
    String gatekeeperName = "";
    // Arguments that are not an object, or that lack the field, leave the name empty, and the
    // blank check below rejects it.
    if (args.isJsonObject() && args.getAsJsonObject().get(GATEKEEPER_NAME) != null) {
      gatekeeperName = args.getAsJsonObject().get(GATEKEEPER_NAME).getAsString();
    }

    ListenableFuture<JsonElement> result;

    // Because the name is checked first, a request with an unknown action and no name fails with
    // "Invalid payload", not "Unknown action".
    if (StringUtils.isBlank(gatekeeperName)) {
      result = Futures.immediateFailedFuture(new IllegalArgumentException("Invalid payload"));
    } else {
      switch (action) {
        case ACTION_GET_GATEKEEPER_VALUE:
          // The lookup runs synchronously on the caller's thread and passes false as the second
          // argument.
          result = Futures.immediateFuture(new JsonPrimitive(gatekeeperService.isEnabled(gatekeeperName, false)));
          break;
        default:
          result = Futures.immediateFailedFuture(new Exception("Unknown action"));
      }
    }

    return result;
  }

  @Override
  public InputStream getJsModuleStream() throws IOException {
    return activity.getAssets().open("plugins/gatekeeper.js");
  }
}
