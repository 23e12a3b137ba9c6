/*
 * Persists the push registration id and its synced flag in a BasicKVStore named "pushStore" plus a
 * constructor suffix. Every key is extended with a caller-given version suffix, so entries for
 * different versions stay apart. Saving an id always resets that suffix's synced flag, and blank
 * stored ids read back as null.
 */
package in.apollo.android.push_messaging;

import android.content.Context;

import logging.core.Logger;

import in.zeta.android.commons.kvstore.BasicKVStore;
import in.zeta.android.commons.util.StringUtils;

public class PushStore {

    private static final String STORE_NAME = "pushStore";
    private static final int STORE_VERSION = 1;
    private static final String REGISTRATION_ID_KEY = "registration_id";
    private static final String IS_REGISTRATION_ID_SYNCED = "is_registration_id_synced";

    private BasicKVStore store;

    public PushStore(Context context, String suffix) {
        store = new BasicKVStore(context, STORE_NAME + suffix, STORE_VERSION, true);
    }

    public void saveRegistrationId(String versionSuffix, String id) {
        final String key = REGISTRATION_ID_KEY + versionSuffix;
        Logger.verbose("saving registration with key" + key);
        store.putString(key, id);
        // A newly saved token has not been sent yet, so it must count as unsynced until
        // registration succeeds.
        saveSyncState(versionSuffix, false);
    }

    public void saveSyncState(String versionSuffix, boolean isSynced) {
        store.putBoolean(IS_REGISTRATION_ID_SYNCED + versionSuffix, isSynced);
    }

    public boolean isRegistrationSynced(String versionSuffix) {
        return store.getBoolean(IS_REGISTRATION_ID_SYNCED + versionSuffix);
    }

    public String getRegistrationId(String versionSuffix) {
        final String key = REGISTRATION_ID_KEY + versionSuffix;
        String idFromStore = store.getString(key);
        // Blank and missing values both become null, so callers have a single case to test.
        if (StringUtils.isBlank(idFromStore)) {
            Logger.debug("Registration ID not found for key " + key);
            idFromStore = null;
        }
        return idFromStore;
    }

    public void clear() {
        // Clears entries for every version suffix, not only the current one.
        store.clearAll();
    }
}
