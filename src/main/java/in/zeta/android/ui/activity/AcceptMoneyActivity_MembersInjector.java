/*
 * Fills the three injected fields of an AcceptMoneyActivity from Dagger providers. The
 * constructor, or the static create factory, stores one provider per field. Each injectMembers
 * call then asks every provider for a value and assigns it to the matching field, so values are
 * fetched at each injection rather than once at construction.
 */
package in.zeta.android.ui.activity;

import dagger.MembersInjector;

import in.zeta.apollo.config.GatekeeperManager;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.wallet.WalletManager;

import javax.inject.Provider;

public final class AcceptMoneyActivity_MembersInjector
    implements MembersInjector<AcceptMoneyActivity> {
  private final Provider<GatekeeperManager> gatekeeperServiceProvider;

  private final Provider<WalletManager> walletServiceProvider;

  private final Provider<IfiConfigManager> ifiServiceProvider;

  public AcceptMoneyActivity_MembersInjector(
      Provider<GatekeeperManager> gatekeeperServiceProvider,
      Provider<WalletManager> walletServiceProvider,
      Provider<IfiConfigManager> ifiServiceProvider) {
    // These assert checks run only when assertions are enabled; with them off, a null provider is
    // stored and fails only when injectMembers calls get on it.
    assert gatekeeperServiceProvider != null;
    this.gatekeeperServiceProvider = gatekeeperServiceProvider;
    assert walletServiceProvider != null;
    this.walletServiceProvider = walletServiceProvider;
    assert ifiServiceProvider != null;
    this.ifiServiceProvider = ifiServiceProvider;
  }

  public static MembersInjector<AcceptMoneyActivity> create(
      Provider<GatekeeperManager> gatekeeperServiceProvider,
      Provider<WalletManager> walletServiceProvider,
      Provider<IfiConfigManager> ifiServiceProvider) {
    return new AcceptMoneyActivity_MembersInjector(
        gatekeeperServiceProvider, walletServiceProvider, ifiServiceProvider);
  }

  @Override
  public void injectMembers(AcceptMoneyActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.gatekeeperService = gatekeeperServiceProvider.get();
    instance.walletService = walletServiceProvider.get();
    instance.ifiService = ifiServiceProvider.get();
  }
}
