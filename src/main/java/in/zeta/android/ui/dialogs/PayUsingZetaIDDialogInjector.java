/*
 * Fills ten service fields of a PayUsingZetaIDDialog through Dagger's MembersInjector contract:
 * payments, recent transactions, wallet and IFI config, threading, analytics, ZMS, gatekeeper and
 * currency. The constructor captures one provider per field. Each injectMembers call reads every
 * provider once and writes the result into the dialog's matching field. The static create method
 * is the factory form of the constructor and takes the providers in the same order.
 */
package in.zeta.android.ui.dialogs;

import dagger.MembersInjector;

import in.zeta.android.PaymentService;
import in.zeta.android.recents.RecentTxnService;
import in.zeta.android.zms.ZmsDoorClient;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.wallet.WalletManager;
import in.zeta.android.client.PaymentDoorClient;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.apollo.analytics.ZetaAnalyticsManager;
import in.zeta.apollo.config.GatekeeperManager;
import in.apollo.android.currency.CurrencyRepository;

import javax.inject.Provider;

/**
 * Each provider below feeds exactly one field of the dialog. The field name set in injectMembers
 * is the provider name without its Provider suffix.
 */
public final class PayUsingZetaIDDialogInjector implements MembersInjector<PayUsingZetaIDDialog> {
  private final Provider<PaymentDoorClient> paymentDoorClientProvider;
  private final Provider<PaymentService> paymentServiceProvider;
  private final Provider<RecentTxnService> recentTxnServiceProvider;
  private final Provider<WalletManager> walletServiceProvider;
  private final Provider<IfiConfigManager> ifiServiceProvider;
  private final Provider<ThreadPoolService> threadPoolServiceProvider;
  private final Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider;
  private final Provider<ZmsDoorClient> zmsDoorClientProvider;
  private final Provider<GatekeeperManager> gatekeeperServiceProvider;
  private final Provider<CurrencyRepository> currencyServiceProvider;

  /**
   * All ten parameter types differ, so passing two providers in swapped order fails to compile
   * rather than injecting the wrong service.
   */
  public PayUsingZetaIDDialogInjector(Provider<PaymentDoorClient> paymentDoorClientProvider,
      Provider<PaymentService> paymentServiceProvider,
      Provider<RecentTxnService> recentTxnServiceProvider,
      Provider<WalletManager> walletServiceProvider,
      Provider<IfiConfigManager> ifiServiceProvider,
      Provider<ThreadPoolService> threadPoolServiceProvider,
      Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider,
      Provider<ZmsDoorClient> zmsDoorClientProvider,
      Provider<GatekeeperManager> gatekeeperServiceProvider,
      Provider<CurrencyRepository> currencyServiceProvider) {
    // Each assert guards only when assertions are enabled, for example with -ea. Otherwise a null
    // provider is stored and surfaces as a NullPointerException on the first injectMembers call.
    assert paymentDoorClientProvider != null;
    this.paymentDoorClientProvider = paymentDoorClientProvider;
    assert paymentServiceProvider != null;
    this.paymentServiceProvider = paymentServiceProvider;
    assert recentTxnServiceProvider != null;
    this.recentTxnServiceProvider = recentTxnServiceProvider;
    assert walletServiceProvider != null;
    this.walletServiceProvider = walletServiceProvider;
    assert ifiServiceProvider != null;
    this.ifiServiceProvider = ifiServiceProvider;
    assert threadPoolServiceProvider != null;
    this.threadPoolServiceProvider = threadPoolServiceProvider;
    assert zetaAnalyticsManagerProvider != null;
    this.zetaAnalyticsManagerProvider = zetaAnalyticsManagerProvider;
    assert zmsDoorClientProvider != null;
    this.zmsDoorClientProvider = zmsDoorClientProvider;
    assert gatekeeperServiceProvider != null;
    this.gatekeeperServiceProvider = gatekeeperServiceProvider;
    assert currencyServiceProvider != null;
    this.currencyServiceProvider = currencyServiceProvider;
  }

  @Override
  public void injectMembers(PayUsingZetaIDDialog instance) {
    // The null check comes first, so a null dialog is rejected before any provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled top to bottom. If a provider's get throws, the fields before it keep their
    // new values and the rest keep whatever they held. Whether two injected dialogs share a
    // service instance depends on how each provider is bound, not on this code.
    instance.paymentDoorClient = paymentDoorClientProvider.get();
    instance.paymentService = paymentServiceProvider.get();
    instance.recentTxnService = recentTxnServiceProvider.get();
    instance.walletService = walletServiceProvider.get();
    instance.ifiService = ifiServiceProvider.get();
    instance.threadPoolService = threadPoolServiceProvider.get();
    instance.zetaAnalyticsManager = zetaAnalyticsManagerProvider.get();
    instance.zmsDoorClient = zmsDoorClientProvider.get();
    instance.gatekeeperService = gatekeeperServiceProvider.get();
    instance.currencyService = currencyServiceProvider.get();
  }

  public static MembersInjector<PayUsingZetaIDDialog> create(
      Provider<PaymentDoorClient> paymentDoorClientProvider,
      Provider<PaymentService> paymentServiceProvider,
      Provider<RecentTxnService> recentTxnServiceProvider,
      Provider<WalletManager> walletServiceProvider, Provider<IfiConfigManager> ifiServiceProvider,
      Provider<ThreadPoolService> threadPoolServiceProvider,
      Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider,
      Provider<ZmsDoorClient> zmsDoorClientProvider,
      Provider<GatekeeperManager> gatekeeperServiceProvider,
      Provider<CurrencyRepository> currencyServiceProvider) {
    // Argument order here matches the constructor's parameter order exactly.
    return new PayUsingZetaIDDialogInjector(paymentDoorClientProvider, paymentServiceProvider,
        recentTxnServiceProvider, walletServiceProvider, ifiServiceProvider,
        threadPoolServiceProvider, zetaAnalyticsManagerProvider, zmsDoorClientProvider,
        gatekeeperServiceProvider, currencyServiceProvider);
  }
}
