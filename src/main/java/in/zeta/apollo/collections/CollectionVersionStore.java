/*
 * Keeps collection version entries in a key-value store named "collections" plus a per-caller id,
 * and migrates its contents when the stored schema version moves up to 9. On an upgrade,
 * onVersionUpdate removes specific keys, or every key sharing a prefix, so those collections no
 * longer have a stored entry.
 */
package in.zeta.apollo.collections;

import android.content.Context;

import logging.core.Logger;

import in.zeta.android.commons.kvstore.BasicKVStore;

public class CollectionVersionStore extends BasicKVStore {
  public static final String OFFER_COLLECTION_ID_PREFIX = "inbox.offers_v";
    public static final String BUSINESS_IN_CELL_PREFIX = "business_in_cell_";

    public static final String BUSINESS_IN_CITY_PREFIX = "business_in_city_";

    private static final String STORE_NAME = "collections";
    private static final int VERSION = 9;

    public CollectionVersionStore(Context context, String uniqueId) {
        // Appending uniqueId gives each id its own separately named store.
        super(context, STORE_NAME + uniqueId, VERSION);
    }

    /**
     * Each step runs only when the upgrade crosses its threshold, and the steps are checked in
     * ascending order. An upgrade from 5 to 9 runs the steps for 6, 7, 8 and 9, and one from 0
     * runs all of them; there is no step for 5.
     */
    @Override public void onVersionUpdate(int oldVersion, int newVersion, boolean isOldStorageEmpty) {
        if (oldVersion < 1 && newVersion >= 1) {
            resetCollectionsWithPrefix(BUSINESS_IN_CELL_PREFIX);
            resetCollectionsWithPrefix(BUSINESS_IN_CITY_PREFIX);
        }
        if (oldVersion < 2 && newVersion >= 2) {
            remove("zetlets.android_templates");
        }
        if (oldVersion < 3 && newVersion >= 3) {
            remove("inbox.offers_common");
        }
        if (oldVersion < 4 && newVersion >= 4) {
            remove("inbox.offers_common");
        }
        if (oldVersion < 6 && newVersion >= 6) {
            removeShopHooksData();
        }
        if (oldVersion < 7 && newVersion >= 7) {
            remove("IFI.IFIConfig");
        }
        if (oldVersion < 8 && newVersion >= 8) {
            resetCollectionsWithPrefix(OFFER_COLLECTION_ID_PREFIX);
        }
        if (oldVersion < 9 && newVersion >= 9) {
            removeShopHooksData();
        }
    }

    private void removeShopHooksData() {
        remove("zapps.shop_hooks");
    }

    /**
     * Removes and logs every key that starts with the prefix, matched case-sensitively; for
     * example, "business_in_cell_" removes "business_in_cell_42" but not "business_in_city_42".
     */
    public void resetCollectionsWithPrefix(String collectionIdPrefix) {
        for (String collectionId : getKeySet()) {
            if (collectionId.startsWith(collectionIdPrefix)) {
                Logger.log("Removing " + collectionId);
                remove(collectionId);
            }
        }
    }
}
