package in.zeta.android.commons.server;

import android.content.Context;

import in.zeta.android.commons.kvstore.BasicKVStore;

/**
 * Keeps the offset between the server clock and this device's clock, so server time can be read
 * locally. The offset is stored, so it survives a restart before the next sync.
 */
public class ServerStateManager {

    private static final String STORE_NAME = "serverStateStore";
    private static final String KEY_TIME_OFFSET = "serverTimeOffset";

    private final BasicKVStore store;
    private volatile long timeOffset;

    public ServerStateManager(Context context) {
        this.store = new BasicKVStore(context, STORE_NAME);
        this.timeOffset = store.getLong(KEY_TIME_OFFSET);
    }

    /**
     * Server time minus local time, in milliseconds.
     */
    public void setTimeOffset(long timeOffset) {
        this.timeOffset = timeOffset;
        store.putLong(KEY_TIME_OFFSET, timeOffset);
    }

    /**
     * Records the server's clock as reported now.
     */
    public void updateServerTime(long serverTime) {
        setTimeOffset(serverTime - System.currentTimeMillis());
    }

    /**
     * Current server time in epoch milliseconds.
     */
    public long getServerTime() {
        return System.currentTimeMillis() + timeOffset;
    }
}
