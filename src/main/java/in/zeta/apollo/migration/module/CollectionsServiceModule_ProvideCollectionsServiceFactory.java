/*
 * Supplies the CollectionSyncManager by reading fourteen dependencies from their providers and
 * passing them to provideCollectionsService on the held CollectionsModule. Each get() reads every
 * provider again and calls the module again; nothing is cached in this class. The one dependency
 * not read eagerly is the app-updated flag, which is wrapped in a fresh Lazy.
 */
package in.zeta.apollo.migration.module;

import android.content.Context;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.commons.util.GzipUtil;
import in.zeta.apollo.analytics.ZetaAnalyticsManager;
import in.zeta.apollo.auth.DoorAuthenticator;
import in.zeta.apollo.collections.CollectionSyncManager;
import in.zeta.apollo.collections.CollectionVersionStore;
import in.zeta.apollo.collections.CollectionsClient;
import in.zeta.apollo.push.PushMessageHandler;
import java.util.List;
import dagger.internal.DoubleCheck;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for CollectionSyncManager. Every get() asks the module again with fresh values from the
 * providers, and a null result throws.
 */
public final class CollectionsServiceModule_ProvideCollectionsServiceFactory implements Factory<CollectionSyncManager> {
  /**
   * CollectionsModule holds no state, so this instance matters only as the receiver of
   * provideCollectionsService.
   */
  private final CollectionsModule module;
  private final Provider<Context> contextProvider;
  private final Provider<CollectionVersionStore> storeProvider;
  private final Provider<PushMessageHandler> pushMessageHandlerProvider;
  private final Provider<CollectionsClient> collectionsClientProvider;
  private final Provider<DoorAuthenticator> doorAuthenticatorProvider;
  private final Provider<GzipUtil> gzipUtilProvider;
  /**
   * Two providers share the type List<String> (this and reinitCollectionIdsProvider) and three
   * share Boolean, so the compiler cannot catch them being swapped in the constructor or in get();
   * only position keeps them apart.
   */
  private final Provider<List<String>> localCollectionFileNamesProvider;
  private final Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider;
  /**
   * Read as Boolean but the module parameter is a primitive boolean, so a null from this provider
   * throws NullPointerException on unboxing inside get(). The same holds for
   * shouldReinitCollectionsProvider.
   */
  private final Provider<Boolean> shouldForceFetchCollectionProvider;
  private final Provider<ThreadPoolService> threadPoolServiceProvider;
  /**
   * Never called here directly; get() hands it to DoubleCheck.lazy so the module receives a
   * Lazy<Boolean>.
   */
  private final Provider<Boolean> isAppUpdatedProvider;
  private final Provider<Boolean> shouldReinitCollectionsProvider;
  private final Provider<String> appVersionProvider;
  private final Provider<List<String>> reinitCollectionIdsProvider;

  public CollectionsServiceModule_ProvideCollectionsServiceFactory(CollectionsModule module, Provider<Context> contextProvider, Provider<CollectionVersionStore> storeProvider, Provider<PushMessageHandler> pushMessageHandlerProvider, Provider<CollectionsClient> collectionsClientProvider, Provider<DoorAuthenticator> doorAuthenticatorProvider, Provider<GzipUtil> gzipUtilProvider, Provider<List<String>> localCollectionFileNamesProvider, Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider, Provider<Boolean> shouldForceFetchCollectionProvider, Provider<ThreadPoolService> threadPoolServiceProvider, Provider<Boolean> isAppUpdatedProvider, Provider<Boolean> shouldReinitCollectionsProvider, Provider<String> appVersionProvider, Provider<List<String>> reinitCollectionIdsProvider) {
    // Assertions only run when enabled; with them off, a null provider is stored and fails at the
    // first get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert storeProvider != null;
    this.storeProvider = storeProvider;
    assert pushMessageHandlerProvider != null;
    this.pushMessageHandlerProvider = pushMessageHandlerProvider;
    assert collectionsClientProvider != null;
    this.collectionsClientProvider = collectionsClientProvider;
    assert doorAuthenticatorProvider != null;
    this.doorAuthenticatorProvider = doorAuthenticatorProvider;
    assert gzipUtilProvider != null;
    this.gzipUtilProvider = gzipUtilProvider;
    assert localCollectionFileNamesProvider != null;
    this.localCollectionFileNamesProvider = localCollectionFileNamesProvider;
    assert zetaAnalyticsManagerProvider != null;
    this.zetaAnalyticsManagerProvider = zetaAnalyticsManagerProvider;
    assert shouldForceFetchCollectionProvider != null;
    this.shouldForceFetchCollectionProvider = shouldForceFetchCollectionProvider;
    assert threadPoolServiceProvider != null;
    this.threadPoolServiceProvider = threadPoolServiceProvider;
    assert isAppUpdatedProvider != null;
    this.isAppUpdatedProvider = isAppUpdatedProvider;
    assert shouldReinitCollectionsProvider != null;
    this.shouldReinitCollectionsProvider = shouldReinitCollectionsProvider;
    assert appVersionProvider != null;
    this.appVersionProvider = appVersionProvider;
    assert reinitCollectionIdsProvider != null;
    this.reinitCollectionIdsProvider = reinitCollectionIdsProvider;
  }

  @Override
  public CollectionSyncManager get() {
    // Arguments follow the module method's parameter order exactly, not the CollectionSyncManager
    // constructor order. DoubleCheck.lazy wraps the app-updated provider in a Lazy that calls it
    // at most once and then returns the cached value, and a new Lazy is made on each get(). The
    // result goes through checkNotNull, which throws with this message if the module returns null.
    return Preconditions.checkNotNull(module.provideCollectionsService(contextProvider.get(), storeProvider.get(), pushMessageHandlerProvider.get(), collectionsClientProvider.get(), doorAuthenticatorProvider.get(), gzipUtilProvider.get(), localCollectionFileNamesProvider.get(), zetaAnalyticsManagerProvider.get(), shouldForceFetchCollectionProvider.get(), threadPoolServiceProvider.get(), DoubleCheck.lazy(isAppUpdatedProvider), shouldReinitCollectionsProvider.get(), appVersionProvider.get(), reinitCollectionIdsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that only forwards to the constructor, with the parameters in the same
   * order.
   */
  public static Factory<CollectionSyncManager> create(CollectionsModule module, Provider<Context> contextProvider, Provider<CollectionVersionStore> storeProvider, Provider<PushMessageHandler> pushMessageHandlerProvider, Provider<CollectionsClient> collectionsClientProvider, Provider<DoorAuthenticator> doorAuthenticatorProvider, Provider<GzipUtil> gzipUtilProvider, Provider<List<String>> localCollectionFileNamesProvider, Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider, Provider<Boolean> shouldForceFetchCollectionProvider, Provider<ThreadPoolService> threadPoolServiceProvider, Provider<Boolean> isAppUpdatedProvider, Provider<Boolean> shouldReinitCollectionsProvider, Provider<String> appVersionProvider, Provider<List<String>> reinitCollectionIdsProvider) {
    return new CollectionsServiceModule_ProvideCollectionsServiceFactory(module, contextProvider, storeProvider, pushMessageHandlerProvider, collectionsClientProvider, doorAuthenticatorProvider, gzipUtilProvider, localCollectionFileNamesProvider, zetaAnalyticsManagerProvider, shouldForceFetchCollectionProvider, threadPoolServiceProvider, isAppUpdatedProvider, shouldReinitCollectionsProvider, appVersionProvider, reinitCollectionIdsProvider);
  }
}
