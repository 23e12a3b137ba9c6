/*
 * Writes six dependencies into an existing RBLTransferAmountActivity, each pulled from a Provider
 * kept since construction. injectMembers can run for any number of activity instances and asks
 * every provider again each time.
 */
package in.zeta.android.ui.activity;

import dagger.MembersInjector;

import in.apollo.android.currency.CurrencyRepository;
import in.zeta.android.shadowcard.ShadowCardService;
import in.zeta.android.user.UserProfileService;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.wallet.WalletManager;
import in.zeta.android.zsa.ZsaService;

import javax.inject.Provider;

/**
 * Sets the injected fields of RBLTransferAmountActivity on each injection.
 */
public final class RBLTransferAmountActivityMembersInjector implements MembersInjector<RBLTransferAmountActivity> {
  private final Provider<WalletManager> walletServiceProvider;

  private final Provider<ShadowCardService> shadowCardServiceProvider;

  private final Provider<UserProfileService> userProfileServiceProvider;

  private final Provider<ZsaService> zsaServiceProvider;

  private final Provider<IfiConfigManager> ifiServiceProvider;

  private final Provider<CurrencyRepository> currencyServiceProvider;

  @Override
  public void injectMembers(RBLTransferAmountActivity instance) {
    // Throws before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Filled in this order. A get() that throws leaves the fields above it set and the rest
    // unchanged.
    instance.walletService = walletServiceProvider.get();
    instance.shadowCardService = shadowCardServiceProvider.get();
    instance.userProfileService = userProfileServiceProvider.get();
    instance.zsaService = zsaServiceProvider.get();
    instance.ifiService = ifiServiceProvider.get();
    instance.currencyService = currencyServiceProvider.get();
  }

  /**
   * Providers are stored, not called. The asserts check only when assertions are enabled;
   * otherwise a null provider fails later, at injection.
   */
  public RBLTransferAmountActivityMembersInjector(Provider<WalletManager> walletServiceProvider, Provider<ShadowCardService> shadowCardServiceProvider, Provider<UserProfileService> userProfileServiceProvider, Provider<ZsaService> zsaServiceProvider, Provider<IfiConfigManager> ifiServiceProvider, Provider<CurrencyRepository> currencyServiceProvider) {
    assert walletServiceProvider != null;
    this.walletServiceProvider = walletServiceProvider;
    assert shadowCardServiceProvider != null;
    this.shadowCardServiceProvider = shadowCardServiceProvider;
    assert userProfileServiceProvider != null;
    this.userProfileServiceProvider = userProfileServiceProvider;
    assert zsaServiceProvider != null;
    this.zsaServiceProvider = zsaServiceProvider;
    assert ifiServiceProvider != null;
    this.ifiServiceProvider = ifiServiceProvider;
    assert currencyServiceProvider != null;
    this.currencyServiceProvider = currencyServiceProvider;
  }

  /**
   * Same parameter order as the constructor. The six provider types all differ, so a misordered
   * call fails to compile.
   */
  public static MembersInjector<RBLTransferAmountActivity> create(Provider<WalletManager> walletServiceProvider, Provider<ShadowCardService> shadowCardServiceProvider, Provider<UserProfileService> userProfileServiceProvider, Provider<ZsaService> zsaServiceProvider, Provider<IfiConfigManager> ifiServiceProvider, Provider<CurrencyRepository> currencyServiceProvider) {
    return new RBLTransferAmountActivityMembersInjector(walletServiceProvider, shadowCardServiceProvider, userProfileServiceProvider, zsaServiceProvider, ifiServiceProvider, currencyServiceProvider);
  }
}
