/*
 * Dagger members injector for CardBriefView. It is built through create or the constructor with
 * three providers, and each injectMembers call asks every provider for a value and assigns it to
 * the view's wallet, currency and gatekeeper fields.
 */
package in.zeta.android.ui.widgets;

import dagger.MembersInjector;

import in.apollo.android.currency.CurrencyRepository;
import in.zeta.android.wallet.WalletManager;
import in.zeta.apollo.config.GatekeeperManager;

import javax.inject.Provider;

/**
 * Fills CardBriefView's injected fields from their providers.
 */
public final class CardBriefViewInjector implements MembersInjector<CardBriefView> {
  private final Provider<WalletManager> walletServiceProvider;

  private final Provider<CurrencyRepository> currencyServiceProvider;

  private final Provider<GatekeeperManager> gatekeeperServiceProvider;

  public CardBriefViewInjector(Provider<WalletManager> walletServiceProvider,
      Provider<CurrencyRepository> currencyServiceProvider,
      Provider<GatekeeperManager> gatekeeperServiceProvider) {
    // These asserts check for null only when assertions are enabled; otherwise a null provider is
    // stored and fails later, in injectMembers.
    assert walletServiceProvider != null;
    this.walletServiceProvider = walletServiceProvider;
    assert currencyServiceProvider != null;
    this.currencyServiceProvider = currencyServiceProvider;
    assert gatekeeperServiceProvider != null;
    this.gatekeeperServiceProvider = gatekeeperServiceProvider;
  }

  public static MembersInjector<CardBriefView> create(Provider<WalletManager> walletServiceProvider,
      Provider<CurrencyRepository> currencyServiceProvider,
      Provider<GatekeeperManager> gatekeeperServiceProvider) {
    return new CardBriefViewInjector(walletServiceProvider, currencyServiceProvider, gatekeeperServiceProvider);
  }

  @Override
  public void injectMembers(CardBriefView instance) {
    // Null is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The providers are queried on every call, so whether two views share the same instances
    // depends on the providers' scope.
    instance.walletService = walletServiceProvider.get();
    instance.currencyService = currencyServiceProvider.get();
    instance.gatekeeperService = gatekeeperServiceProvider.get();
  }
}
