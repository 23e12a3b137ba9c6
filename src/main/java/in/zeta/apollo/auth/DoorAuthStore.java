/*
 * Persists door authentication state in a key-value store: shared secret, client session id,
 * session counter, server time offset and auth retry count. The device id is appended to the store
 * name, so each id gets its own store and state for different ids never mixes.
 */
package in.zeta.apollo.auth;

import android.content.Context;
import android.util.Base64;

import in.zeta.android.commons.kvstore.BasicKVStore;
import in.zeta.android.commons.kvstore.KVStore;

import timber.log.Timber;

public class DoorAuthStore {
    private static final int VERSION = 1;
    private static final String SHARED_SECRET = "sharedSecret";
    private static final String CLIENT_SESSION_ID = "clientSessionId";
    private static final String SESSION_COUNTER = "sessionCounter";
    private static final String SERVER_CLIENT_TIME_OFFSET = "serverClientTimeOffSet";
    private static final String AUTH_RETRY_COUNT = "authRetryCount";
    private static final String STORE_NAME = "doorAuthStore";
    private KVStore store;

    public DoorAuthStore(Context context, String deviceId) {
        this.store = new BasicKVStore(context, "doorAuthStore" + deviceId);
    }

    /**
     * Stores server time minus local time. For example, a server time of 1000500 read at local
     * time 1000000 gives an offset of 500 ms.
     */
    public void setServerClientTimeOffset(long timeFromDoor) {
        Timber.d("Server time is %d and current system time is %d", timeFromDoor, System.currentTimeMillis());
        this.store.putLong(SERVER_CLIENT_TIME_OFFSET, timeFromDoor - System.currentTimeMillis());
    }

    public long getServerClientTimeOffset() {
        return this.store.getLong(SERVER_CLIENT_TIME_OFFSET);
    }

    public byte[] getSharedSecret() {
        // The secret is stored as a Base64 string and decoded with flag 2 (NO_WRAP). Returns null
        // when no secret has been stored.
        return this.store.contains(SHARED_SECRET) ? Base64.decode(this.store.getString(SHARED_SECRET), 2) : null;
    }

    public String getClientSessionId() {
        return this.store.getString(CLIENT_SESSION_ID);
    }

    public void resetAuthRetryCount() {
        this.store.putInt(AUTH_RETRY_COUNT, 0);
    }

    public int getAuthRetryCount() {
        // A missing key counts as zero tries, so a fresh store starts with no recorded failures.
        return this.store.contains(AUTH_RETRY_COUNT) ? this.store.getInt(AUTH_RETRY_COUNT) : 0;
    }

    /**
     * Starts from zero when the key is absent, so the first call stores 1.
     */
    public void incrementAuthRetryCount() {
        int previousCount = 0;
        if (this.store.contains(AUTH_RETRY_COUNT)) {
            previousCount = this.store.getInt(AUTH_RETRY_COUNT);
        }
        this.store.putInt(AUTH_RETRY_COUNT, previousCount + 1);
    }

    long getSessionCounter() {
        return this.store.getLong(SESSION_COUNTER);
    }
}
