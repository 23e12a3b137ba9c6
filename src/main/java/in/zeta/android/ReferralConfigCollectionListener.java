/*
 * Mirrors a synced referral configuration collection into a local JSON key-value store. When a
 * campaign item changes, its JSON object is split into per-variant entries stored under keys of
 * the form referralConfig_<campaign>_<variant>. When a campaign is deleted, every stored key with
 * that campaign's prefix is removed. subscribe() must be called to register the listener, and it
 * enables only syncing on config updates.
 */
package in.zeta.android;

import android.content.Context;

import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import in.zeta.android.commons.kvstore.JsonKVStore;
import in.zeta.apollo.auth.DoorAuthenticator;
import in.zeta.apollo.collections.CollectionSyncConfig;
import in.zeta.apollo.collections.CollectionSyncManager;
import in.zeta.apollo.collections.model.CollectionChange;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Named;

import timber.log.Timber;

public class ReferralConfigCollectionListener implements CollectionSyncManager.CollectionListener {
    private static final String COLLECTION_ID = "referral_constants_v2";
    private static final String STORE_NAME = "REFERRAL_CONSTANTS_STORE";
    private static final String KEY_CONFIG_TEMPLATE = "referralConfig_%s_%s";

    /**
     * Gson target type: each campaign item is read as a map from variant name to an arbitrary JSON
     * value.
     */
    private static final Type CONFIG_MAP_TYPE = new TypeToken<Map<String, Object>>(){}.getType();
    private static final Gson gson = new Gson();

    private final JsonKVStore store;
    private final CollectionSyncManager collections;

    @Inject
    public ReferralConfigCollectionListener(Context context,
                                            @Named("doorAuthenticator") DoorAuthenticator doorAuthenticator,
                                            @Named("collectionsService") CollectionSyncManager collections) {
        this.store = new JsonKVStore(context, STORE_NAME);
        this.collections = collections;
    }

    @Override
    public void onFetchProgress(String s, int i) {
        // No operation
    }

    @Override
    public void onItemReceived(String s, JsonElement jsonElement, CollectionChange collectionChange) {
        // A null element ends processing before the deleted flag is read, so a deletion arriving
        // without an element leaves stored entries in place.
        if (jsonElement == null)
            return;

        String id = collectionChange.getItemID();
        if (collectionChange.isDeleted()) {
            Timber.v("Campaign %s deleted", id);
            // Iterate all variants and delete all entries for a campaign.
            Set<String> allKeys = store.getKeySet();
            // A deletion removes every stored key that starts with the campaign's key prefix.
            String keyPrefix = String.format(KEY_CONFIG_TEMPLATE, id, "");
            // Example: campaign id "c1" gives the prefix "referralConfig_c1_", which matches keys
            // such as "referralConfig_c1_any" and "referralConfig_c1_gold".
            for (String key : allKeys) {
                if (key.startsWith(keyPrefix)) {
                    store.remove(key);
                }
            }
        } else {
            // The item with this fixed id is only logged and never written to the store.
            if(id.equals("referral_constants")){
                Timber.v("Seen item referral_constants");
            } else {
                Timber.v("Campaign %s updated", id);
                // Each top-level entry is one variant, and its value is stored as JSON unchanged.
                Map<String, Object> variantConfigs = gson.fromJson(jsonElement, CONFIG_MAP_TYPE);
                Timber.v("numEntries for campaign: %d", variantConfigs.size());
                for (Map.Entry<String, Object> entry : variantConfigs.entrySet()) {
                    Timber.v("Saving variant %s", entry.getKey());
                    store.putJson(formatConfigKey(KEY_CONFIG_TEMPLATE, id, entry.getKey()), entry.getValue());
                }
            }
        }
    }

    /**
     * Example: id "c1" with variant "gold" gives "referralConfig_c1_gold"; a null or empty variant
     * gives "referralConfig_c1_any".
     */
    private String formatConfigKey(String keyTemplate, String id, String variantNamespace) {
        return String.format(keyTemplate, id, Strings.isNullOrEmpty(variantNamespace) ? "any" : variantNamespace);
    }

    public void subscribe() {
        // Every fetch and sync trigger is off except syncing on config update, and live updates
        // are not subscribed.
        CollectionSyncConfig config = new CollectionSyncConfig.CollectionSyncConfigBuilder()
                .setShouldFetchLatestOnDoorAuth(false)
                .setShouldFetchLatestOnFreshInstall(false)
                .setShouldSubscribeToLiveUpdates(false)
                .setShouldSyncOnDoorAuth(false)
                .setShouldSyncOnFreshInstall(false)
                .setShouldFetchOnConfigUpdate(false)
                .setShouldSyncOnConfigUpdate(true)
                .build();
        collections.registerCollection(COLLECTION_ID, config, this);
    }
}
