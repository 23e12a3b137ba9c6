package in.zeta.android.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zeta.android.aboutus.HomeScreenDataFactory;
import in.zeta.android.di.modules.AppModule;
import in.zeta.android.ui.AboutUsConnector;

import javax.inject.Provider;

/**
 * Dagger factory that asks the module for a new value on every get(), with the current value
 * of each provider.
 */
public final class AboutUsConnectorModule_ProvideAboutUsConnectorFactory implements Factory<AboutUsConnector> {
    private final AppModule module;
    private final Provider<HomeScreenDataFactory> homeScreenDataFactoryProvider;

    public AboutUsConnectorModule_ProvideAboutUsConnectorFactory(AppModule module, Provider<HomeScreenDataFactory> homeScreenDataFactoryProvider) {
        assert module != null;
        this.module = module;
        assert homeScreenDataFactoryProvider != null;
        this.homeScreenDataFactoryProvider = homeScreenDataFactoryProvider;
    }

    @Override
    public AboutUsConnector get() {
        // A null from the module fails here instead of being injected.
        return Preconditions.checkNotNull(
                module.provideAboutUsConnector(homeScreenDataFactoryProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AboutUsConnector> create(AppModule module, Provider<HomeScreenDataFactory> homeScreenDataFactoryProvider) {
        return new AboutUsConnectorModule_ProvideAboutUsConnectorFactory(module, homeScreenDataFactoryProvider);
    }
}
