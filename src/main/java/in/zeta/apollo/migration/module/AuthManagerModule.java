/*
 * Binds the door's auth store and the DoorAuthenticator as singletons; the authenticator is built
 * on that store plus the door service, user-agent info, background pool and server state bound
 * elsewhere. The factories DoorAuthStoreModule_ProvideDoorAuthStoreFactory and
 * DoorAuthenticatorModule_ProvideDoorAuthenticatorFactory call these two methods.
 */
package in.zeta.apollo.migration.module;

import android.content.Context;

import dagger.Lazy;
import dagger.Provides;

import in.zeta.android.commons.server.ServerStateManager;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.commons.util.UserDataConnector;
import in.zeta.android.commons.util.uainfo.DeviceInfoHelper;
import in.zeta.android.commons.util.uainfo.UAInfoProvider;
import in.zeta.apollo.auth.DoorAuthStore;
import in.zeta.apollo.auth.DoorAuthenticator;
import in.zeta.apollo.door.DoorService;

import javax.inject.Named;
import javax.inject.Singleton;

/**
 * Door authentication: its persisted state and the authenticator itself.
 */
@dagger.Module
public class AuthManagerModule {

    /**
     * One store per device, named after the Android id.
     */
    @Provides
    @Singleton
    public DoorAuthStore provideDoorAuthStore(Context context) {
        return new DoorAuthStore(context, DeviceInfoHelper.getAndroidId(context));
    }

    @Provides
    @Singleton
    public DoorAuthenticator provideDoorAuthenticator(DoorService door, DoorAuthStore doorAuthStore,
                                                      UAInfoProvider uaInfoGenerator,
                                                      @Named("bgpool") ThreadPoolService threadPoolService,
                                                      Lazy<UserDataConnector> userDataConnector,
                                                      ServerStateManager serverStateManager) {
        // The UserDataConnector stays behind Lazy, so it is resolved only when the authenticator
        // first calls get() on it, not while the authenticator is built.
        return new DoorAuthenticator(door, doorAuthStore, uaInfoGenerator, threadPoolService, userDataConnector,
                serverStateManager);
    }
}
