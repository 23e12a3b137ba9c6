/*
 * Holds six providers and, on each injectMembers, writes a fresh get() from each into
 * ActivateSuperCardsActivity's non-private fields. create only forwards to the constructor; both
 * take the providers in the same order, and since all six types differ, a reordered call fails to
 * compile instead of mixing services up.
 */
package in.zeta.android.ui.activity;

import dagger.MembersInjector;

import in.zeta.android.supercard.SuperCardConfigService;
import in.zeta.android.supercard.SuperCardManager;
import in.zeta.android.ui.service.PaymentInstrumentManager;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.wallet.WalletManager;
import in.zeta.apollo.config.GatekeeperManager;

import javax.inject.Provider;

/**
 * Sets the injected fields of ActivateSuperCardsActivity on each injection.
 */
public final class ActivateSuperCardsActivityMembersInjector implements MembersInjector<ActivateSuperCardsActivity> {
  /**
   * One provider per injected field; each is final and set only by the constructor.
   */
  private final Provider<GatekeeperManager> gatekeeperServiceProvider;

  private final Provider<WalletManager> walletServiceProvider;

  private final Provider<SuperCardManager> superCardServiceProvider;

  private final Provider<IfiConfigManager> ifiServiceProvider;

  private final Provider<SuperCardConfigService> superCardConfigServiceProvider;

  private final Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider;

  @Override
  public void injectMembers(ActivateSuperCardsActivity instance) {
    // A null activity throws before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in this fixed order, so if one get() throws, those above it are already
    // assigned and those below keep their old values.
    instance.gatekeeperService = gatekeeperServiceProvider.get();
    instance.walletService = walletServiceProvider.get();
    // The field named superCardService receives the SuperCardManager, and the config service goes
    // to its own superCardConfigService field.
    instance.superCardService = superCardServiceProvider.get();
    instance.ifiService = ifiServiceProvider.get();
    instance.superCardConfigService = superCardConfigServiceProvider.get();
    instance.paymentInstrumentService = paymentInstrumentServiceProvider.get();
  }

  public ActivateSuperCardsActivityMembersInjector(Provider<GatekeeperManager> gatekeeperServiceProvider, Provider<WalletManager> walletServiceProvider, Provider<SuperCardManager> superCardServiceProvider, Provider<IfiConfigManager> ifiServiceProvider, Provider<SuperCardConfigService> superCardConfigServiceProvider, Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider) {
    // These asserts check only when assertions are enabled; otherwise a null provider is first
    // noticed when injectMembers calls get() on it.
    assert gatekeeperServiceProvider != null;
    this.gatekeeperServiceProvider = gatekeeperServiceProvider;
    assert walletServiceProvider != null;
    this.walletServiceProvider = walletServiceProvider;
    assert superCardServiceProvider != null;
    this.superCardServiceProvider = superCardServiceProvider;
    assert ifiServiceProvider != null;
    this.ifiServiceProvider = ifiServiceProvider;
    assert superCardConfigServiceProvider != null;
    this.superCardConfigServiceProvider = superCardConfigServiceProvider;
    assert paymentInstrumentServiceProvider != null;
    this.paymentInstrumentServiceProvider = paymentInstrumentServiceProvider;
  }

  public static MembersInjector<ActivateSuperCardsActivity> create(Provider<GatekeeperManager> gatekeeperServiceProvider, Provider<WalletManager> walletServiceProvider, Provider<SuperCardManager> superCardServiceProvider, Provider<IfiConfigManager> ifiServiceProvider, Provider<SuperCardConfigService> superCardConfigServiceProvider, Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider) {
    return new ActivateSuperCardsActivityMembersInjector(gatekeeperServiceProvider, walletServiceProvider, superCardServiceProvider, ifiServiceProvider, superCardConfigServiceProvider, paymentInstrumentServiceProvider);
  }
}
