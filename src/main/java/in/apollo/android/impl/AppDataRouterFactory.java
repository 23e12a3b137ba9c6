/*
 * Builds AppDataRouter instances on demand for dependency injection. It holds one Provider per
 * constructor argument, and on each get it asks every provider for a current value and passes them
 * to a new router. The static create method is a shorthand for the constructor.
 */
package in.apollo.android.impl;

import dagger.internal.Factory;

import in.apollo.android.ApiCallManager;
import in.apollo.android.DeeplinkHandler;
import in.apollo.android.templating_engine.AppData;

import javax.inject.Provider;

public final class AppDataRouterFactory implements Factory<AppDataRouter> {
  private final Provider<AppData> appDataProvider;

  private final Provider<DeeplinkHandler> apolloDeepLinkResolverProvider;

  private final Provider<ApiCallManager> genericNetworkOperationsManagerProvider;

  public AppDataRouterFactory(
      Provider<AppData> appDataProvider,
      Provider<DeeplinkHandler> apolloDeepLinkResolverProvider,
      Provider<ApiCallManager> genericNetworkOperationsManagerProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null provider is stored
    // and only fails later, when get calls it.
    assert appDataProvider != null;
    this.appDataProvider = appDataProvider;
    assert apolloDeepLinkResolverProvider != null;
    this.apolloDeepLinkResolverProvider = apolloDeepLinkResolverProvider;
    assert genericNetworkOperationsManagerProvider != null;
    this.genericNetworkOperationsManagerProvider = genericNetworkOperationsManagerProvider;
  }

  @Override
  public AppDataRouter get() {
    // A new router is built on every call; nothing is cached here.
    return new AppDataRouter(
        appDataProvider.get(),
        apolloDeepLinkResolverProvider.get(),
        genericNetworkOperationsManagerProvider.get());
  }

  public static Factory<AppDataRouter> create(
      Provider<AppData> appDataProvider,
      Provider<DeeplinkHandler> apolloDeepLinkResolverProvider,
      Provider<ApiCallManager> genericNetworkOperationsManagerProvider) {
    return new AppDataRouterFactory(appDataProvider, apolloDeepLinkResolverProvider, genericNetworkOperationsManagerProvider);
  }
}
