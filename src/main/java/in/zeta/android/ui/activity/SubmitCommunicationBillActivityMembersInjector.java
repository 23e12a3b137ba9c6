/*
 * Holds six providers and, on each injection, copies one value from each into the matching field
 * of a SubmitCommunicationBillActivity. The static create method builds an injector from the same
 * six providers, in the same order as the constructor. The fields are written directly, so the
 * activity must keep them non-private and visible from this package. Every injectMembers call asks
 * the providers again, so whether the activity gets a new or a shared object is decided by each
 * provider.
 */
package in.zeta.android.ui.activity;

import dagger.MembersInjector;

import in.apollo.android.currency.CurrencyRepository;
import in.zeta.android.biller.BillerService;
import in.zeta.android.corpben.UserConfigRepository;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.wallet.WalletManager;
import in.zeta.apollo.config.GatekeeperManager;

import javax.inject.Provider;

/**
 * Sets the injected fields of SubmitCommunicationBillActivity on each injection.
 */
public final class SubmitCommunicationBillActivityMembersInjector implements MembersInjector<SubmitCommunicationBillActivity> {
  private final Provider<BillerService> billerServiceProvider;

  private final Provider<WalletManager> walletServiceProvider;

  private final Provider<GatekeeperManager> gatekeeperServiceProvider;

  private final Provider<UserConfigRepository> corpbenServiceProvider;

  private final Provider<IfiConfigManager> ifiServiceProvider;

  private final Provider<CurrencyRepository> currencyServiceProvider;

  @Override
  public void injectMembers(SubmitCommunicationBillActivity instance) {
    // A null activity is rejected before any provider's get() runs, so no service is created for
    // it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assigned top to bottom; if one get() throws, the fields above it are already set and the
    // rest keep their previous values.
    instance.billerService = billerServiceProvider.get();
    instance.walletService = walletServiceProvider.get();
    instance.gatekeeperService = gatekeeperServiceProvider.get();
    instance.corpbenService = corpbenServiceProvider.get();
    instance.ifiService = ifiServiceProvider.get();
    instance.currencyService = currencyServiceProvider.get();
  }

  public SubmitCommunicationBillActivityMembersInjector(Provider<BillerService> billerServiceProvider, Provider<WalletManager> walletServiceProvider, Provider<GatekeeperManager> gatekeeperServiceProvider, Provider<UserConfigRepository> corpbenServiceProvider, Provider<IfiConfigManager> ifiServiceProvider, Provider<CurrencyRepository> currencyServiceProvider) {
    // These null checks run only with JVM assertions enabled; otherwise a null provider is stored
    // and fails later as a NullPointerException in injectMembers.
    assert billerServiceProvider != null;
    this.billerServiceProvider = billerServiceProvider;
    assert walletServiceProvider != null;
    this.walletServiceProvider = walletServiceProvider;
    assert gatekeeperServiceProvider != null;
    this.gatekeeperServiceProvider = gatekeeperServiceProvider;
    assert corpbenServiceProvider != null;
    this.corpbenServiceProvider = corpbenServiceProvider;
    assert ifiServiceProvider != null;
    this.ifiServiceProvider = ifiServiceProvider;
    assert currencyServiceProvider != null;
    this.currencyServiceProvider = currencyServiceProvider;
  }

  /**
   * Takes the constructor's arguments in the same order; the six Provider types all differ, so a
   * reordered call fails to compile instead of wiring the wrong service.
   */
  public static MembersInjector<SubmitCommunicationBillActivity> create(Provider<BillerService> billerServiceProvider, Provider<WalletManager> walletServiceProvider, Provider<GatekeeperManager> gatekeeperServiceProvider, Provider<UserConfigRepository> corpbenServiceProvider, Provider<IfiConfigManager> ifiServiceProvider, Provider<CurrencyRepository> currencyServiceProvider) {
    return new SubmitCommunicationBillActivityMembersInjector(billerServiceProvider, walletServiceProvider, gatekeeperServiceProvider, corpbenServiceProvider, ifiServiceProvider, currencyServiceProvider);
  }
}
