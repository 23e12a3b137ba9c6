/*
 * Supplies HomeScreenDataFactory instances to Dagger's object graph by holding one Provider per
 * constructor argument and calling each of them in get. create is the static entry point the
 * component uses. get builds a fresh instance on every call, so any sharing depends only on how
 * the component scopes this factory and its providers. The argument order in get must follow the
 * constructor exactly.
 */
package in.zeta.android.aboutus;

import android.content.Context;

import dagger.internal.Factory;

import in.apollo.android.resources.LocationServiceManager;
import in.zeta.android.DeepLinkRouter;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.ui.service.PaymentInstrumentManager;
import in.zeta.android.user.UserProfileService;
import in.zeta.apollo.auth.DoorAuthenticator;
import in.zeta.apollo.door.DoorService;

import javax.inject.Provider;

public final class HomeScreenDataFactory_Factory implements Factory<HomeScreenDataFactory> {
  /**
   * Providers are kept rather than their values, so dependencies are resolved when get runs, not
   * when the factory is built.
   */
  private final Provider<Context> contextProvider;

  private final Provider<LocationServiceManager> locationServiceManagerProvider;

  private final Provider<DoorAuthenticator> doorAuthenticatorProvider;

  private final Provider<DoorService> doorProvider;

  private final Provider<UserProfileService> userProfileServiceProvider;

  private final Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider;

  private final Provider<DeepLinkRouter> deepLinkingResolverProvider;

  private final Provider<IfiConfigManager> ifiServiceProvider;

  /**
   * appName and versionName are both Provider<String>, so swapping them still compiles but puts
   * each string in the other field.
   */
  private final Provider<String> appNameProvider;

  private final Provider<String> versionNameProvider;

  public HomeScreenDataFactory_Factory(
      Provider<Context> contextProvider,
      Provider<LocationServiceManager> locationServiceManagerProvider,
      Provider<DoorAuthenticator> doorAuthenticatorProvider,
      Provider<DoorService> doorProvider,
      Provider<UserProfileService> userProfileServiceProvider,
      Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider,
      Provider<DeepLinkRouter> deepLinkingResolverProvider,
      Provider<IfiConfigManager> ifiServiceProvider,
      Provider<String> appNameProvider,
      Provider<String> versionNameProvider) {
    // These null checks are Java assertions and run only when assertions are enabled, for example
    // with -ea. Otherwise a null provider is stored and fails with a NullPointerException at the
    // first get.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert locationServiceManagerProvider != null;
    this.locationServiceManagerProvider = locationServiceManagerProvider;
    assert doorAuthenticatorProvider != null;
    this.doorAuthenticatorProvider = doorAuthenticatorProvider;
    assert doorProvider != null;
    this.doorProvider = doorProvider;
    assert userProfileServiceProvider != null;
    this.userProfileServiceProvider = userProfileServiceProvider;
    assert paymentInstrumentServiceProvider != null;
    this.paymentInstrumentServiceProvider = paymentInstrumentServiceProvider;
    assert deepLinkingResolverProvider != null;
    this.deepLinkingResolverProvider = deepLinkingResolverProvider;
    assert ifiServiceProvider != null;
    this.ifiServiceProvider = ifiServiceProvider;
    assert appNameProvider != null;
    this.appNameProvider = appNameProvider;
    assert versionNameProvider != null;
    this.versionNameProvider = versionNameProvider;
  }

  @Override
  public HomeScreenDataFactory get() {
    // Each provider is called once per get, in constructor order: context, location, door
    // authenticator, door, user profile, payment instrument, deep-link router, IFI config, app
    // name, version name.
    return new HomeScreenDataFactory(
        contextProvider.get(),
        locationServiceManagerProvider.get(),
        doorAuthenticatorProvider.get(),
        doorProvider.get(),
        userProfileServiceProvider.get(),
        paymentInstrumentServiceProvider.get(),
        deepLinkingResolverProvider.get(),
        ifiServiceProvider.get(),
        appNameProvider.get(),
        versionNameProvider.get());
  }

  /**
   * Equivalent to calling the constructor, but returned as the Factory interface type.
   */
  public static Factory<HomeScreenDataFactory> create(
      Provider<Context> contextProvider,
      Provider<LocationServiceManager> locationServiceManagerProvider,
      Provider<DoorAuthenticator> doorAuthenticatorProvider,
      Provider<DoorService> doorProvider,
      Provider<UserProfileService> userProfileServiceProvider,
      Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider,
      Provider<DeepLinkRouter> deepLinkingResolverProvider,
      Provider<IfiConfigManager> ifiServiceProvider,
      Provider<String> appNameProvider,
      Provider<String> versionNameProvider) {
    return new HomeScreenDataFactory_Factory(
        contextProvider,
        locationServiceManagerProvider,
        doorAuthenticatorProvider,
        doorProvider,
        userProfileServiceProvider,
        paymentInstrumentServiceProvider,
        deepLinkingResolverProvider,
        ifiServiceProvider,
        appNameProvider,
        versionNameProvider);
  }
}
