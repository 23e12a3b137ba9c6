/*
 * Fills the wallet and IFI-config fields of a CardRequestSuccessDialog through Dagger's
 * MembersInjector contract. The providers are captured once at construction, and each
 * injectMembers call reads each provider once and writes the result into the dialog.
 */
package in.zeta.android.ui.dialogs;

import dagger.MembersInjector;

import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.wallet.WalletManager;

import javax.inject.Provider;

public final class CardRequestSuccessDialogInjector implements MembersInjector<CardRequestSuccessDialog> {
  private final Provider<WalletManager> walletServiceProvider;
  private final Provider<IfiConfigManager> ifiServiceProvider;

  public CardRequestSuccessDialogInjector(Provider<WalletManager> walletServiceProvider,
      Provider<IfiConfigManager> ifiServiceProvider) {
    // These asserts run only when Java assertions are enabled. Otherwise a null provider is stored
    // and fails later, when injectMembers calls get on it.
    assert walletServiceProvider != null;
    this.walletServiceProvider = walletServiceProvider;
    assert ifiServiceProvider != null;
    this.ifiServiceProvider = ifiServiceProvider;
  }

  @Override
  public void injectMembers(CardRequestSuccessDialog instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in this order. If the wallet provider throws, no field is set; if the
    // IFI provider throws, walletService is already set.
    instance.walletService = walletServiceProvider.get();
    instance.ifiService = ifiServiceProvider.get();
  }

  public static MembersInjector<CardRequestSuccessDialog> create(
      Provider<WalletManager> walletServiceProvider,
      Provider<IfiConfigManager> ifiServiceProvider) {
    return new CardRequestSuccessDialogInjector(walletServiceProvider, ifiServiceProvider);
  }
}
