/*
 * Dagger factory for ThemeManager. Each get call pulls a Context, ThemeConfigService, ThemeSource,
 * ZetaAnalyticsManager and Gson from their providers and passes them to the constructor. The
 * Singleton scope on ThemeManager is not enforced here, so keeping a single instance depends on
 * the component that wraps this factory.
 */
package in.zeta.apollo.themeconfig;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;
import in.zeta.apollo.analytics.ZetaAnalyticsManager;
import in.zeta.apollo.themeconfig.source.ThemeSource;

import javax.inject.Provider;

public final class ThemeManager_Factory implements Factory<ThemeManager> {
  private final Provider<Context> contextProvider;
  private final Provider<ThemeConfigService> themeConfigServiceProvider;
  private final Provider<ThemeSource> themeConfigConnectorProvider;
  private final Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider;
  private final Provider<Gson> gsonProvider;

  /**
   * The null checks are Java asserts and have no effect unless assertions are enabled, so a null
   * provider otherwise fails only later, when get is called.
   */
  public ThemeManager_Factory(Provider<Context> contextProvider, Provider<ThemeConfigService> themeConfigServiceProvider, Provider<ThemeSource> themeConfigConnectorProvider, Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider, Provider<Gson> gsonProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert themeConfigServiceProvider != null;
    this.themeConfigServiceProvider = themeConfigServiceProvider;
    assert themeConfigConnectorProvider != null;
    this.themeConfigConnectorProvider = themeConfigConnectorProvider;
    assert zetaAnalyticsManagerProvider != null;
    this.zetaAnalyticsManagerProvider = zetaAnalyticsManagerProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ThemeManager get() {
    // Each dependency is fetched anew on every call, so the providers control whether shared
    // instances are reused.
    return new ThemeManager(contextProvider.get(), themeConfigServiceProvider.get(), themeConfigConnectorProvider.get(), zetaAnalyticsManagerProvider.get(), gsonProvider.get());
  }

  /**
   * Static entry point returning the same factory that the constructor builds.
   */
  public static Factory<ThemeManager> create(Provider<Context> contextProvider, Provider<ThemeConfigService> themeConfigServiceProvider, Provider<ThemeSource> themeConfigConnectorProvider, Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider, Provider<Gson> gsonProvider) {
    return new ThemeManager_Factory(contextProvider, themeConfigServiceProvider, themeConfigConnectorProvider, zetaAnalyticsManagerProvider, gsonProvider);
  }
}
