/*
 * Supplies DoorAuthStore by calling provideDoorAuthStore on the held AuthManagerModule with the
 * context read from its provider on each get().
 */
package in.zeta.apollo.migration.module;

import android.content.Context;
import in.zeta.apollo.auth.DoorAuthStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for DoorAuthStore. Every get() asks the module again with fresh values from the
 * providers, and a null result throws.
 */
public final class DoorAuthStoreModule_ProvideDoorAuthStoreFactory implements Factory<DoorAuthStore> {
  private final AuthManagerModule module;
  private final Provider<Context> contextProvider;

  public DoorAuthStoreModule_ProvideDoorAuthStoreFactory(AuthManagerModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public DoorAuthStore get() {
    // A null return from the module throws NullPointerException with this message; otherwise the
    // store is returned as built, and nothing in this class caches it.
    return Preconditions.checkNotNull(module.provideDoorAuthStore(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DoorAuthStore> create(AuthManagerModule module, Provider<Context> contextProvider) {
    return new DoorAuthStoreModule_ProvideDoorAuthStoreFactory(module, contextProvider);
  }
}
