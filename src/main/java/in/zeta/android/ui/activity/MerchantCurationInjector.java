/*
 * Copies five dependencies from their providers into fields of MerchantCurationActivity. create
 * builds the injector from the providers, and each injectMembers call writes every field directly,
 * so those fields must stay non-private and non-final. Each call asks every provider again with
 * get(), and whether that yields the same object as before depends on how the provider was bound.
 */
package in.zeta.android.ui.activity;

import dagger.MembersInjector;

import com.google.gson.Gson;
import in.apollo.android.resources.LocationServiceManager;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.zms.ZmsService;
import in.zeta.apollo.auth.UserAuthManager;

import javax.inject.Provider;

/**
 * Sets the injected fields of MerchantCurationActivity on each injection.
 */
public final class MerchantCurationInjector implements MembersInjector<MerchantCurationActivity> {
  private final Provider<UserAuthManager> userAuthManagerProvider;

  private final Provider<LocationServiceManager> locationServiceManagerProvider;

  private final Provider<ZmsService> zmsServiceProvider;

  private final Provider<IfiConfigManager> ifiServiceProvider;

  private final Provider<Gson> gsonProvider;

  @Override
  public void injectMembers(MerchantCurationActivity instance) {
    // A null target fails here, before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userAuthManager = userAuthManagerProvider.get();
    instance.locationServiceManager = locationServiceManagerProvider.get();
    instance.zmsService = zmsServiceProvider.get();
    instance.ifiService = ifiServiceProvider.get();
    instance.gson = gsonProvider.get();
  }

  public MerchantCurationInjector(Provider<UserAuthManager> userAuthManagerProvider, Provider<LocationServiceManager> locationServiceManagerProvider, Provider<ZmsService> zmsServiceProvider, Provider<IfiConfigManager> ifiServiceProvider, Provider<Gson> gsonProvider) {
    // The asserts only run when assertions are enabled. Otherwise a null provider is stored and
    // fails with a NullPointerException on the first injectMembers call.
    assert userAuthManagerProvider != null;
    this.userAuthManagerProvider = userAuthManagerProvider;
    assert locationServiceManagerProvider != null;
    this.locationServiceManagerProvider = locationServiceManagerProvider;
    assert zmsServiceProvider != null;
    this.zmsServiceProvider = zmsServiceProvider;
    assert ifiServiceProvider != null;
    this.ifiServiceProvider = ifiServiceProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  /**
   * Static factory used in place of the constructor. It adds no caching, so each call returns a
   * new injector.
   */
  public static MembersInjector<MerchantCurationActivity> create(Provider<UserAuthManager> userAuthManagerProvider, Provider<LocationServiceManager> locationServiceManagerProvider, Provider<ZmsService> zmsServiceProvider, Provider<IfiConfigManager> ifiServiceProvider, Provider<Gson> gsonProvider) {
    return new MerchantCurationInjector(userAuthManagerProvider, locationServiceManagerProvider, zmsServiceProvider, ifiServiceProvider, gsonProvider);
  }
}
