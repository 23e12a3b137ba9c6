/*
 * Bridge plugin registered as "Authorization" whose only action, getAuthToken, fetches the user's
 * token from UserAuthManager and returns it to JS as a JSON object. The token future is chained
 * with Futures.transformAsync, so the returned future completes when the token arrives. It fails
 * if the token future fails, and it fails with its own exception when the token is blank.
 */
package in.apollo.android.zetabridge;

import android.support.v4.app.FragmentActivity;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import in.apollo.android.BridgeComponentProvider;
import in.zeta.android.commons.di.ServiceLocator;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.apollo.auth.UserAuthManager;

import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;

public class AuthorizationPlugin extends PluginManager.Plugin {
    public static final String SERVICE_NAME = "Authorization";
    private static final String KEY_AUTH_TOKEN = "authToken";

    @Inject
    UserAuthManager userAuthManager;

    public AuthorizationPlugin(FragmentActivity container) {
        super(SERVICE_NAME, container);
        BridgeComponentProvider componentProvider =
                (BridgeComponentProvider) ServiceLocator.get();
        componentProvider.bridgeComponent().injectAuthorizationPlugin(this);
    }

    @Override
    public ListenableFuture<JsonElement> ask(String action, JsonElement input) {
        switch (action) {
            case "getAuthToken":
                return getAuthToken();
            default:
                return Futures.immediateFailedFuture((Throwable) new Exception("Unknown action"));
        }
    }

    /**
     * The caller receives the chained future, which adopts whatever future applyToken returns: an
     * already failed one for a blank token, or the SettableFuture created here, which applyToken
     * fills just before returning it.
     */
    private ListenableFuture<JsonElement> getAuthToken() {
        final SettableFuture<JsonElement> result = SettableFuture.create();
        ListenableFuture<String> authTokenFuture = userAuthManager.getAuthToken();
        ListenableFuture<JsonElement> chainedFuture = Futures.transformAsync(authTokenFuture, new AsyncFunction<String, JsonElement>() {
            @Override
            public ListenableFuture<JsonElement> apply(String authToken) throws Exception {
                return applyToken(authToken);
            }

            public ListenableFuture<JsonElement> applyToken(String authToken) throws Exception {
                // Null and blank tokens both fail here, so JS never receives an empty token value.
                if (StringUtils.isBlank(authToken)) {
                    return Futures.immediateFailedFuture((Throwable) new Exception("Auth token is null or empty"));
                } else {
                    JsonObject json = new JsonObject();
                    // Result shape, e.g. the token abc gives {"authToken":"abc"}.
                    json.addProperty(KEY_AUTH_TOKEN, authToken);
                    result.set(json);
                    return result;
                }
            }
        });
        return chainedFuture;
    }

    @Override
    public InputStream getJsModuleStream() throws IOException {
        return activity.getAssets().open("plugins/authorization.js");
    }
}
