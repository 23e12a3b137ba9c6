/*
 * Serves the "Signatory" bridge service. Its one action, signPayload, wraps a JSON object in a
 * JsonSignablePayload and has the signing authority sign its signable bytes asynchronously. It
 * then stamps the current user's JID and the signature onto the payload and returns it serialized
 * by Gson. Non-object payloads and unknown actions produce failed futures.
 */
package in.zeta.android.zetabridge;

import android.support.v4.app.FragmentActivity;

import com.google.common.base.Function;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.JsonElement;

import in.apollo.android.zetabridge.PluginManager;
import in.zeta.android.ZetaApplication;
import in.zeta.apollo.auth.UserAuthManager;
import in.zeta.apollo.signatory.SigningAuthority;
import in.zeta.apollo.signatory.model.JsonSignablePayload;
import in.zeta.apollo.signatory.model.SignablePayload;

import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;
import javax.inject.Named;

public class SignatoryPlugin extends PluginManager.Plugin {

  private static final String SERVICE_NAME = "Signatory";
  @Inject
  @Named("signingAuthority")
  SigningAuthority signingAuthority;
  @Inject
  @Named("userAuthManager")
  UserAuthManager userAuthManager;

  public SignatoryPlugin(FragmentActivity activity) {
    super(SERVICE_NAME, activity);
    // Injects signingAuthority and userAuthManager, which ask and its transform both use.
    ZetaApplication.getComponent(activity).inject(this);
  }

  @Override public ListenableFuture<JsonElement> ask(String action, JsonElement payload) {
    ListenableFuture<JsonElement> future;
    // A switch on a String throws NullPointerException when action is null, so callers must pass
    // an action name.
    switch (action) {
      case "signPayload":
        // payload must be non-null here, since isJsonObject is called on it directly.
        if (payload.isJsonObject()) {
          SignablePayload signablePayload =
          new JsonSignablePayload(payload.getAsJsonObject());
          future = Futures.transform(signingAuthority.sign(signablePayload.getSignableBytes()),
          new Function<String, JsonElement>() {

            // Runs only after signing succeeds, so the JID is read at that moment rather than when
            // the request arrived; a signing failure skips this step and fails the returned
            // future.
            @Override public JsonElement apply(String output) {
              final String signatoryJid = userAuthManager.getUserJid();
              signablePayload.sign(signatoryJid, output);
              return gson.toJsonTree(signablePayload);
            }
          });
        } else {
          future = Futures.immediateFailedFuture(new Exception("passed payload is not a json object"));
        }
        break;
      default:
        future = Futures.immediateFailedFuture(new Exception("Unknown action"));
    }
    return future;
  }

  @Override public InputStream getJsModuleStream() throws IOException {
    return activity.getAssets().open("plugins/signatory.js");
  }
}
