/*
 * Supplies CountryCodeProviderImpl for dependency injection in two steps. It constructs the
 * instance with the configuration manager from its provider, then runs the members injector on it
 * so that injected fields and methods are filled. The static create method wraps the constructor.
 */
package in.apollo.android.impl;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import in.apollo.android.config.AppConfigManager;

import javax.inject.Provider;

public final class CountryCodeProviderImplFactory implements Factory<CountryCodeProviderImpl> {
  private final MembersInjector<CountryCodeProviderImpl> countryCodeProviderImplMembersInjector;

  private final Provider<AppConfigManager> appConfigServiceProvider;

  public CountryCodeProviderImplFactory(
      MembersInjector<CountryCodeProviderImpl> countryCodeProviderImplMembersInjector,
      Provider<AppConfigManager> appConfigServiceProvider) {
    // Checked only when Java assertions are enabled.
    assert countryCodeProviderImplMembersInjector != null;
    this.countryCodeProviderImplMembersInjector = countryCodeProviderImplMembersInjector;
    assert appConfigServiceProvider != null;
    this.appConfigServiceProvider = appConfigServiceProvider;
  }

  @Override
  public CountryCodeProviderImpl get() {
    // Member injection needs an existing object, so it runs after the constructor. A fresh
    // instance is made on every get.
    return MembersInjectors.injectMembers(
        countryCodeProviderImplMembersInjector,
        new CountryCodeProviderImpl(appConfigServiceProvider.get()));
  }

  public static Factory<CountryCodeProviderImpl> create(
      MembersInjector<CountryCodeProviderImpl> countryCodeProviderImplMembersInjector,
      Provider<AppConfigManager> appConfigServiceProvider) {
    return new CountryCodeProviderImplFactory(
        countryCodeProviderImplMembersInjector, appConfigServiceProvider);
  }
}
