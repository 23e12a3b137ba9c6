/*
 * Gives a ConvertMobilePassFragment its VoucherService and WalletManager. injectMembers takes each
 * value from the provider stored at construction.
 */
package in.zeta.android.ui.fragments;

import dagger.MembersInjector;

import in.zeta.android.wallet.WalletManager;
import in.zeta.android.VoucherService;

import javax.inject.Provider;

public final class ConvertMobilePassFragmentMembersInjector implements MembersInjector<ConvertMobilePassFragment> {
  private final Provider<VoucherService> sodexoPhpServiceProvider;

  private final Provider<WalletManager> walletServiceProvider;

  /**
   * Stores both providers in argument order. A null one is caught only when assertions are
   * enabled.
   */
  public ConvertMobilePassFragmentMembersInjector(
      Provider<VoucherService> sodexoPhpServiceProvider, Provider<WalletManager> walletServiceProvider) {
    assert sodexoPhpServiceProvider != null;
    this.sodexoPhpServiceProvider = sodexoPhpServiceProvider;
    assert walletServiceProvider != null;
    this.walletServiceProvider = walletServiceProvider;
  }

  public static MembersInjector<ConvertMobilePassFragment> create(
      Provider<VoucherService> sodexoPhpServiceProvider, Provider<WalletManager> walletServiceProvider) {
    return new ConvertMobilePassFragmentMembersInjector(sodexoPhpServiceProvider, walletServiceProvider);
  }

  @Override
  public void injectMembers(ConvertMobilePassFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call queries both providers again, so injecting the same fragment twice replaces both
    // fields with whatever the providers return at that moment.
    instance.sodexoPhpService = sodexoPhpServiceProvider.get();
    instance.walletService = walletServiceProvider.get();
  }
}
