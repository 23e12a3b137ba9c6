/*
 * Creates ThemeBindingHandler instances from three Providers, calling each provider's get() every
 * time an instance is made; create() builds the factory and get() delegates to newInstance().
 * Because the handler subscribes to theme configs in its constructor, each get() yields a new,
 * separately subscribed handler.
 */
package in.zeta.apollo.themeconfig.handler;

import com.google.gson.Gson;

import in.zeta.apollo.analytics.ZetaAnalyticsManager;
import in.zeta.apollo.themeconfig.ThemeManager;

import javax.inject.Provider;

public final class ThemeBindingHandlerFactory implements dagger.internal.Factory {
    private final Provider<ThemeManager> themeManagerProvider;
    private final Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider;
    private final Provider<Gson> gsonProvider;

    public ThemeBindingHandlerFactory(Provider<ThemeManager> themeManagerProvider, Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider, Provider<Gson> gsonProvider) {
        // These asserts run only when Java assertions are enabled; otherwise a null provider is
        // stored and newInstance() throws NullPointerException on it.
        assert themeManagerProvider != null;
        this.themeManagerProvider = themeManagerProvider;
        assert zetaAnalyticsManagerProvider != null;
        this.zetaAnalyticsManagerProvider = zetaAnalyticsManagerProvider;
        assert gsonProvider != null;
        this.gsonProvider = gsonProvider;
    }

    public ThemeBindingHandler newInstance() {
        return new ThemeBindingHandler(themeManagerProvider.get(), zetaAnalyticsManagerProvider.get(), gsonProvider.get());
    }

    public static dagger.internal.Factory<ThemeBindingHandler> create(Provider<ThemeManager> themeManagerProvider, Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider, Provider<Gson> gsonProvider) {
        return new ThemeBindingHandlerFactory(themeManagerProvider, zetaAnalyticsManagerProvider, gsonProvider);
    }

    @Override
    public Object get() {
        return newInstance();
    }
}
