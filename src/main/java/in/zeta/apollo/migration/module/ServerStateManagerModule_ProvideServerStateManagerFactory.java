/*
 * Supplies ServerStateManager by passing a Context from its provider to
 * CommonsModule.provideServerStateManager. It keeps only that module and provider and holds no
 * built instance.
 */
package in.zeta.apollo.migration.module;

import android.content.Context;
import in.zeta.android.commons.server.ServerStateManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for ServerStateManager. Every get() asks the module again with fresh values from the
 * providers, and a null result throws.
 */
public final class ServerStateManagerModule_ProvideServerStateManagerFactory implements Factory<ServerStateManager> {
  private final CommonsModule module;
  private final Provider<Context> contextProvider;

  /**
   * The asserts are active only when assertions are enabled; otherwise a null module or provider
   * throws at the first get().
   */
  public ServerStateManagerModule_ProvideServerStateManagerFactory(CommonsModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public ServerStateManager get() {
    // The module is called anew on each get(), so a second get() returns whatever the module
    // builds that time, not the first result.
    return Preconditions.checkNotNull(module.provideServerStateManager(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ServerStateManager> create(CommonsModule module, Provider<Context> contextProvider) {
    return new ServerStateManagerModule_ProvideServerStateManagerFactory(module, contextProvider);
  }
}
