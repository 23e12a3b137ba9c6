/*
 * Dagger members injector for UploadBillSelectCardFragment. It keeps providers for the wallet
 * manager, the Ifi config manager and the user auth manager, and on each injectMembers call copies
 * one value from each into the fragment's walletService, ifiService and userAuthManager fields.
 */
package in.zeta.android.ui.fragments;

import dagger.MembersInjector;

import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.wallet.WalletManager;
import in.zeta.apollo.auth.UserAuthManager;

import javax.inject.Provider;

public final class UploadBillSelectCardFragmentMembersInjector
    implements MembersInjector<UploadBillSelectCardFragment> {
  private final Provider<WalletManager> walletServiceProvider;

  private final Provider<IfiConfigManager> ifiServiceProvider;

  private final Provider<UserAuthManager> userAuthManagerProvider;

  public UploadBillSelectCardFragmentMembersInjector(
      Provider<WalletManager> walletServiceProvider,
      Provider<IfiConfigManager> ifiServiceProvider,
      Provider<UserAuthManager> userAuthManagerProvider) {
    // These asserts run only with assertions enabled. Otherwise a null provider is stored and
    // fails when its get() is called during injection.
    assert walletServiceProvider != null;
    this.walletServiceProvider = walletServiceProvider;
    assert ifiServiceProvider != null;
    this.ifiServiceProvider = ifiServiceProvider;
    assert userAuthManagerProvider != null;
    this.userAuthManagerProvider = userAuthManagerProvider;
  }

  public static MembersInjector<UploadBillSelectCardFragment> create(
      Provider<WalletManager> walletServiceProvider,
      Provider<IfiConfigManager> ifiServiceProvider,
      Provider<UserAuthManager> userAuthManagerProvider) {
    return new UploadBillSelectCardFragmentMembersInjector(walletServiceProvider, ifiServiceProvider, userAuthManagerProvider);
  }

  @Override
  public void injectMembers(UploadBillSelectCardFragment instance) {
    // A null fragment is refused before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call queries all three providers again; the injector caches nothing between calls.
    instance.walletService = walletServiceProvider.get();
    instance.ifiService = ifiServiceProvider.get();
    instance.userAuthManager = userAuthManagerProvider.get();
  }
}
