/*
 * Creates PaymentService instances for dependency injection. The factory holds one Provider per
 * constructor dependency, ten in all. Each get() call obtains a value from every provider and
 * passes them to a new PaymentService.
 */
package in.zeta.android;

import javax.inject.Provider;

import dagger.internal.Factory;
import in.apollo.android.resources.LocationServiceManager;
import in.zeta.android.address.AddressAllocationService;
import in.zeta.android.client.PaymentChannelClient;
import in.zeta.android.client.PaymentDoorClient;
import in.zeta.android.commons.util.uainfo.UAInfoProvider;
import in.zeta.apollo.auth.UserAuthManager;
import in.zeta.apollo.wallet.WalletAuthService;
import in.zeta.apollo.signatory.SigningAuthority;

public final class PaymentServiceFactory implements Factory<PaymentService> {

  /**
   * Providers are resolved only inside get(), so constructing the factory creates no dependency.
   */
  private final Provider<PaymentDoorClient> clientProvider;

  /**
   * Named after the constructor parameter it feeds; it supplies the PaymentAuthorizer that
   * PaymentService uses to build and authorize payment instructions.
   */
  private final Provider<PaymentAuthorizer> paymentPushBuilderProvider;

  private final Provider<AddressAllocationService> addressAllocationServiceProvider;

  private final Provider<UserAuthManager> userAuthManagerProvider;

  private final Provider<PaymentRequestBuilder> paymentRequestBuilderProvider;

  private final Provider<SigningAuthority> signingAuthorityProvider;

  private final Provider<PaymentChannelClient> paymentChannelClientProvider;

  private final Provider<WalletAuthService> walletAuthServiceProvider;

  private final Provider<LocationServiceManager> locationServiceManagerProvider;

  private final Provider<UAInfoProvider> uaInfoGeneratorProvider;

  public PaymentServiceFactory(Provider<PaymentDoorClient> clientProvider,
      Provider<PaymentAuthorizer> paymentPushBuilderProvider,
      Provider<AddressAllocationService> addressAllocationServiceProvider,
      Provider<UserAuthManager> userAuthManagerProvider,
      Provider<PaymentRequestBuilder> paymentRequestBuilderProvider,
      Provider<SigningAuthority> signingAuthorityProvider,
      Provider<PaymentChannelClient> paymentChannelClientProvider,
      Provider<WalletAuthService> walletAuthServiceProvider,
      Provider<LocationServiceManager> locationServiceManagerProvider,
      Provider<UAInfoProvider> uaInfoGeneratorProvider) {
    // Each assert is a null check active only when assertions are enabled; without them a null
    // provider is stored and throws a NullPointerException at get().
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert paymentPushBuilderProvider != null;
    this.paymentPushBuilderProvider = paymentPushBuilderProvider;
    assert addressAllocationServiceProvider != null;
    this.addressAllocationServiceProvider = addressAllocationServiceProvider;
    assert userAuthManagerProvider != null;
    this.userAuthManagerProvider = userAuthManagerProvider;
    assert paymentRequestBuilderProvider != null;
    this.paymentRequestBuilderProvider = paymentRequestBuilderProvider;
    assert signingAuthorityProvider != null;
    this.signingAuthorityProvider = signingAuthorityProvider;
    assert paymentChannelClientProvider != null;
    this.paymentChannelClientProvider = paymentChannelClientProvider;
    assert walletAuthServiceProvider != null;
    this.walletAuthServiceProvider = walletAuthServiceProvider;
    assert locationServiceManagerProvider != null;
    this.locationServiceManagerProvider = locationServiceManagerProvider;
    assert uaInfoGeneratorProvider != null;
    this.uaInfoGeneratorProvider = uaInfoGeneratorProvider;
  }

  @Override
  public PaymentService get() {
    // Values are passed positionally in the order of PaymentService's constructor parameters, and
    // a new service is returned on every call.
    return new PaymentService(clientProvider.get(), paymentPushBuilderProvider.get(),
        addressAllocationServiceProvider.get(), userAuthManagerProvider.get(),
        paymentRequestBuilderProvider.get(), signingAuthorityProvider.get(),
        paymentChannelClientProvider.get(), walletAuthServiceProvider.get(),
        locationServiceManagerProvider.get(), uaInfoGeneratorProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, exposing the result only as the Factory
   * interface.
   */
  public static Factory<PaymentService> create(Provider<PaymentDoorClient> clientProvider,
      Provider<PaymentAuthorizer> paymentPushBuilderProvider,
      Provider<AddressAllocationService> addressAllocationServiceProvider,
      Provider<UserAuthManager> userAuthManagerProvider,
      Provider<PaymentRequestBuilder> paymentRequestBuilderProvider,
      Provider<SigningAuthority> signingAuthorityProvider,
      Provider<PaymentChannelClient> paymentChannelClientProvider,
      Provider<WalletAuthService> walletAuthServiceProvider,
      Provider<LocationServiceManager> locationServiceManagerProvider,
      Provider<UAInfoProvider> uaInfoGeneratorProvider) {
    return new PaymentServiceFactory(clientProvider, paymentPushBuilderProvider,
        addressAllocationServiceProvider, userAuthManagerProvider, paymentRequestBuilderProvider,
        signingAuthorityProvider, paymentChannelClientProvider, walletAuthServiceProvider,
        locationServiceManagerProvider, uaInfoGeneratorProvider);
  }
}
