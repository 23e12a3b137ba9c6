/*
 * Ties template collections to a collection sync manager and feeds received items into a
 * TemplateService. The constructor runs in a fixed order: an optional reset of every template
 * collection and a call to clearTemplateVersions, then an offline init per collection, then
 * registration for updates. One listener instance serves all collections. Each received item is
 * routed by its change: a deletion or null body removes the template from that collection, and
 * anything else adds or overwrites it.
 */
package in.apollo.android.zetlet;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.JsonElement;

import in.zeta.apollo.collections.CollectionSyncConfig;
import in.zeta.apollo.collections.CollectionSyncManager;
import in.zeta.apollo.collections.model.CollectionChange;

import java.util.ArrayList;
import java.util.List;

public class TemplateCollectionsSync implements CollectionSyncManager.CollectionListener {

  private final CollectionSyncManager                   collectionsService;
  private final TemplateService                         templateService;
  /**
   * Holds one future per template collection id, in getTemplateIds order, as returned by
   * initOfflineCollection; it is public so callers can wait for the local collections to be ready.
   */
  public final List<ListenableFuture<Boolean>>                         localCollectionsUpgradeFutures = new ArrayList<>();

  public TemplateCollectionsSync(
      final CollectionSyncManager collectionsService, final TemplateService templateService, final boolean shouldForceRefresh) {
    this.collectionsService = collectionsService;
    this.templateService = templateService;
    // The resets run before subscribeToTemplateCollections, so the offline init starts from
    // emptied collections.
    if (shouldForceRefresh) {
      unsubscribeFromTemplateCollections();
      templateService.clearTemplateVersions();
    }
    subscribeToTemplateCollections();
    registerCollectionsForUpdates();
  }

  private void subscribeToTemplateCollections() {
    for (final String templateCollectionId : templateService.getTemplateIds()) {
      localCollectionsUpgradeFutures.add(collectionsService.initOfflineCollection(templateCollectionId, this));
    }
  }

  private void unsubscribeFromTemplateCollections() {
    for (final String templateCollectionId : templateService.getTemplateIds()) {
      collectionsService.resetCollection(templateCollectionId);
    }
  }

  private void registerCollectionsForUpdates() {
    for (final String templateCollectionId : templateService.getTemplateIds()) {
      // Of the options set here, only setShouldSyncOnConfigUpdate is true, so these collections
      // sync only when the config updates.
      final CollectionSyncConfig cfg =
          new CollectionSyncConfig.CollectionSyncConfigBuilder().setShouldFetchLatestOnDoorAuth(false)
              .setShouldFetchLatestOnFreshInstall(false)
              .setShouldSubscribeToLiveUpdates(false)
              .setShouldSyncOnDoorAuth(false)
              .setShouldSyncOnFreshInstall(false)
              .setShouldFetchOnConfigUpdate(false)
              .setShouldSyncOnConfigUpdate(true)
              .build();
      collectionsService.registerCollection(templateCollectionId, cfg, this);
    }
  }

  public void onTemplatesReady() {
  }

  @Override
  public void onFetchProgress(final String collectionId, final int progress) {

  }

  @Override
  public void onItemReceived(
      final String collectionId, final JsonElement item, final CollectionChange change) {

    final String templateId = change.getItemID();
    // A null body is handled the same as a deletion flag.
    if (null == item || change.isDeleted()) {
      templateService.removeTemplateFromCollection(templateId, collectionId);
    } else {
      templateService.addTemplateToCollection(templateId, item, collectionId);
    }
  }
}
