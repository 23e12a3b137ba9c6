/*
 * Fills an AuthorizationPlugin's userAuthManager field from a Provider<UserAuthManager> each time
 * injectMembers runs.
 */
package in.zeta.apollo.migration.plugins;

import dagger.MembersInjector;

import in.zeta.apollo.auth.UserAuthManager;

import javax.inject.Provider;

/**
 * Assigns the auth manager field directly, so that field in AuthorizationPlugin must stay
 * package-visible.
 */
public final class AuthorizationPlugin_MembersInjector implements MembersInjector<AuthorizationPlugin> {
  private final Provider<UserAuthManager> userAuthManagerProvider;

  public AuthorizationPlugin_MembersInjector(Provider<UserAuthManager> userAuthManagerProvider) {
    // The assert is active only with assertions enabled; a null provider otherwise throws at
    // injection time.
    assert userAuthManagerProvider != null;
    this.userAuthManagerProvider = userAuthManagerProvider;
  }

  public static MembersInjector<AuthorizationPlugin> create(
      Provider<UserAuthManager> userAuthManagerProvider) {
    return new AuthorizationPlugin_MembersInjector(userAuthManagerProvider);
  }

  @Override
  public void injectMembers(AuthorizationPlugin instance) {
    // A null target is rejected before the provider is touched, so no UserAuthManager is fetched
    // for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calling injectMembers again on the same plugin overwrites the field with the provider's
    // current value.
    instance.userAuthManager = userAuthManagerProvider.get();
  }
}
