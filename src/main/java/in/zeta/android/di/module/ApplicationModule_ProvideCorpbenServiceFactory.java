package in.zeta.android.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zeta.android.corpben.CorpBenServiceClient;
import in.zeta.android.corpben.UserConfigRepository;
import in.zeta.android.di.modules.AppModule;

import javax.inject.Provider;

/**
 * Dagger factory that asks the module for a new value on every get(), with the current value
 * of each provider.
 */
public final class ApplicationModule_ProvideCorpbenServiceFactory implements Factory<UserConfigRepository> {
    private final AppModule module;
    private final Provider<CorpBenServiceClient> corpBenServiceClientProvider;

    public ApplicationModule_ProvideCorpbenServiceFactory(AppModule module, Provider<CorpBenServiceClient> corpBenServiceClientProvider) {
        assert module != null;
        this.module = module;
        assert corpBenServiceClientProvider != null;
        this.corpBenServiceClientProvider = corpBenServiceClientProvider;
    }

    @Override
    public UserConfigRepository get() {
        // A null from the module fails here instead of being injected.
        return Preconditions.checkNotNull(
                module.provideCorpbenService(corpBenServiceClientProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<UserConfigRepository> create(AppModule module, Provider<CorpBenServiceClient> corpBenServiceClientProvider) {
        return new ApplicationModule_ProvideCorpbenServiceFactory(module, corpBenServiceClientProvider);
    }
}
