/*
 * Fills seven fields of OpenZSAWebViewActivity from providers passed to the constructor or to
 * create. Each injectMembers call reads every provider once, in field order, and writes the result
 * straight into the activity's matching field, so those fields cannot be private.
 */
package in.zeta.android.ui.activity;

import dagger.MembersInjector;

import in.zeta.android.commons.util.CountryCodeProvider;
import in.zeta.android.user.UserProfileService;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.zsa.ZsaService;
import in.zeta.apollo.auth.UserAuthManager;
import in.zeta.apollo.door.DoorService;

import javax.inject.Provider;

/**
 * Sets the injected fields of OpenZSAWebViewActivity on each injection.
 */
public final class OpenZSAWebViewInjector implements MembersInjector<OpenZSAWebViewActivity> {
  private final Provider<UserAuthManager> userAuthManagerProvider;

  /**
   * Provides the DoorService stored in the activity's door field.
   */
  private final Provider<DoorService> doorProvider;

  private final Provider<ZsaService> zsaServiceProvider;

  private final Provider<UserProfileService> userProfileServiceProvider;

  private final Provider<IfiConfigManager> ifiServiceProvider;

  /**
   * A plain String provider. This class carries no qualifier, so the caller must pass the provider
   * meant for the activity's appEndpoint field, which the activity prefixes to its zapp and
   * callback URLs.
   */
  private final Provider<String> appEndpointProvider;

  /**
   * Yields the CountryCodeProvider for the activity's countryCodeProvider field.
   */
  private final Provider<CountryCodeProvider> countryCodeProviderProvider;

  @Override
  public void injectMembers(OpenZSAWebViewActivity instance) {
    // A null activity throws before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userAuthManager = userAuthManagerProvider.get();
    instance.door = doorProvider.get();
    instance.zsaService = zsaServiceProvider.get();
    instance.userProfileService = userProfileServiceProvider.get();
    instance.ifiService = ifiServiceProvider.get();
    // The endpoint string is copied in as the provider returns it, with no trimming or validation.
    instance.appEndpoint = appEndpointProvider.get();
    instance.countryCodeProvider = countryCodeProviderProvider.get();
  }

  public OpenZSAWebViewInjector(Provider<UserAuthManager> userAuthManagerProvider, Provider<DoorService> doorProvider, Provider<ZsaService> zsaServiceProvider, Provider<UserProfileService> userProfileServiceProvider, Provider<IfiConfigManager> ifiServiceProvider, Provider<String> appEndpointProvider, Provider<CountryCodeProvider> countryCodeProviderProvider) {
    // Each assert runs only with assertions enabled. Otherwise a null provider is kept and fails
    // on the first injection.
    assert userAuthManagerProvider != null;
    this.userAuthManagerProvider = userAuthManagerProvider;
    assert doorProvider != null;
    this.doorProvider = doorProvider;
    assert zsaServiceProvider != null;
    this.zsaServiceProvider = zsaServiceProvider;
    assert userProfileServiceProvider != null;
    this.userProfileServiceProvider = userProfileServiceProvider;
    assert ifiServiceProvider != null;
    this.ifiServiceProvider = ifiServiceProvider;
    assert appEndpointProvider != null;
    this.appEndpointProvider = appEndpointProvider;
    assert countryCodeProviderProvider != null;
    this.countryCodeProviderProvider = countryCodeProviderProvider;
  }

  /**
   * Factory that forwards its arguments in the same order to the constructor.
   */
  public static MembersInjector<OpenZSAWebViewActivity> create(Provider<UserAuthManager> userAuthManagerProvider, Provider<DoorService> doorProvider, Provider<ZsaService> zsaServiceProvider, Provider<UserProfileService> userProfileServiceProvider, Provider<IfiConfigManager> ifiServiceProvider, Provider<String> appEndpointProvider, Provider<CountryCodeProvider> countryCodeProviderProvider) {
    return new OpenZSAWebViewInjector(userAuthManagerProvider, doorProvider, zsaServiceProvider, userProfileServiceProvider, ifiServiceProvider, appEndpointProvider, countryCodeProviderProvider);
  }
}
