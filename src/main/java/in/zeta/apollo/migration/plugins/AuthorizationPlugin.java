/*
 * Exposes the user's auth token to the JavaScript side of a plugin bridge. ask() routes the single
 * action "getAuthToken" to an asynchronous lookup on the injected UserAuthManager and wraps the
 * token in a JSON object. getJsModuleStream() supplies the script asset paired with this plugin.
 * The manager is injected in the constructor through the application's migration component, so it
 * is usable as soon as construction returns.
 */
package in.zeta.apollo.migration.plugins;

import android.support.v4.app.FragmentActivity;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import in.apollo.android.zetabridge.PluginManager;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.apollo.auth.UserAuthManager;
import in.zeta.apollo.migration.injection.MigrationAppComponent;

import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;
import javax.inject.Named;

public class AuthorizationPlugin extends PluginManager.Plugin {
    @Inject @Named("userAuthManager")
    UserAuthManager userAuthManager;

    public final static String SERVICE_NAME = "Authorization";
    private final static String KEY_AUTH_TOKEN = "authToken";

    public AuthorizationPlugin(FragmentActivity activity) {
        // After super() registers the service name, the application context is cast to
        // MigrationAppComponent to inject userAuthManager; an application that does not implement
        // it makes the cast throw ClassCastException.
        super(SERVICE_NAME, activity);
        ((MigrationAppComponent)activity.getApplicationContext()).getMigrationComponent().inject(this);
    }

    @Override
    public ListenableFuture<JsonElement> ask(String action, JsonElement args) {
        // Any other action fails the returned future with "Unknown action"; a null action throws
        // NullPointerException here instead.
        if (action.equals("getAuthToken"))  return getAuthToken();

        return Futures.immediateFailedFuture(new Exception("Unknown action"));
    }

    private ListenableFuture<JsonElement> getAuthToken() {
        SettableFuture<JsonElement> result = SettableFuture.create();

        final ListenableFuture<String> authToken = userAuthManager.getAuthToken();
        return Futures.transformAsync(authToken, new AsyncFunction<String, JsonElement>() {
            @Override
            public ListenableFuture<JsonElement> apply(String authToken) throws Exception {
                // A blank token fails the result instead of sending an empty value; otherwise the
                // result is {"authToken": token}.
                if (StringUtils.isBlank(authToken)) {
                    return Futures.immediateFailedFuture(new Exception("Auth token is null or empty"));
                }

                JsonObject message = new JsonObject();
                message.addProperty(KEY_AUTH_TOKEN, authToken);
                result.set(message);
                return result;
            }
        });
    }


    @Override
    public InputStream getJsModuleStream() throws IOException {
        return activity.getAssets().open("plugins/authorization.js");
    }
}
