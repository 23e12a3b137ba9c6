package in.apollo.android.sessions;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.JsonObject;

import in.zeta.apollo.door.handy.HandyDoorApi;

/**
 * Door client of the sessions service: ends the current door session, or every session of the
 * user.
 */
public class SessionsManagementClient {

    private static final String SERVICE_ADDRESS = "sessions.service.example";
    private static final String VERSION = "1.0";
    private static final String KEY_AUTH_TOKEN = "authToken";

    private final HandyDoorApi handyDoorApi;

    public SessionsManagementClient(HandyDoorApi handyDoorApi) {
        this.handyDoorApi = handyDoorApi;
    }

    public ListenableFuture<Object> logoutCurrentSession() {
        return handyDoorApi.sendWhenAuthenticated(SERVICE_ADDRESS, VERSION, "logoutCurrentSession",
                new JsonObject(), Object.class);
    }

    /**
     * The request carries the auth token once it is available; a failed token fails the logout.
     */
    public ListenableFuture<Object> logoutAllSessions(ListenableFuture<String> authTokenFuture) {
        return Futures.transformAsync(authTokenFuture, authToken -> {
            JsonObject payload = new JsonObject();
            payload.addProperty(KEY_AUTH_TOKEN, authToken);
            return handyDoorApi.sendWhenAuthenticated(SERVICE_ADDRESS, VERSION, "logoutAllSessions",
                    payload, Object.class);
        });
    }
}
