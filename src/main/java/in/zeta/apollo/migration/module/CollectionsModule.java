/*
 * Binds the collection sync stack as singletons: a CollectionVersionStore, a CollectionsClient
 * over the handyDoor API, and a CollectionSyncManager that combines them with push handling, door
 * authentication, gzip and analytics. The manager needs both the store and the client, so those
 * two bindings must exist in the same component. DataModule includes this module.
 */
package in.zeta.apollo.migration.module;

import android.content.Context;

import dagger.Lazy;
import dagger.Provides;

import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.commons.util.GzipUtil;
import in.zeta.apollo.analytics.ZetaAnalyticsManager;
import in.zeta.apollo.auth.DoorAuthenticator;
import in.zeta.apollo.collections.CollectionSyncManager;
import in.zeta.apollo.collections.CollectionVersionStore;
import in.zeta.apollo.collections.CollectionsClient;
import in.zeta.apollo.door.handy.HandyDoorApi;
import in.zeta.apollo.push.PushMessageHandler;

import java.util.List;

import javax.inject.Named;
import javax.inject.Singleton;

/**
 * Collection sync over the door, with the synced versions kept in one store.
 */
@dagger.Module
public class CollectionsModule {
    /**
     * Passed as the id of the one version store created below.
     */
    private static final String VERSION_STORE_ID = "";

    @Provides
    @Singleton
    public CollectionVersionStore provideCollectionVersionStore(Context context) {
        return new CollectionVersionStore(context, VERSION_STORE_ID);
    }

    @Provides
    @Singleton
    public CollectionsClient provideCollectionsClient(@Named("handyDoor") HandyDoorApi handyDoor,
                                                      @Named("isDebug") Boolean isDebug) {
        return new CollectionsClient(handyDoor, isDebug);
    }

    @Provides
    @Singleton
    public CollectionSyncManager provideCollectionsService(Context context, CollectionVersionStore store,
                                                           PushMessageHandler pushMessageHandler,
                                                           CollectionsClient collectionsClient,
                                                           DoorAuthenticator doorAuthenticator, GzipUtil gzipUtil,
                                                           @Named("offlineCollectionFiles") List<String> localCollectionFileNames,
                                                           ZetaAnalyticsManager zetaAnalyticsManager,
                                                           @Named("shouldForceFetchCollection") boolean shouldForceFetchCollection,
                                                           @Named("bgpool") ThreadPoolService threadPoolService,
                                                           @Named("isAppUpdated") Lazy<Boolean> isAppUpdated,
                                                           @Named("shouldReinitCollections") boolean shouldReinitCollections,
                                                           @Named("appVersion") String appVersion,
                                                           @Named("reinitCollectionIds") List<String> reinitCollectionIds) {
        // The constructor takes shouldForceFetchCollection before localCollectionFileNames, the
        // reverse of this method's parameters; the two lists share the type List<String> and the
        // flags share a type, so a swap among them would still compile. isAppUpdated stays Lazy
        // and is resolved only when the manager calls get() on it.
        return new CollectionSyncManager(context, store, pushMessageHandler, collectionsClient, doorAuthenticator,
                gzipUtil, zetaAnalyticsManager, shouldForceFetchCollection, localCollectionFileNames,
                threadPoolService, isAppUpdated, shouldReinitCollections, appVersion, reinitCollectionIds);
    }
}
