package in.apollo.android;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;
import in.apollo.android.templating_engine.AppData;
import in.apollo.android.zetlet.ZetletService;
import in.zeta.apollo.analytics.ZetaAnalyticsManager;
import in.zeta.apollo.config.RemoteConfigManager;

import javax.inject.Provider;

/**
 * Each get() builds a new DeeplinkTransformer. Every instance registers another remote config
 * listener and starts its own template fetch.
 */
public final class DeeplinkTransformerFactory implements Factory<DeeplinkTransformer> {
  private final Provider<RemoteConfigManager> remoteConfigServiceProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ZetletService> zetletServiceProvider;

  private final Provider<AppData> appDataProvider;

  public DeeplinkTransformerFactory(
      Provider<RemoteConfigManager> remoteConfigServiceProvider,
      Provider<Gson> gsonProvider,
      Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider,
      Provider<Context> contextProvider,
      Provider<ZetletService> zetletServiceProvider,
      Provider<AppData> appDataProvider) {
    // These checks run only when Java assertions are enabled. Otherwise a null provider shows up
    // only when get() dereferences it.
    assert remoteConfigServiceProvider != null;
    this.remoteConfigServiceProvider = remoteConfigServiceProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert zetaAnalyticsManagerProvider != null;
    this.zetaAnalyticsManagerProvider = zetaAnalyticsManagerProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert zetletServiceProvider != null;
    this.zetletServiceProvider = zetletServiceProvider;
    assert appDataProvider != null;
    this.appDataProvider = appDataProvider;
  }

  /**
   * Providers are resolved on every call, not when the factory is built.
   */
  @Override
  public DeeplinkTransformer get() {
    return new DeeplinkTransformer(
        remoteConfigServiceProvider.get(),
        gsonProvider.get(),
        zetaAnalyticsManagerProvider.get(),
        contextProvider.get(),
        zetletServiceProvider.get(),
        appDataProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor.
   */
  public static Factory<DeeplinkTransformer> create(
      Provider<RemoteConfigManager> remoteConfigServiceProvider,
      Provider<Gson> gsonProvider,
      Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider,
      Provider<Context> contextProvider,
      Provider<ZetletService> zetletServiceProvider,
      Provider<AppData> appDataProvider) {
    return new DeeplinkTransformerFactory(
        remoteConfigServiceProvider,
        gsonProvider,
        zetaAnalyticsManagerProvider,
        contextProvider,
        zetletServiceProvider,
        appDataProvider);
  }
}
