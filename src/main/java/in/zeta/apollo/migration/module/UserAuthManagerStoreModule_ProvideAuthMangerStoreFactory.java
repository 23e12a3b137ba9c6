/*
 * Supplies UserAuthManagerStore by passing a Context and a ServerStateManager from its providers
 * to UserAuthManagerModule.provideAuthMangerStore. It keeps only the module and those two
 * providers.
 */
package in.zeta.apollo.migration.module;

import android.content.Context;
import in.zeta.android.commons.server.ServerStateManager;
import in.zeta.apollo.userauth.UserAuthManagerStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for UserAuthManagerStore. Every get() asks the module again with fresh values from the
 * providers, and a null result throws.
 */
public final class UserAuthManagerStoreModule_ProvideAuthMangerStoreFactory implements Factory<UserAuthManagerStore> {
  private final UserAuthManagerModule module;
  private final Provider<Context> contextProvider;
  private final Provider<ServerStateManager> serverStateManagerProvider;

  /**
   * These asserts run only when assertions are enabled; otherwise a null argument is kept and
   * throws a NullPointerException at the first get().
   */
  public UserAuthManagerStoreModule_ProvideAuthMangerStoreFactory(UserAuthManagerModule module, Provider<Context> contextProvider, Provider<ServerStateManager> serverStateManagerProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert serverStateManagerProvider != null;
    this.serverStateManagerProvider = serverStateManagerProvider;
  }

  @Override
  public UserAuthManagerStore get() {
    // The Context is fetched first, then the ServerStateManager. Since this factory caches
    // nothing, a second get() yields a second store built from whatever those providers return
    // then.
    return Preconditions.checkNotNull(module.provideAuthMangerStore(contextProvider.get(), serverStateManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserAuthManagerStore> create(UserAuthManagerModule module, Provider<Context> contextProvider, Provider<ServerStateManager> serverStateManagerProvider) {
    return new UserAuthManagerStoreModule_ProvideAuthMangerStoreFactory(module, contextProvider, serverStateManagerProvider);
  }
}
