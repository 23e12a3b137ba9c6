/*
 * Holds four providers and, on each injectMembers, writes a fresh get() from each into
 * AddCashInstrumentsActivity's non-private fields. The static create only forwards to the
 * constructor.
 */
package in.zeta.android.ui.activity;

import dagger.MembersInjector;

import in.apollo.android.currency.CurrencyRepository;
import in.zeta.android.shadowcard.ShadowCardService;
import in.zeta.android.wallet.WalletManager;
import in.zeta.apollo.config.GatekeeperManager;

import javax.inject.Provider;

/**
 * Sets the injected fields of AddCashInstrumentsActivity on each injection.
 */
public final class AddCashInstrumentsInjector implements MembersInjector<AddCashInstrumentsActivity> {
  /**
   * Providers are final and fixed at construction; each injection asks them again, so whether the
   * activity shares instances with other users depends on the providers.
   */
  private final Provider<WalletManager> walletServiceProvider;

  private final Provider<GatekeeperManager> gatekeeperServiceProvider;

  private final Provider<ShadowCardService> shadowCardServiceProvider;

  private final Provider<CurrencyRepository> currencyServiceProvider;

  @Override
  public void injectMembers(AddCashInstrumentsActivity instance) {
    // A null activity throws before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Order is fixed: wallet, gatekeeper, shadow card, currency; a throwing get() leaves the
    // earlier fields set. The currencyService field receives the CurrencyRepository.
    instance.walletService = walletServiceProvider.get();
    instance.gatekeeperService = gatekeeperServiceProvider.get();
    instance.shadowCardService = shadowCardServiceProvider.get();
    instance.currencyService = currencyServiceProvider.get();
  }

  public AddCashInstrumentsInjector(Provider<WalletManager> walletServiceProvider, Provider<GatekeeperManager> gatekeeperServiceProvider, Provider<ShadowCardService> shadowCardServiceProvider, Provider<CurrencyRepository> currencyServiceProvider) {
    // The asserts act only with assertions enabled; without them a null provider fails only at
    // injection time.
    assert walletServiceProvider != null;
    this.walletServiceProvider = walletServiceProvider;
    assert gatekeeperServiceProvider != null;
    this.gatekeeperServiceProvider = gatekeeperServiceProvider;
    assert shadowCardServiceProvider != null;
    this.shadowCardServiceProvider = shadowCardServiceProvider;
    assert currencyServiceProvider != null;
    this.currencyServiceProvider = currencyServiceProvider;
  }

  public static MembersInjector<AddCashInstrumentsActivity> create(Provider<WalletManager> walletServiceProvider, Provider<GatekeeperManager> gatekeeperServiceProvider, Provider<ShadowCardService> shadowCardServiceProvider, Provider<CurrencyRepository> currencyServiceProvider) {
    return new AddCashInstrumentsInjector(walletServiceProvider, gatekeeperServiceProvider, shadowCardServiceProvider, currencyServiceProvider);
  }
}
