/*
 * Copies fifteen dependencies into a PayToVendingMachineActivity that already exists. The platform
 * creates activities itself, so they can't receive dependencies through a constructor. Whoever
 * builds this injector passes one Provider per dependency, once, through create or the
 * constructor. Each later injectMembers call asks every provider in turn and writes the result
 * straight into the matching field of the given activity. The providers are the only state and are
 * never replaced after construction, so one injector can serve any number of activity instances.
 */
package in.zeta.android.ui.activity;

import dagger.MembersInjector;

import in.apollo.android.currency.CurrencyRepository;
import in.zeta.android.PaymentService;
import in.zeta.android.attributes.PaymentAttributesProvider;
import in.zeta.android.client.PaymentBifrostClient;
import in.zeta.android.commons.server.ServerStateManager;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.recents.RecentTxnService;
import in.zeta.android.ui.service.PaymentInstrumentManager;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.apollo.auth.UserAuthManager;
import in.zeta.apollo.config.GatekeeperManager;
import in.zeta.apollo.push.PushMessageHandler;
import in.zeta.apollo.signatory.SigningAuthority;
import in.zeta.apollo.wallet.WalletAuthService;

import javax.inject.Provider;

/**
 * Sets the injected fields of PayToVendingMachineActivity on each injection.
 */
public final class PayToVendingMachineActivityMembersInjector implements MembersInjector<PayToVendingMachineActivity> {
  /**
   * Each provider field is final and set only in the constructor. Whether get() returns a new
   * object or a shared one depends on how that binding is scoped where the providers are built,
   * not on this class.
   */
  private final Provider<SigningAuthority> signingAuthorityProvider;

  private final Provider<UserAuthManager> userAuthManagerProvider;

  private final Provider<WalletAuthService> walletAuthServiceProvider;

  private final Provider<ThreadPoolService> threadPoolServiceProvider;

  /**
   * The only non-service value here: a String that goes into the activity's appVersion field
   * unchanged.
   */
  private final Provider<String> appVersionProvider;

  private final Provider<GatekeeperManager> gatekeeperServiceProvider;

  private final Provider<IfiConfigManager> ifiServiceProvider;

  private final Provider<PaymentBifrostClient> paymentBifrostClientProvider;

  private final Provider<RecentTxnService> recentTxnServiceProvider;

  private final Provider<PaymentService> paymentServiceProvider;

  private final Provider<PushMessageHandler> pushMessageHandlerProvider;

  private final Provider<ServerStateManager> serverStateManagerProvider;

  private final Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider;

  private final Provider<PaymentAttributesProvider> paymentAttributesProviderProvider;

  private final Provider<CurrencyRepository> currencyServiceProvider;

  @Override
  public void injectMembers(PayToVendingMachineActivity instance) {
    // The null check runs before any provider is asked, so a null target throws without creating
    // or fetching a single dependency.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled in the order written. If a get() throws, the fields above it are already
    // set on the activity and those below keep their previous values. Because the fields are
    // assigned directly from this class, they must stay visible to this package and can't be made
    // private.
    instance.signingAuthority = signingAuthorityProvider.get();
    instance.userAuthManager = userAuthManagerProvider.get();
    instance.walletAuthService = walletAuthServiceProvider.get();
    instance.threadPoolService = threadPoolServiceProvider.get();
    instance.appVersion = appVersionProvider.get();
    instance.gatekeeperService = gatekeeperServiceProvider.get();
    instance.ifiService = ifiServiceProvider.get();
    instance.paymentBifrostClient = paymentBifrostClientProvider.get();
    instance.recentTxnService = recentTxnServiceProvider.get();
    instance.paymentService = paymentServiceProvider.get();
    instance.pushMessageHandler = pushMessageHandlerProvider.get();
    instance.serverStateManager = serverStateManagerProvider.get();
    instance.paymentInstrumentService = paymentInstrumentServiceProvider.get();
    instance.paymentAttributesProvider = paymentAttributesProviderProvider.get();
    instance.currencyService = currencyServiceProvider.get();
  }

  /**
   * Stores each provider without calling it, so nothing is created until injectMembers runs. The
   * assert checks only run when the runtime has assertions enabled. Otherwise a null provider is
   * stored as is and only fails later, as a NullPointerException on its get() call during
   * injection.
   */
  public PayToVendingMachineActivityMembersInjector(Provider<SigningAuthority> signingAuthorityProvider, Provider<UserAuthManager> userAuthManagerProvider, Provider<WalletAuthService> walletAuthServiceProvider, Provider<ThreadPoolService> threadPoolServiceProvider, Provider<String> appVersionProvider, Provider<GatekeeperManager> gatekeeperServiceProvider, Provider<IfiConfigManager> ifiServiceProvider, Provider<PaymentBifrostClient> paymentBifrostClientProvider, Provider<RecentTxnService> recentTxnServiceProvider, Provider<PaymentService> paymentServiceProvider, Provider<PushMessageHandler> pushMessageHandlerProvider, Provider<ServerStateManager> serverStateManagerProvider, Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider, Provider<PaymentAttributesProvider> paymentAttributesProviderProvider, Provider<CurrencyRepository> currencyServiceProvider) {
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
    assert ifiServiceProvider != null;
    this.ifiServiceProvider = ifiServiceProvider;
    assert paymentBifrostClientProvider != null;
    this.paymentBifrostClientProvider = paymentBifrostClientProvider;
    assert recentTxnServiceProvider != null;
    this.recentTxnServiceProvider = recentTxnServiceProvider;
    assert paymentServiceProvider != null;
    this.paymentServiceProvider = paymentServiceProvider;
    assert pushMessageHandlerProvider != null;
    this.pushMessageHandlerProvider = pushMessageHandlerProvider;
    assert serverStateManagerProvider != null;
    this.serverStateManagerProvider = serverStateManagerProvider;
    assert paymentInstrumentServiceProvider != null;
    this.paymentInstrumentServiceProvider = paymentInstrumentServiceProvider;
    assert paymentAttributesProviderProvider != null;
    this.paymentAttributesProviderProvider = paymentAttributesProviderProvider;
    assert currencyServiceProvider != null;
    this.currencyServiceProvider = currencyServiceProvider;
  }

  /**
   * Static factory taking the same parameters in the same order as the constructor. All fifteen
   * provider types differ, so passing arguments out of order fails to compile rather than wiring a
   * field to the wrong dependency.
   */
  public static MembersInjector<PayToVendingMachineActivity> create(Provider<SigningAuthority> signingAuthorityProvider, Provider<UserAuthManager> userAuthManagerProvider, Provider<WalletAuthService> walletAuthServiceProvider, Provider<ThreadPoolService> threadPoolServiceProvider, Provider<String> appVersionProvider, Provider<GatekeeperManager> gatekeeperServiceProvider, Provider<IfiConfigManager> ifiServiceProvider, Provider<PaymentBifrostClient> paymentBifrostClientProvider, Provider<RecentTxnService> recentTxnServiceProvider, Provider<PaymentService> paymentServiceProvider, Provider<PushMessageHandler> pushMessageHandlerProvider, Provider<ServerStateManager> serverStateManagerProvider, Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider, Provider<PaymentAttributesProvider> paymentAttributesProviderProvider, Provider<CurrencyRepository> currencyServiceProvider) {
    return new PayToVendingMachineActivityMembersInjector(signingAuthorityProvider, userAuthManagerProvider, walletAuthServiceProvider, threadPoolServiceProvider, appVersionProvider, gatekeeperServiceProvider, ifiServiceProvider, paymentBifrostClientProvider, recentTxnServiceProvider, paymentServiceProvider, pushMessageHandlerProvider, serverStateManagerProvider, paymentInstrumentServiceProvider, paymentAttributesProviderProvider, currencyServiceProvider);
  }
}
