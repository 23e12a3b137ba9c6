/*
 * Fills the walletService and corpConfigService fields of a HelpCenterActivity from two providers
 * held for the injector's lifetime. create wraps the constructor, and injectMembers then runs for
 * each activity, rejecting a null target before any field is written.
 */
package in.zeta.android.ui.activity;

import dagger.MembersInjector;

import in.zeta.android.user.CorpConfigService;
import in.zeta.android.wallet.WalletManager;

import javax.inject.Provider;

/**
 * Sets the injected fields of HelpCenterActivity on each injection.
 */
public final class HelpCenterActivityMembersInjector implements MembersInjector<HelpCenterActivity> {
  private final Provider<WalletManager> walletServiceProvider;

  private final Provider<CorpConfigService> corpConfigServiceProvider;

  @Override
  public void injectMembers(HelpCenterActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in this order from fresh get calls, so if the first get throws,
    // corpConfigService is left unset.
    instance.walletService = walletServiceProvider.get();
    instance.corpConfigService = corpConfigServiceProvider.get();
  }

  public HelpCenterActivityMembersInjector(Provider<WalletManager> walletServiceProvider, Provider<CorpConfigService> corpConfigServiceProvider) {
    // Java assert statements run only when assertions are enabled; otherwise a null provider shows
    // up later as a NullPointerException inside injectMembers.
    assert walletServiceProvider != null;
    this.walletServiceProvider = walletServiceProvider;
    assert corpConfigServiceProvider != null;
    this.corpConfigServiceProvider = corpConfigServiceProvider;
  }

  public static MembersInjector<HelpCenterActivity> create(Provider<WalletManager> walletServiceProvider, Provider<CorpConfigService> corpConfigServiceProvider) {
    return new HelpCenterActivityMembersInjector(walletServiceProvider, corpConfigServiceProvider);
  }
}
