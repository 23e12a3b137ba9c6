/*
 * Builds a CodeProviderService from three injected dependencies. The constructor keeps one
 * Provider for each dependency. On every call, get asks each provider for its value and passes the
 * three to the CodeProviderService constructor in the order address allocation, server state,
 * wallet. create is a static route to the same factory.
 */
package in.zeta.android.codeprovider;

import dagger.internal.Factory;

import in.zeta.android.address.AddressAllocationService;
import in.zeta.android.commons.server.ServerStateManager;
import in.zeta.android.wallet.WalletManager;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new CodeProviderService on every get().
 */
public final class CodeProviderServiceFactory implements Factory<CodeProviderService> {
    private final Provider<AddressAllocationService> addressAllocationServiceProvider;
    private final Provider<ServerStateManager> serverStateManagerProvider;
    private final Provider<WalletManager> walletServiceProvider;

    public CodeProviderServiceFactory(Provider<AddressAllocationService> addressAllocationServiceProvider, Provider<ServerStateManager> serverStateManagerProvider, Provider<WalletManager> walletServiceProvider) {
        // These null checks run only when the JVM has assertions enabled; otherwise a null
        // provider is stored and fails later, in get.
        assert addressAllocationServiceProvider != null;
        this.addressAllocationServiceProvider = addressAllocationServiceProvider;
        assert serverStateManagerProvider != null;
        this.serverStateManagerProvider = serverStateManagerProvider;
        assert walletServiceProvider != null;
        this.walletServiceProvider = walletServiceProvider;
    }

    @Override
    public CodeProviderService get() {
        // Whether these values are new objects or shared ones depends on how each Provider is
        // bound.
        return new CodeProviderService(addressAllocationServiceProvider.get(), serverStateManagerProvider.get(), walletServiceProvider.get());
    }

    public static Factory<CodeProviderService> create(Provider<AddressAllocationService> addressAllocationServiceProvider, Provider<ServerStateManager> serverStateManagerProvider, Provider<WalletManager> walletServiceProvider) {
        return new CodeProviderServiceFactory(addressAllocationServiceProvider, serverStateManagerProvider, walletServiceProvider);
    }
}
