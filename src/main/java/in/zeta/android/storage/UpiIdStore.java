package in.zeta.android.storage;

import android.content.Context;

import in.zeta.android.commons.kvstore.JsonKVStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * UPI ids the user has added money from, each stored with the time it was last used.
 */
public class UpiIdStore {

    private static final String STORE_NAME = "upiIdStore";

    private final JsonKVStore store;

    public UpiIdStore(Context context) {
        store = new JsonKVStore(context, STORE_NAME);
    }

    /**
     * Records the id as used at the given time, replacing an earlier time for the same id.
     */
    public void putUpiId(String upiId, long lastUsedTime) {
        store.putJson(upiId, lastUsedTime);
    }

    /**
     * The stored ids, most recently used first, or null when none was stored yet.
     */
    public List<String> getAllUpiValues() {
        List<String> upiIds = new ArrayList<>(store.getKeySet());
        if (upiIds.isEmpty()) {
            return null;
        }
        Collections.sort(upiIds, (first, second) ->
                Long.compare(store.getJson(second, Long.class), store.getJson(first, Long.class)));
        return upiIds;
    }
}
