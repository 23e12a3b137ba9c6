package in.zeta.android.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.apollo.android.currency.CurrencyRepository;
import in.zeta.android.di.modules.AppModule;
import in.zeta.android.plugin.AddFundsConnector;

import javax.inject.Provider;

/**
 * Dagger factory that asks the module for a new value on every get(), with the current value
 * of each provider.
 */
public final class ApplicationModule_ProvideAddFundsConnectorFactory implements Factory<AddFundsConnector> {
    private final AppModule module;
    private final Provider<CurrencyRepository> currencyRepositoryProvider;

    public ApplicationModule_ProvideAddFundsConnectorFactory(AppModule module, Provider<CurrencyRepository> currencyRepositoryProvider) {
        assert module != null;
        this.module = module;
        assert currencyRepositoryProvider != null;
        this.currencyRepositoryProvider = currencyRepositoryProvider;
    }

    @Override
    public AddFundsConnector get() {
        // A null from the module fails here instead of being injected.
        return Preconditions.checkNotNull(
                module.provideAddFundsConnector(currencyRepositoryProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AddFundsConnector> create(AppModule module, Provider<CurrencyRepository> currencyRepositoryProvider) {
        return new ApplicationModule_ProvideAddFundsConnectorFactory(module, currencyRepositoryProvider);
    }
}
