package in.zeta.android.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zeta.android.di.modules.AppModule;
import in.zeta.apollo.config.GatekeeperManager;

import javax.inject.Provider;

/**
 * Dagger factory that asks the module for a new value on every get(), with the current value
 * of each provider.
 */
public final class ApplicationModule_ProvideExpenseInActivitiesGkEnabledFactory implements Factory<Boolean> {
    private final AppModule module;
    private final Provider<GatekeeperManager> gatekeeperManagerProvider;

    public ApplicationModule_ProvideExpenseInActivitiesGkEnabledFactory(AppModule module, Provider<GatekeeperManager> gatekeeperManagerProvider) {
        assert module != null;
        this.module = module;
        assert gatekeeperManagerProvider != null;
        this.gatekeeperManagerProvider = gatekeeperManagerProvider;
    }

    @Override
    public Boolean get() {
        // A null from the module fails here instead of being injected.
        return Preconditions.checkNotNull(
                module.provideExpenseInActivitiesGkEnabled(gatekeeperManagerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Boolean> create(AppModule module, Provider<GatekeeperManager> gatekeeperManagerProvider) {
        return new ApplicationModule_ProvideExpenseInActivitiesGkEnabledFactory(module, gatekeeperManagerProvider);
    }
}
