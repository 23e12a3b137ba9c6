/*
 * Fills seven fields of an existing PwzSwipeToPayActivity, each from its own Provider stored at
 * construction. Every injectMembers call fetches from every provider afresh and writes the fields
 * in the order listed. Because the providers are never replaced, the same injector can serve every
 * instance of the activity.
 */
package in.zeta.android.ui.activity;

import dagger.MembersInjector;

import in.apollo.android.currency.CurrencyRepository;
import in.zeta.android.commons.server.ServerStateManager;
import in.zeta.android.pwz.PayWithZetaService;
import in.zeta.android.ui.service.PaymentInstrumentManager;
import in.zeta.android.wallet.WalletManager;
import in.zeta.apollo.config.GatekeeperManager;
import in.zeta.apollo.wallet.WalletAuthService;

import javax.inject.Provider;

/**
 * Sets the injected fields of PwzSwipeToPayActivity on each injection.
 */
public final class PwzSwipeToPayActivityMembersInjector implements MembersInjector<PwzSwipeToPayActivity> {
  /**
   * Its result goes into acsService, a field whose name does not match the PayWithZetaService type
   * it holds.
   */
  private final Provider<PayWithZetaService> acsServiceProvider;

  private final Provider<ServerStateManager> serverStateManagerProvider;

  private final Provider<WalletManager> walletServiceProvider;

  private final Provider<WalletAuthService> walletAuthServiceProvider;

  private final Provider<GatekeeperManager> gatekeeperServiceProvider;

  private final Provider<CurrencyRepository> currencyServiceProvider;

  private final Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider;

  @Override
  public void injectMembers(PwzSwipeToPayActivity instance) {
    // Throws before touching any provider, so a null target creates nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Written in this order. If a get() throws, the fields above are already set on the activity
    // and the rest keep their old values. The activity fields must be visible to this package for
    // these direct writes to compile.
    instance.acsService = acsServiceProvider.get();
    instance.serverStateManager = serverStateManagerProvider.get();
    instance.walletService = walletServiceProvider.get();
    instance.walletAuthService = walletAuthServiceProvider.get();
    instance.gatekeeperService = gatekeeperServiceProvider.get();
    instance.currencyService = currencyServiceProvider.get();
    instance.paymentInstrumentService = paymentInstrumentServiceProvider.get();
  }

  /**
   * Only stores the providers. The asserts run only with assertions enabled; otherwise a null
   * provider is kept and fails on its first get() during injection.
   */
  public PwzSwipeToPayActivityMembersInjector(Provider<PayWithZetaService> acsServiceProvider, Provider<ServerStateManager> serverStateManagerProvider, Provider<WalletManager> walletServiceProvider, Provider<WalletAuthService> walletAuthServiceProvider, Provider<GatekeeperManager> gatekeeperServiceProvider, Provider<CurrencyRepository> currencyServiceProvider, Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider) {
    assert acsServiceProvider != null;
    this.acsServiceProvider = acsServiceProvider;
    assert serverStateManagerProvider != null;
    this.serverStateManagerProvider = serverStateManagerProvider;
    assert walletServiceProvider != null;
    this.walletServiceProvider = walletServiceProvider;
    assert walletAuthServiceProvider != null;
    this.walletAuthServiceProvider = walletAuthServiceProvider;
    assert gatekeeperServiceProvider != null;
    this.gatekeeperServiceProvider = gatekeeperServiceProvider;
    assert currencyServiceProvider != null;
    this.currencyServiceProvider = currencyServiceProvider;
    assert paymentInstrumentServiceProvider != null;
    this.paymentInstrumentServiceProvider = paymentInstrumentServiceProvider;
  }

  /**
   * Mirrors the constructor's parameter order. All seven provider types differ, so a swapped
   * argument fails to compile.
   */
  public static MembersInjector<PwzSwipeToPayActivity> create(Provider<PayWithZetaService> acsServiceProvider, Provider<ServerStateManager> serverStateManagerProvider, Provider<WalletManager> walletServiceProvider, Provider<WalletAuthService> walletAuthServiceProvider, Provider<GatekeeperManager> gatekeeperServiceProvider, Provider<CurrencyRepository> currencyServiceProvider, Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider) {
    return new PwzSwipeToPayActivityMembersInjector(acsServiceProvider, serverStateManagerProvider, walletServiceProvider, walletAuthServiceProvider, gatekeeperServiceProvider, currencyServiceProvider, paymentInstrumentServiceProvider);
  }
}
