/*
 * Builds PaymentContextProvider instances from four javax.inject Providers, one for each
 * constructor argument, through the Dagger Factory interface. The constructor stores the providers
 * after asserting that each is non-null. Each call to get then asks every provider for a value and
 * passes the values, in constructor order, to a new PaymentContextProvider. Because nothing is
 * cached here, two calls to get return two separate providers. Any one instance only installs its
 * listener once registerContextProvider is called.
 */
package in.zeta.android.zetletstore;

import android.content.Context;

import dagger.internal.Factory;
import in.apollo.android.baseapp.BaseAppManager;
import in.zeta.android.ui.service.PaymentInstrumentManager;
import in.zeta.android.user.UserProfileService;

import javax.inject.Provider;

public final class PaymentContextProviderFactory implements Factory<PaymentContextProvider> {
  private final Provider<Context> contextProvider;

  private final Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider;

  private final Provider<UserProfileService> userProfileServiceProvider;

  private final Provider<BaseAppManager> baseAppManagerProvider;

  public PaymentContextProviderFactory(
      Provider<Context> contextProvider,
      Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider,
      Provider<UserProfileService> userProfileServiceProvider,
      Provider<BaseAppManager> baseAppManagerProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later, inside get.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert paymentInstrumentServiceProvider != null;
    this.paymentInstrumentServiceProvider = paymentInstrumentServiceProvider;
    assert userProfileServiceProvider != null;
    this.userProfileServiceProvider = userProfileServiceProvider;
    assert baseAppManagerProvider != null;
    this.baseAppManagerProvider = baseAppManagerProvider;
  }

  @Override
  public PaymentContextProvider get() {
    // Argument order must match the PaymentContextProvider constructor: context, payment
    // instrument manager, user profile service, base app manager.
    return new PaymentContextProvider(
        contextProvider.get(),
        paymentInstrumentServiceProvider.get(),
        userProfileServiceProvider.get(),
        baseAppManagerProvider.get());
  }

  /**
   * Only wraps the providers in a new factory; no dependency is resolved until get is called.
   */
  public static Factory<PaymentContextProvider> create(
      Provider<Context> contextProvider,
      Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider,
      Provider<UserProfileService> userProfileServiceProvider,
      Provider<BaseAppManager> baseAppManagerProvider) {
    return new PaymentContextProviderFactory(
        contextProvider,
        paymentInstrumentServiceProvider,
        userProfileServiceProvider,
        baseAppManagerProvider);
  }
}
