/*
 * Dagger members injector for ZetaApplication. It holds eleven providers, one for each injected
 * field, and injectMembers copies a value from each provider into the matching package-visible
 * field of the application. Values are resolved once per injection, and nothing here refreshes
 * them afterwards. The constructor, create() and injectMembers all list the providers in the same
 * order, so adding or removing a field means editing all three together.
 */
package in.zeta.android;

import com.google.gson.Gson;

import dagger.MembersInjector;

import in.apollo.android.baseapp.BaseAppManager;
import in.apollo.android.config.AppConfigManager;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.zetletstore.PaymentContextProvider;
import in.zeta.apollo.analytics.AnalyticsManager;
import in.zeta.apollo.collections.CollectionSyncManager;
import in.zeta.apollo.door.ReconnectingTransport;
import in.zeta.apollo.auth.UserAuthManager;

import javax.inject.Provider;

public final class ZetaApplicationMembersInjector implements MembersInjector<ZetaApplication> {
  /**
   * Field names mostly mirror the application's fields with a Provider suffix. Two names do not
   * match their types: baseAppDataProvider supplies an AppDataSynchronizer, and
   * templateContextProviderImplProvider supplies a PaymentContextProvider.
   */
  private final Provider<ThreadPoolService> appCreationBgThreadProvider;
  private final Provider<UserAuthManager> userAuthManagerProvider;
  private final Provider<AnalyticsManager> zetaAnalyticsManagerProvider;
  private final Provider<BaseAppManager> baseAppManagerProvider;
  private final Provider<AppDataSynchronizer> baseAppDataProvider;
  private final Provider<ReconnectingTransport> reconnectingTransportProvider;
  private final Provider<PaymentContextProvider> templateContextProviderImplProvider;
  private final Provider<AppConfigManager> appConfigServiceProvider;
  private final Provider<CollectionSyncManager> collectionsServiceProvider;
  private final Provider<Gson> gsonProvider;
  private final Provider<LifecycleManager> zetaLifecycleManagerProvider;

  /**
   * Every parameter has a distinct type argument, so swapping two arguments at a call site fails
   * to compile rather than wiring the wrong field.
   */
  public ZetaApplicationMembersInjector(
      Provider<ThreadPoolService> appCreationBgThreadProvider,
      Provider<UserAuthManager> userAuthManagerProvider,
      Provider<AnalyticsManager> zetaAnalyticsManagerProvider,
      Provider<BaseAppManager> baseAppManagerProvider,
      Provider<AppDataSynchronizer> baseAppDataProvider,
      Provider<ReconnectingTransport> reconnectingTransportProvider,
      Provider<PaymentContextProvider> templateContextProviderImplProvider,
      Provider<AppConfigManager> appConfigServiceProvider,
      Provider<CollectionSyncManager> collectionsServiceProvider,
      Provider<Gson> gsonProvider,
      Provider<LifecycleManager> zetaLifecycleManagerProvider) {
    // These checks run only when assertions are enabled. With them off, a null provider is stored
    // silently and throws when injectMembers calls it.
    assert appCreationBgThreadProvider != null;
    this.appCreationBgThreadProvider = appCreationBgThreadProvider;
    assert userAuthManagerProvider != null;
    this.userAuthManagerProvider = userAuthManagerProvider;
    assert zetaAnalyticsManagerProvider != null;
    this.zetaAnalyticsManagerProvider = zetaAnalyticsManagerProvider;
    assert baseAppManagerProvider != null;
    this.baseAppManagerProvider = baseAppManagerProvider;
    assert baseAppDataProvider != null;
    this.baseAppDataProvider = baseAppDataProvider;
    assert reconnectingTransportProvider != null;
    this.reconnectingTransportProvider = reconnectingTransportProvider;
    assert templateContextProviderImplProvider != null;
    this.templateContextProviderImplProvider = templateContextProviderImplProvider;
    assert appConfigServiceProvider != null;
    this.appConfigServiceProvider = appConfigServiceProvider;
    assert collectionsServiceProvider != null;
    this.collectionsServiceProvider = collectionsServiceProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert zetaLifecycleManagerProvider != null;
    this.zetaLifecycleManagerProvider = zetaLifecycleManagerProvider;
  }

  @Override
  public void injectMembers(ZetaApplication instance) {
    // A null target fails with an explicit NullPointerException before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Providers are called one at a time in this order. If one throws, the fields assigned before
    // it stay set and the later fields stay unassigned.
    instance.appCreationBgThread = appCreationBgThreadProvider.get();
    instance.userAuthManager = userAuthManagerProvider.get();
    instance.zetaAnalyticsManager = zetaAnalyticsManagerProvider.get();
    instance.baseAppManager = baseAppManagerProvider.get();
    // The application's baseAppDataProvider field receives an AppDataSynchronizer instance, not a
    // provider object.
    instance.baseAppDataProvider = baseAppDataProvider.get();
    instance.reconnectingTransport = reconnectingTransportProvider.get();
    instance.templateContextProviderImpl = templateContextProviderImplProvider.get();
    instance.appConfigService = appConfigServiceProvider.get();
    instance.collectionsService = collectionsServiceProvider.get();
    // The Gson instance comes from the injected graph, so any adapters configured there apply to
    // the application's serialization.
    instance.gson = gsonProvider.get();
    instance.zetaLifecycleManager = zetaLifecycleManagerProvider.get();
  }

  /**
   * Static form of the constructor, taking the same eleven providers in the same order.
   */
  public static MembersInjector<ZetaApplication> create(
      Provider<ThreadPoolService> appCreationBgThreadProvider,
      Provider<UserAuthManager> userAuthManagerProvider,
      Provider<AnalyticsManager> zetaAnalyticsManagerProvider,
      Provider<BaseAppManager> baseAppManagerProvider,
      Provider<AppDataSynchronizer> baseAppDataProvider,
      Provider<ReconnectingTransport> reconnectingTransportProvider,
      Provider<PaymentContextProvider> templateContextProviderImplProvider,
      Provider<AppConfigManager> appConfigServiceProvider,
      Provider<CollectionSyncManager> collectionsServiceProvider,
      Provider<Gson> gsonProvider,
      Provider<LifecycleManager> zetaLifecycleManagerProvider) {
    return new ZetaApplicationMembersInjector(appCreationBgThreadProvider, userAuthManagerProvider, zetaAnalyticsManagerProvider, baseAppManagerProvider, baseAppDataProvider, reconnectingTransportProvider, templateContextProviderImplProvider, appConfigServiceProvider, collectionsServiceProvider, gsonProvider, zetaLifecycleManagerProvider);
  }
}
