/*
 * Bridge plugin registered as "Gatekeeper" that lets JS read a boolean gatekeeper value by name.
 * ask takes gatekeeperName from an object payload and rejects a missing or blank name. For
 * getGatekeeperValue it queries the injected GatekeeperManager, with false as the second argument,
 * and resolves with the result as a JSON boolean. Dependencies are injected in the constructor
 * through the bridge component, and the JS module is read from assets.
 */
package in.apollo.android.zetabridge;

import android.support.v4.app.FragmentActivity;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import in.apollo.android.BridgeComponentProvider;
import in.zeta.android.commons.di.ServiceLocator;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.apollo.config.GatekeeperManager;

import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;

public class GatekeeperPlugin extends PluginManager.Plugin {
    private static final String SERVICE_NAME = "Gatekeeper";
    private static final String ACTION_GET_GATEKEEPER_VALUE = "getGatekeeperValue";
    private static final String GATEKEEPER_NAME = "gatekeeperName";


    @Inject
    GatekeeperManager gatekeeperService;
    private FragmentActivity activity;

    public GatekeeperPlugin(FragmentActivity container) {
        super(SERVICE_NAME, container);
        this.activity = container;
        BridgeComponentProvider componentProvider =
                (BridgeComponentProvider) ServiceLocator.get();
        componentProvider.bridgeComponent().injectGatekeeperPlugin(this);
    }

    @Override
    public ListenableFuture<JsonElement> ask(String action, JsonElement input) {
        String gatekeeperName = "";
        // Non-object input, or an object without the key, leaves the name empty and fails as
        // "Invalid payload". A JSON null under the key is a JsonNull rather than Java null, so it
        // reaches getAsString, which throws.
        if (input.isJsonObject() && input.getAsJsonObject().get(GATEKEEPER_NAME) != null) {
            gatekeeperName = input.getAsJsonObject().get(GATEKEEPER_NAME).getAsString();
        }
        ListenableFuture<JsonElement> result;

        // The payload is checked before the action, so a bad payload paired with an unknown action
        // reports "Invalid payload".
        if (StringUtils.isBlank(gatekeeperName)) {
            return Futures.immediateFailedFuture((Throwable) new IllegalArgumentException("Invalid payload"));
        }

        switch (action) {
            case ACTION_GET_GATEKEEPER_VALUE:
                boolean gatekeeperValue = gatekeeperService.isEnabled(gatekeeperName, false);
                // E.g. {"gatekeeperName":"x"} resolves to true when the manager reports x as
                // enabled.
                result = Futures.immediateFuture((JsonElement) new JsonPrimitive(gatekeeperValue));
                break;
            default:
                result = Futures.immediateFailedFuture((Throwable) new Exception("Unknown action"));
                break;
        }

        return result;
    }

    @Override
    public InputStream getJsModuleStream() throws IOException {
        return activity.getAssets().open("plugins/gatekeeper.js");
    }

}
