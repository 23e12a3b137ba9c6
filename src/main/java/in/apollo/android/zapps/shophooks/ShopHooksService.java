package in.apollo.android.zapps.shophooks;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;

import in.apollo.android.shophooks.ShopHookCategory;
import in.zeta.apollo.collections.CollectionSyncManager;
import in.zeta.apollo.collections.model.CollectionChange;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import timber.log.Timber;

/**
 * The zapp shop hooks and their categories, synced from their collections. It also remembers the
 * shop hook whose zapp last asked for its payload, for analytics of what that zapp starts.
 */
@Singleton
public class ShopHooksService {

    private static final String KEY_SHOPHOOK_ID = "shophookID";

    public static final Gson gson = new Gson();

    private final CollectionSyncManager collectionsService;
    private final ShopHooksTable shopHooksTable;
    private final ShopHookCollectionListener shopHookCollectionListener;
    private final String categoryCollectionId;
    private final Map<String, ShopHookCategory> categories = new ConcurrentHashMap<>();
    private volatile String lastRequestedShophookId;

    private final CollectionSyncManager.CollectionListener categoryListener =
            new CollectionSyncManager.CollectionListener() {
                @Override
                public void onFetchProgress(String collectionId, int progress) {
                }

                @Override
                public void onItemReceived(String collectionId, JsonElement item, CollectionChange change) {
                    if (change.isDeleted() || item == null) {
                        categories.remove(change.getItemID());
                        return;
                    }
                    try {
                        categories.put(change.getItemID(), gson.fromJson(item, ShopHookCategory.class));
                    } catch (JsonSyntaxException e) {
                        Timber.w(e, "Invalid shop hook category: %s", item);
                    }
                }
            };

    @Inject
    public ShopHooksService(SQLiteDatabase database, CollectionSyncManager collectionsService,
                            ScriptProvider scriptProvider,
                            @Named("isOfflineCollectionEnabled") boolean isOfflineCollectionEnabled,
                            @Named("zapps-shophooks-collection-id") String shophooksCollectionId,
                            @Named("zapps-category-collection-id") String categoryCollectionId) {
        this.collectionsService = collectionsService;
        this.shopHooksTable = new ShopHooksTable(database);
        this.shopHookCollectionListener = new ShopHookCollectionListener(collectionsService, shopHooksTable,
                scriptProvider, isOfflineCollectionEnabled, shophooksCollectionId);
        this.categoryCollectionId = categoryCollectionId;
    }

    /**
     * Syncs the shop hooks collection, then gives the stored shop hooks in sort order.
     */
    public ListenableFuture<List<ShopHook>> fetchShopHooks() {
        return Futures.transform(shopHookCollectionListener.syncCollection(false),
                synced -> shopHooksTable.getShopHooks());
    }

    /**
     * The fetched shop hook with the id, or null when there is none.
     */
    public ListenableFuture<ShopHook> fetchShopHook(final String shopHookId) {
        return Futures.transform(fetchShopHooks(), shopHooks -> {
            for (ShopHook shopHook : shopHooks) {
                if (shopHookId.equals(shopHook.getShopHookId())) {
                    return shopHook;
                }
            }
            return null;
        });
    }

    /**
     * Syncs the categories collection, then gives the categories in sort order.
     */
    public ListenableFuture<List<ShopHookCategory>> fetchShopHooksCategories() {
        return Futures.transform(collectionsService.initOfflineCollection(categoryCollectionId, categoryListener),
                synced -> {
                    List<ShopHookCategory> sorted = new ArrayList<>(categories.values());
                    Collections.sort(sorted, (first, second) -> Long.compare(first.getSortOrder(), second.getSortOrder()));
                    return sorted;
                });
    }

    /**
     * The shop hook's collection item as it was synced. Fails with NoSuchElementException for an
     * unknown id.
     */
    public io.reactivex.Single<JsonElement> getOriginalShophookPayloadById(final String shophookId) {
        lastRequestedShophookId = shophookId;
        return io.reactivex.Single.fromCallable(() -> {
            JsonElement payload = shopHooksTable.getPayload(shophookId);
            if (payload == null) {
                throw new NoSuchElementException("No shop hook " + shophookId);
            }
            return payload;
        });
    }

    /**
     * Adds the id of the shop hook whose zapp last asked for its payload, when there is one.
     */
    public void appendAnalyticsAttributes(Bundle attributes) {
        if (lastRequestedShophookId != null) {
            attributes.putString(KEY_SHOPHOOK_ID, lastRequestedShophookId);
        }
    }
}
