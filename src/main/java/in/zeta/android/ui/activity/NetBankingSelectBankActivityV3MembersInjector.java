/*
 * Gives NetBankingSelectBankActivityV3 its bankDetailsService by calling the provider's get() each
 * time injectMembers runs. It mirrors the injector for the non-V3 activity and shares no state
 * with it.
 */
package in.zeta.android.ui.activity;

import dagger.MembersInjector;

import in.zeta.android.bank.BankDetailsService;

import javax.inject.Provider;

/**
 * Sets the injected fields of NetBankingSelectBankActivityV3 on each injection.
 */
public final class NetBankingSelectBankActivityV3MembersInjector implements MembersInjector<NetBankingSelectBankActivityV3> {
  private final Provider<BankDetailsService> bankDetailsServiceProvider;

  @Override
  public void injectMembers(NetBankingSelectBankActivityV3 instance) {
    // Throws before any field is written when the target is null.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.bankDetailsService = bankDetailsServiceProvider.get();
  }

  public NetBankingSelectBankActivityV3MembersInjector(Provider<BankDetailsService> bankDetailsServiceProvider) {
    // With assertions disabled this check is skipped, and a null provider is only noticed on the
    // first get().
    assert bankDetailsServiceProvider != null;
    this.bankDetailsServiceProvider = bankDetailsServiceProvider;
  }

  public static MembersInjector<NetBankingSelectBankActivityV3> create(Provider<BankDetailsService> bankDetailsServiceProvider) {
    return new NetBankingSelectBankActivityV3MembersInjector(bankDetailsServiceProvider);
  }
}
