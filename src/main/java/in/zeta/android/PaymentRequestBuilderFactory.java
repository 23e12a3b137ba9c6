/*
 * Creates PaymentRequestBuilder instances for dependency injection, pulling each of the four
 * dependencies from its Provider at the moment get() is called.
 */
package in.zeta.android;

import javax.inject.Provider;

import dagger.internal.Factory;
import in.apollo.android.currency.CurrencyRepository;
import in.zeta.android.commons.server.ServerStateManager;
import in.zeta.apollo.auth.UserAuthManager;
import in.zeta.apollo.signatory.SigningAuthority;

public final class PaymentRequestBuilderFactory implements Factory<PaymentRequestBuilder> {
  /**
   * Providers are kept rather than their values, so each get() resolves the dependencies afresh;
   * whether those are shared instances depends on how the providers are scoped.
   */
  private final Provider<ServerStateManager> serverStateManagerProvider;

  private final Provider<SigningAuthority> signingAuthorityProvider;

  private final Provider<UserAuthManager> userAuthManagerProvider;

  private final Provider<CurrencyRepository> currencyServiceProvider;

  public PaymentRequestBuilderFactory(Provider<ServerStateManager> serverStateManagerProvider,
      Provider<SigningAuthority> signingAuthorityProvider,
      Provider<UserAuthManager> userAuthManagerProvider,
      Provider<CurrencyRepository> currencyServiceProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null provider is
    // stored and throws a NullPointerException later, at get().
    assert serverStateManagerProvider != null;
    this.serverStateManagerProvider = serverStateManagerProvider;
    assert signingAuthorityProvider != null;
    this.signingAuthorityProvider = signingAuthorityProvider;
    assert userAuthManagerProvider != null;
    this.userAuthManagerProvider = userAuthManagerProvider;
    assert currencyServiceProvider != null;
    this.currencyServiceProvider = currencyServiceProvider;
  }

  @Override
  public PaymentRequestBuilder get() {
    // Arguments follow PaymentRequestBuilder's constructor order: server state, signing, user
    // auth, currency; a new builder is returned on every call.
    return new PaymentRequestBuilder(serverStateManagerProvider.get(),
        signingAuthorityProvider.get(), userAuthManagerProvider.get(),
        currencyServiceProvider.get());
  }

  public static Factory<PaymentRequestBuilder> create(
      Provider<ServerStateManager> serverStateManagerProvider,
      Provider<SigningAuthority> signingAuthorityProvider,
      Provider<UserAuthManager> userAuthManagerProvider,
      Provider<CurrencyRepository> currencyServiceProvider) {
    // Static entry point equivalent to the constructor, returning the factory typed only as the
    // Factory interface.
    return new PaymentRequestBuilderFactory(serverStateManagerProvider, signingAuthorityProvider,
        userAuthManagerProvider, currencyServiceProvider);
  }
}
