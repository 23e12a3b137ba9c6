/*
 * Fills the profileService field of AddressPickerPlugin from a UserProfileService provider. create
 * wraps the provider in a new injector, and each injectMembers call asks the provider once and
 * writes the result into the given plugin.
 */
package in.zeta.android.user.plugin;

import dagger.MembersInjector;

import in.zeta.android.user.UserProfileService;

import javax.inject.Provider;

public final class AddressPickerPluginInjector implements MembersInjector<AddressPickerPlugin> {
  private final Provider<UserProfileService> profileServiceProvider;

  public AddressPickerPluginInjector(Provider<UserProfileService> profileServiceProvider) {
    assert profileServiceProvider != null;
    this.profileServiceProvider = profileServiceProvider;
  }

  public static MembersInjector<AddressPickerPlugin> create(Provider<UserProfileService> profileServiceProvider) {
    return new AddressPickerPluginInjector(profileServiceProvider);
  }

  @Override
  public void injectMembers(AddressPickerPlugin instance) {
    // A null plugin throws NullPointerException before the provider is asked at all.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.profileService = profileServiceProvider.get();
  }
}
