/*
 * Reads both dependencies from their providers only inside get(), so every service is built from
 * the instances the providers return at that moment. The arguments are passed in the constructor's
 * order: door API, then user auth manager.
 */
package in.zeta.android.biller;

import dagger.internal.Factory;

import in.zeta.apollo.auth.UserAuthManager;
import in.zeta.apollo.door.handy.HandyDoorApi;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new BillerService on every get().
 */
public final class BillerServiceFactory implements Factory<BillerService> {
    private final Provider<HandyDoorApi> handyDoorProvider;
    private final Provider<UserAuthManager> userAuthManagerProvider;

    public BillerServiceFactory(Provider<HandyDoorApi> handyDoorProvider, Provider<UserAuthManager> userAuthManagerProvider) {
        // Both checks run only when assertions are enabled; otherwise a null provider fails later
        // in get().
        assert handyDoorProvider != null;
        this.handyDoorProvider = handyDoorProvider;
        assert userAuthManagerProvider != null;
        this.userAuthManagerProvider = userAuthManagerProvider;
    }

    @Override
    public BillerService get() {
        return new BillerService(handyDoorProvider.get(), userAuthManagerProvider.get());
    }

    public static Factory<BillerService> create(Provider<HandyDoorApi> handyDoorProvider, Provider<UserAuthManager> userAuthManagerProvider) {
        return new BillerServiceFactory(handyDoorProvider, userAuthManagerProvider);
    }
}
