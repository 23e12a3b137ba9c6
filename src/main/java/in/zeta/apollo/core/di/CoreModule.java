/*
 * Binds the core SDK services of the framework's component, most as singletons built from the
 * application Context. Several depend on each other: SigningAuthority is built on the SecureStore
 * binding, PushMessageHandler on ServerStateManager, and GatekeeperManager on the unqualified
 * HandyDoorApi, UAInfoProvider and DoorAuthenticator. The door itself comes from the included
 * HandyDoorModule under the name handyDoor.
 */
package in.zeta.apollo.core.di;

import android.content.Context;

import dagger.Provides;

import in.zeta.android.commons.server.ServerStateManager;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.commons.util.uainfo.UAInfoProvider;
import in.zeta.apollo.auth.DoorAuthenticator;
import in.zeta.apollo.auth2.AuthenticationPreferenceManager;
import in.zeta.apollo.auth2.AuthenticationService;
import in.zeta.apollo.auth2.EncryptedStoreService;
import in.zeta.apollo.config.GatekeeperClient;
import in.zeta.apollo.config.GatekeeperManager;
import in.zeta.apollo.door.handy.HandyDoorApi;
import in.zeta.apollo.migration.module.HandyDoorModule;
import in.zeta.apollo.notification.ZetaNotificationManager;
import in.zeta.apollo.push.PushMessageHandler;
import in.zeta.apollo.signatory.SigningAuthority;
import in.zeta.apollo.signatory.SigningAuthorityImpl;
import in.zeta.apollo.signatory.store.SecureStore;

import javax.inject.Named;
import javax.inject.Singleton;

/**
 * The SDK services the framework's component shares: server time and user-agent info, the push
 * handler of its door, the request API over the door, gatekeepers, the signing key, the encrypted
 * store and the notification manager.
 */
@dagger.Module(includes = HandyDoorModule.class)
public class CoreModule {
    /**
     * Keeps the pushes this handler has seen apart from those of the app component's handler.
     */
    private static final String PUSH_NAMESPACE = "apollo";

    @Provides
    @Singleton
    public ServerStateManager provideServerStateManager(Context context) {
        return new ServerStateManager(context);
    }

    @Provides
    @Singleton
    public UAInfoProvider provideUAInfoProvider(Context context, @Named("appName") String appName,
                                                @Named("authenticationType") String authenticationType,
                                                @Named("appId") String appId) {
        // The app name, the authentication type and the app id come from named bindings and are
        // passed in that order after the context; the last two arguments are the same for every
        // build.
        return new UAInfoProvider(context, appName, authenticationType, appId, false, null);
    }

    @Provides
    @Singleton
    public PushMessageHandler providePushMessageHandler(Context context, ServerStateManager serverStateManager) {
        // One handler per component, tagged with PUSH_NAMESPACE.
        return new PushMessageHandler(context, serverStateManager, PUSH_NAMESPACE);
    }

    /**
     * Unscoped: it rebinds the named handyDoor API as the plain HandyDoorApi, so each request
     * returns whatever the named binding yields, and consumers such as GatekeeperManager can ask
     * for the type without a qualifier.
     */
    @Provides
    public HandyDoorApi provideHandyDoorApi(@Named("handyDoor") HandyDoorApi handyDoor) {
        return handyDoor;
    }

    /**
     * The flags are kept per app id and fetched from the gatekeeper list named after the app.
     */
    @Provides
    @Singleton
    public GatekeeperManager provideGatekeeperManager(Context context, @Named("appId") String appId,
                                                      @Named("appName") String appName, HandyDoorApi handyDoor,
                                                      UAInfoProvider uaInfoProvider,
                                                      @Named("bgpool") ThreadPoolService threadPoolService,
                                                      DoorAuthenticator doorAuthenticator) {
        // A GatekeeperClient is created inline and handed to this manager alone; the constructor
        // takes the app name after the client, not next to the app id.
        return new GatekeeperManager(context, appId, new GatekeeperClient(handyDoor, uaInfoProvider), appName,
                threadPoolService, doorAuthenticator);
    }

    @Provides
    @Singleton
    public SecureStore provideSecureStore(Context context) {
        return new SecureStore(context);
    }

    @Provides
    @Singleton
    public SigningAuthority provideSigningAuthority(SecureStore secureStore) {
        // The interface is bound to SigningAuthorityImpl, backed by the singleton SecureStore
        // bound above.
        return new SigningAuthorityImpl(secureStore);
    }

    @Provides
    @Singleton
    public EncryptedStoreService provideEncryptedStoreService(Context context,
                                                              AuthenticationPreferenceManager authenticationPreferenceManager,
                                                              AuthenticationService authenticationService) {
        return new EncryptedStoreService(context, authenticationPreferenceManager, authenticationService);
    }

    @Provides
    @Singleton
    public ZetaNotificationManager provideZetaNotificationManager(Context context) {
        return new ZetaNotificationManager(context);
    }
}
