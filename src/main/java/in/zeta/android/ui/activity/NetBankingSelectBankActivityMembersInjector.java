/*
 * Fills the bankDetailsService field of NetBankingSelectBankActivity from a provider on each
 * injectMembers call, and create wraps the constructor.
 */
package in.zeta.android.ui.activity;

import dagger.MembersInjector;

import in.zeta.android.bank.BankDetailsService;

import javax.inject.Provider;

/**
 * Sets the injected fields of NetBankingSelectBankActivity on each injection.
 */
public final class NetBankingSelectBankActivityMembersInjector implements MembersInjector<NetBankingSelectBankActivity> {
  private final Provider<BankDetailsService> bankDetailsServiceProvider;

  @Override
  public void injectMembers(NetBankingSelectBankActivity instance) {
    // A null activity is rejected before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is written directly, so it must be visible to this package.
    instance.bankDetailsService = bankDetailsServiceProvider.get();
  }

  public NetBankingSelectBankActivityMembersInjector(Provider<BankDetailsService> bankDetailsServiceProvider) {
    // Checked only when assertions are enabled, so a null provider otherwise surfaces as a
    // NullPointerException during injection.
    assert bankDetailsServiceProvider != null;
    this.bankDetailsServiceProvider = bankDetailsServiceProvider;
  }

  public static MembersInjector<NetBankingSelectBankActivity> create(Provider<BankDetailsService> bankDetailsServiceProvider) {
    return new NetBankingSelectBankActivityMembersInjector(bankDetailsServiceProvider);
  }
}
