/*
 * Fills the ten injected fields of PaymentPlugin from one Provider each. PaymentPlugin's
 * constructor triggers injectMembers, which calls get() on every provider and assigns the results
 * to the package-visible fields. Whether instances are shared across plugins depends on each
 * provider's scope. The static inject* methods set a single field from a given provider without
 * needing an injector instance.
 */
package in.zeta.android.zetabridge;

import dagger.MembersInjector;

import in.zeta.android.PaymentAuthorizer;
import in.zeta.android.AuthorizationService;
import in.zeta.android.attributes.PaymentAttributesProvider;
import in.zeta.android.wallet.WalletManager;
import in.zeta.android.commons.server.ServerStateManager;
import in.zeta.android.ui.service.PaymentInstrumentManager;
import in.zeta.apollo.auth.UserAuthManager;
import in.zeta.apollo.wallet.WalletAuthService;
import in.zeta.apollo.signatory.SigningAuthority;
import in.apollo.android.currency.CurrencyRepository;

import javax.inject.Provider;

/**
 * Lives in the same package as PaymentPlugin so it can write its package-private and protected
 * fields directly.
 */
public final class PaymentPlugin_MembersInjector implements MembersInjector<PaymentPlugin> {
  private final Provider<ServerStateManager> serverStateManagerProvider;
  private final Provider<SigningAuthority> signingAuthorityProvider;
  private final Provider<UserAuthManager> userAuthManagerProvider;
  private final Provider<WalletManager> walletServiceProvider;
  private final Provider<WalletAuthService> walletAuthServiceProvider;
  private final Provider<PaymentAuthorizer> paymentPushBuilderProvider;
  private final Provider<AuthorizationService> paymentAuthBuilderProvider;
  private final Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider;
  private final Provider<PaymentAttributesProvider> paymentAttributesProvider;
  private final Provider<CurrencyRepository> currencyServiceProvider;

  /**
   * The providers are stored, not called, so no dependency is created until injectMembers runs.
   */
  public PaymentPlugin_MembersInjector(
      Provider<ServerStateManager> serverStateManagerProvider,
      Provider<SigningAuthority> signingAuthorityProvider,
      Provider<UserAuthManager> userAuthManagerProvider,
      Provider<WalletManager> walletServiceProvider,
      Provider<WalletAuthService> walletAuthServiceProvider,
      Provider<PaymentAuthorizer> paymentPushBuilderProvider,
      Provider<AuthorizationService> paymentAuthBuilderProvider,
      Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider,
      Provider<PaymentAttributesProvider> paymentAttributesProvider,
      Provider<CurrencyRepository> currencyServiceProvider) {
    // These checks only run when assertions are enabled. Otherwise a null provider surfaces later
    // as a NullPointerException in injectMembers.
    assert serverStateManagerProvider != null;
    this.serverStateManagerProvider = serverStateManagerProvider;
    assert signingAuthorityProvider != null;
    this.signingAuthorityProvider = signingAuthorityProvider;
    assert userAuthManagerProvider != null;
    this.userAuthManagerProvider = userAuthManagerProvider;
    assert walletServiceProvider != null;
    this.walletServiceProvider = walletServiceProvider;
    assert walletAuthServiceProvider != null;
    this.walletAuthServiceProvider = walletAuthServiceProvider;
    assert paymentPushBuilderProvider != null;
    this.paymentPushBuilderProvider = paymentPushBuilderProvider;
    assert paymentAuthBuilderProvider != null;
    this.paymentAuthBuilderProvider = paymentAuthBuilderProvider;
    assert paymentInstrumentServiceProvider != null;
    this.paymentInstrumentServiceProvider = paymentInstrumentServiceProvider;
    assert paymentAttributesProvider != null;
    this.paymentAttributesProvider = paymentAttributesProvider;
    assert currencyServiceProvider != null;
    this.currencyServiceProvider = currencyServiceProvider;
  }

  /**
   * Static factory that takes the same ten providers in the same order as the constructor.
   */
  public static MembersInjector<PaymentPlugin> create(
      Provider<ServerStateManager> serverStateManagerProvider,
      Provider<SigningAuthority> signingAuthorityProvider,
      Provider<UserAuthManager> userAuthManagerProvider,
      Provider<WalletManager> walletServiceProvider,
      Provider<WalletAuthService> walletAuthServiceProvider,
      Provider<PaymentAuthorizer> paymentPushBuilderProvider,
      Provider<AuthorizationService> paymentAuthBuilderProvider,
      Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider,
      Provider<PaymentAttributesProvider> paymentAttributesProvider,
      Provider<CurrencyRepository> currencyServiceProvider) {
    return new PaymentPlugin_MembersInjector(
        serverStateManagerProvider,
        signingAuthorityProvider,
        userAuthManagerProvider,
        walletServiceProvider,
        walletAuthServiceProvider,
        paymentPushBuilderProvider,
        paymentAuthBuilderProvider,
        paymentInstrumentServiceProvider,
        paymentAttributesProvider,
        currencyServiceProvider);
  }

  /**
   * A fresh get() runs for every field on each call, so injecting two plugins asks each provider
   * twice.
   */
  @Override
  public void injectMembers(PaymentPlugin instance) {
    // Rejects a null target up front instead of failing on the first field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.serverStateManager = serverStateManagerProvider.get();
    instance.signingAuthority = signingAuthorityProvider.get();
    instance.userAuthManager = userAuthManagerProvider.get();
    instance.walletService = walletServiceProvider.get();
    instance.walletAuthService = walletAuthServiceProvider.get();
    instance.paymentPushBuilder = paymentPushBuilderProvider.get();
    instance.paymentAuthBuilder = paymentAuthBuilderProvider.get();
    instance.paymentInstrumentService = paymentInstrumentServiceProvider.get();
    instance.paymentAttributesProvider = paymentAttributesProvider.get();
    instance.currencyService = currencyServiceProvider.get();
  }

  /**
   * Each static helper calls get() once and overwrites only its own field, leaving the other
   * fields unchanged.
   */
  public static void injectServerStateManager(
      PaymentPlugin instance, Provider<ServerStateManager> serverStateManagerProvider) {
    instance.serverStateManager = serverStateManagerProvider.get();
  }

  public static void injectSigningAuthority(
      PaymentPlugin instance, Provider<SigningAuthority> signingAuthorityProvider) {
    instance.signingAuthority = signingAuthorityProvider.get();
  }

  public static void injectUserAuthManager(
      PaymentPlugin instance, Provider<UserAuthManager> userAuthManagerProvider) {
    instance.userAuthManager = userAuthManagerProvider.get();
  }

  public static void injectWalletService(
      PaymentPlugin instance, Provider<WalletManager> walletServiceProvider) {
    instance.walletService = walletServiceProvider.get();
  }

  public static void injectWalletAuthService(
      PaymentPlugin instance, Provider<WalletAuthService> walletAuthServiceProvider) {
    instance.walletAuthService = walletAuthServiceProvider.get();
  }

  public static void injectPaymentPushBuilder(
      PaymentPlugin instance, Provider<PaymentAuthorizer> paymentPushBuilderProvider) {
    instance.paymentPushBuilder = paymentPushBuilderProvider.get();
  }

  public static void injectPaymentAuthBuilder(
      PaymentPlugin instance, Provider<AuthorizationService> paymentAuthBuilderProvider) {
    instance.paymentAuthBuilder = paymentAuthBuilderProvider.get();
  }

  public static void injectPaymentInstrumentService(
      PaymentPlugin instance, Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider) {
    instance.paymentInstrumentService = paymentInstrumentServiceProvider.get();
  }

  public static void injectPaymentAttributesProvider(
      PaymentPlugin instance, Provider<PaymentAttributesProvider> paymentAttributesProvider) {
    instance.paymentAttributesProvider = paymentAttributesProvider.get();
  }

  public static void injectCurrencyService(
      PaymentPlugin instance, Provider<CurrencyRepository> currencyServiceProvider) {
    instance.currencyService = currencyServiceProvider.get();
  }
}
