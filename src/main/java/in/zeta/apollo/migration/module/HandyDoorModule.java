/*
 * Builds the component's single HandyDoorApi, bound under the name "handyDoor". It passes the door
 * service, authenticator, analytics manager and door-monitor flag into a HandyDoorImpl, along with
 * a key-value store opened under a fixed name.
 */
package in.zeta.apollo.migration.module;

import android.content.Context;

import dagger.Provides;

import in.zeta.android.commons.kvstore.BasicKVStore;
import in.zeta.apollo.analytics.ZetaAnalyticsManager;
import in.zeta.apollo.auth.DoorAuthenticator;
import in.zeta.apollo.door.DoorService;
import in.zeta.apollo.door.handy.HandyDoorApi;
import in.zeta.apollo.door.handy.HandyDoorImpl;

import javax.inject.Named;
import javax.inject.Singleton;

/**
 * The request API all door clients use.
 */
@dagger.Module
public class HandyDoorModule {
    /**
     * Store name handed to BasicKVStore, so every HandyDoorImpl built here gets a store opened
     * under this same name.
     */
    private static final String DOOR_MONITOR_STORE = "doorMonitorStore";

    @Provides
    @Singleton
    @Named("handyDoor")
    public HandyDoorApi provideHandyDoor(Context context, DoorService door, DoorAuthenticator doorAuthenticator,
                                         ZetaAnalyticsManager zetaAnalyticsManager,
                                         @Named("shouldEnableDoorMonitor") boolean shouldEnableDoorMonitor) {
        // HandyDoorImpl takes the monitor flag before the analytics manager, which is the reverse
        // of this method's parameter order.
        return new HandyDoorImpl(new BasicKVStore(context, DOOR_MONITOR_STORE), door, doorAuthenticator,
                shouldEnableDoorMonitor, zetaAnalyticsManager);
    }
}
