/*
 * Keeps a local JSON key-value store of currency records fed by a synced collection, and turns
 * stored records into CurrencyInfo objects and cached CurrencyUtil instances. registerCollections
 * hands this object to CollectionSyncManager as the listener, after which onItemReceived writes or
 * removes one store entry per received item, keyed by item ID. loadCurrency reads an entry by
 * currency code, and getCurrencyUtil wraps the result in a CurrencyUtil held in a concurrent map.
 * Every "current" method first asks AppStateManager for the active code, so its result follows
 * that code.
 */
package in.apollo.android.currency;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import in.zeta.android.commons.appstate.AppStateManager;
import in.zeta.android.commons.kvstore.JsonKVStore;
import in.zeta.android.commons.util.CurrencyUtil;
import in.zeta.android.commons.util.currency.CurrencyInfo;
import in.zeta.apollo.collections.CollectionSyncConfig;
import in.zeta.apollo.collections.CollectionSyncManager;
import in.zeta.apollo.collections.model.CollectionChange;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Named;

import timber.log.Timber;

public class CurrencyRepository implements CollectionSyncManager.CollectionListener {

    public static final String COLLECTION_NAME_KEY = "currencies";
    private static final String STORE_NAME = "currencyStore";

    private static final Gson gson = new Gson();
    private final AppStateManager appStateManager;
    private final CollectionSyncManager collectionsService;
    private final boolean isCollectionConfigEnabled;
    private final JsonKVStore kvStore;
    private final boolean isOfflineCollectionEnabled;
    /**
     * Used both to register the sync and to start the offline collection; it is the String bound
     * under the name held in COLLECTION_NAME_KEY.
     */
    private final String currenciesCollectionId;
    /**
     * Per-code cache of CurrencyUtil. ConcurrentHashMap rejects null keys, which is why
     * getCurrencyUtil returns before touching the map when the code is null.
     */
    private final Map<String, CurrencyUtil> currencyCodeToCurrencyUtilMap = new ConcurrentHashMap<>();

    @Inject
    public CurrencyRepository(
            Context context,
            CollectionSyncManager collectionsService,
            @Named("isCollectionConfigEnabled") boolean isCollectionConfigEnabled,
            @Named("isOfflineCollectionEnabled") boolean isOfflineCollectionEnabled,
            AppStateManager appStateManager,
            @Named(COLLECTION_NAME_KEY) String currenciesCollectionId) {

        this.kvStore = new JsonKVStore(context, STORE_NAME);
        this.collectionsService = collectionsService;
        this.isCollectionConfigEnabled = isCollectionConfigEnabled;
        this.isOfflineCollectionEnabled = isOfflineCollectionEnabled;
        this.currenciesCollectionId = currenciesCollectionId;
        this.appStateManager = appStateManager;
    }

    /**
     * Download progress is not tracked; the store only changes per item in onItemReceived.
     */
    @Override
    public void onFetchProgress(String collectionName, int totalItemsDownloaded) {
    }

    @Override
    public void onItemReceived(String collectionName, JsonElement data, CollectionChange collectionChange) {
        String id = collectionChange.getItemID();

        // A deletion wins over any payload, so a deleted change never writes data even when data
        // is non-null. A non-deleted change with null data leaves any existing entry as it was.
        if (collectionChange.isDeleted()) {
            kvStore.remove(id);
        } else if (data != null){
            // Entries are keyed by item ID while loadCurrency looks them up by currency code, so a
            // lookup hits only when the item ID equals that code: an item stored under ID "PHP" is
            // found by loadCurrency("PHP").
            kvStore.putJson(id, gson.fromJson(data, JsonElement.class));
        }
    }

    /**
     * Returns null for a code not in the store instead of throwing, and logs a warning carrying a
     * RuntimeException so the log shows the caller's stack trace.
     */
    public CurrencyInfo loadCurrency(String currencyCode) {
        CurrencyInfo currency = null;

        if (kvStore.contains(currencyCode)) {
            currency = kvStore.getJson(currencyCode, CurrencyInfo.class);
        } else {
            String message = String.format("Trying to work with as yet unknown currency \"%s\" ", currencyCode);
            // The exception is built only to be logged; it is never thrown.
            Timber.w(new RuntimeException(message), message);
        }

        return currency;
    }

    /**
     * Loads from the store only on a cache miss. A code with no record is never cached, so each
     * later call reads the store and logs the warning again until the record arrives. Once cached,
     * the entry is returned without reading the store again.
     */
    public CurrencyUtil getCurrencyUtil(String currencyCode) {

        if (currencyCode == null) {
            return null;
        }

        if (!currencyCodeToCurrencyUtilMap.containsKey(currencyCode)) {
            CurrencyInfo currencyInfo = loadCurrency(currencyCode);

            if (currencyInfo != null) {
                currencyCodeToCurrencyUtilMap.put(currencyCode, new CurrencyUtil(currencyInfo));
            }
        }

        // Reads the map rather than the local currencyInfo, so the result is null exactly when
        // nothing is cached for this code.
        return currencyCodeToCurrencyUtilMap.get(currencyCode);
    }

    /**
     * Goes through getCurrencyUtil, so a null current code yields null rather than an exception.
     */
    public CurrencyUtil getCurrentCurrencyUtil() {
        return getCurrencyUtil(appStateManager.getCurrentCode());
    }

    /**
     * Registers this repository as the listener for the currencies collection; onItemReceived
     * fills the store only after this has been called.
     */
    public void registerCollections() {
        // All fetch and live-update options are off, and syncing is split by the two flags. With
        // collection config enabled, sync runs on config update instead of on door auth; with
        // offline collection enabled, sync on fresh install is off and initOfflineCollection is
        // called below instead. For example, config enabled and offline disabled gives sync on
        // config update and on fresh install only.
        CollectionSyncConfig collectionSyncConfig = new CollectionSyncConfig.CollectionSyncConfigBuilder()
                .setShouldFetchLatestOnDoorAuth(false)
                .setShouldFetchLatestOnFreshInstall(false)
                .setShouldSubscribeToLiveUpdates(false)
                .setShouldSyncOnDoorAuth(!isCollectionConfigEnabled)
                .setShouldSyncOnFreshInstall(!isOfflineCollectionEnabled)
                .setShouldFetchOnConfigUpdate(false)
                .setShouldSyncOnConfigUpdate(isCollectionConfigEnabled)
                .build();

        collectionsService.registerCollection(currenciesCollectionId, collectionSyncConfig, this);
        // Runs after registerCollection, so this listener is already registered for the collection
        // when initOfflineCollection is called.
        if (isOfflineCollectionEnabled) {
            collectionsService.initOfflineCollection(currenciesCollectionId, this);
        }
    }

    /**
     * Returns the raw code from AppStateManager without checking that the store holds a record for
     * it.
     */
    public String getCurrentCurrencyCode() {
        return appStateManager.getCurrentCode();
    }

    public String getCurrentCurrencySymbol() {
        // Returns null when the current code is not yet in the store, since
        // getCurrentCurrencyDetails then returns null.
        CurrencyInfo currencyInfo = getCurrentCurrencyDetails();
        return currencyInfo == null ? null : currencyInfo.getSymbol();
    }

    /**
     * Reads the store on every call and does not use the CurrencyUtil cache.
     */
    public CurrencyInfo getCurrentCurrencyDetails() {
        return loadCurrency(appStateManager.getCurrentCode());
    }

    /**
     * Null when the store has no record for the current code.
     */
    public String getCurrentCurrencyName() {
        CurrencyInfo currencyInfo = getCurrentCurrencyDetails();
        return currencyInfo == null ? null : currencyInfo.getName();
    }
}
