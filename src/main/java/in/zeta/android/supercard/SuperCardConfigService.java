/*
 * Registering in the constructor makes the sync manager call onItemReceived for each changed item;
 * that callback writes or removes one store entry keyed by the item ID, then tells every listener.
 * Reads keep no cache: getConfig and getCardPatterns both go through getAllConfigs, which parses
 * every stored entry again on each call. The listener callback carries no data, so a listener
 * learns the new state only by querying again.
 */
package in.zeta.android.supercard;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;

import in.zeta.android.commons.kvstore.JsonKVStore;
import in.zeta.apollo.collections.CollectionSyncConfig;
import in.zeta.apollo.collections.CollectionSyncManager;
import in.zeta.apollo.collections.model.CollectionChange;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;
import javax.inject.Named;

import timber.log.Timber;

/**
 * Mirrors the super card config collection into a local store, one entry per config, and finds
 * the config of a card by its number.
 */
public class SuperCardConfigService implements CollectionSyncManager.CollectionListener {

    private static final String STORE_NAME = "superCardConfigStore";

    private final JsonKVStore store;
    /**
     * Copy-on-write: notification walks a snapshot, so a listener added while others are being
     * told is not called in that round and causes no ConcurrentModificationException; adding the
     * same listener twice keeps one entry.
     */
    private final Set<Listener> listeners = new CopyOnWriteArraySet<>();

    @Inject
    public SuperCardConfigService(Context context,
                                  @Named("collectionsService") CollectionSyncManager collectionService,
                                  @Named("supercard-config-collection-id") String superCardConfigCollectionId) {
        this.store = new JsonKVStore(context, STORE_NAME);
        CollectionSyncConfig config = new CollectionSyncConfig.CollectionSyncConfigBuilder()
                .setShouldFetchLatestOnDoorAuth(true)
                .setShouldFetchLatestOnFreshInstall(true)
                .setShouldSubscribeToLiveUpdates(true)
                .setShouldSyncOnDoorAuth(true)
                .setShouldSyncOnFreshInstall(true)
                .setShouldFetchOnConfigUpdate(false)
                .setShouldSyncOnConfigUpdate(true)
                .build();
        // The store is assigned before this call, so a callback that arrives during registration
        // already finds it set.
        collectionService.registerCollection(superCardConfigCollectionId, config, this);
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public List<SuperCardConfig> getAllConfigs() {
        List<SuperCardConfig> configs = new ArrayList<>();
        // An entry that fails to parse is logged and skipped, and null results are dropped, so one
        // bad entry never hides the rest; an empty store gives an empty list.
        for (String key : store.getKeySet()) {
            try {
                SuperCardConfig config = store.getJson(key, SuperCardConfig.class);
                if (config != null) {
                    configs.add(config);
                }
            } catch (JsonSyntaxException e) {
                Timber.w(e, "Invalid super card config stored for %s", key);
            }
        }
        return configs;
    }

    /**
     * The config whose card pattern starts the card number; failing that, the config named like
     * the card. Null when neither matches.
     */
    public SuperCardConfig getConfig(String cardNumber, String superCardName) {
        // Separators are stripped, so "4111 2222-33" becomes "4111222233"; a null number becomes
        // empty, which skips the pattern pass and leaves only the name match.
        String digits = cardNumber == null ? "" : cardNumber.replaceAll("[^\\d]", "");
        List<SuperCardConfig> configs = getAllConfigs();
        // The first config in key-set order wins, so with overlapping patterns "41" and "411" the
        // result depends on store order; an empty pattern matches any non-empty number.
        for (SuperCardConfig config : configs) {
            if (config.cardPattern != null && !digits.isEmpty() && digits.startsWith(config.cardPattern)) {
                return config;
            }
        }
        for (SuperCardConfig config : configs) {
            // Case is ignored, so "Meal" matches "MEAL"; a null superCardName never matches.
            if (config.name != null && config.name.equalsIgnoreCase(superCardName)) {
                return config;
            }
        }
        return null;
    }

    /**
     * The leading digits every super card number starts with, one per config.
     */
    public List<String> getCardPatterns() {
        List<String> patterns = new ArrayList<>();
        for (SuperCardConfig config : getAllConfigs()) {
            if (config.cardPattern != null) {
                patterns.add(config.cardPattern);
            }
        }
        return patterns;
    }

    @Override
    public void onFetchProgress(String collectionId, int syncState) {
    }

    @Override
    public void onItemReceived(String collectionId, JsonElement jsonElement, CollectionChange collectionChange) {
        // A delete removes the entry; otherwise a non-null element replaces whatever was stored
        // under that ID, and a null one leaves the store as it was.
        if (collectionChange.isDeleted()) {
            store.remove(collectionChange.getItemID());
        } else if (jsonElement != null) {
            store.putJson(collectionChange.getItemID(), jsonElement);
        }
        // Listeners are told after every item, even when nothing was stored.
        for (Listener listener : listeners) {
            listener.onSuperCardConfigsChanged();
        }
    }

    public interface Listener {
        void onSuperCardConfigsChanged();
    }
}
