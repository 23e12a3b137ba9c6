/*
 * Fills the four injected fields of a SuperCardDetailsEntryView: the gatekeeper, wallet, IFI
 * config and super card config services, each from a provider kept since construction. The view
 * injects itself from initViews, which runs inside the superclass constructor. It then reads
 * superCardConfigService in getCardNumberWatcher and in isValid, so that field has to be set once
 * injection returns.
 */
package in.zeta.android.ui.widgets;

import dagger.MembersInjector;

import in.zeta.android.supercard.SuperCardConfigService;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.wallet.WalletManager;
import in.zeta.apollo.config.GatekeeperManager;

import javax.inject.Provider;

/**
 * Fills SuperCardDetailsEntryView's four injected fields from their providers.
 */
public final class SuperCardDetailsEntryViewMembersInjector
    implements MembersInjector<SuperCardDetailsEntryView> {
  private final Provider<GatekeeperManager> gatekeeperServiceProvider;

  private final Provider<WalletManager> walletServiceProvider;

  private final Provider<IfiConfigManager> ifiServiceProvider;

  private final Provider<SuperCardConfigService> superCardConfigServiceProvider;

  public SuperCardDetailsEntryViewMembersInjector(
      Provider<GatekeeperManager> gatekeeperServiceProvider,
      Provider<WalletManager> walletServiceProvider,
      Provider<IfiConfigManager> ifiServiceProvider,
      Provider<SuperCardConfigService> superCardConfigServiceProvider) {
    // A null provider is caught here only when assertions are enabled; otherwise it is stored and
    // throws at get() during injection.
    assert gatekeeperServiceProvider != null;
    this.gatekeeperServiceProvider = gatekeeperServiceProvider;
    assert walletServiceProvider != null;
    this.walletServiceProvider = walletServiceProvider;
    assert ifiServiceProvider != null;
    this.ifiServiceProvider = ifiServiceProvider;
    assert superCardConfigServiceProvider != null;
    this.superCardConfigServiceProvider = superCardConfigServiceProvider;
  }

  public static MembersInjector<SuperCardDetailsEntryView> create(
      Provider<GatekeeperManager> gatekeeperServiceProvider,
      Provider<WalletManager> walletServiceProvider,
      Provider<IfiConfigManager> ifiServiceProvider,
      Provider<SuperCardConfigService> superCardConfigServiceProvider) {
    return new SuperCardDetailsEntryViewMembersInjector(gatekeeperServiceProvider,
        walletServiceProvider, ifiServiceProvider, superCardConfigServiceProvider);
  }

  @Override
  public void injectMembers(SuperCardDetailsEntryView instance) {
    // Rejects a null view before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.gatekeeperService = gatekeeperServiceProvider.get();
    instance.walletService = walletServiceProvider.get();
    instance.ifiService = ifiServiceProvider.get();
    // Set last, like the others in order. If an earlier provider throws, this field stays null,
    // and the view's getCardNumberWatcher and isValid read it.
    instance.superCardConfigService = superCardConfigServiceProvider.get();
  }
}
