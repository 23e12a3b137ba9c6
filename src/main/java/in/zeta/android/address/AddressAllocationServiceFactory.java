/*
 * Builds AddressAllocationService from two providers, the allocation client and the user auth
 * manager. Each get() asks both providers again and passes their results in the constructor's
 * order. The cached allocation therefore lives in each service instance and is not shared between
 * instances built here.
 */
package in.zeta.android.address;

import dagger.internal.Factory;

import in.zeta.apollo.auth.UserAuthManager;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new AddressAllocationService on every get().
 */
public final class AddressAllocationServiceFactory implements Factory<AddressAllocationService> {
    private final Provider<AddressAllocationClient> addressAllocationClientProvider;
    private final Provider<UserAuthManager> userAuthManagerProvider;

    public AddressAllocationServiceFactory(Provider<AddressAllocationClient> addressAllocationClientProvider, Provider<UserAuthManager> userAuthManagerProvider) {
        // Checked only with assertions enabled; a null provider otherwise fails later, inside
        // get().
        assert addressAllocationClientProvider != null;
        this.addressAllocationClientProvider = addressAllocationClientProvider;
        assert userAuthManagerProvider != null;
        this.userAuthManagerProvider = userAuthManagerProvider;
    }

    @Override
    public AddressAllocationService get() {
        // The argument order must match the constructor, client first and then the auth manager.
        return new AddressAllocationService(addressAllocationClientProvider.get(), userAuthManagerProvider.get());
    }

    public static Factory<AddressAllocationService> create(Provider<AddressAllocationClient> addressAllocationClientProvider, Provider<UserAuthManager> userAuthManagerProvider) {
        return new AddressAllocationServiceFactory(addressAllocationClientProvider, userAuthManagerProvider);
    }
}
