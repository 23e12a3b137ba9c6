package in.zeta.apollo.userauth;

import android.content.Context;

import in.zeta.android.commons.kvstore.BasicKVStore;
import in.zeta.android.commons.server.ServerStateManager;

/**
 * Persists the signed-in user's session: the user JID from SSO, the current auth token with its
 * expiry, the door client session id and the logged-out flag.
 */
public class UserAuthManagerStore {
    private static final String STORE_NAME = "userAuthManagerStore";
    private static final String USER_JID = "userJid";
    private static final String AUTH_TOKEN = "authToken";
    private static final String VALID_TILL = "validTill";
    private static final String CLIENT_SESSION_ID = "clientSessionId";
    private static final String LOGGED_OUT = "loggedOut";

    private final BasicKVStore store;
    private final ServerStateManager serverStateManager;

    public UserAuthManagerStore(Context context, ServerStateManager serverStateManager) {
        this.store = new BasicKVStore(context, STORE_NAME);
        this.serverStateManager = serverStateManager;
    }

    public String getUserJid() {
        return store.getString(USER_JID);
    }

    public String getAuthToken() {
        return store.getString(AUTH_TOKEN);
    }

    public boolean isLoggedOut() {
        return store.getBoolean(LOGGED_OUT);
    }

    /**
     * Keeps the user JID of an earlier session when the new one carries none.
     */
    public synchronized void saveSession(String userJid, String authToken, long validTill) {
        if (userJid != null) {
            store.putString(USER_JID, userJid);
        }
        store.putString(AUTH_TOKEN, authToken);
        store.putLong(VALID_TILL, validTill);
        store.putBoolean(LOGGED_OUT, false);
    }

    /**
     * A null validTill keeps the stored expiry.
     */
    public synchronized void updateAuthToken(String authToken, Long validTill, String clientSessionId) {
        store.putString(AUTH_TOKEN, authToken);
        if (validTill != null) {
            store.putLong(VALID_TILL, validTill);
        }
        store.putString(CLIENT_SESSION_ID, clientSessionId);
    }

    /**
     * An expiry of 0 means the server gave none, so the token stays usable until replaced.
     */
    public boolean isAuthTokenValid() {
        long validTill = store.getLong(VALID_TILL);
        return store.getString(AUTH_TOKEN) != null
                && (validTill == 0L || validTill > serverStateManager.getServerTime());
    }

    /**
     * Drops the tokens but keeps the user JID, so a later SSO can be a soft login.
     */
    public synchronized void markLoggedOut() {
        store.remove(AUTH_TOKEN);
        store.remove(VALID_TILL);
        store.remove(CLIENT_SESSION_ID);
        store.putBoolean(LOGGED_OUT, true);
    }
}
