/*
 * Keeps the local shop hook table in step with a synced collection. syncCollection registers this
 * listener for the collection id with a sync configuration and starts the offline collection. The
 * sync manager then calls onItemReceived for each changed item, which deletes the row, or decodes,
 * stores, prefetches the script and notifies the optional update listener.
 */
package in.apollo.android.zapps.shophooks;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;

import in.zeta.android.commons.util.StringUtils;
import in.zeta.apollo.collections.CollectionSyncConfig;
import in.zeta.apollo.collections.CollectionSyncManager;
import in.zeta.apollo.collections.model.CollectionChange;

import javax.inject.Named;

import timber.log.Timber;

class ShopHookCollectionListener implements CollectionSyncManager.CollectionListener {

  private final Gson gson = new Gson();
  private final ShopHooksTable shopHooksTable;
  private final CollectionSyncManager collectionsService;
  private final ScriptProvider scriptProvider;
  private final boolean isOfflineCollectionEnabled;
  private final String collectionId;
  /**
   * Optional and set after construction; while it is null, updates are stored without notice.
   */
  private ShopHookItemUpdateListener shopHookItemUpdateListener;

  interface ShopHookItemUpdateListener {
    void onShopHookUpdated(ShopHook shopHook);
  }

  public void setShopHookItemUpdateListener(ShopHookItemUpdateListener shopHookItemUpdateListener) {
    this.shopHookItemUpdateListener = shopHookItemUpdateListener;
  }

  ShopHookCollectionListener(CollectionSyncManager collectionsService, ShopHooksTable shopHooksTable, ScriptProvider scriptProvider,
      boolean isOfflineCollectionEnabled, @Named("zapps-shophooks-collection-id") String collectionId) {
    this.collectionsService = collectionsService;
    this.shopHooksTable = shopHooksTable;
    this.scriptProvider = scriptProvider;
    this.isOfflineCollectionEnabled = isOfflineCollectionEnabled;
    this.collectionId = collectionId;
  }

  public ListenableFuture<Boolean> syncCollection(boolean syncOnUiNavigation) {

    // syncOnUiNavigation switches between two triggers: true syncs on config updates and not on
    // door auth, and false does the reverse. Fresh-install sync happens only when the offline
    // collection is disabled, and live updates and every fetch flag stay off.
    CollectionSyncConfig collectionSyncConfig = new CollectionSyncConfig.CollectionSyncConfigBuilder()
        .setShouldSyncOnDoorAuth(!syncOnUiNavigation).setShouldSyncOnFreshInstall(!isOfflineCollectionEnabled)
        .setShouldSyncOnConfigUpdate(syncOnUiNavigation)
        .setShouldSubscribeToLiveUpdates(false).setShouldFetchOnConfigUpdate(false)
        .setShouldFetchLatestOnDoorAuth(false)
        .setShouldFetchLatestOnFreshInstall(false)
        .build();

    collectionsService.registerCollection(collectionId, collectionSyncConfig, this);
    // The returned future is the one from initOfflineCollection, so its value reflects that step,
    // not the registration.
    return collectionsService.initOfflineCollection(collectionId, this);
  }

  @Override public void onFetchProgress(String collectionID, int pageId) {

  }

  @Override public void onItemReceived(String collectionID, JsonElement data, CollectionChange change) {
    // Deletions act on the change's item id alone, and the data is not parsed for them.
    if (change.isDeleted()) {
      shopHooksTable.remove(change.getItemID());
    } else {
      try {
        // Decoded with this class's own Gson, not ShopHooksService's; the untouched JSON is
        // attached as the original payload and also handed to the table.
        ShopHook shopHook = gson.fromJson(data, ShopHook.class);
        shopHook.setOriginalPayload(data);
        // Items without a shop hook id are ignored
        if (!StringUtils.isBlank(shopHook.getShopHookId())) {
          // Stores first, then starts the script download, then notifies; the prefetch does not
          // block this thread because loadScript runs on the thread pool.
          shopHooksTable.save(shopHook, data);
          scriptProvider.prefetchScript(shopHook);
          if (shopHookItemUpdateListener != null) {
            shopHookItemUpdateListener.onShopHookUpdated(shopHook);
          }
        }
      } catch (JsonSyntaxException e) {
        // Only JsonSyntaxException is caught here; any other exception leaves this method.
        Timber.w(e, "Invalid data received: " + data);
      }
    }
  }
}
