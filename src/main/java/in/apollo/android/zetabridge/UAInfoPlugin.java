/*
 * Answers the "getUAInfo" action, matched without regard to case, with a JSON object whose single
 * "uaInfo" field holds UAInfoProvider.buildUAInfo() serialised by gson. The provider is injected
 * through the bridge component in the constructor. The result is built synchronously and returned
 * in a future that is already complete; other actions fail with "Unknown Action".
 */
package in.apollo.android.zetabridge;

import android.support.v4.app.FragmentActivity;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import in.apollo.android.BridgeComponentProvider;
import in.apollo.android.zetabridge.PluginManager.Plugin;
import in.zeta.android.commons.di.ServiceLocator;
import in.zeta.android.commons.util.uainfo.UAInfoProvider;

import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;

public class UAInfoPlugin extends Plugin {

  public static final String SERVICE_NAME = "UAInfo";
  private static final String ACTION_GET_UA_INFO = "getUAInfo";

  @Inject UAInfoProvider uaInfoGenerator;

  public UAInfoPlugin(FragmentActivity activity) {
    super(SERVICE_NAME, activity);
    this.activity = activity;
    ((BridgeComponentProvider) ServiceLocator.get()).bridgeComponent().injectUAInfoPlugin(this);
  }

  @Override
  public ListenableFuture<JsonElement> ask(String action, JsonElement payload) {
    // The constant is the receiver, so a null action takes the failure branch instead of throwing.
    if (!ACTION_GET_UA_INFO.equalsIgnoreCase(action)) {
      return Futures.immediateFailedFuture(new Exception("Unknown Action"));
    }
    JsonObject result = new JsonObject();
    // The value is built afresh on every call; nothing is cached between requests.
    result.add("uaInfo", gson.toJsonTree(uaInfoGenerator.buildUAInfo()));
    // The future is completed before it is returned, so callbacks added to it run at once.
    SettableFuture<JsonElement> future = SettableFuture.create();
    future.set(result);
    return future;
  }

  @Override
  public InputStream getJsModuleStream() throws IOException {
    return activity.getAssets().open("plugins/ua_info.js");
  }
}
