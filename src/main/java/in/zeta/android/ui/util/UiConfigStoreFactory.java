/*
 * Builds a new UiConfigStore on every get call from the current context and sync-manager
 * providers. Nothing is cached, so each call gives a separate object over the same named store.
 */
package in.zeta.android.ui.util;

import android.content.Context;

import dagger.internal.Factory;

import in.zeta.apollo.collections.CollectionSyncManager;

import javax.inject.Provider;

public final class UiConfigStoreFactory implements Factory<UiConfigStore> {
  private final Provider<Context> contextProvider;

  private final Provider<CollectionSyncManager> collectionsServiceProvider;

  @Override
  public UiConfigStore get() {
    return newUiConfigStore();
  }

  public UiConfigStoreFactory(
      Provider<Context> contextProvider,
      Provider<CollectionSyncManager> collectionsServiceProvider) {
    // These asserts only run when assertions are enabled; otherwise a null provider is accepted
    // and fails with NullPointerException on the first get.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert collectionsServiceProvider != null;
    this.collectionsServiceProvider = collectionsServiceProvider;
  }

  public UiConfigStore newUiConfigStore() {
    return new UiConfigStore(contextProvider.get(), collectionsServiceProvider.get());
  }

  /**
   * Static entry point that returns the factory as the Factory interface type.
   */
  public static Factory<UiConfigStore> create(
      Provider<Context> contextProvider,
      Provider<CollectionSyncManager> collectionsServiceProvider) {
    return new UiConfigStoreFactory(contextProvider, collectionsServiceProvider);
  }

}
