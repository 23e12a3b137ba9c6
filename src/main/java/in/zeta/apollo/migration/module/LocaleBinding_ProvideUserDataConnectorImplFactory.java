/*
 * Supplies UserDataConnector by handing a UserAuthManager from its provider to
 * UserAuthManagerModule.provideUserDataConnectorImpl, which returns that very manager. Each get()
 * therefore yields whatever object the auth manager provider yields at that moment.
 */
package in.zeta.apollo.migration.module;

import in.zeta.android.commons.util.UserDataConnector;
import in.zeta.apollo.auth.UserAuthManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for UserDataConnector. Every get() asks the module again with fresh values from the
 * providers, and a null result throws.
 */
public final class LocaleBinding_ProvideUserDataConnectorImplFactory implements Factory<UserDataConnector> {
  private final UserAuthManagerModule module;
  private final Provider<UserAuthManager> userAuthManagerProvider;

  /**
   * The assert runs only with assertions enabled; without them a null provider fails later, at
   * get().
   */
  public LocaleBinding_ProvideUserDataConnectorImplFactory(UserAuthManagerModule module, Provider<UserAuthManager> userAuthManagerProvider) {
    assert module != null;
    this.module = module;
    assert userAuthManagerProvider != null;
    this.userAuthManagerProvider = userAuthManagerProvider;
  }

  @Override
  public UserDataConnector get() {
    // No new object is made on this path: if the auth manager provider returns the same instance
    // each time, this factory does too.
    return Preconditions.checkNotNull(module.provideUserDataConnectorImpl(userAuthManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserDataConnector> create(UserAuthManagerModule module, Provider<UserAuthManager> userAuthManagerProvider) {
    return new LocaleBinding_ProvideUserDataConnectorImplFactory(module, userAuthManagerProvider);
  }
}
