/*
 * Dagger factory for ThemeConfigService. Each get call builds a fresh instance from the current
 * values of its three providers.
 */
package in.zeta.apollo.themeconfig;

import android.content.Context;

import dagger.internal.Factory;
import in.zeta.apollo.collections.CollectionSyncManager;

import javax.inject.Provider;

public final class ThemeConfigService_Factory implements Factory<ThemeConfigService> {
  private final Provider<Context> contextProvider;
  private final Provider<CollectionSyncManager> collectionsServiceProvider;
  private final Provider<String> themeConfigCollectionIdProvider;

  /**
   * The null checks are plain Java asserts, so they run only when assertions are enabled at
   * runtime.
   */
  public ThemeConfigService_Factory(Provider<Context> contextProvider, Provider<CollectionSyncManager> collectionsServiceProvider, Provider<String> themeConfigCollectionIdProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert collectionsServiceProvider != null;
    this.collectionsServiceProvider = collectionsServiceProvider;
    assert themeConfigCollectionIdProvider != null;
    this.themeConfigCollectionIdProvider = themeConfigCollectionIdProvider;
  }

  @Override
  public ThemeConfigService get() {
    // A new service is created on every call, and each one opens its own JsonKVStore on the same
    // store name.
    return new ThemeConfigService(contextProvider.get(), collectionsServiceProvider.get(), themeConfigCollectionIdProvider.get());
  }

  public static Factory<ThemeConfigService> create(Provider<Context> contextProvider, Provider<CollectionSyncManager> collectionsServiceProvider, Provider<String> themeConfigCollectionIdProvider) {
    return new ThemeConfigService_Factory(contextProvider, collectionsServiceProvider, themeConfigCollectionIdProvider);
  }
}
