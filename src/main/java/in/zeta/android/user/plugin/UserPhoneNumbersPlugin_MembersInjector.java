/*
 * Fills the two injected fields of UserPhoneNumbersPlugin, userProfileService and
 * countryCodeProvider, each from its own provider. create wraps both providers in a new injector,
 * and every injectMembers call asks each provider once and writes the results into the given
 * plugin.
 */
package in.zeta.android.user.plugin;

import dagger.MembersInjector;

import in.zeta.android.commons.util.CountryCodeProvider;
import in.zeta.android.user.UserProfileService;

import javax.inject.Provider;

public final class UserPhoneNumbersPlugin_MembersInjector implements MembersInjector<UserPhoneNumbersPlugin> {
  private final Provider<UserProfileService> userProfileServiceProvider;
  private final Provider<CountryCodeProvider> countryCodeProviderProvider;

  public UserPhoneNumbersPlugin_MembersInjector(Provider<UserProfileService> userProfileServiceProvider, Provider<CountryCodeProvider> countryCodeProviderProvider) {
    assert userProfileServiceProvider != null;
    this.userProfileServiceProvider = userProfileServiceProvider;
    assert countryCodeProviderProvider != null;
    this.countryCodeProviderProvider = countryCodeProviderProvider;
  }

  public static MembersInjector<UserPhoneNumbersPlugin> create(Provider<UserProfileService> userProfileServiceProvider, Provider<CountryCodeProvider> countryCodeProviderProvider) {
    return new UserPhoneNumbersPlugin_MembersInjector(userProfileServiceProvider, countryCodeProviderProvider);
  }

  @Override
  public void injectMembers(UserPhoneNumbersPlugin instance) {
    // A null plugin throws NullPointerException before either provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are set in this order, so if the UserProfileService provider throws,
    // countryCodeProvider is left as it was.
    instance.userProfileService = userProfileServiceProvider.get();
    instance.countryCodeProvider = countryCodeProviderProvider.get();
  }
}
