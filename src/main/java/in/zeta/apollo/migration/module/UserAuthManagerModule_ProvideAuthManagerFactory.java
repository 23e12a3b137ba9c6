/*
 * Supplies UserAuthManager by handing the store, a deferred DoorAuthenticator and the signing
 * authority to UserAuthManagerModule.provideAuthManager. The store and signing-authority providers
 * are called at once, while the authenticator provider is only wrapped, not called.
 */
package in.zeta.apollo.migration.module;

import in.zeta.apollo.auth.DoorAuthenticator;
import in.zeta.apollo.auth.UserAuthManager;
import in.zeta.apollo.signatory.SigningAuthority;
import in.zeta.apollo.userauth.UserAuthManagerStore;
import dagger.internal.DoubleCheck;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for UserAuthManager. Every get() asks the module again with fresh values from the
 * providers, and a null result throws.
 */
public final class UserAuthManagerModule_ProvideAuthManagerFactory implements Factory<UserAuthManager> {
  private final UserAuthManagerModule module;
  private final Provider<UserAuthManagerStore> storeProvider;
  private final Provider<DoorAuthenticator> doorAuthenticatorProvider;
  private final Provider<SigningAuthority> signingAuthorityProvider;

  public UserAuthManagerModule_ProvideAuthManagerFactory(UserAuthManagerModule module, Provider<UserAuthManagerStore> storeProvider, Provider<DoorAuthenticator> doorAuthenticatorProvider, Provider<SigningAuthority> signingAuthorityProvider) {
    // The asserts are checked only with assertions enabled; otherwise a null provider is stored
    // and fails during get().
    assert module != null;
    this.module = module;
    assert storeProvider != null;
    this.storeProvider = storeProvider;
    assert doorAuthenticatorProvider != null;
    this.doorAuthenticatorProvider = doorAuthenticatorProvider;
    assert signingAuthorityProvider != null;
    this.signingAuthorityProvider = signingAuthorityProvider;
  }

  @Override
  public UserAuthManager get() {
    // DoubleCheck.lazy turns the provider into a Lazy that calls it on its first get() and returns
    // that same instance afterwards. A new Lazy is made on each factory get(), so two managers
    // built here would each hold their own.
    return Preconditions.checkNotNull(module.provideAuthManager(storeProvider.get(), DoubleCheck.lazy(doorAuthenticatorProvider), signingAuthorityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserAuthManager> create(UserAuthManagerModule module, Provider<UserAuthManagerStore> storeProvider, Provider<DoorAuthenticator> doorAuthenticatorProvider, Provider<SigningAuthority> signingAuthorityProvider) {
    return new UserAuthManagerModule_ProvideAuthManagerFactory(module, storeProvider, doorAuthenticatorProvider, signingAuthorityProvider);
  }
}
