/*
 * A Dagger factory for ContactsService. It holds one Provider per constructor argument. Each get()
 * asks every provider for a value and passes the values to a new ContactsService, so any sharing
 * depends on what those providers return. create() wraps the constructor and returns the result
 * typed as Factory.
 */
package in.zeta.android.contacts;

import android.content.Context;

import dagger.internal.Factory;

import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.commons.util.CountryCodeProvider;
import in.zeta.apollo.permissions.scenario.PermissionManager;

import javax.inject.Provider;

/**
 * Builds a new ContactsService on every get(); scoping comes from the binding.
 */
public final class ContactsServiceFactory implements Factory<ContactsService> {
  private final Provider<Context> contextProvider;
  private final Provider<ThreadPoolService> threadPoolServiceProvider;
  private final Provider<PermissionManager> permissionManagerProvider;
  private final Provider<CountryCodeProvider> countryCodeProviderProvider;

  public ContactsServiceFactory(
      Provider<Context> contextProvider,
      Provider<ThreadPoolService> threadPoolServiceProvider,
      Provider<PermissionManager> permissionManagerProvider,
      Provider<CountryCodeProvider> countryCodeProviderProvider) {
    // assert only runs when assertions are enabled. With them off, a null provider is stored
    // silently and fails later, at get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert threadPoolServiceProvider != null;
    this.threadPoolServiceProvider = threadPoolServiceProvider;
    assert permissionManagerProvider != null;
    this.permissionManagerProvider = permissionManagerProvider;
    assert countryCodeProviderProvider != null;
    this.countryCodeProviderProvider = countryCodeProviderProvider;
  }

  @Override
  public ContactsService get() {
    // The arguments follow the constructor's order: context, thread pool, permission manager,
    // country code provider. The thread pool provider supplies the constructor parameter marked
    // @Named("bgpool").
    return new ContactsService(
        contextProvider.get(),
        threadPoolServiceProvider.get(),
        permissionManagerProvider.get(),
        countryCodeProviderProvider.get());
  }

  /**
   * Returns the interface type, so callers depend only on Factory and not on this class.
   */
  public static Factory<ContactsService> create(
      Provider<Context> contextProvider,
      Provider<ThreadPoolService> threadPoolServiceProvider,
      Provider<PermissionManager> permissionManagerProvider,
      Provider<CountryCodeProvider> countryCodeProviderProvider) {
    return new ContactsServiceFactory(
        contextProvider, threadPoolServiceProvider, permissionManagerProvider, countryCodeProviderProvider);
  }
}
