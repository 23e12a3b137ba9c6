/*
 * Keeps a running count of completed add-money payments in a JSON key-value store under a fixed
 * store name and key.
 */
package in.zeta.android;

import android.content.Context;

import in.zeta.android.commons.kvstore.JsonKVStore;

import javax.inject.Inject;

/**
 * Remembers how many add-money payments the user has completed.
 */
public class AddMoneyStore {

    private static final String STORE_NAME = "addMoneyStore";
    private static final String KEY_ADD_MONEY_COMPLETED_COUNT = "addMoneyCompletedCount";

    private final JsonKVStore store;

    @Inject
    public AddMoneyStore(Context context) {
        // Every instance opens the store by the same name, so all instances read and write one
        // count.
        this.store = new JsonKVStore(context, STORE_NAME);
    }

    public void incrementAddMoneyCompletedCount() {
        // The new count is the stored one plus one, e.g. 2 becomes 3.
        store.putLong(KEY_ADD_MONEY_COMPLETED_COUNT, store.getLong(KEY_ADD_MONEY_COMPLETED_COUNT) + 1);
    }
}
