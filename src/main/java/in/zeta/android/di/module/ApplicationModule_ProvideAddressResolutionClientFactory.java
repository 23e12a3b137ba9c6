package in.zeta.android.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zeta.android.address.AddressResolutionClient;
import in.zeta.android.di.modules.AppModule;
import in.zeta.apollo.door.handy.HandyDoorApi;

import javax.inject.Provider;

/**
 * Dagger factory that asks the module for a new value on every get(), with the current value
 * of each provider.
 */
public final class ApplicationModule_ProvideAddressResolutionClientFactory implements Factory<AddressResolutionClient> {
    private final AppModule module;
    private final Provider<HandyDoorApi> handyDoorProvider;

    public ApplicationModule_ProvideAddressResolutionClientFactory(AppModule module, Provider<HandyDoorApi> handyDoorProvider) {
        assert module != null;
        this.module = module;
        assert handyDoorProvider != null;
        this.handyDoorProvider = handyDoorProvider;
    }

    @Override
    public AddressResolutionClient get() {
        // A null from the module fails here instead of being injected.
        return Preconditions.checkNotNull(
                module.provideAddressResolutionClient(handyDoorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AddressResolutionClient> create(AppModule module, Provider<HandyDoorApi> handyDoorProvider) {
        return new ApplicationModule_ProvideAddressResolutionClientFactory(module, handyDoorProvider);
    }
}
