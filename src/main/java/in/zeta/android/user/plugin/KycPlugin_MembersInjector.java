/*
 * Fills the userProfileService field of KycPlugin from a UserProfileService provider. create wraps
 * the provider in a new injector, and each injectMembers call asks the provider once and writes
 * the result into the given plugin.
 */
package in.zeta.android.user.plugin;

import dagger.MembersInjector;

import in.zeta.android.user.UserProfileService;

import javax.inject.Provider;

public final class KycPlugin_MembersInjector implements MembersInjector<KycPlugin> {
  private final Provider<UserProfileService> userProfileServiceProvider;

  public KycPlugin_MembersInjector(Provider<UserProfileService> userProfileServiceProvider) {
    assert userProfileServiceProvider != null;
    this.userProfileServiceProvider = userProfileServiceProvider;
  }

  public static MembersInjector<KycPlugin> create(Provider<UserProfileService> userProfileServiceProvider) {
    return new KycPlugin_MembersInjector(userProfileServiceProvider);
  }

  @Override
  public void injectMembers(KycPlugin instance) {
    // A null plugin throws NullPointerException before the provider is asked at all.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userProfileService = userProfileServiceProvider.get();
  }
}
