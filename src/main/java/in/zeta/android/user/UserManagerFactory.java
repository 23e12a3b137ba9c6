/*
 * Dagger-style factory that builds a UserProfileService from seven injected providers. The
 * constructor stores the providers, and neither get() nor newInstance() caches anything, so each
 * call asks every provider for a value and returns a brand-new UserProfileService. The static
 * create method is a shortcut for the constructor that returns the instance typed as a Factory.
 * Because Java evaluates arguments left to right, the providers are always queried in the order
 * the constructor parameters are declared. That order matters if any provider creates or
 * initialises its value lazily.
 */
package in.zeta.android.user;

import dagger.internal.Factory;

import in.zeta.android.user.remote.UserRemoteRepository;
import in.zeta.android.user.store.UserProfileStore;
import in.zeta.apollo.auth.DoorAuthenticator;
import in.zeta.apollo.config.GatekeeperManager;
import in.zeta.apollo.push.PushMessageHandler;
import in.zeta.apollo.auth.UserAuthManager;
import in.zeta.apollo.signatory.SigningAuthority;

import javax.inject.Provider;

public final class UserManagerFactory implements Factory {
    private final Provider<UserProfileStore> userProfileStoreProvider;
    private final Provider<UserRemoteRepository> userRemoteRepositoryProvider;
    private final Provider<GatekeeperManager> gatekeeperManagerProvider;
    private final Provider<PushMessageHandler> pushMessageHandlerProvider;
    private final Provider<DoorAuthenticator> doorAuthenticatorProvider;
    private final Provider<SigningAuthority> signingAuthorityProvider;
    private final Provider<UserAuthManager> userAuthManagerProvider;

    /**
     * Builds a fresh service on every call by invoking get() on each provider in parameter order.
     */
    public UserProfileService newInstance() {
        return new UserProfileService(
                this.userProfileStoreProvider.get(),
                this.userRemoteRepositoryProvider.get(),
                this.gatekeeperManagerProvider.get(),
                this.pushMessageHandlerProvider.get(),
                this.doorAuthenticatorProvider.get(),
                this.signingAuthorityProvider.get(),
                this.userAuthManagerProvider.get()
        );
    }

    /**
     * Same as calling the constructor directly, with the arguments passed through in the same
     * order.
     */
    public static Factory<UserProfileService> create(
            Provider<UserProfileStore> userProfileStoreProvider,
            Provider<UserRemoteRepository> userRemoteRepositoryProvider,
            Provider<GatekeeperManager> gatekeeperManagerProvider,
            Provider<PushMessageHandler> pushMessageHandlerProvider,
            Provider<DoorAuthenticator> doorAuthenticatorProvider,
            Provider<SigningAuthority> signingAuthorityProvider,
            Provider<UserAuthManager> userAuthManagerProvider
    ) {
        return new UserManagerFactory(
                userProfileStoreProvider,
                userRemoteRepositoryProvider,
                gatekeeperManagerProvider,
                pushMessageHandlerProvider,
                doorAuthenticatorProvider,
                signingAuthorityProvider,
                userAuthManagerProvider
        );
    }

    /**
     * Delegates to newInstance, so each get() yields a separate UserProfileService rather than a
     * shared one.
     */
    @Override
    public Object get() {
        return newInstance();
    }

    public UserManagerFactory(
            Provider<UserProfileStore> userProfileStoreProvider,
            Provider<UserRemoteRepository> userRemoteRepositoryProvider,
            Provider<GatekeeperManager> gatekeeperManagerProvider,
            Provider<PushMessageHandler> pushMessageHandlerProvider,
            Provider<DoorAuthenticator> doorAuthenticatorProvider,
            Provider<SigningAuthority> signingAuthorityProvider,
            Provider<UserAuthManager> userAuthManagerProvider) {
        // These checks run only when the JVM has assertions enabled. Otherwise a null provider is
        // stored silently and fails later with a NullPointerException inside newInstance.
        assert userProfileStoreProvider != null;
        this.userProfileStoreProvider = userProfileStoreProvider;
        assert userRemoteRepositoryProvider != null;
        this.userRemoteRepositoryProvider = userRemoteRepositoryProvider;
        assert gatekeeperManagerProvider != null;
        this.gatekeeperManagerProvider = gatekeeperManagerProvider;
        assert pushMessageHandlerProvider != null;
        this.pushMessageHandlerProvider = pushMessageHandlerProvider;
        assert doorAuthenticatorProvider != null;
        this.doorAuthenticatorProvider = doorAuthenticatorProvider;
        assert signingAuthorityProvider != null;
        this.signingAuthorityProvider = signingAuthorityProvider;
        assert userAuthManagerProvider != null;
        this.userAuthManagerProvider = userAuthManagerProvider;
    }
}
