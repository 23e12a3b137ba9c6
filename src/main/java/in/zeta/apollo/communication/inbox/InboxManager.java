package in.zeta.apollo.communication.inbox;

import android.content.Context;

import com.google.gson.JsonElement;

import in.zeta.android.commons.server.ServerStateManager;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.apollo.auth.AuthenticationListenerUtils;
import in.zeta.apollo.auth.DoorAuthenticator;
import in.zeta.apollo.auth.UserAuthManager;
import in.zeta.apollo.collections.CollectionSyncConfig;
import in.zeta.apollo.collections.CollectionSyncManager;
import in.zeta.apollo.collections.model.CollectionChange;
import in.zeta.apollo.communication.inbox.persistance.InboxItem;
import in.zeta.apollo.communication.inbox.persistance.database.InboxDatabaseManager;
import in.zeta.apollo.communication.inbox.utils.BadgeUtils;
import in.zeta.apollo.communication.inbox.utils.InboxPayloads;

import timber.log.Timber;

/**
 * Keeps the user's inbox collection in the inbox database. Once the door is authenticated the
 * collection "inbox.APPID.USERID" is synced with live updates; expired messages and messages
 * without a template are left out. The launcher badge shows the unread count.
 */
public class InboxManager {
    private static final int INBOX_ITEMS_BATCH_SIZE = 20;

    private final Context context;
    private final CollectionSyncManager collectionsService;
    private final UserAuthManager userAuthManager;
    private final InboxDatabaseManager inboxDatabaseManager;
    private final ThreadPoolService threadPoolService;
    private final ServerStateManager serverStateManager;
    private final String appId;

    private final CollectionSyncManager.CollectionListener inboxListener = new CollectionSyncManager.CollectionListener() {
        @Override
        public void onItemReceived(String collectionId, JsonElement data, CollectionChange change) {
            threadPoolService.execute(() -> saveChange(data, change));
        }

        @Override
        public void onFetchProgress(String collectionId, int itemCount) {
            Timber.d("Inbox %s fetched %d items", collectionId, itemCount);
        }
    };

    public InboxManager(Context context, CollectionSyncManager collectionsService, UserAuthManager userAuthManager,
                        InboxDatabaseManager inboxDatabaseManager, DoorAuthenticator doorAuthenticator,
                        ThreadPoolService threadPoolService, ServerStateManager serverStateManager, String appId) {
        this.context = context;
        this.collectionsService = collectionsService;
        this.userAuthManager = userAuthManager;
        this.inboxDatabaseManager = inboxDatabaseManager;
        this.threadPoolService = threadPoolService;
        this.serverStateManager = serverStateManager;
        this.appId = appId;
        doorAuthenticator.addAuthenticationListener(new DoorAuthenticator.AuthenticationListener() {
            @Override
            public void onAuthenticated() {
                subscribeInbox();
            }

            @Override
            public void onUnauthenticated() {
                AuthenticationListenerUtils.ignore(this);
            }
        });
    }

    public boolean isItemRead(String itemId) {
        return inboxDatabaseManager.isRead(itemId);
    }

    /**
     * Marks every message read and clears the launcher badge.
     */
    public void resetInbox() {
        inboxDatabaseManager.markAllRead();
        BadgeUtils.clearBadge(context);
    }

    private void subscribeInbox() {
        CollectionSyncConfig syncConfig = new CollectionSyncConfig.CollectionSyncConfigBuilder()
                .setShouldSyncOnDoorAuth(true)
                .setShouldSubscribeToLiveUpdates(true)
                .setItemsBatchSize(INBOX_ITEMS_BATCH_SIZE)
                .build();
        collectionsService.registerCollectionIfAbsent(buildCollectionId(), syncConfig, inboxListener);
    }

    private String buildCollectionId() {
        return String.format("inbox.%s.%s", appId, userAuthManager.getUserId());
    }

    private void saveChange(JsonElement data, CollectionChange change) {
        if (change.isDeleted()) {
            inboxDatabaseManager.delete(change.getItemID());
        } else {
            String templateId = InboxPayloads.getTemplateId(data);
            if (StringUtils.isBlank(templateId)) {
                return;
            }
            if (InboxPayloads.getExpiry(data) <= serverStateManager.getServerTime()) {
                inboxDatabaseManager.delete(change.getItemID());
                return;
            }
            inboxDatabaseManager.save(new InboxItem(change.getItemID(), templateId, data.toString(),
                    change.getUpdatedAt(), false));
        }
        BadgeUtils.setBadgeCount(context, inboxDatabaseManager.countUnread());
    }
}
