/*
 * Fills the super-card, wallet, IFI-config and analytics fields of a SuperCardActivatedDialog
 * through Dagger's MembersInjector. The four providers are captured at construction. Each
 * injectMembers call reads them in declaration order and writes each result into the matching
 * dialog field. The create method just forwards to the constructor.
 */
package in.zeta.android.ui.dialogs;

import dagger.MembersInjector;

import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.wallet.WalletManager;
import in.zeta.android.supercard.SuperCardManager;
import in.zeta.apollo.analytics.ZetaAnalyticsManager;

import javax.inject.Provider;

public final class SuperCardActivatedDialogInjector implements MembersInjector<SuperCardActivatedDialog> {
  private final Provider<SuperCardManager> superCardServiceProvider;
  private final Provider<WalletManager> walletServiceProvider;
  private final Provider<IfiConfigManager> ifiServiceProvider;
  private final Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider;

  public SuperCardActivatedDialogInjector(Provider<SuperCardManager> superCardServiceProvider,
      Provider<WalletManager> walletServiceProvider,
      Provider<IfiConfigManager> ifiServiceProvider,
      Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider) {
    // These asserts execute only when assertions are enabled, which they are not by default in
    // Java. Otherwise nulls are stored and fail at get.
    assert superCardServiceProvider != null;
    this.superCardServiceProvider = superCardServiceProvider;
    assert walletServiceProvider != null;
    this.walletServiceProvider = walletServiceProvider;
    assert ifiServiceProvider != null;
    this.ifiServiceProvider = ifiServiceProvider;
    assert zetaAnalyticsManagerProvider != null;
    this.zetaAnalyticsManagerProvider = zetaAnalyticsManagerProvider;
  }

  @Override
  public void injectMembers(SuperCardActivatedDialog instance) {
    // The null check runs before any provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignment order matters on failure. If the IFI provider throws, superCardService and
    // walletService are already set and zetaAnalyticsManager is not.
    instance.superCardService = superCardServiceProvider.get();
    instance.walletService = walletServiceProvider.get();
    instance.ifiService = ifiServiceProvider.get();
    instance.zetaAnalyticsManager = zetaAnalyticsManagerProvider.get();
  }

  public static MembersInjector<SuperCardActivatedDialog> create(
      Provider<SuperCardManager> superCardServiceProvider,
      Provider<WalletManager> walletServiceProvider,
      Provider<IfiConfigManager> ifiServiceProvider,
      Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider) {
    return new SuperCardActivatedDialogInjector(superCardServiceProvider, walletServiceProvider,
        ifiServiceProvider, zetaAnalyticsManagerProvider);
  }
}
