package in.zeta.android.preferences;

import android.content.Context;

import in.zeta.android.commons.kvstore.JsonKVStore;

import javax.inject.Inject;

/**
 * The user's in-app choices (e.g. "send_money.prefer_qr"), kept across launches in the
 * "userPreferences" store. An unset flag reads as false.
 */
public class UserPreferenceService {

    private static final String STORE_NAME = "userPreferences";

    private final JsonKVStore store;

    @Inject
    public UserPreferenceService(Context context) {
        store = new JsonKVStore(context, STORE_NAME);
    }

    public boolean getBoolean(String key) {
        return store.contains(key) && store.getBoolean(key);
    }

    public void putBoolean(String key, boolean value) {
        store.putBoolean(key, value);
    }
}
