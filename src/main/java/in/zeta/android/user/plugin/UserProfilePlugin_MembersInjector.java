/*
 * Fills the userProfileService field of UserProfilePlugin from a UserProfileService provider.
 * create wraps the provider in a new injector, and every injectMembers call asks the provider once
 * and writes the result into the given plugin.
 */
package in.zeta.android.user.plugin;

import dagger.MembersInjector;

import in.zeta.android.user.UserProfileService;

import javax.inject.Provider;

public final class UserProfilePlugin_MembersInjector implements MembersInjector<UserProfilePlugin> {
  private final Provider<UserProfileService> userProfileServiceProvider;

  public UserProfilePlugin_MembersInjector(Provider<UserProfileService> userProfileServiceProvider) {
    assert userProfileServiceProvider != null;
    this.userProfileServiceProvider = userProfileServiceProvider;
  }

  public static MembersInjector<UserProfilePlugin> create(Provider<UserProfileService> userProfileServiceProvider) {
    return new UserProfilePlugin_MembersInjector(userProfileServiceProvider);
  }

  @Override
  public void injectMembers(UserProfilePlugin instance) {
    // A null plugin throws NullPointerException before the provider is asked at all.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userProfileService = userProfileServiceProvider.get();
  }
}
