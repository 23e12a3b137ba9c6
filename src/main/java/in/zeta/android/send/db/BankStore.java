package in.zeta.android.send.db;

import android.content.Context;

import in.zeta.android.commons.kvstore.JsonKVStore;

import javax.inject.Inject;

/**
 * The send-money key-value store. After a payment adds a payee to the recent transactions, the
 * time is recorded here under the list it changed, so a screen showing that list can tell it
 * has to load it again.
 */
public class BankStore {

    private static final String STORE_NAME = "sendKVStore";
    private static final String KEY_RECENT_CONTACTS_UPDATED_AT = "recentContactsUpdatedAt";
    private static final String KEY_RECENT_BANKS_UPDATED_AT = "recentBanksUpdatedAt";

    private final JsonKVStore store;

    @Inject
    public BankStore(Context context) {
        this.store = new JsonKVStore(context, STORE_NAME);
    }

    public void refreshRecentContacts() {
        store.putLong(KEY_RECENT_CONTACTS_UPDATED_AT, System.currentTimeMillis());
    }

    public void refreshRecentBanks() {
        store.putLong(KEY_RECENT_BANKS_UPDATED_AT, System.currentTimeMillis());
    }
}
