/*
 * Produces the AppData instance by pulling seven collaborators from their providers and handing
 * them to the module's provideAppData: gatekeepers, remote config, user-agent info, a thread pool,
 * the theme config provider, the app config manager and the theme config service. The factory
 * stores only providers, so resolution is deferred until get(). Every get() call resolves each
 * provider again and asks the module for a new result, with no caching in this class. A null from
 * the module is refused, so callers of get() never receive null.
 */
package in.apollo.android.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.apollo.android.config.AppConfigManager;
import in.apollo.android.config.ThemeConfigProvider;
import in.apollo.android.templating_engine.AppData;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.commons.util.uainfo.UAInfoProvider;
import in.zeta.apollo.config.GatekeeperManager;
import in.zeta.apollo.config.RemoteConfigManager;
import in.zeta.apollo.themeconfig.ThemeConfigService;

import javax.inject.Provider;

public final class TemplatingEngineFactory implements Factory<AppData> {
    private final AppModule module;
    private final Provider<GatekeeperManager> gatekeeperServiceProvider;
    private final Provider<RemoteConfigManager> remoteConfigServiceProvider;
    private final Provider<UAInfoProvider> uaInfoGeneratorProvider;
    private final Provider<ThreadPoolService> threadPoolServiceProvider;
    /**
     * Supplies the ThemeConfigProvider, while appConfigServiceProvider below supplies the
     * AppConfigManager; the two are passed to provideAppData in that order, so swapping them
     * changes which object lands in which parameter.
     */
    private final Provider<ThemeConfigProvider> appConfigProvider;
    private final Provider<AppConfigManager> appConfigServiceProvider;
    private final Provider<ThemeConfigService> themeConfigServiceProvider;

    public TemplatingEngineFactory(
            AppModule module,
            Provider<GatekeeperManager> gatekeeperServiceProvider,
            Provider<RemoteConfigManager> remoteConfigServiceProvider,
            Provider<UAInfoProvider> uaInfoGeneratorProvider,
            Provider<ThreadPoolService> threadPoolServiceProvider,
            Provider<ThemeConfigProvider> appConfigProvider,
            Provider<AppConfigManager> appConfigServiceProvider,
            Provider<ThemeConfigService> themeConfigServiceProvider) {
        // The assert statements take effect only when assertions are enabled, so in a normal run a
        // null dependency is stored unnoticed and only fails once get() calls it.
        assert module != null;
        this.module = module;
        assert gatekeeperServiceProvider != null;
        this.gatekeeperServiceProvider = gatekeeperServiceProvider;
        assert remoteConfigServiceProvider != null;
        this.remoteConfigServiceProvider = remoteConfigServiceProvider;
        assert uaInfoGeneratorProvider != null;
        this.uaInfoGeneratorProvider = uaInfoGeneratorProvider;
        assert threadPoolServiceProvider != null;
        this.threadPoolServiceProvider = threadPoolServiceProvider;
        assert appConfigProvider != null;
        this.appConfigProvider = appConfigProvider;
        assert appConfigServiceProvider != null;
        this.appConfigServiceProvider = appConfigServiceProvider;
        assert themeConfigServiceProvider != null;
        this.themeConfigServiceProvider = themeConfigServiceProvider;
    }

    @Override
    public AppData get() {
        // Arguments are evaluated left to right, so the gatekeeper provider is asked first and the
        // theme config service provider last, matching the constructor's parameter order; a null
        // from the module throws a NullPointerException with the message shown.
        return Preconditions.checkNotNull(module.provideAppData(gatekeeperServiceProvider.get(), remoteConfigServiceProvider.get(), uaInfoGeneratorProvider.get(), threadPoolServiceProvider.get(), appConfigProvider.get(), appConfigServiceProvider.get(), themeConfigServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static shortcut to the constructor, taking the same eight arguments in the same order.
     */
    public static Factory<AppData> create(
            AppModule module,
            Provider<GatekeeperManager> gatekeeperServiceProvider,
            Provider<RemoteConfigManager> remoteConfigServiceProvider,
            Provider<UAInfoProvider> uaInfoGeneratorProvider,
            Provider<ThreadPoolService> threadPoolServiceProvider,
            Provider<ThemeConfigProvider> appConfigProvider,
            Provider<AppConfigManager> appConfigServiceProvider,
            Provider<ThemeConfigService> themeConfigServiceProvider) {
        return new TemplatingEngineFactory(module, gatekeeperServiceProvider, remoteConfigServiceProvider, uaInfoGeneratorProvider, threadPoolServiceProvider, appConfigProvider, appConfigServiceProvider, themeConfigServiceProvider);
    }
}
