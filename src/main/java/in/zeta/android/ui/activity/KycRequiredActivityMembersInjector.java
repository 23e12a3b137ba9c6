/*
 * Injects a KycRequiredActivity with a wallet manager, an IFI config manager and a String
 * endpoint. Each is read from its provider once, when injectActivity runs after its null check.
 */
package in.zeta.android.ui.activity;

import dagger.MembersInjector;

import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.wallet.WalletManager;

import javax.inject.Provider;

public final class KycRequiredActivityMembersInjector implements MembersInjector<KycRequiredActivity> {
  private final Provider<WalletManager> walletServiceProvider;

  private final Provider<IfiConfigManager> ifiServiceProvider;

  /**
   * This is the only Provider<String> here. The activity keeps the value read at injection, not
   * the provider itself, so it does not see later changes to what the provider returns.
   */
  private final Provider<String> zetaEndpointProvider;

  @Override
  public void injectMembers(KycRequiredActivity instance) {
    injectActivity(instance);
  }

  /**
   * Stores the providers unchanged. The asserts guard against null only when assertions are
   * enabled.
   */
  public KycRequiredActivityMembersInjector(Provider<WalletManager> walletServiceProvider, Provider<IfiConfigManager> ifiServiceProvider, Provider<String> zetaEndpointProvider) {
    assert walletServiceProvider != null;
    this.walletServiceProvider = walletServiceProvider;
    assert ifiServiceProvider != null;
    this.ifiServiceProvider = ifiServiceProvider;
    assert zetaEndpointProvider != null;
    this.zetaEndpointProvider = zetaEndpointProvider;
  }

  public static MembersInjector<KycRequiredActivity> create(Provider<WalletManager> walletServiceProvider, Provider<IfiConfigManager> ifiServiceProvider, Provider<String> zetaEndpointProvider) {
    return new KycRequiredActivityMembersInjector(walletServiceProvider, ifiServiceProvider, zetaEndpointProvider);
  }

  public void injectActivity(KycRequiredActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.walletService = walletServiceProvider.get();
    instance.ifiService = ifiServiceProvider.get();
    instance.zetaEndpoint = zetaEndpointProvider.get();
  }
}
