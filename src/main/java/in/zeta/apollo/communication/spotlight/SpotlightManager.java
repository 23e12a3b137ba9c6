/*
 * Keeps at most one spotlight item in a local JSON key-value store and serves it as a card. When
 * door authentication succeeds, SpotlightAuthCallback calls onUserAuthenticated, which registers a
 * per-user collection. Each received item reaches onCollectionUpdate, which either removes the
 * stored item on a matching delete or maps and saves the item through storeIfNewer and then
 * notifies listeners. Items posted on the static newSpotlightEvent also pass through storeIfNewer,
 * but no listener is notified for them. fetchSpotlightItem reads the stored item on a background
 * pool. storeIfNewer and markAsRead share the instance lock for their read-modify-write of the
 * single key.
 */
package in.zeta.apollo.communication.spotlight;

import android.content.Context;

import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import in.apollo.android.zetlet.TemplateService;
import in.zeta.android.commons.events.Callbacks;
import in.zeta.android.commons.server.ServerStateManager;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.commons.kvstore.JsonKVStore;
import in.zeta.android.commons.util.FutureUtils;
import in.zeta.apollo.analytics.ZetaAnalyticsManager;
import in.zeta.apollo.auth.DoorAuthenticator;
import in.zeta.apollo.collections.CollectionSyncConfig;
import in.zeta.apollo.collections.CollectionSyncManager;
import in.zeta.apollo.collections.model.CollectionChange;
import in.zeta.apollo.communication.inbox.InboxManager;
import in.zeta.apollo.communication.spotlight.mapper.SpotlightItemMapper;
import in.zeta.apollo.communication.spotlight.model.SpotlightCard;
import in.zeta.apollo.communication.spotlight.model.SpotlightItem;
import in.zeta.apollo.auth.UserAuthManager;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executor;

import javax.inject.Inject;
import javax.inject.Named;

@SuppressWarnings("WeakerAccess")
public class SpotlightManager {
    public static final String SPOTLIGHT_STORE_NAME = "SpotlightStore";
    public static final String SPOTLIGHT_ITEM_KEY = "SpotlightItem";

    /**
     * This is static, so each SpotlightManager that is built adds one more handler to the same
     * event. Items posted here are stored, but they do not reach newItemListeners.
     */
    public static final Callbacks<SpotlightItem> newSpotlightEvent = new Callbacks<>();
    private static final Gson gson = new Gson();
    /**
     * The copy-on-write set lets the notify loops iterate a snapshot, so a listener may add or
     * remove listeners from inside a callback. Adding the same listener twice keeps only one copy.
     */
    private final Set<NewItemListener> newItemListeners = new CopyOnWriteArraySet<>();
    /**
     * This is passed as the collection's batch size, so items arrive one at a time.
     */
    private final int SPOTLIGHT_ITEMS_BATCH_SIZE = 1;
    private final ThreadPoolService threadPoolService;
    @Named("collectionsService")
    private final CollectionSyncManager collectionsService;
    @Named("userAuthManager")
    private final UserAuthManager userAuthManager;
    private final TemplateService templateService;
    private final JsonKVStore spotlightStore;
    private ZetaAnalyticsManager zetaAnalyticsManager;
    private final InboxManager inboxService;
    @Named("serverStateManager")
    private final ServerStateManager serverStateManager;

    /**
     * Progress callbacks are dropped. Every received item, including deletions, goes to
     * onCollectionUpdate.
     */
    private final CollectionSyncManager.CollectionListener spotlightListener = new CollectionSyncManager.CollectionListener() {
        @Override
        public void onFetchProgress(final String collectionKey, final int progress) {
        }

        @Override
        public void onItemReceived(final String collectionKey, final JsonElement payload, final CollectionChange collectionChange) {
            onCollectionUpdate(payload, collectionChange);
        }
    };

    @Inject
    public SpotlightManager(final Context context,
                            @Named("collectionsService") final CollectionSyncManager collectionSyncManager,
                            @Named("userAuthManager") final UserAuthManager userAuthManager,
                            @Named("doorAuthenticator") final DoorAuthenticator doorAuthenticator,
                            final TemplateService templateService,
                            @Named("bgpool") final ThreadPoolService threadPoolService,
                            final ZetaAnalyticsManager zetaAnalyticsManager,
                            @Named("serverStateManager") final ServerStateManager serverStateManager,
                            final InboxManager inboxService) {
        this.collectionsService = collectionSyncManager;
        this.userAuthManager = userAuthManager;
        this.templateService = templateService;
        this.threadPoolService = threadPoolService;
        this.serverStateManager = serverStateManager;
        this.zetaAnalyticsManager = zetaAnalyticsManager;
        this.inboxService = inboxService;
        // Every read and write in this class uses the single key SPOTLIGHT_ITEM_KEY, so a newer
        // item replaces the older one instead of adding to it.
        this.spotlightStore = new JsonKVStore(context, SPOTLIGHT_STORE_NAME);
        // The subscription is deferred until authentication, because buildCollectionKey needs the
        // user id.
        doorAuthenticator.addAuthenticationListener(new SpotlightAuthCallback(this));
        // The direct executor runs storeIfNewer on the thread that posts the event, before the
        // post returns.
        newSpotlightEvent.addHandler(new Callbacks.EventHandler() {
            @Override
            public void run(final Object spotlightItem) {
                storeIfNewer((SpotlightItem) spotlightItem);
            }

            @Override
            public Executor getExecutor() {
                return MoreExecutors.directExecutor();
            }
        });
    }

    /**
     * Items come newest first, one per batch, with live updates. This class keeps the single item
     * in spotlightStore itself.
     */
    private void subscribeSpotlight() {
        CollectionSyncConfig syncConfig = new CollectionSyncConfig.CollectionSyncConfigBuilder()
            .setShouldSubscribeToLiveUpdates(true)
            .setShouldFetchLatestOnDoorAuth(true)
            .setShouldSyncOnDoorAuth(false)
            .setItemsBatchSize(SPOTLIGHT_ITEMS_BATCH_SIZE)
            .build();
        // spotlightListener is the callback passed with the per-user key and config, and it routes
        // every item to onCollectionUpdate.
        collectionsService.registerCollectionIfAbsent(buildCollectionKey(), syncConfig, spotlightListener);
    }

    public void addNewItemListener(final NewItemListener listener) {
        this.newItemListeners.add(listener);
    }

    public void removeNewItemListener(final NewItemListener listener) {
        this.newItemListeners.remove(listener);
    }

    private String buildCollectionKey() {
        // The key embeds the current user id, so for user id "42" the key is "spotlight_42".
        return String.format("%s_%s", "spotlight", this.userAuthManager.getUserId());
    }

    /**
     * A delete clears storage only when its id matches the stored item, so deleting some older
     * item leaves the current one in place. The stored item is left alone if the mapper rejects a
     * payload.
     */
    private void onCollectionUpdate(final JsonElement payload, final CollectionChange collectionChange) {
        final String spotlightId = collectionChange.getItemID();

        if (collectionChange.isDeleted()) {
            if (this.spotlightStore.contains(SPOTLIGHT_ITEM_KEY)) {
                final SpotlightItem item = this.spotlightStore.getJson(SPOTLIGHT_ITEM_KEY, SpotlightItem.class);
                if (item.getId().equals(spotlightId)) {
                    this.spotlightStore.remove(SPOTLIGHT_ITEM_KEY);
                    notifyItemsCleared();
                }
            }

        } else {
            final SpotlightItem spotlightItem = SpotlightItemMapper.toSpotlightItem(payload, collectionChange);
            // Items without a template id or template data cannot be shown
            final boolean storedNew = spotlightItem != null && storeIfNewer(spotlightItem);
            if (storedNew) {
                // The card passed to listeners is rebuilt from the payload rather than read back
                // from the store. It applies the same template checks as toSpotlightItem, so here
                // it is non-null.
                notifyNewItem(SpotlightItemMapper.fromCollectionUpdate(payload, collectionChange));
            }
        }
    }

    /**
     * The new item is written when the store is empty or the ids differ. For the same id it is
     * written only if its updatedTime is greater as a string: "1700000000100" replaces
     * "1700000000050", while an equal time is rejected. A write replaces the whole item, including
     * its isUnread flag. The method is synchronized with markAsRead so that neither overwrites the
     * other's write.
     */
    public synchronized boolean storeIfNewer(final SpotlightItem spotlightItem) {
        if (!this.spotlightStore.contains(SPOTLIGHT_ITEM_KEY)) {
            this.spotlightStore.putJson(SPOTLIGHT_ITEM_KEY, spotlightItem);
            return true;
        } else {
            final SpotlightItem oldSpotlightItem = this.spotlightStore.getJson(SPOTLIGHT_ITEM_KEY, SpotlightItem.class);
            final String newItemId = spotlightItem.getId();
            final String oldItemId = oldSpotlightItem.getId();
            if (newItemId.equals(oldItemId) && spotlightItem.getUpdatedTime().compareTo(oldSpotlightItem.getUpdatedTime()) <= 0) {
                return false;
            }
            this.spotlightStore.putJson(SPOTLIGHT_ITEM_KEY, spotlightItem);
            return true;
        }
    }

    private void notifyNewItem(final SpotlightCard payload) {
        for (NewItemListener listener : this.newItemListeners) {
            listener.onNewItem(payload);
        }
    }

    private void notifyItemsCleared() {
        for (NewItemListener listener : this.newItemListeners) {
            listener.onItemsCleared();
        }
    }

    public void trackEvent(final JsonObject eventDetails, final String eventName) {
        SpotlightItemMapper.sendAnalyticsEvent(zetaAnalyticsManager, gson, eventDetails, eventName);
    }

    /**
     * Resolves to the stored card if it is unread, not expired and its template is cached; otherwise to null.
     */
    public ListenableFuture<SpotlightCard> fetchSpotlightItem() {
        final SettableFuture<SpotlightCard> spotlightCardFuture = SettableFuture.create();
        this.threadPoolService.execute(() -> {
            final SpotlightItem spotlightItem = this.spotlightStore.getJson(SPOTLIGHT_ITEM_KEY, SpotlightItem.class);
            // Expiry is parsed as a long and must be strictly after server time. With expiry 1000
            // and server time 1000 the result is null. isUnread must be exactly 1, and the
            // template must already be cached.
            if (spotlightItem == null || spotlightItem.getIsUnread() != 1 || Long.parseLong(spotlightItem.getExpiry()) <= this.serverStateManager.getServerTime() || this.templateService.getCachedTemplate(spotlightItem.getTemplateId()) == null) {
                spotlightCardFuture.set(null);
                return;
            }
            // If the inbox already has this id as read, the stored copy is marked read too, which
            // also fires onItemsCleared before the future resolves to null.
            if (this.inboxService.isItemRead(spotlightItem.getId())) {
                this.markAsRead();
                spotlightCardFuture.set(null);

            } else {
                spotlightCardFuture.set(SpotlightItemMapper.toCard(spotlightItem));

            }
        });

        return FutureUtils.withTimeout(spotlightCardFuture, 1L);
    }

    /**
     * This expects an item to be stored. The lock covers only the read-modify-write, so listeners
     * run after it is released and may call back into this manager.
     */
    public boolean markAsRead() {
        synchronized (this) {
            final SpotlightItem spotlightItem = this.spotlightStore.getJson(SPOTLIGHT_ITEM_KEY, SpotlightItem.class);
            spotlightItem.setIsUnread(0);
            this.spotlightStore.putJson(SPOTLIGHT_ITEM_KEY, spotlightItem);
        }
        notifyItemsCleared();
        // The result is true whenever the method returns normally.
        return true;
    }

    /**
     * This is package-private because only SpotlightAuthCallback calls it.
     */
    final void onUserAuthenticated() {
        subscribeSpotlight();
    }

    /**
     * onItemsCleared fires after a matching delete and after markAsRead. onNewItem fires only when
     * a collection update is actually stored.
     */
    public interface NewItemListener {
        void onItemsCleared();
        void onNewItem(final SpotlightCard spotlightItem);
    }
}
