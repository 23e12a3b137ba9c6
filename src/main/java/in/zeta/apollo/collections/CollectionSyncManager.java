/*
 * Keeps local copies of server collections in step by storing, for each collection id, the last
 * applied version string in a CollectionVersionStore and pulling or receiving the changes that
 * follow it. Changes arrive as paged diff fetches that reschedule themselves until a short page
 * comes back, as latest-item pages for lazy loading, as push messages, or from gzipped JSON assets
 * for offline seeding. Diff pages and pushes share a per-collection priority queue, and a change
 * reaches the listener only when its previous version matches the stored one. Refreshes start on
 * authentication, on applied update times, on registration or on explicit calls, and each
 * collection's config flags choose between a staleness-checked sync and a latest-items fetch. A
 * listener must be registered first; collections without one are skipped.
 */
package in.zeta.apollo.collections;

import android.content.Context;
import android.os.Bundle;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.JsonSyntaxException;

import dagger.Lazy;

import timber.log.Timber;

import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.commons.util.GzipUtil;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.apollo.analytics.ZetaAnalyticsManager;
import in.zeta.apollo.auth.DoorAuthenticator;
import in.zeta.apollo.collections.model.CollectionChange;
import in.zeta.apollo.collections.model.CollectionChangeMessage;
import in.zeta.apollo.collections.model.CollectionItemDiff;
import in.zeta.apollo.collections.model.CollectionLoadException;
import in.zeta.apollo.door.DoorServiceException;
import in.zeta.apollo.door.ResponseCallback;
import in.zeta.apollo.push.PushMessageHandler;
import in.zeta.apollo.push.PushMessageListener;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.inject.Named;

/**
 * Collections Sync manager.
 */
public class CollectionSyncManager {

    /**
     * Store key holding the JSON map from collection id to latest server update time; needsFetch
     * compares stored versions against it.
     */
    private static final String COLLECTIONS_UPDATE_TIMES = "collectionsUpdateTime";
    /**
     * Diff page size; a response with at least this many packets is taken as a full page, and
     * another page is scheduled.
     */
    private static final int FETCH_LIMIT = 50;
    /**
     * Gson type used to decode the stored update-times map.
     */
    private static final Type type = new TypeToken<Map<String, String>>() {
    }.getType();
    /**
     * Gson type used to decode the changes array of an offline asset.
     */
    private static final Type COLLECTION_CHANGE_TYPE = new TypeToken<List<CollectionChange>>(){}.getType();
    private static final String KEY_COLLECTIONS_DIR = "collections";
    private static final String KEY_COLLECTION_VERSION = "collectionVersion";
    private static final String KEY_COLLECTION_ID = "collectionID";
    private static final String KEY_CHANGES = "changes";
    /**
     * Prefix of the per-collection never-synced flag; its negation is passed to the client as the
     * isSynced argument on every fetch.
     */
    private static final String COLLECTION_HAS_NEVER_SYNCED_PREFIX = "hasNeverSynced_";
    /**
     * Pause before each follow-up diff page; ids containing business_in_city_ wait
     * BUSINESS_IN_CITY_FETCH_DELAY instead.
     */
    private static final int FETCH_DELAY_IN_MILLISECONDS = 500;
    /**
     * Prefix of the key for the tillVersion returned by the latest page; fetchNextItems continues
     * from it.
     */
    private static final String KEY_OLDEST_VERSION = "oldestVersion:";
    private static final int BUSINESS_IN_CITY_FETCH_DELAY = 1000;

    /**
     * Listener per collection id; refreshes, fetchNextItems and queue draining skip collections
     * without one.
     */
    private final Map<String, CollectionListener> listeners = new ConcurrentHashMap<>();
    private final Map<String, CollectionSyncConfig> collections = new ConcurrentHashMap<>();
    /**
     * Pending diff and push messages per collection, ordered by version, held until they continue
     * from the stored version.
     */
    private final Map<String, MessageQueue> idToMsgQueue = new ConcurrentHashMap<>();
    /**
     * In-flight fragmented diff fetches keyed by fragmentKey, so a second request for the same
     * collection joins the running one; the entry is removed after the last page or on failure,
     * and nothing is added when force fetching.
     */
    private final Map<String, SettableFuture<Void>> dedupableCollectionFragmentIds = new ConcurrentHashMap<>();

    private final Gson gson = new Gson();
    /**
     * A single thread runs the delayed follow-up diff pages, so they execute one at a time.
     */
    private final ScheduledExecutorService scheduledExecutorService = new ScheduledThreadPoolExecutor(1);
    private final Context context;
    private final CollectionVersionStore store;
    private final CollectionsClient collectionsClient;
    private final GzipUtil gzipUtil;
    private final ZetaAnalyticsManager zetaAnalyticsManager;
    private final boolean shouldForceFetchCollection;
    /**
     * Asset file names under the collections directory; findOfflineFileName matches them by
     * collection-id prefix.
     */
    private final List<String> localCollectionFileNames;
    private final ThreadPoolService threadPoolService;
    /**
     * Evaluated lazily, on the background pool, when an offline collection is initialised.
     */
    private final Lazy<Boolean> isAppUpdated;

    /**
     * Construction resets the configured collections at most once per appVersion, then registers a
     * push listener and an authentication bridge, so pushes and auth events can reach this
     * instance as soon as it exists.
     */
    public CollectionSyncManager(Context context, CollectionVersionStore store,
                                 PushMessageHandler pushMessageHandler,
                                 CollectionsClient collectionsClient,
                                 DoorAuthenticator doorAuthenticator,
                                 GzipUtil gzipUtil,
                                 ZetaAnalyticsManager zetaAnalyticsManager,
                                 @Named("shouldForceFetchCollection") boolean shouldForceFetchCollection,
                                 @Named("offlineCollectionFiles") List<String> localCollectionFileNames,
                                 @Named("bgpool") ThreadPoolService threadPoolService,
                                 @Named("isAppUpdated") Lazy<Boolean> isAppUpdated,
                                 @Named("shouldReinitCollections") boolean shouldReinitCollections,
                                 @Named("appVersion") String appVersion,
                                 @Named("reinitCollectionIds") List<String> reinitCollectionIds) {

        this.context = context;
        this.store = store;
        this.collectionsClient = collectionsClient;
        this.gzipUtil = gzipUtil;
        this.zetaAnalyticsManager = zetaAnalyticsManager;
        this.shouldForceFetchCollection = shouldForceFetchCollection;
        this.localCollectionFileNames = localCollectionFileNames;
        this.threadPoolService = threadPoolService;
        this.isAppUpdated = isAppUpdated;
        // Reinit needs both the flag and a recorded reinit version that differs from appVersion;
        // resetting clears the stored version and update time, so the next check treats those
        // collections as needing a full fetch.
        if (shouldReinitCollections && needsReinit(appVersion)) {
            for (final String collectionId : reinitCollectionIds) {
                resetCollection(collectionId);
            }
            // Recorded only after every listed collection is reset, so a later construction with
            // the same appVersion skips the reset.
            store.putString("lastAppVersionReinitialisation", appVersion);
        }
        final PushMessageListener<CollectionItemDiff> pushMessageListener =
            new PushMessageListener<CollectionItemDiff>(CollectionItemDiff.class) {
                @Override
                public String getKey() {
                    return "CollectionItemDiff";
                }

                @Override
                protected void onPush(String id, String key, CollectionItemDiff msg, JsonElement data) {
                    // Pushed diffs take the same queue as fetched fragments; drainQueue applies,
                    // holds or drops the message depending on how its previous version compares
                    // with the stored one.
                    queueMessage(msg);
                    drainQueue(msg.getCollectionId());
                }
            };
        pushMessageHandler.registerListener(pushMessageListener);
        // The bridge calls refreshAll on authentication, which runs task 1 for every registered
        // collection.
        doorAuthenticator.addAuthenticationListener(new CollectionRefreshBridge(this));
    }

    /**
     * Refresh all registered collections.
     */
    final void refreshAll() {
        // Task code 1 selects the door-authentication flags in refreshCollection.
        refreshCollections(1);
    }

    /**
     * Whether the collection requires reinitialisation.
     * @param appVersion App version
     * @return true, if the collection requires initialisation, otherwise false
     */
    private boolean needsReinit(String appVersion) {
        // Returns true when no reinit was ever recorded, or when the recorded value differs from
        // appVersion; an equal value returns false.
        return !store.contains("lastAppVersionReinitialisation")
            || !(store.getString("lastAppVersionReinitialisation").equals(appVersion));
    }

    /**
     * Refresh collections for the given {@code startupTask} task.
     * @param startupTask Startup task
     */
    private void refreshCollections(final int startupTask) {
        // Covers only collections with a registered config; ids that have just a listener, from
        // subscribeListener or fetchWithListener, are not refreshed here.
        for (final String collectionId : collections.keySet()) {
            // do not start refreshing collections until the listeners are registered
            if (listeners.get(collectionId) == null) {
                Timber.e("trying to use collection %s without providing any listener, skipping", collectionId);
            } else {
                refreshCollection(collectionId, startupTask);
            }
        }
    }

    /**
     * Refresh collection for the given {@code startupTask} task.
     * @param collectionId Collection ID
     * @param startupTask Startup task
     */
    private void refreshCollection(final String collectionId, final int startupTask) {
        // Expects collectionId to be registered in collections; both callers guarantee this.
        final CollectionSyncConfig collectionConfig = collections.get(collectionId);

        // The subscription is requested on every refresh, whatever the task, and its returned
        // future is not used.
        if (collectionConfig.getShouldSubscribeToLiveUpdates()) {
            subscribeToCollection(collectionId);
        }
        // update task
        final boolean isConfigUpdate = (startupTask == 2);
        final boolean isDoorAuthAndNotConfigUpdate = (startupTask == 1);
        final boolean isDoorConnectAndNotConfigUpdate = (startupTask == 3);
        // combination of control vectors
        final boolean doSyncOnConfigUpdate = collectionConfig.getShouldSyncOnConfigUpdate();
        final boolean doFetchOnConfigUpdate = collectionConfig.getShouldFetchOnConfigUpdate();
        final boolean doFetchLatestOnDoorAuth = collectionConfig.getShouldFetchLatestOnDoorAuth();
        final boolean doSyncOnDoorAuth = collectionConfig.getShouldSyncOnDoorAuth();
        final boolean doFetchLatestOnDoorConnect = collectionConfig.getShouldFetchLatestOnDoorConnect();
        final boolean doSyncOnDoorConnect = collectionConfig.getShouldSyncOnDoorConnect();
        // In each branch the sync flag wins over the fetch flag. Config-update sync goes through
        // fetchIfStale, which checks staleness, while auth and connect sync call fetchCollection
        // directly; the fetch flags request the latest page with no version bound.
        if (isConfigUpdate) {
            if (doSyncOnConfigUpdate) {
                fetchIfStale(collectionId);
            } else if (doFetchOnConfigUpdate) {
                fetchCollectionItems(collectionId, collectionConfig, null /*fetchUntilVersion*/);
            }
        } else if (isDoorAuthAndNotConfigUpdate) {
            if (doSyncOnDoorAuth) {
                fetchCollection(collectionId);
            } else if (doFetchLatestOnDoorAuth) {
                fetchCollectionItems(collectionId, collectionConfig, null /*fetchUntilVersion*/);
            }
        } else if (isDoorConnectAndNotConfigUpdate) {
            if (doSyncOnDoorConnect) {
                fetchCollection(collectionId);
            } else if (doFetchLatestOnDoorConnect) {
                fetchCollectionItems(collectionId, collectionConfig, null /*fetchUntilVersion*/);
            }
        }
    }

    /**
     * Fetch items from the collection, after version {@code fetchUntilVersion}, limited to items batch size.
     * @param collectionId Collection ID
     * @param collectionConfig Collection configuration
     * @param fetchUntilVersion Fetch until version
     */
    private void fetchCollectionItems(final String collectionId,
                                      final CollectionSyncConfig collectionConfig,
                                      final String fetchUntilVersion) {
        // Requests one page of itemsBatchSize items through fetchCollectionPage, which delivers
        // each item to the listener as it arrives.
        final ListenableFuture<String> fetch = fetchCollectionPage(collectionId,
                fetchUntilVersion, collectionConfig.getItemsBatchSize());

        Futures.addCallback(fetch, new FutureCallback<String>() {
            @Override
            public void onSuccess(final String result) {
                onVersionFetched(result);
            }

            public void onVersionFetched(final String collectionVersion) {
                // The page's tillVersion becomes the oldest version, the starting point for the
                // next fetchNextItems call; on failure it is left unchanged and the error is only
                // logged.
                saveOldestVersion(collectionId, collectionVersion);
            }

            @Override
            public void onFailure(Throwable t) {
                Timber.w(t);
            }
        });
    }

    /**
     * Replaces any existing config and listener but starts no refresh; the collection is next
     * synced on refreshAll or applyUpdateTimes.
     */
    public void registerCollection(final String collectionId, final CollectionSyncConfig collectionConfig,
                                   final CollectionListener listener) {
        collections.put(collectionId, collectionConfig);
        listeners.put(collectionId, listener);
    }

    /**
     * Register collection if absent.
     * @param collectionId Collection ID
     * @param collectionConfig Collection configuration
     * @param listener Collection listener
     */
    public void registerCollectionIfAbsent(final String collectionId, final CollectionSyncConfig collectionConfig,
                                           final CollectionListener listener) {
        // Only the first registration of an id has effect; a later call with another config or
        // listener is ignored.
        if (!collections.containsKey(collectionId)) {
            collections.put(collectionId, collectionConfig);
            listeners.put(collectionId, listener);
            final boolean isAnyConfigUpdateOps = collectionConfig.getShouldFetchOnConfigUpdate() ||
                collectionConfig.getShouldSyncOnConfigUpdate();
            // Config-update collections refresh at once only if update times were already stored;
            // otherwise the next applyUpdateTimes refreshes them. All other collections get a
            // task-1 refresh immediately.
            if (isAnyConfigUpdateOps) {
                if (store.contains(COLLECTIONS_UPDATE_TIMES)) {
                    refreshCollection(collectionId, 2);
                }
            } else {
                refreshCollection(collectionId, 1);
            }
        }
    }

    /**
     * Replaces the listener, then subscribes and fetches the diff if needsFetch says the
     * collection is stale; fetchCollection also tolerates an id with no registered config.
     */
    public void subscribeListener(final String collectionId, final CollectionListener listener) {
        listeners.put(collectionId, listener);
        subscribeToCollection(collectionId);
        fetchIfStale(collectionId);
    }

    private ListenableFuture<JsonElement> subscribeToCollection(final String collectionId) {
        // 7200 seconds, two hours; each refresh of a live-update collection requests the
        // subscription again.
        final long expiryTimeInSeconds = 7200L;
        Timber.i("subscribing " + collectionId);
        return collectionsClient.subscribe(collectionId, expiryTimeInSeconds);
    }

    /**
     * Fetch a collection if it is stale.
     * @param collectionId Collection ID
     * @param listener Collection listener
     */
    public void fetchWithListener(final String collectionId, final CollectionListener listener) {
        // The listener is stored only when a fetch starts; when the collection is already current
        // it is not registered.
        if (shouldForceFetchCollection || needsFetch(collectionId)) {
            listeners.put(collectionId, listener);
            fetchCollection(collectionId);
        } else {
            Timber.d("Collection %s is up to date, avoiding re-fetch", collectionId);
        }
    }

    private void fetchIfStale(final String collectionId) {
        if (shouldForceFetchCollection || needsFetch(collectionId)) {
            fetchCollection(collectionId);
        } else {
            Timber.d("Collection %s is up to date, avoiding re-fetch", collectionId);
        }
    }

    /**
     * Initialise offline collection.
     * @param collectionId Collection ID
     * @param listener Collection listener
     * @return Future that completes with true once initialisation is done
     */
    public ListenableFuture<Boolean> initOfflineCollection(final String collectionId,
                                                           final CollectionListener listener) {
        // Work runs on the background pool. The future completes with true whether or not seeding
        // was needed, and fails with the CollectionLoadException when the asset cannot be loaded.
        final SettableFuture<Boolean> future = SettableFuture.create();
        threadPoolService.execute(new Runnable() {
            @Override
            public void run() {
                final String version = getCollectionVersion(collectionId);
                // The asset is applied only when there is no usable stored version or the app was
                // updated; otherwise the stored data is kept as it is.
                if (isEmptyVersion(version) || isAppUpdated.get()) {
                    final List<CollectionChange> changes;
                    try {
                        changes = loadOfflineChanges(collectionId);
                    } catch (final CollectionLoadException exception) {
                        Timber.w(exception, "Unable to init offline collection: " + collectionId);
                        final Bundle bundle = new Bundle();
                        bundle.putString("reason", exception.getMessage());
                        zetaAnalyticsManager.logEvent("Local_Collection_Init_Failed", bundle);
                        future.setException(exception);
                        return;
                    }
                    String newVersion = version;
                    for (CollectionChange change : changes) {
                        final String updatedAt = change.getUpdatedAt();
                        // Versions compare as strings, so a change whose updatedAt sorts before
                        // the stored version is skipped, while one equal to it is delivered again;
                        // for example, with stored "B", changes "A", "B" and "C" deliver "B" and
                        // "C".
                        if (updatedAt.compareTo(version) >= 0) {
                            // newVersion moves up before parsing, so a malformed item still
                            // advances the saved version past itself.
                            if (updatedAt.compareTo(newVersion) > 0) {
                                newVersion = updatedAt;
                            }
                            final JsonElement data;
                            try {
                                data = gson.fromJson(change.getData(), JsonElement.class);
                                listener.onItemReceived(collectionId, data, change);
                            } catch (JsonSyntaxException exception) {
                                Timber.w(exception, "Malformed json in offline collection item " + change);
                                final Bundle bundle = new Bundle();
                                bundle.putString("reason", exception.getMessage());
                                // A malformed item is reported and skipped; the remaining changes
                                // continue.
                                zetaAnalyticsManager.logEvent("Local_Collection_Init_Failed", bundle);
                            }
                        }
                    }
                    // Saves the highest updatedAt seen, or the unchanged version when none is
                    // newer; with nothing stored this writes the default string, which
                    // isEmptyVersion still treats as empty.
                    saveCollectionVersion(collectionId, newVersion);
                    Timber.i("Successfully inited %s offline collection, with %s changes",
                            collectionId, changes.size());
                }
                future.set(true);
            }
        });
        return future;
    }

    /**
     * Fetch the collection from last known version.
     * @param collectionId Collection ID
     */
    private void fetchCollection(final String collectionId) {
        // With lazy loading and no stored version, only the latest page is requested; otherwise a
        // fragmented diff starts from the stored version.
        final CollectionSyncConfig collectionConfig = collections.get(collectionId);
        final boolean lazyLoadingModeEnabled = collectionConfig != null && collectionConfig.getShouldSyncOnLazyLoadingMode();
        if (lazyLoadingModeEnabled && "19700101000000_000000".equals(getCollectionVersion(collectionId))) {
            fetchCollectionItems(collectionId, collectionConfig, null /*fetchUntilVersion*/);
        } else {
            final ListenableFuture<Void> fetch = fetchFragments(collectionId, getCollectionVersion(collectionId));
            Futures.addCallback(fetch, new FutureCallback<Void>() {
                @Override
                public void onSuccess(final Void result) {
                    handleFetched(result);
                }

                // Nothing to do on success, because every item was already applied through the
                // fragment callback as its page arrived.
                public void handleFetched(Void result) {

                }

                @Override
                public void onFailure(final Throwable t) {
                    if (t instanceof DoorServiceException) {
                        final DoorServiceException doorException = (DoorServiceException) t;
                        // Only a DoorServiceException whose error type is
                        // CollectionNotFoundException, compared case-insensitively, overwrites the
                        // stored version with null; other failures are ignored.
                        final String errorType = doorException.getErrorResponse().error.type;
                        final boolean isCollectionNotFound = "CollectionNotFoundException".equalsIgnoreCase(errorType);
                        // reset the stored version
                        if (isCollectionNotFound) {
                            saveCollectionVersion(collectionId, null);
                        }
                    }
                }
            });
        }
    }

    /**
     * While a fetch for the same collection is running, its future is returned and the version
     * argument is ignored; force fetching skips this map, so each call starts its own page chain.
     */
    private ListenableFuture<Void> fetchFragments(final String collectionId, final String version) {
        final String key = fragmentKey(collectionId);
        if (dedupableCollectionFragmentIds.containsKey(key)) {
            return dedupableCollectionFragmentIds.get(key);
        }
        final SettableFuture<Void> future = SettableFuture.create();
        if (!shouldForceFetchCollection) {
            dedupableCollectionFragmentIds.put(key, future);
        }
        // fragmentCallback completes this future only after the last page, or fails it on the
        // first error.
        collectionsClient.fetchCollectionDiffFragmented(collectionId, version,
                FETCH_LIMIT, fragmentCallback(collectionId, future), isSynced(collectionId));
        return future;
    }

    /**
     * Needs both a listener and a config, and pages on from the oldest version saved by the
     * previous page, or from the default string before any page.
     */
    public void fetchNextItems(final String collectionId) {
        // do not start refreshing collections until the listeners are registered
        if (listeners.get(collectionId) == null) {
            Timber.e("trying to use collection %s without providing any listener, skipping", collectionId);
        } else if (!collections.containsKey(collectionId)) {
            Timber.e("trying to fetch next set of items for %s but collection is not initialized, skipping", collectionId);
        } else {
            final CollectionSyncConfig collectionConfig = collections.get(collectionId);
            fetchCollectionItems(collectionId, collectionConfig, getOldestVersion(collectionId));
        }
    }

    /**
     * Each item raises the stored version if it is newer, then is parsed and delivered; the
     * response header completes the future with tillVersion and clears the never-synced flag.
     */
    private ListenableFuture<String> fetchCollectionPage(final String collectionId,
                                                         final String version,
                                                         final int limit) {
        final SettableFuture<String> future = SettableFuture.create();
        collectionsClient.fetchLatestCollectionItemsFragmented(collectionId, version, limit, new ResponseCallback<CollectionsClient.LatestItemsResponse, CollectionChange>() {

            @Override
            public void onSuccess(final CollectionChange item) {
                handleItem(item);
            }

            @Override
            public void onRequest(final CollectionsClient.LatestItemsResponse response) {
                handleResponse(response);
            }

            public void handleResponse(final CollectionsClient.LatestItemsResponse response) {
                future.set(response.getTillVersion());
                setNeverSynced(collectionId, false);
            }

            @Override
            public void onFailure(final Throwable t) {
                Timber.w(t);
                future.setException(t);
            }

            public void handleItem(final CollectionChange collectionItem) {
                final String lastVersion = getCollectionVersion(collectionId);
                // String order again: stored "A" and item "B" store "B", and an item not newer
                // leaves the stored version unchanged. This runs before parsing, so malformed
                // items still move the version.
                if (lastVersion.compareTo(collectionItem.getUpdatedAt()) < 0) {
                    saveCollectionVersion(collectionId, collectionItem.getUpdatedAt());
                }
                final CollectionListener listener = listeners.get(collectionId);
                final JsonElement data;
                try {
                    data = gson.fromJson(collectionItem.getData(), JsonElement.class);
                } catch (JsonSyntaxException exception) {
                    Timber.w(exception, "Malformed json in collection item " + collectionItem);
                    return;
                }
                listener.onItemReceived(collectionId, data, collectionItem);
            }
        }, isSynced(collectionId));
        return future;
    }

    private String fragmentKey(final String collectionKey) {
        return "getCollectionsFragmented_" + collectionKey;
    }

    /**
     * True unless the never-synced flag for the collection is set.
     */
    private boolean isSynced(final String collectionId) {
        return !store.getBoolean(COLLECTION_HAS_NEVER_SYNCED_PREFIX + collectionId);
    }

    private void queueMessage(CollectionChangeMessage msg) {
        final String id = msg.getCollectionId();
        // A queue is created the first time a collection receives a message and is then reused.
        if (!idToMsgQueue.containsKey(id)) {
            idToMsgQueue.put(id, new MessageQueue());
        }
        idToMsgQueue.get(id).add(msg);
    }

    /**
     * Delivers queued messages in version order while they continue from the stored collection version.
     */
    private void drainQueue(final String id) {
        // Draining stops while the collection has no listener, so messages stay queued until a
        // later drain.
        if (!idToMsgQueue.containsKey(id)) {
            return;
        }
        final MessageQueue queue = idToMsgQueue.get(id);
        while (listeners.containsKey(id) && !queue.isEmpty()) { // if there is no listener don't process
            final CollectionChangeMessage head = queue.peek();

            // The head has the lowest version. If its previous version is ahead of the stored one,
            // a gap remains and draining waits. If behind, the change is already covered and is
            // dropped. If equal, it is applied. For example, with stored V1 and queued V1→V2 and
            // V2→V3, both apply in turn and V3 is stored.
            final int compareResult = head.getPreviousVersion().compareTo(getCollectionVersion(id));
            if (compareResult > 0) {
                // earlier versions are still missing, keep the message queued
                return;
            }
            if (compareResult < 0) {
                queue.poll();
                continue;
            }
            queue.poll();
            deliverMessage(head);
            // The version advances even when deliverMessage skipped malformed JSON, so one bad
            // item does not block the queue behind it.
            saveCollectionVersion(head.getCollectionId(), head.getVersion());
        }
    }

    private void deliverMessage(final CollectionChangeMessage msg) {
        final CollectionChange item = msg.getChange();
        // drainQueue checked that a listener exists before calling this.
        final CollectionListener listener = listeners.get(msg.getCollectionId());
        final JsonElement data;
        try {
            data = gson.fromJson(item.getData(), JsonElement.class);
        } catch (JsonSyntaxException exception) {
            Timber.w(exception, "Malformed json in collection item " + item);
            return;
        }
        listener.onItemReceived(msg.getCollectionId(), data, item);
    }

    /**
     * Receives and saves the update-times, then refreshes the collections.
     *
     * @param updateTimes latest update time for all collections
     */
    public void applyUpdateTimes(Map<String, String> updateTimes) {
        // The whole stored map is replaced, not merged, before every collection with a listener
        // runs task 2.
        saveUpdateTimes(updateTimes);
        refreshCollections(2);
    }

    /**
     * Each page gets a fresh callback that shares the one future, so the future from
     * fetchFragments completes only after the final page; every item goes through the
     * version-ordered queue.
     */
    private ResponseCallback<CollectionsClient.CollectionDiffResponse, CollectionChangeMessage> fragmentCallback(
        final String collectionId, final SettableFuture<Void> future) {
        return new ResponseCallback<CollectionsClient.CollectionDiffResponse, CollectionChangeMessage>() {
            @Override
            public void onSuccess(CollectionChangeMessage item) {
                handleItem(item);
            }

            @Override
            public void onRequest(CollectionsClient.CollectionDiffResponse response) {
                handleResponse(response);
            }

            public void handleResponse(CollectionsClient.CollectionDiffResponse response) {
                // The collection id reported by the response, not the one captured by the
                // callback, drives the follow-up page, the dedup key and the progress report.
                final String collectionId = response.getCollectionId();
                if (response.getNumPackets() >= FETCH_LIMIT) {
                    // The follow-up page starts from whatever version draining has reached when
                    // this response is handled.
                    final String version = getCollectionVersion(response.getCollectionId());
                    // business_in_city_ collections are fetched with a longer delay
                    final int delay = collectionId.contains("business_in_city_") ? BUSINESS_IN_CITY_FETCH_DELAY : FETCH_DELAY_IN_MILLISECONDS;
                    scheduledExecutorService.schedule(new Callable() {
                        @Override
                        public Object call() throws Exception {
                            return fetch();
                        }

                        public Void fetch() throws Exception {
                            collectionsClient.fetchCollectionDiffFragmented(collectionId, version,
                                FETCH_LIMIT, fragmentCallback(collectionId, future), isSynced(collectionId));
                            return null;
                        }
                    }, delay, TimeUnit.MILLISECONDS);
                } else {
                    // The last page clears the never-synced flag, frees the dedup slot so a later
                    // refresh can fetch again, and completes the shared future.
                    setNeverSynced(collectionId, false);
                    final String fragmentKey = fragmentKey(collectionId);
                    if (dedupableCollectionFragmentIds.containsKey(fragmentKey)) {
                        dedupableCollectionFragmentIds.remove(fragmentKey);
                    }
                    future.set(null);
                }
                // Progress is reported for every page, full or final, with that page's packet
                // count.
                final CollectionListener listener = listeners.get(collectionId);
                if (listener != null) {
                    listener.onFetchProgress(collectionId, response.getNumPackets());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                Timber.i(t, "Error fetching collection fragment");
                // Freeing the slot lets the next fetch retry; the failed future reaches
                // fetchCollection's failure handler.
                dedupableCollectionFragmentIds.remove(fragmentKey(collectionId));
                future.setException(t);
            }

            public void handleItem(final CollectionChangeMessage msg) {
                queueMessage(msg);
                drainQueue(msg.getCollectionId());
            }
        };
    }

    public ListenableFuture<JsonObject> sendItem(final String collectionId, final String key, final JsonElement data) {
        // The element is serialised to a JSON string before sending.
        return collectionsClient.setCollectionItem(collectionId, key, gson.toJson(data));
    }

    public ListenableFuture<JsonElement> sendItems(final String collectionId,
                                                   final Map<String, CollectionsClient.CollectionItemData> items) {
        return collectionsClient.setCollectionItems(collectionId, items);
    }

    public ListenableFuture<CollectionChange> requestCollectionInfo(final String collectionId, final String key) {
        return collectionsClient.getCollectionItem(collectionId, key);
    }

    /**
     * The version is stored under the bare collection id; resetCollection removes that same key.
     */
    private void saveCollectionVersion(final String collectionId, final String version) {
        store.putString(collectionId, version);
    }

    /**
     * Save the oldest item version fetched so far for collection to the persistent storage.
     * @param collectionId Collection ID
     * @param version Oldest version
     */
    private void saveOldestVersion(final String collectionId, final String version) {
        store.putString(KEY_OLDEST_VERSION + collectionId, version);
    }

    private String getOldestVersion(final String collectionId) {
        final String version = store.getString(KEY_OLDEST_VERSION + collectionId);
        // With no saved oldest version, paging starts from the default string.
        return version == null ? "19700101000000_000000" : version;
    }

    private String getCollectionVersion(final String collectionId) {
        final String version = store.getString(collectionId);
        // Reading a missing version also sets the never-synced flag, so any version lookup on an
        // unsynced collection marks it; callers get the default string rather than null.
        markNeverSyncedIfMissing(collectionId, version);
        return version == null ? "19700101000000_000000" : version;
    }

    private void markNeverSyncedIfMissing(String collectionId, String version) {

        if (version == null) {
            setNeverSynced(collectionId, true);
        }
    }

    private void setNeverSynced(final String collectionId, final boolean neverSynced) {
        store.putBoolean(COLLECTION_HAS_NEVER_SYNCED_PREFIX + collectionId, neverSynced);
    }

    private void saveUpdateTimes(Map<String, String> updateTimes) {
        // Overwrites the whole map; removeUpdateTime and needsFetch read it back with the same
        // Gson type.
        store.putString(COLLECTIONS_UPDATE_TIMES, gson.toJson(updateTimes));
    }

    /**
     * Load offline collections changes.
     * @param collectionId Collection ID
     * @return List of collection changes
     * @throws CollectionLoadException if unable to load offline collection
     */
    private List<CollectionChange> loadOfflineChanges(String collectionId) throws CollectionLoadException {
        // In order, the asset is decompressed, parsed and checked for a collectionVersion. An
        // empty list is returned when the stored version is newer, the remaining fields are
        // validated, and the changes are decoded. IOException is wrapped as
        // CollectionLoadException.
        String fileName = findOfflineFileName(collectionId);
        if (StringUtils.isBlank(fileName)) {
            throw new CollectionLoadException("File name is empty for collection: " + collectionId);
        }

        List<CollectionChange> changes = new ArrayList<>();
        try {
            final String jsonString = gzipUtil.decompress(
                    context.getResources().getAssets().open(KEY_COLLECTIONS_DIR + "/" + fileName));
            if (StringUtils.isBlank(jsonString)) {
                throw new CollectionLoadException("Decompressed collection is null for collection: " + collectionId);
            }
            final JsonObject collectionJson;
            try {
                collectionJson = gson.fromJson(jsonString, JsonObject.class);
            } catch (JsonParseException exception) {
                throw new CollectionLoadException("Unable to parse offline collection: " + collectionId, exception);
            }
            if (collectionJson == null) {
                throw new CollectionLoadException("Decompressed collection JSON is null for collection: " + collectionId);
            }
            if (!collectionJson.has(KEY_COLLECTION_VERSION) || collectionJson.get(KEY_COLLECTION_VERSION).isJsonNull()) {
                throw new CollectionLoadException("Invalid JSON for offline collection: " + collectionId);
            }
            final String offlineVersion = collectionJson.get(KEY_COLLECTION_VERSION).getAsString();
            final String currentVersion = getCollectionVersion(collectionId);
            // Only a stored version newer than the asset's skips it; an equal version still loads,
            // and initOfflineCollection then filters the changes by updatedAt.
            if (currentVersion.compareTo(offlineVersion) > 0) {
                return changes;
            }
            // The collectionID field must be present and non-blank, but it is not compared with
            // the requested collectionId.
            if (!(collectionJson.has(KEY_CHANGES) && collectionJson.get(KEY_CHANGES).isJsonArray() &&
                    collectionJson.has(KEY_COLLECTION_ID) &&
                    !StringUtils.isBlank(collectionJson.get(KEY_COLLECTION_ID).getAsString()) &&
                    collectionJson.has(KEY_COLLECTION_VERSION) &&
                    !StringUtils.isBlank(collectionJson.get(KEY_COLLECTION_VERSION).getAsString()))) {
                throw new CollectionLoadException("Invalid JSON for offline collection: " + collectionId);
            }
            changes = gson.fromJson(collectionJson.get(KEY_CHANGES), COLLECTION_CHANGE_TYPE);
            if (changes == null) {
                throw new CollectionLoadException("Changes array is null for offline collection: " + collectionId);
            }
        } catch (IOException exception) {
            Timber.w(exception, "Unable to open gzip file " + fileName);
            throw new CollectionLoadException("Unable to open offline collection: " + collectionId, exception);
        }
        return changes;
    }

    /**
     * Find offline file name for the given {@code collectionId}.
     * @param collectionId Collection ID
     * @return Filename, null if not found
     */
    private String findOfflineFileName(String collectionId) {
        // Returns the first listed name that starts with the id, so id "ab" also matches "abc_x"
        // when that name comes first.
        for (String fileName : localCollectionFileNames) {
            if (fileName.startsWith(collectionId)) {
                return fileName;
            }
        }
        return null;
    }

    private void removeStoredKey(final String storeKey) {
        store.remove(storeKey);
    }

    /**
     * After a reset needsFetch returns true, because the version is empty; the oldest-version key
     * and any queued messages are left untouched.
     */
    public void resetCollection(final String collectionId) {
        removeUpdateTime(collectionId);
        removeStoredKey(collectionId);
        setNeverSynced(collectionId,true);
    }

    private void removeUpdateTime(final String collectionId) {
        // When no map was stored, Gson returns null for the null string and nothing is written.
        final Map<String, String> updateTimes = gson.fromJson(store.getString(COLLECTIONS_UPDATE_TIMES), type);
        if (updateTimes != null) {
            updateTimes.remove(collectionId);
            saveUpdateTimes(updateTimes);
        }
    }

    /**
     * Check if collection needs fetch based on last update time recorded in {@link CollectionSyncManager#applyUpdateTimes(Map)}
     * method.
     * @param collectionId Collection ID
     * @return True if fetch is needed, otherwise false
     */
    private boolean needsFetch(String collectionId) {
        // An empty version means fetch. With stored update times: fetch when the id is missing, or
        // when the stored version sorts before a non-blank, non-"0" update time. For example,
        // stored "B" with update "C" is stale, while "C" with "C" is current. Otherwise no fetch.
        final String version = getCollectionVersion(collectionId);
        if (isEmptyVersion(version)) {
            return true;
        }
        if (store.contains(COLLECTIONS_UPDATE_TIMES)) {
            final String json = store.getString(COLLECTIONS_UPDATE_TIMES);
            final Map<String, String> updateTimes = gson.fromJson(json, type);
            if (!updateTimes.containsKey(collectionId)) {
                return true;
            }
            final String updateTime = updateTimes.get(collectionId);
            if (!StringUtils.isBlank(updateTime) && !updateTime.equalsIgnoreCase("0")) {
                return version.compareTo(updateTime) < 0;
            }
        }
        return false;
    }

    private boolean isEmptyVersion(String version) {
        // Blank strings and the default version both count as never fetched.
        return StringUtils.isBlank(version) || version.equalsIgnoreCase("19700101000000_000000");
    }

    /**
     * The comparator orders messages by version string, so peek returns the lowest version; 20 is
     * only the initial capacity, since PriorityBlockingQueue grows without bound.
     */
    private static class MessageQueue extends PriorityBlockingQueue<CollectionChangeMessage> {

        private static final int DEFAULT_CAPACITY = 20;

        MessageQueue() {
            super(DEFAULT_CAPACITY, new Comparator<CollectionChangeMessage>() {
                @Override
                public int compare(CollectionChangeMessage first, CollectionChangeMessage second) {
                    return compareByTime(first, second);
                }

                public int compareByTime(CollectionChangeMessage first, CollectionChangeMessage second) {
                    return first.getVersion().compareTo(second.getVersion());
                }
            });
        }
    }

    /**
     * onItemReceived receives each applied change from fetches, pushes or offline assets;
     * onFetchProgress receives the packet count of each diff page.
     */
    public interface CollectionListener {

        void onItemReceived(String collectionId, JsonElement data, CollectionChange change);

        void onFetchProgress(String collectionId, int itemCount);
    }
}
