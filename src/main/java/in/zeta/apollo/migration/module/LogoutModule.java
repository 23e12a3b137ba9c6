/*
 * Wires logout: wraps the door API named "handyDoor" in a SessionsManagementClient, then builds
 * the LogoutService from that client, the Context and the UserAuthManager. Both are component-wide
 * singletons.
 */
package in.zeta.apollo.migration.module;

import android.content.Context;

import dagger.Provides;

import in.apollo.android.logout.LogoutService;
import in.apollo.android.logout.LogoutServiceImpl;
import in.apollo.android.sessions.SessionsManagementClient;
import in.zeta.apollo.auth.UserAuthManager;
import in.zeta.apollo.door.handy.HandyDoorApi;

import javax.inject.Named;
import javax.inject.Singleton;

/**
 * Logging out of this session or of all sessions.
 */
@dagger.Module
public class LogoutModule {

    @Provides
    @Singleton
    public SessionsManagementClient provideSessionsManagementClient(@Named("handyDoor") HandyDoorApi handyDoor) {
        return new SessionsManagementClient(handyDoor);
    }

    /**
     * Bound only under the name "logoutService", so an injection point must carry that qualifier
     * to receive it.
     */
    @Provides
    @Singleton
    @Named("logoutService")
    public LogoutService provideLogoutService(Context context, SessionsManagementClient sessionsManagementClient,
                                              UserAuthManager userAuthManager) {
        return new LogoutServiceImpl(context, sessionsManagementClient, userAuthManager);
    }
}
