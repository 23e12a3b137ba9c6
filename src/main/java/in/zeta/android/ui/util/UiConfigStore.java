/*
 * Keeps UI configuration in a local JSON key-value store, filled from a synced collection. start
 * must be called to register this object as the collection listener. After that, onItemReceived
 * stores each item under its item ID or removes deleted ones. The public getters and setters use
 * the same store, so local writes and synced items share one key space.
 */
package in.zeta.android.ui.util;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import in.zeta.android.commons.kvstore.JsonKVStore;
import in.zeta.apollo.collections.CollectionSyncManager;
import in.zeta.apollo.collections.CollectionSyncConfig;
import in.zeta.apollo.collections.model.CollectionChange;

import javax.inject.Inject;
import javax.inject.Named;

public class UiConfigStore implements CollectionSyncManager.CollectionListener {

    /**
     * Key names that callers pass to the accessors below.
     */
    public static final String DISABLE_ANIMATED_SHOPS_TAB = "disableAnimatedShopsTab";

    public static final String ITEM_ADD_MONEY_ORDER = "add_money_order";
    public static final String ITEM_SEND_MONEY_TAB_ORDER = "send_money_tab_order";
    public static final String PAYMENT_INSTRUMENT_SECURE_MIGRATION = "payment_instrument_secure_migration";

    private static final String UI_CONFIG_COLLECTION = "ui_config.android";

    @Named("collectionsService")
    private final CollectionSyncManager collectionsService;

    private static final String STORE_NAME = "ui_config_store";

    private final JsonKVStore store;

    @Inject
    public UiConfigStore(Context context, @Named("collectionsService") CollectionSyncManager collectionsService) {
        this.collectionsService = collectionsService;
        this.store = new JsonKVStore(context, STORE_NAME);
    }

    public void start() {
        subscribeToCollection();
    }

    private void subscribeToCollection() {
        // With these flags, only a config update triggers a sync into this store; fetching, live
        // updates, and syncing on door auth or fresh install are all off.
        CollectionSyncConfig config = new CollectionSyncConfig.CollectionSyncConfigBuilder()
                .setShouldFetchLatestOnDoorAuth(false)
                .setShouldFetchLatestOnFreshInstall(false)
                .setShouldSubscribeToLiveUpdates(false)
                .setShouldSyncOnDoorAuth(false)
                .setShouldSyncOnFreshInstall(false)
                .setShouldFetchOnConfigUpdate(false)
                .setShouldSyncOnConfigUpdate(true)
                .build();
        // Passing this makes onItemReceived receive the items of UI_CONFIG_COLLECTION.
        collectionsService.registerCollection(UI_CONFIG_COLLECTION, config, this);
    }

    public boolean hasKey(String key) {
        return store.contains(key);
    }

    public void removeKey(String key) {
        store.remove(key);
    }

    public JsonElement getJsonElement(String key) {
        return store.getJson(key, JsonElement.class);
    }

    public void putJsonObject(String key, JsonObject value) {
        store.putJson(key, value);
    }

    public JsonObject getJsonObject(String key) {
        return store.getJson(key, JsonObject.class);
    }

    public boolean getBoolean(String key) {
        return store.getBoolean(key);
    }

    public void putBoolean(String key, boolean value) {
        store.putBoolean(key, value);
    }

    @Override
    public void onFetchProgress(String collection, int numBatch) {
    }

    @Override
    public void onItemReceived(String collection, JsonElement item, CollectionChange change) {
        // A deleted change removes the entry by item ID and ignores the item payload.
        if (change.isDeleted()) {
            store.remove(change.getItemID());
        } else {
            store.putJson(change.getItemID(), item);
        }
    }
}
