/*
 * Sets up the signed-in session. It builds one UserAuthManagerStore from the Context and
 * ServerStateManager and one UserAuthManager over that store, then serves the same manager again
 * as the UserDataConnector.
 */
package in.zeta.apollo.migration.module;

import android.content.Context;

import dagger.Lazy;
import dagger.Provides;

import in.zeta.android.commons.server.ServerStateManager;
import in.zeta.android.commons.util.UserDataConnector;
import in.zeta.apollo.auth.DoorAuthenticator;
import in.zeta.apollo.auth.UserAuthManager;
import in.zeta.apollo.signatory.SigningAuthority;
import in.zeta.apollo.userauth.UserAuthManagerStore;

import javax.inject.Singleton;

/**
 * The signed-in user's session. The door authenticator reads the session through
 * UserDataConnector, which the auth manager implements.
 */
@dagger.Module
public class UserAuthManagerModule {

    @Provides
    @Singleton
    public UserAuthManagerStore provideAuthMangerStore(Context context, ServerStateManager serverStateManager) {
        return new UserAuthManagerStore(context, serverStateManager);
    }

    /**
     * DoorAuthenticator arrives as a Lazy, so the manager can be built before any authenticator
     * exists. The authenticator is created only when the manager first asks the Lazy for it.
     */
    @Provides
    @Singleton
    public UserAuthManager provideAuthManager(UserAuthManagerStore store, Lazy<DoorAuthenticator> doorAuthenticator,
                                              SigningAuthority signingAuthority) {
        return new UserAuthManager(store, doorAuthenticator, signingAuthority);
    }

    /**
     * Left unscoped because it only returns the scoped UserAuthManager it is given. Within a
     * component, both bindings therefore hand out the same object.
     */
    @Provides
    public UserDataConnector provideUserDataConnectorImpl(UserAuthManager userAuthManager) {
        return userAuthManager;
    }
}
