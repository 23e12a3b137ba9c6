/*
 * Keeps theme configurations in a local JSON key-value store and updates it from a synced
 * collection. subscribeToThemeConfig registers the collection, and each item then received is
 * written under its item ID or removed from the store. Registered ThemeConfigListeners are told
 * after each save. Readers such as ThemeManager fetch an item by that same ID through
 * getThemeConfig.
 */
package in.zeta.apollo.themeconfig;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import in.zeta.android.commons.kvstore.JsonKVStore;
import in.zeta.apollo.collections.CollectionSyncConfig;
import in.zeta.apollo.collections.CollectionSyncManager;
import in.zeta.apollo.collections.model.CollectionChange;
import in.zeta.apollo.themeconfig.model.ThemeData;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import timber.log.Timber;

public class ThemeConfigService {
  public static final String THEME_CONFIG_COLLECTION_ID_KEY = "theme_config";
  private static final String STORE_NAME = "theme_config_store";

  private final CollectionSyncManager collectionsService;
  private final String themeConfigCollectionId;
  /**
   * Persistent store keyed by collection item ID, and each value is one theme's JSON.
   */
  private JsonKVStore store;

  /**
   * Listeners are only ever added, never removed, and adding the same listener twice makes it fire
   * twice.
   */
  private List<ThemeConfigListener> themeConfigListeners = new ArrayList<>();

  @Inject
  public ThemeConfigService(Context context, CollectionSyncManager collectionsService, @Named(THEME_CONFIG_COLLECTION_ID_KEY) String themeConfigCollectionId) {
    this.collectionsService = collectionsService;
    this.themeConfigCollectionId = themeConfigCollectionId;
    this.store = new JsonKVStore(context, STORE_NAME);
  }

  public void subscribeToThemeConfig() {
    // Registers the collection once, so this method can be called repeatedly. The whole
    // collection is synced on every door authentication.
    CollectionSyncConfig collectionSyncConfig = new CollectionSyncConfig.CollectionSyncConfigBuilder()
            .setShouldSyncOnDoorAuth(true).build();
    collectionsService.registerCollectionIfAbsent(themeConfigCollectionId, collectionSyncConfig, themeConfigListener);
  }

  public void saveThemeConfig(JsonObject data, String key) {
    // Overwrites any earlier config stored under the same key.
    store.putJson(key, data);
  }

  public ThemeData getThemeConfig(String key) {
    // ThemeManager treats a null result as meaning no config is stored under that key.
    return store.getJson(key, ThemeData.class);
  }

  private void notifyThemeConfigListeners() {
    for (ThemeConfigListener listener : themeConfigListeners) {
      listener.onThemeConfigChanged();
    }
  }

  public void addThemeConfigListener(ThemeConfigListener themeConfigListener) {
    themeConfigListeners.add(themeConfigListener);
  }

  /**
   * Receives collection updates and keeps the store in step with them.
   */
  private final CollectionSyncManager.CollectionListener themeConfigListener = new CollectionSyncManager.CollectionListener() {
    @Override
    public void onFetchProgress(String collectionId, int progress) {
      // Nothing to be done
    }

    @Override
    public void onItemReceived(String collectionId, JsonElement json, CollectionChange change) {
      // A null change carries no item ID, so it is logged and dropped.
      if (change == null) {
        Timber.w(new IllegalStateException("Null data received from collections"));
        return;
      }
      // Deletion removes the stored item but does not notify listeners.
      if (change.isDeleted()) {
        store.remove(change.getItemID());
      } else {
        // Each non-deleted item is expected to be a JSON object, and it is saved before listeners
        // run so they read the new value.
        JsonObject themeConfigItem = (JsonObject)json;
        saveThemeConfig(themeConfigItem, change.getItemID());
        notifyThemeConfigListeners();
      }
    }
  };

  public interface ThemeConfigListener {
    void onThemeConfigChanged();
  }
}
