/*
 * Keeps app configuration items from a synced collection in a local JSON key-value store keyed by
 * item ID. Queries are answered by reading and deserializing the stored item on each call.
 * register subscribes this object as the collection's listener and runs fetchAppConfig whenever
 * the door authenticator reports authentication; that fetch requests the features item on the
 * background pool and starts a full fetch. onItemReceived stores or removes each incoming item,
 * applies item-specific effects for the features, assets and app-lock items, and then calls every
 * registered AppConfigListener.
 */
package in.apollo.android.config;

import android.content.Context;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.google.gson.JsonSyntaxException;

import in.zeta.android.commons.kvstore.JsonKVStore;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.commons.util.cache.AssetCacheService;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.apollo.auth.DoorAuthenticator;
import in.zeta.apollo.collections.CollectionSyncManager;
import in.zeta.apollo.collections.model.CollectionChange;
import in.zeta.apollo.auth2.AuthenticationPreferenceManager;
import in.zeta.apollo.permissions.scenario.model.PermissionScenario;

import timber.log.Timber;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

/**
 * Manages fetching and storage of App Config.
 */
@Singleton
public class AppConfigManager implements CollectionSyncManager.CollectionListener {
  /**
   * These IDs double as store keys: an item received under an ID is saved and read back under that
   * same key.
   */
  private static final String PERMISSIONS_GROUP_ITEM_ID = "permissions_group";
  private static final String PERMISSION_SCENARIOS_ITEM_ID = "permission_scenarios";
  private static final String FEATURES_ITEM_ID = "1";
  private static final String APP_LOCK_ITEM_ID = "appLock";
  private static final String DYNAMIC_COLLECTIONS_NODE = "dynamicCollections";
  private static final String ASSETS_ITEM_ID = "assets";
  private static final String STORE_NAME = "app_config_store";
  private static final String KEY_BACKUP_PIN_PROMPT_DAYS = "backupPinPromptDays";
  public static final String NAMED_DEFAULT_THEME_ID = "defaultThemeId";

  private final CollectionSyncManager collectionsService;
  private final String collectionID;
  private final JsonKVStore store;
  private final Gson gson;
  private final DoorAuthenticator doorAuthenticator;
  private final AssetCacheService assetCacheService;
  private final AuthenticationPreferenceManager authenticationPreferenceManager;
  private final String environment;
  private final ThreadPoolService threadPoolService;
  private final Context context;
  /**
   * TypeTokens keep the generic element types that Gson needs to rebuild the list and map from
   * stored JSON.
   */
  private Type permissionGroupType = new TypeToken<ArrayList<String>>() {
  }.getType();
  private Type permissionScenarioType = new TypeToken<Map<String, PermissionScenario>>() {

  }.getType();
  /**
   * Copy-on-write lets notifyListeners iterate a snapshot, so listeners can be added from another
   * thread or inside onAppConfigUpdated without a ConcurrentModificationException.
   */
  private List<AppConfigListener> appConfigListeners = new CopyOnWriteArrayList<>();
  /**
   * Held in memory only: set from the dynamicCollections node of received features data and never
   * written to the store.
   */
  private JsonElement dcfData = null;

  @Inject public AppConfigManager(Context context, @Named("app-config-collection-id") String collectionId, Gson gson,
      CollectionSyncManager collectionsService, DoorAuthenticator doorAuthenticator,
      AssetCacheService assetCacheService,
      AuthenticationPreferenceManager authenticationPreferenceManager,
      @Named("environment") String environment,
      @Named("bgpool") ThreadPoolService threadPoolService) {
    this.context = context;
    this.gson = gson;
    this.collectionsService = collectionsService;
    this.doorAuthenticator = doorAuthenticator;
    this.collectionID = collectionId;
    this.store = new JsonKVStore(context, STORE_NAME);
    this.assetCacheService = assetCacheService;
    this.authenticationPreferenceManager = authenticationPreferenceManager;
    this.environment = environment;
    this.threadPoolService = threadPoolService;
  }

  public void register() {
    collectionsService.subscribeListener(collectionID, this);
    // fetch app config once the door authenticator reports authentication
    doorAuthenticator.addAuthenticationListener(new DoorAuthenticator.AuthenticationListener() {
      @Override public void onAuthenticated() {
        fetchAppConfig();
      }

      @Override public void onUnauthenticated() {
        // The stored config stays in use until the next authentication fetches it again.
      }
    });
  }

  /**
   * Fetch App Config from server and apply to store
   */

  final void fetchAppConfig() {
    // The features item is requested on the bgpool thread. Its result goes through the same
    // onItemReceived path as pushed items, with the data parsed from the change itself.
    threadPoolService.execute(() ->
      Futures.addCallback(collectionsService.requestCollectionInfo(collectionID, FEATURES_ITEM_ID), new FutureCallback() {
        @Override public void onSuccess(Object result) {
          applyCollectionChange((CollectionChange) result);
        }

        public void applyCollectionChange(CollectionChange versionChange) {
          // A null change is only logged; nothing is stored and listeners are not called.
          if (versionChange == null) {
            Timber.d("App config - collection versions change is null");
          } else {
            onItemReceived(collectionID, gson.fromJson(versionChange.getData(), JsonElement.class), versionChange);
          }
        }

        @Override public void onFailure(Throwable t) {
          Timber.w(t, "App config - fetch of collection versions failed");
        }
      })
    );
    // Called right after the request above is scheduled, this starts the full collection fetch,
    // with this object receiving items and progress.
    collectionsService.fetchWithListener(collectionID, this);
  }

  public String getFeatureUrl() {
    FeaturesConfig featuresConfig = readFeatureItem(FEATURES_ITEM_ID);
    if (featuresConfig != null) {
      return featuresConfig.getFeatureUrl();
    }
    return null;
  }

  public String getFeatureToken() {
    FeaturesConfig featuresConfig = readFeatureItem(FEATURES_ITEM_ID);
    if (featuresConfig != null) {
      return featuresConfig.getFeatureToken();
    }
    return null;
  }

  /**
   * Only a JSON array of strings is passed to the asset cache; a missing item, an object or a
   * primitive is ignored.
   */
  public void applyAssetCache() {
    JsonElement assetJson = readJsonItem(ASSETS_ITEM_ID);
    if (assetJson != null) {
      if (assetJson instanceof JsonArray) {
        List<String> list = gson.fromJson(assetJson, new TypeToken<List<String>>() {
        }.getType());
        assetCacheService.cacheAssets(list);
      }
    }
  }

  /**
   * Passes the features item's collection update times to the sync manager; does nothing while no
   * features item is stored.
   */
  private void syncCollectionVersions() {
    FeaturesConfig featuresConfig = readFeatureItem(FEATURES_ITEM_ID);
    if (featuresConfig != null) {
      collectionsService.applyUpdateTimes(featuresConfig.getCollectionUpdateTimes());
    }
  }

  /**
   * Returns Default Integer value from server
   */
  public int getDefaultInt(int defValue) {
    // defValue is used only when no features item is stored; once one exists, the config's own
    // value is returned whatever it holds.
    FeaturesConfig featuresConfig = readFeatureItem(FEATURES_ITEM_ID);
    if (featuresConfig != null) {
      return featuresConfig.getDefaultInt();
    }
    return defValue;
  }

  /**
   * Returns Feature Label from server
   */
  public String getFeatureLabel() {
    FeaturesConfig featuresConfig = readFeatureItem(FEATURES_ITEM_ID);
    // A blank label counts as absent, so callers get null both when there is no features item and
    // when the label is empty or whitespace.
    if (featuresConfig != null && !StringUtils.isBlank(featuresConfig.getFeatureLabel())) {
      return featuresConfig.getFeatureLabel();
    }
    return null;
  }

  /**
   * Returns Feature Count from server
   */
  public int getFeatureCount(int defValue) {
    FeaturesConfig featuresConfig = readFeatureItem(FEATURES_ITEM_ID);
    if (featuresConfig != null) {
      return featuresConfig.getFeatureCount();
    }
    return defValue;
  }

  public Context getContext() {
    return context;
  }

  /**
   * The app's region as the features item names it (ISO 3166, e.g. "PH"), or null when it names
   * none.
   */
  public String getCountryCode() {
    FeaturesConfig featuresConfig = readFeatureItem(FEATURES_ITEM_ID);
    return featuresConfig == null ? null : featuresConfig.getCountryCode();
  }

  /**
   * Returns Feature list from server
   */
  public List<String> getFeatureList() {
    // Never returns null: a missing item and a missing list both give an immutable empty list.
    FeaturesConfig featuresConfig = readFeatureItem(FEATURES_ITEM_ID);
    if (featuresConfig == null) {
      return Collections.emptyList();
    }
    if (featuresConfig.getFeatureList() != null) {
      return featuresConfig.getFeatureList();
    }
    return Collections.emptyList();
  }

  public Map<String, PermissionScenario> getPermissionScenarios() {
    JsonElement scenarios = store.getJson(PERMISSION_SCENARIOS_ITEM_ID, JsonElement.class);
    // Gson returns null for a null element, so with no stored scenarios this returns an empty,
    // mutable HashMap instead.
    Map<String, PermissionScenario> map = gson.fromJson(scenarios, permissionScenarioType);
    if (map == null) {
      return new HashMap<>();
    }
    return map;
  }

  public ArrayList<String> getPermissionGroups() {
    JsonElement permissionGroups = store.getJson(PERMISSIONS_GROUP_ITEM_ID, JsonElement.class);
    // Unlike getPermissionScenarios there is no fallback here, so with no stored groups the result
    // is null.
    return gson.fromJson(permissionGroups, permissionGroupType);
  }

  public JsonElement getFeaturesJson() {
    return store.getJson(FEATURES_ITEM_ID, JsonElement.class);
  }

  private FeaturesConfig readFeatureItem(String itemId) {
    return store.getJson(itemId, FeaturesConfig.class);
  }

  private JsonElement readJsonItem(String itemId) {
    return store.getJson(itemId, JsonElement.class);
  }

  /**
   * Only the STAGING and PREPROD environments, matched ignoring case, re-apply update times on
   * every progress callback; elsewhere they are applied only when the features item arrives.
   */
  @Override public void onFetchProgress(String collectionId, int ordinal) {
    /*
     * If the environment is Staging or PreProd, sync collection versions.
     */
    if ("STAGING".equalsIgnoreCase(environment) || "PREPROD".equalsIgnoreCase(environment)) {
      syncCollectionVersions();
    }
  }

  @Override public void onItemReceived(String collectionId, JsonElement data, CollectionChange versionChange) {
    if (versionChange == null) {
      Timber.w(new IllegalStateException("Null data received from collections"));
      return;
    }

    // A deleted item is removed and the method returns before the switch, so listeners are not
    // notified of deletions.
    if (versionChange.isDeleted()) {
      store.remove(versionChange.getItemID());
      return;
    }

    // The stored value is parsed from the change's own data, while updateDynamicCollections below
    // reads the data argument; fetchAppConfig passes the same content for both.
    store.putJson(versionChange.getItemID(), gson.fromJson(versionChange.getData(), JsonElement.class));
    // Item IDs with no case here, such as the permission items, are only stored; every stored item
    // still ends in notifyListeners.
    switch (versionChange.getItemID()) {
      case FEATURES_ITEM_ID:
        updateDynamicCollections(data);
        // Sync collection versions
        syncCollectionVersions();
        break;
      case ASSETS_ITEM_ID:
        applyAssetCache();
        break;
      case APP_LOCK_ITEM_ID:
        try {
          // A malformed payload throws JsonSyntaxException, which is logged; the setting is
          // skipped, but the item stays stored and listeners are still notified.
          JsonObject jsonObject = gson.fromJson(versionChange.getData(), JsonObject.class);
          if (jsonObject.has(KEY_BACKUP_PIN_PROMPT_DAYS) &&
              jsonObject.get(KEY_BACKUP_PIN_PROMPT_DAYS).isJsonPrimitive() &&
              jsonObject.get(KEY_BACKUP_PIN_PROMPT_DAYS).getAsJsonPrimitive().isNumber()) {
            // For {"backupPinPromptDays": 5} this calls setBackupPinDays(5). A string value such
            // as "5" fails the isNumber check and leaves the setting unchanged.
            int days = jsonObject.get(KEY_BACKUP_PIN_PROMPT_DAYS).getAsInt();
            authenticationPreferenceManager.setBackupPinDays(days);
          }
        } catch (JsonSyntaxException ex) {
          Timber.w(ex, "Invalid json for app lock item in app config");
        }
        break;
    }
    notifyListeners();
  }

  private void updateDynamicCollections(JsonElement data) {
    if (data != null && data.isJsonObject()) {
      // get returns null when the node is missing, which clears dcfData; non-object data leaves
      // the previous value in place.
      dcfData = data.getAsJsonObject().get(DYNAMIC_COLLECTIONS_NODE);
    } else {
      Timber.e("[DCF] appconfig.dynamicCollections is not a JsonObject: %s", data == null ? "<NULL>" : data.toString());
    }
  }

  /**
   * Listeners run synchronously, one after another, on whichever thread calls this.
   */
  public void notifyListeners() {
    for (AppConfigListener listener : appConfigListeners) {
      listener.onAppConfigUpdated();
    }
  }

  public void addListener(AppConfigListener listener) {
    appConfigListeners.add(listener);
  }

  /**
   * Called after each stored config item; it carries no details, so implementations re-read what
   * they need through the getters.
   */
  public interface AppConfigListener {
    void onAppConfigUpdated();
  }
}
