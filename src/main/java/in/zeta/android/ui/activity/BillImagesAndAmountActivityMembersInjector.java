/*
 * Fills the four service fields of a BillImagesAndAmountActivity from Provider objects handed over
 * once at construction. The static create factory and the constructor only store the providers, so
 * no service is fetched until injectMembers runs. That method calls each provider's get() and
 * writes the result straight into the matching activity field. The injector keeps no other state,
 * so one instance can serve many activities.
 */
package in.zeta.android.ui.activity;

import dagger.MembersInjector;

import in.apollo.android.currency.CurrencyRepository;
import in.zeta.android.biller.BillerService;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.wallet.WalletManager;

import javax.inject.Provider;

public final class BillImagesAndAmountActivityMembersInjector implements MembersInjector<BillImagesAndAmountActivity> {
  private final Provider<WalletManager> walletServiceProvider;
  private final Provider<BillerService> billerServiceProvider;
  private final Provider<IfiConfigManager> ifiServiceProvider;
  private final Provider<CurrencyRepository> currencyServiceProvider;

  /**
   * Each assert checks one provider before it is stored, but it runs only when Java assertions are
   * enabled; otherwise a null provider is kept and fails later at its get() call.
   */
  public BillImagesAndAmountActivityMembersInjector(Provider<WalletManager> walletServiceProvider, Provider<BillerService> billerServiceProvider, Provider<IfiConfigManager> ifiServiceProvider, Provider<CurrencyRepository> currencyServiceProvider) {  
    assert walletServiceProvider != null;
    this.walletServiceProvider = walletServiceProvider;
    assert billerServiceProvider != null;
    this.billerServiceProvider = billerServiceProvider;
    assert ifiServiceProvider != null;
    this.ifiServiceProvider = ifiServiceProvider;
    assert currencyServiceProvider != null;
    this.currencyServiceProvider = currencyServiceProvider;
  }

  public static MembersInjector<BillImagesAndAmountActivity> create(Provider<WalletManager> walletServiceProvider, Provider<BillerService> billerServiceProvider, Provider<IfiConfigManager> ifiServiceProvider, Provider<CurrencyRepository> currencyServiceProvider) {  
      return new BillImagesAndAmountActivityMembersInjector(walletServiceProvider, billerServiceProvider, ifiServiceProvider, currencyServiceProvider);
  }

  @Override
  public void injectMembers(BillImagesAndAmountActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in this order, so if one get() throws, the fields before it stay assigned and
    // the later ones keep their earlier values.
    instance.walletService = walletServiceProvider.get();
    instance.billerService = billerServiceProvider.get();
    instance.ifiService = ifiServiceProvider.get();
    instance.currencyService = currencyServiceProvider.get();
  }

}
