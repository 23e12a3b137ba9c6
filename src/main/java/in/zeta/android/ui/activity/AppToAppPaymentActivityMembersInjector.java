/*
 * Sets the fourteen injected fields of AppToAppPaymentActivity from providers given once at
 * construction. The fields cover signing, auth, wallet, threading, the app version string,
 * gatekeeper, analytics, collections, IFI config, server state, authentication preferences,
 * payment attributes, payment instruments and currency. create forwards to the constructor, which
 * stores each provider. injectMembers then asks every provider for a value on each call and writes
 * it into the matching activity field. Nothing is cached between injections, so any sharing of
 * objects across activities comes from how the providers are scoped.
 */
package in.zeta.android.ui.activity;

import dagger.MembersInjector;

import in.apollo.android.currency.CurrencyRepository;
import in.zeta.android.attributes.PaymentAttributesProvider;
import in.zeta.android.commons.server.ServerStateManager;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.ui.service.PaymentInstrumentManager;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.apollo.analytics.ZetaAnalyticsManager;
import in.zeta.apollo.auth.UserAuthManager;
import in.zeta.apollo.auth2.AuthenticationPreferenceManager;
import in.zeta.apollo.collections.CollectionSyncManager;
import in.zeta.apollo.config.GatekeeperManager;
import in.zeta.apollo.signatory.SigningAuthority;
import in.zeta.apollo.wallet.WalletAuthService;

import javax.inject.Provider;

/**
 * Sets the injected fields of AppToAppPaymentActivity on each injection.
 */
public final class AppToAppPaymentActivityMembersInjector implements MembersInjector<AppToAppPaymentActivity> {
  private final Provider<SigningAuthority> signingAuthorityProvider;

  private final Provider<UserAuthManager> userAuthManagerProvider;

  private final Provider<WalletAuthService> walletAuthServiceProvider;

  private final Provider<ThreadPoolService> threadPoolServiceProvider;

  /**
   * Its type says nothing about which string it yields, so any Provider<String> compiles in this
   * slot; whatever it returns ends up in the activity's appVersion field.
   */
  private final Provider<String> appVersionProvider;

  private final Provider<GatekeeperManager> gatekeeperServiceProvider;

  private final Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider;

  private final Provider<CollectionSyncManager> collectionsServiceProvider;

  private final Provider<IfiConfigManager> ifiServiceProvider;

  private final Provider<ServerStateManager> serverStateManagerProvider;

  private final Provider<AuthenticationPreferenceManager> authenticationPreferenceManagerProvider;

  /**
   * A provider of PaymentAttributesProvider, named as it stands.
   */
  private final Provider<PaymentAttributesProvider> paymentAttributesProviderProvider;

  private final Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider;

  private final Provider<CurrencyRepository> currencyServiceProvider;

  @Override
  public void injectMembers(AppToAppPaymentActivity instance) {
    // A null activity is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Values are fetched in field order. A provider that throws leaves the fields before it set
    // and the ones after it untouched.
    instance.signingAuthority = signingAuthorityProvider.get();
    instance.userAuthManager = userAuthManagerProvider.get();
    instance.walletAuthService = walletAuthServiceProvider.get();
    instance.threadPoolService = threadPoolServiceProvider.get();
    // Copied as a plain String on every injection.
    instance.appVersion = appVersionProvider.get();
    instance.gatekeeperService = gatekeeperServiceProvider.get();
    instance.zetaAnalyticsManager = zetaAnalyticsManagerProvider.get();
    instance.collectionsService = collectionsServiceProvider.get();
    instance.ifiService = ifiServiceProvider.get();
    instance.serverStateManager = serverStateManagerProvider.get();
    instance.authenticationPreferenceManager = authenticationPreferenceManagerProvider.get();
    instance.paymentAttributesProvider = paymentAttributesProviderProvider.get();
    instance.paymentInstrumentService = paymentInstrumentServiceProvider.get();
    instance.currencyService = currencyServiceProvider.get();
  }

  /**
   * Parameters follow field order. All fourteen types differ, so swapping two arguments fails to
   * compile, but a wrong Provider<String> in the fifth slot does not.
   */
  public AppToAppPaymentActivityMembersInjector(Provider<SigningAuthority> signingAuthorityProvider, Provider<UserAuthManager> userAuthManagerProvider, Provider<WalletAuthService> walletAuthServiceProvider, Provider<ThreadPoolService> threadPoolServiceProvider, Provider<String> appVersionProvider, Provider<GatekeeperManager> gatekeeperServiceProvider, Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider, Provider<CollectionSyncManager> collectionsServiceProvider, Provider<IfiConfigManager> ifiServiceProvider, Provider<ServerStateManager> serverStateManagerProvider, Provider<AuthenticationPreferenceManager> authenticationPreferenceManagerProvider, Provider<PaymentAttributesProvider> paymentAttributesProviderProvider, Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider, Provider<CurrencyRepository> currencyServiceProvider) {
    // Each null check runs only with Java assertions enabled; otherwise a null provider is stored
    // and fails at its get in injectMembers.
    assert signingAuthorityProvider != null;
    this.signingAuthorityProvider = signingAuthorityProvider;
    assert userAuthManagerProvider != null;
    this.userAuthManagerProvider = userAuthManagerProvider;
    assert walletAuthServiceProvider != null;
    this.walletAuthServiceProvider = walletAuthServiceProvider;
    assert threadPoolServiceProvider != null;
    this.threadPoolServiceProvider = threadPoolServiceProvider;
    assert appVersionProvider != null;
    this.appVersionProvider = appVersionProvider;
    assert gatekeeperServiceProvider != null;
    this.gatekeeperServiceProvider = gatekeeperServiceProvider;
    assert zetaAnalyticsManagerProvider != null;
    this.zetaAnalyticsManagerProvider = zetaAnalyticsManagerProvider;
    assert collectionsServiceProvider != null;
    this.collectionsServiceProvider = collectionsServiceProvider;
    assert ifiServiceProvider != null;
    this.ifiServiceProvider = ifiServiceProvider;
    assert serverStateManagerProvider != null;
    this.serverStateManagerProvider = serverStateManagerProvider;
    assert authenticationPreferenceManagerProvider != null;
    this.authenticationPreferenceManagerProvider = authenticationPreferenceManagerProvider;
    assert paymentAttributesProviderProvider != null;
    this.paymentAttributesProviderProvider = paymentAttributesProviderProvider;
    assert paymentInstrumentServiceProvider != null;
    this.paymentInstrumentServiceProvider = paymentInstrumentServiceProvider;
    assert currencyServiceProvider != null;
    this.currencyServiceProvider = currencyServiceProvider;
  }

  public static MembersInjector<AppToAppPaymentActivity> create(Provider<SigningAuthority> signingAuthorityProvider, Provider<UserAuthManager> userAuthManagerProvider, Provider<WalletAuthService> walletAuthServiceProvider, Provider<ThreadPoolService> threadPoolServiceProvider, Provider<String> appVersionProvider, Provider<GatekeeperManager> gatekeeperServiceProvider, Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider, Provider<CollectionSyncManager> collectionsServiceProvider, Provider<IfiConfigManager> ifiServiceProvider, Provider<ServerStateManager> serverStateManagerProvider, Provider<AuthenticationPreferenceManager> authenticationPreferenceManagerProvider, Provider<PaymentAttributesProvider> paymentAttributesProviderProvider, Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider, Provider<CurrencyRepository> currencyServiceProvider) {
    // Same parameters and order as the constructor, returned as the MembersInjector interface.
    return new AppToAppPaymentActivityMembersInjector(signingAuthorityProvider, userAuthManagerProvider, walletAuthServiceProvider, threadPoolServiceProvider, appVersionProvider, gatekeeperServiceProvider, zetaAnalyticsManagerProvider, collectionsServiceProvider, ifiServiceProvider, serverStateManagerProvider, authenticationPreferenceManagerProvider, paymentAttributesProviderProvider, paymentInstrumentServiceProvider, currencyServiceProvider);
  }
}
