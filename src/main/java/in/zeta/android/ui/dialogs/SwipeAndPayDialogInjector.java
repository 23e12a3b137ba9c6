/*
 * Fills the payment, wallet, corporate-config and currency fields of a SwipeAndPayDialog by Dagger
 * member injection. The providers are stored at construction. Every injectMembers call asks each
 * provider for a value once, in declaration order, and assigns it to the dialog's matching field.
 */
package in.zeta.android.ui.dialogs;

import dagger.MembersInjector;

import in.zeta.android.PaymentService;
import in.zeta.android.wallet.WalletManager;
import in.zeta.android.user.CorpConfigService;
import in.apollo.android.currency.CurrencyRepository;

import javax.inject.Provider;

public final class SwipeAndPayDialogInjector implements MembersInjector<SwipeAndPayDialog> {
  private final Provider<PaymentService> paymentServiceProvider;
  private final Provider<WalletManager> walletServiceProvider;
  private final Provider<CorpConfigService> corpConfigServiceProvider;
  private final Provider<CurrencyRepository> currencyServiceProvider;

  /**
   * The four parameter types are all different, so a reordered argument list does not compile.
   */
  public SwipeAndPayDialogInjector(Provider<PaymentService> paymentServiceProvider,
      Provider<WalletManager> walletServiceProvider,
      Provider<CorpConfigService> corpConfigServiceProvider,
      Provider<CurrencyRepository> currencyServiceProvider) {
    // Checked only with assertions enabled. Otherwise a null provider is kept and throws at its
    // first get.
    assert paymentServiceProvider != null;
    this.paymentServiceProvider = paymentServiceProvider;
    assert walletServiceProvider != null;
    this.walletServiceProvider = walletServiceProvider;
    assert corpConfigServiceProvider != null;
    this.corpConfigServiceProvider = corpConfigServiceProvider;
    assert currencyServiceProvider != null;
    this.currencyServiceProvider = currencyServiceProvider;
  }

  @Override
  public void injectMembers(SwipeAndPayDialog instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whether the dialog gets a shared or a new service instance depends on each provider's
    // binding. If corpConfigServiceProvider throws, paymentService and walletService are already
    // set.
    instance.paymentService = paymentServiceProvider.get();
    instance.walletService = walletServiceProvider.get();
    instance.corpConfigService = corpConfigServiceProvider.get();
    instance.currencyService = currencyServiceProvider.get();
  }

  public static MembersInjector<SwipeAndPayDialog> create(
      Provider<PaymentService> paymentServiceProvider,
      Provider<WalletManager> walletServiceProvider,
      Provider<CorpConfigService> corpConfigServiceProvider,
      Provider<CurrencyRepository> currencyServiceProvider) {
    return new SwipeAndPayDialogInjector(paymentServiceProvider, walletServiceProvider,
        corpConfigServiceProvider, currencyServiceProvider);
  }
}
