/*
 * Builds DeeplinkTransformer instances for Dagger from one Provider per constructor argument. Each
 * get() call pulls fresh values and constructs a new transformer, which registers itself as a
 * remote-config listener and starts its own asynchronous table load.
 */
package in.zeta.android;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import in.apollo.android.templating_engine.AppData;
import in.apollo.android.zetlet.ZetletService;
import in.zeta.apollo.analytics.ZetaAnalyticsManager;
import in.zeta.apollo.config.RemoteConfigManager;

import javax.inject.Provider;

public final class DeeplinkTransformerFactory implements Factory<DeeplinkTransformer> {
  private final Provider<RemoteConfigManager> remoteConfigServiceProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ZetletService> zetletServiceProvider;

  private final Provider<AppData> appDataProvider;

  public DeeplinkTransformerFactory(Provider<RemoteConfigManager> remoteConfigServiceProvider,
      Provider<Gson> gsonProvider, Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider,
      Provider<Context> contextProvider, Provider<ZetletService> zetletServiceProvider,
      Provider<AppData> appDataProvider) {
    // These checks are active only with Java assertions enabled; a null provider otherwise
    // surfaces when get() is called.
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

  @Override
  public DeeplinkTransformer get() {
    // Argument order follows the DeeplinkTransformer constructor: config manager, Gson, analytics,
    // context, zetlet service, app data.
    return new DeeplinkTransformer(remoteConfigServiceProvider.get(),
        gsonProvider.get(),
        zetaAnalyticsManagerProvider.get(),
        contextProvider.get(),
        zetletServiceProvider.get(),
        appDataProvider.get());
  }

  /**
   * Static entry point that does nothing beyond calling the constructor with the same providers.
   */
  public static Factory<DeeplinkTransformer> create(
      Provider<RemoteConfigManager> remoteConfigServiceProvider, Provider<Gson> gsonProvider,
      Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider,
      Provider<Context> contextProvider, Provider<ZetletService> zetletServiceProvider,
      Provider<AppData> appDataProvider) {
    return new DeeplinkTransformerFactory(remoteConfigServiceProvider,
         gsonProvider,
         zetaAnalyticsManagerProvider,
         contextProvider,
         zetletServiceProvider,
         appDataProvider);
  }
}
