/*
 * Dagger-style factory that builds a new UserRemoteRepository on every get() or newInstance()
 * call. Each time, it pulls the HandyDoorApi and the UserAuthManager from their providers.
 */
package in.zeta.android.user.remote;

import dagger.internal.Factory;

import in.zeta.apollo.door.handy.HandyDoorApi;
import in.zeta.apollo.auth.UserAuthManager;

import javax.inject.Provider;

public final class UserRemoteRepositoryFactory implements Factory {
    private final Provider<HandyDoorApi> handyDoorApiProvider;
    private final Provider<UserAuthManager> userAuthManagerProvider;

    public UserRemoteRepository newInstance() {
        return new UserRemoteRepository(this.handyDoorApiProvider.get(), this.userAuthManagerProvider.get());
    }

    /**
     * Static shortcut for the constructor that returns the instance typed as a Factory.
     */
    public static Factory<UserRemoteRepository> create(Provider<HandyDoorApi> handyDoorApiProvider, Provider<UserAuthManager> userAuthManagerProvider) {
        return new UserRemoteRepositoryFactory(handyDoorApiProvider, userAuthManagerProvider);
    }

    @Override
    public Object get() {
        return newInstance();
    }

    public UserRemoteRepositoryFactory(Provider<HandyDoorApi> handyDoorApiProvider, Provider<UserAuthManager> userAuthManagerProvider) {
        // Checked only when assertions are enabled; otherwise a null provider fails later, inside
        // newInstance.
        assert handyDoorApiProvider != null;
        this.handyDoorApiProvider = handyDoorApiProvider;
        assert userAuthManagerProvider != null;
        this.userAuthManagerProvider = userAuthManagerProvider;
    }
}
