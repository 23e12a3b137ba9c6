package in.zeta.android.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zeta.android.corpben.CorpBenServiceClient;
import in.zeta.android.di.modules.AppModule;
import in.zeta.apollo.door.handy.HandyDoorApi;

import javax.inject.Provider;

/**
 * Dagger factory that asks the module for a new value on every get(), with the current value
 * of each provider.
 */
public final class CorpbenServiceClientFactory implements Factory<CorpBenServiceClient> {
    private final AppModule module;
    private final Provider<HandyDoorApi> handyDoorProvider;

    public CorpbenServiceClientFactory(AppModule module, Provider<HandyDoorApi> handyDoorProvider) {
        assert module != null;
        this.module = module;
        assert handyDoorProvider != null;
        this.handyDoorProvider = handyDoorProvider;
    }

    @Override
    public CorpBenServiceClient get() {
        // A null from the module fails here instead of being injected.
        return Preconditions.checkNotNull(
                module.provideCorpbenServiceClient(handyDoorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<CorpBenServiceClient> create(AppModule module, Provider<HandyDoorApi> handyDoorProvider) {
        return new CorpbenServiceClientFactory(module, handyDoorProvider);
    }
}
