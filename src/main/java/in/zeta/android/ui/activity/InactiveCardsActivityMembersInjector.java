/*
 * Wires an InactiveCardsActivity with four dependencies: the wallet, gatekeeper, payment
 * instrument and associated items managers. create and the constructor only store the providers.
 * injectMembers passes control to injectActivity, which checks for null, then calls each provider
 * once and writes each result directly into the activity's non-private fields.
 */
package in.zeta.android.ui.activity;

import dagger.MembersInjector;

import in.zeta.android.associateditems.AssociatedItemsManager;
import in.zeta.android.ui.service.PaymentInstrumentManager;
import in.zeta.android.wallet.WalletManager;
import in.zeta.apollo.config.GatekeeperManager;

import javax.inject.Provider;

public final class InactiveCardsActivityMembersInjector implements MembersInjector<InactiveCardsActivity> {
  private final Provider<WalletManager> walletServiceProvider;

  private final Provider<GatekeeperManager> gatekeeperServiceProvider;

  private final Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider;

  private final Provider<AssociatedItemsManager> paymentInstrumentsAssociatedItemsServiceProvider;

  @Override
  public void injectMembers(InactiveCardsActivity instance) {
    injectActivity(instance);
  }

  /**
   * The parameter order must match create and the field list. All four types differ, so a mismatch
   * fails to compile instead of injecting the wrong object. The asserts run only when assertions
   * are enabled.
   */
  public InactiveCardsActivityMembersInjector(Provider<WalletManager> walletServiceProvider, Provider<GatekeeperManager> gatekeeperServiceProvider, Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider, Provider<AssociatedItemsManager> paymentInstrumentsAssociatedItemsServiceProvider) {
    assert walletServiceProvider != null;
    this.walletServiceProvider = walletServiceProvider;
    assert gatekeeperServiceProvider != null;
    this.gatekeeperServiceProvider = gatekeeperServiceProvider;
    assert paymentInstrumentServiceProvider != null;
    this.paymentInstrumentServiceProvider = paymentInstrumentServiceProvider;
    assert paymentInstrumentsAssociatedItemsServiceProvider != null;
    this.paymentInstrumentsAssociatedItemsServiceProvider = paymentInstrumentsAssociatedItemsServiceProvider;
  }

  public static MembersInjector<InactiveCardsActivity> create(Provider<WalletManager> walletServiceProvider, Provider<GatekeeperManager> gatekeeperServiceProvider, Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider, Provider<AssociatedItemsManager> paymentInstrumentsAssociatedItemsServiceProvider) {
    return new InactiveCardsActivityMembersInjector(walletServiceProvider, gatekeeperServiceProvider, paymentInstrumentServiceProvider, paymentInstrumentsAssociatedItemsServiceProvider);
  }

  public void injectActivity(InactiveCardsActivity instance) {
    // Throwing before any get means a null activity causes no provider calls.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.walletService = walletServiceProvider.get();
    instance.gatekeeperService = gatekeeperServiceProvider.get();
    instance.paymentInstrumentService = paymentInstrumentServiceProvider.get();
    // paymentInstrumentsAssociatedItemsService receives an AssociatedItemsManager. Injecting the
    // same activity again replaces all four fields with fresh get results.
    instance.paymentInstrumentsAssociatedItemsService = paymentInstrumentsAssociatedItemsServiceProvider.get();
  }
}
