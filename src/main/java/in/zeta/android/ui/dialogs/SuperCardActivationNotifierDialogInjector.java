/*
 * Sets the super-card, wallet, IFI-config and analytics fields of a
 * SuperCardActivationNotifierDialog via Dagger's MembersInjector, using the same four provider
 * types as SuperCardActivatedDialogInjector. The providers are kept from construction, and
 * injectMembers reads each once per call in declaration order. The create method is a plain
 * factory over the constructor.
 */
package in.zeta.android.ui.dialogs;

import dagger.MembersInjector;

import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.wallet.WalletManager;
import in.zeta.android.supercard.SuperCardManager;
import in.zeta.apollo.analytics.ZetaAnalyticsManager;

import javax.inject.Provider;

public final class SuperCardActivationNotifierDialogInjector implements MembersInjector<SuperCardActivationNotifierDialog> {
  private final Provider<SuperCardManager> superCardServiceProvider;
  private final Provider<WalletManager> walletServiceProvider;
  private final Provider<IfiConfigManager> ifiServiceProvider;
  private final Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider;

  /**
   * All four parameter types differ, so swapping two arguments is a compile error rather than a
   * mis-wiring.
   */
  public SuperCardActivationNotifierDialogInjector(
      Provider<SuperCardManager> superCardServiceProvider,
      Provider<WalletManager> walletServiceProvider,
      Provider<IfiConfigManager> ifiServiceProvider,
      Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider) {
    // Asserts are skipped unless assertions are enabled. A null provider then fails only when
    // injectMembers calls get.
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
  public void injectMembers(SuperCardActivationNotifierDialog instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A throw from any provider stops injection there and leaves earlier fields set; for example,
    // a failing wallet provider leaves only superCardService assigned.
    instance.superCardService = superCardServiceProvider.get();
    instance.walletService = walletServiceProvider.get();
    instance.ifiService = ifiServiceProvider.get();
    instance.zetaAnalyticsManager = zetaAnalyticsManagerProvider.get();
  }

  public static MembersInjector<SuperCardActivationNotifierDialog> create(
      Provider<SuperCardManager> superCardServiceProvider,
      Provider<WalletManager> walletServiceProvider,
      Provider<IfiConfigManager> ifiServiceProvider,
      Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider) {
    return new SuperCardActivationNotifierDialogInjector(superCardServiceProvider,
        walletServiceProvider, ifiServiceProvider, zetaAnalyticsManagerProvider);
  }
}
