/*
 * Fills WalletPlugin's three @Inject fields from providers. The instance method sets all three,
 * while each static helper sets one field on a given instance. get() is called at injection time,
 * so each field holds whatever its provider returns at that moment.
 */
package in.zeta.android.zetabridge;

import dagger.MembersInjector;

import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.wallet.WalletManager;
import in.zeta.android.ui.service.PaymentInstrumentManager;

import javax.inject.Provider;

public final class WalletPlugin_MembersInjector implements MembersInjector<WalletPlugin> {
  private final Provider<WalletManager> walletServiceProvider;
  private final Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider;
  private final Provider<IfiConfigManager> ifiServiceProvider;

  public WalletPlugin_MembersInjector(
      Provider<WalletManager> walletServiceProvider,
      Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider,
      Provider<IfiConfigManager> ifiServiceProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null provider is stored and
    // fails later, when get() is called on it.
    assert walletServiceProvider != null;
    this.walletServiceProvider = walletServiceProvider;
    assert paymentInstrumentServiceProvider != null;
    this.paymentInstrumentServiceProvider = paymentInstrumentServiceProvider;
    assert ifiServiceProvider != null;
    this.ifiServiceProvider = ifiServiceProvider;
  }

  public static MembersInjector<WalletPlugin> create(
      Provider<WalletManager> walletServiceProvider,
      Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider,
      Provider<IfiConfigManager> ifiServiceProvider) {
    return new WalletPlugin_MembersInjector(
        walletServiceProvider, paymentInstrumentServiceProvider, ifiServiceProvider);
  }

  @Override
  public void injectMembers(WalletPlugin instance) {
    // A null target fails fast with a clear message instead of a bare NullPointerException on the
    // first assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in declaration order, and nothing here depends on that order.
    instance.walletService = walletServiceProvider.get();
    instance.paymentInstrumentService = paymentInstrumentServiceProvider.get();
    instance.ifiService = ifiServiceProvider.get();
  }

  /**
   * Like the other single-field helpers, this does not check instance for null.
   */
  public static void injectWalletService(
      WalletPlugin instance, Provider<WalletManager> walletServiceProvider) {
    instance.walletService = walletServiceProvider.get();
  }

  public static void injectPaymentInstrumentService(
      WalletPlugin instance, Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider) {
    instance.paymentInstrumentService = paymentInstrumentServiceProvider.get();
  }

  public static void injectIfiService(
      WalletPlugin instance, Provider<IfiConfigManager> ifiServiceProvider) {
    instance.ifiService = ifiServiceProvider.get();
  }
}
