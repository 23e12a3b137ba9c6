/*
 * Supplies CollectionVersionStore by calling provideCollectionVersionStore on the
 * CollectionsModule instance it holds, with the context read from its provider on each get().
 */
package in.zeta.apollo.migration.module;

import android.content.Context;
import in.zeta.apollo.collections.CollectionVersionStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for CollectionVersionStore. Every get() asks the module again with fresh values from the
 * providers, and a null result throws.
 */
public final class CollectionVersionStoreModule_ProvideCollectionVersionStoreFactory implements Factory<CollectionVersionStore> {
  /**
   * CollectionsModule keeps no instance state, so this instance matters only as the receiver of
   * the provide call.
   */
  private final CollectionsModule module;
  private final Provider<Context> contextProvider;

  public CollectionVersionStoreModule_ProvideCollectionVersionStoreFactory(CollectionsModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public CollectionVersionStore get() {
    // Preconditions.checkNotNull throws NullPointerException with this message when the module
    // returns null; otherwise the store is returned unchanged.
    return Preconditions.checkNotNull(module.provideCollectionVersionStore(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CollectionVersionStore> create(CollectionsModule module, Provider<Context> contextProvider) {
    return new CollectionVersionStoreModule_ProvideCollectionVersionStoreFactory(module, contextProvider);
  }
}
