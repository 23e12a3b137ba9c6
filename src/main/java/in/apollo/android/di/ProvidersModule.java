/*
 * Tells Dagger how to build the session client and the logout service; the logout provider takes
 * its client from the first provider, giving the chain HandyDoorApi to SessionsManagementClient to
 * LogoutServiceImpl.
 */
package in.apollo.android.di;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

import in.apollo.android.logout.LogoutService;
import in.apollo.android.logout.LogoutServiceImpl;
import in.apollo.android.sessions.SessionsManagementClient;
import in.zeta.apollo.door.handy.HandyDoorApi;
import in.zeta.apollo.auth.UserAuthManager;

@Module
public class ProvidersModule {

    @Provides
    SessionsManagementClient provideHandyDoor(HandyDoorApi handyDoorApi) {
        return new SessionsManagementClient(handyDoorApi);
    }

    /**
     * Unscoped, so every request yields a new LogoutServiceImpl.
     */
    @Provides
    LogoutService provideDeviceStore(Context context,
            SessionsManagementClient sessionsManagementClient, UserAuthManager userAuthManager) {
        return new LogoutServiceImpl(context, sessionsManagementClient, userAuthManager);
    }
}
