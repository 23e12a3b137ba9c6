/*
 * Builds a ThemeConfigProvider by resolving five dependencies from their providers and passing
 * them to the module's provideThemeConfig. Providers are held instead of instances, so nothing is
 * resolved until get() runs. Each get() call resolves all five again and calls the module anew,
 * and this class keeps no result between calls. create() only forwards to the constructor.
 */
package in.apollo.android.injection.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.apollo.android.config.AppConfigManager;
import in.apollo.android.config.ThemeConfigProvider;
import in.apollo.android.currency.CurrencyRepository;
import in.zeta.apollo.themeconfig.ThemeConfigService;
import in.zeta.apollo.themeconfig.ThemeManager;

import javax.inject.Provider;

public final class AppConfigFactory implements Factory<ThemeConfigProvider> {
    private final AppModule module;
    private final Provider<AppConfigManager> appConfigServiceProvider;
    private final Provider<CurrencyRepository> currencyServiceProvider;
    private final Provider<Context> contextProvider;
    private final Provider<ThemeConfigService> themeConfigServiceProvider;
    private final Provider<ThemeManager> themeManagerProvider;

    public AppConfigFactory(
            AppModule module,
            Provider<AppConfigManager> appConfigServiceProvider,
            Provider<CurrencyRepository> currencyServiceProvider,
            Provider<Context> contextProvider,
            Provider<ThemeConfigService> themeConfigServiceProvider,
            Provider<ThemeManager> themeManagerProvider) {
        // With assertions disabled these null checks do nothing, so a null argument surfaces as a
        // NullPointerException only when get() dereferences it.
        assert module != null;
        this.module = module;
        assert appConfigServiceProvider != null;
        this.appConfigServiceProvider = appConfigServiceProvider;
        assert currencyServiceProvider != null;
        this.currencyServiceProvider = currencyServiceProvider;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert themeConfigServiceProvider != null;
        this.themeConfigServiceProvider = themeConfigServiceProvider;
        assert themeManagerProvider != null;
        this.themeManagerProvider = themeManagerProvider;
    }

    @Override
    public ThemeConfigProvider get() {
        // Java evaluates the arguments left to right, so the providers are asked in the order app
        // config manager, currency, context, theme config service, theme manager; a null return
        // from the module becomes a NullPointerException carrying the message shown.
        return Preconditions.checkNotNull(module.provideThemeConfig(appConfigServiceProvider.get(), currencyServiceProvider.get(), contextProvider.get(), themeConfigServiceProvider.get(), themeManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static entry point taking the same six arguments in the same order as the constructor.
     */
    public static Factory<ThemeConfigProvider> create(
            AppModule module,
            Provider<AppConfigManager> appConfigServiceProvider,
            Provider<CurrencyRepository> currencyServiceProvider,
            Provider<Context> contextProvider,
            Provider<ThemeConfigService> themeConfigServiceProvider,
            Provider<ThemeManager> themeManagerProvider) {
        return new AppConfigFactory(module, appConfigServiceProvider, currencyServiceProvider, contextProvider, themeConfigServiceProvider, themeManagerProvider);
    }
}
