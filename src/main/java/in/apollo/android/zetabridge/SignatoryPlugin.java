/*
 * Signs a JSON object that the bridge passes in with the "signPayload" action. The payload is
 * wrapped in a JsonSignablePayload, and its signable bytes go to SigningAuthority.sign. When the
 * signature string arrives, the current user's JID and the signature are stamped onto the same
 * payload object, which is then serialised back with gson. Any other action fails immediately with
 * "Unknown action".
 */
package in.apollo.android.zetabridge;

import android.support.v4.app.FragmentActivity;

import com.google.common.base.Function;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.JsonElement;

import in.apollo.android.di.AppComponentProvider;
import in.apollo.android.zetabridge.PluginManager.Plugin;
import in.zeta.android.commons.di.ServiceLocator;
import in.zeta.apollo.auth.UserAuthManager;
import in.zeta.apollo.signatory.SigningAuthority;
import in.zeta.apollo.signatory.model.JsonSignablePayload;
import in.zeta.apollo.signatory.model.SignablePayload;

import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;

public class SignatoryPlugin extends Plugin {

  private static final String SERVICE_NAME = "Signatory";
  @Inject UserAuthManager userAuthManager;
  @Inject SigningAuthority signingAuthority;

  public SignatoryPlugin(FragmentActivity activity) {
    super(SERVICE_NAME, activity);
    ((AppComponentProvider) ServiceLocator.get()).getAppComponent().inject(this);
  }

  @Override
  public ListenableFuture<JsonElement> ask(String action, JsonElement payload) {
    switch (action) {
      case "signPayload":
        // Null payloads and non-object values such as arrays or strings are rejected before
        // anything is wrapped or signed.
        if (payload == null || !payload.isJsonObject()) {
          return Futures.immediateFailedFuture(new Exception("passed payload is not a json object"));
        }
        final SignablePayload signablePayload =
            new JsonSignablePayload(payload.getAsJsonObject());
        ListenableFuture<String> signed =
            signingAuthority.sign(signablePayload.getSignableBytes());
        // If sign fails, Futures.transform fails the returned future with the same cause and the
        // function below never runs.
        return Futures.transform(
            signed,
            new Function<String, JsonElement>() {
              @Override
              public JsonElement apply(String input) {
                return buildSignedPayload(input);
              }

              public JsonElement buildSignedPayload(String signature) {
                // The JID is read when the signature arrives, not when the request began.
                String senderJid = userAuthManager.getUserJid();
                // sign mutates the captured payload, so the object serialised next is the one now
                // carrying the sender and signature.
                signablePayload.sign(senderJid, signature);
                return gson.toJsonTree(signablePayload);
              }
            });
      default:
        return Futures.immediateFailedFuture(new Exception("Unknown action"));
    }
  }

  @Override
  public InputStream getJsModuleStream() throws IOException {
    return activity.getAssets().open("plugins/signatory.js");
  }
}
