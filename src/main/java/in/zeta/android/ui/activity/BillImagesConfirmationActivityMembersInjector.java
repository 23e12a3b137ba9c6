/*
 * Supplies a BillImagesConfirmationActivity with its locker, biller, wallet and user-auth
 * services. The constructor, reached directly or through create, captures the four providers, and
 * they are read only in injectMembers, where each get() result is assigned to the matching
 * activity field. Building the injector fetches nothing, so the services are obtained at injection
 * time.
 */
package in.zeta.android.ui.activity;

import dagger.MembersInjector;

import in.apollo.android.locker.Locker;
import in.zeta.android.biller.BillerService;
import in.zeta.android.wallet.WalletManager;
import in.zeta.apollo.auth.UserAuthManager;

import javax.inject.Provider;

public final class BillImagesConfirmationActivityMembersInjector implements MembersInjector<BillImagesConfirmationActivity> {
  private final Provider<Locker> lockerProvider;
  private final Provider<BillerService> billerServiceProvider;
  private final Provider<WalletManager> walletServiceProvider;
  private final Provider<UserAuthManager> userAuthManagerProvider;

  public BillImagesConfirmationActivityMembersInjector(Provider<Locker> lockerProvider, Provider<BillerService> billerServiceProvider, Provider<WalletManager> walletServiceProvider, Provider<UserAuthManager> userAuthManagerProvider) {  
    assert lockerProvider != null;
    this.lockerProvider = lockerProvider;
    assert billerServiceProvider != null;
    this.billerServiceProvider = billerServiceProvider;
    assert walletServiceProvider != null;
    this.walletServiceProvider = walletServiceProvider;
    assert userAuthManagerProvider != null;
    this.userAuthManagerProvider = userAuthManagerProvider;
  }

  public static MembersInjector<BillImagesConfirmationActivity> create(Provider<Locker> lockerProvider, Provider<BillerService> billerServiceProvider, Provider<WalletManager> walletServiceProvider, Provider<UserAuthManager> userAuthManagerProvider) {  
      return new BillImagesConfirmationActivityMembersInjector(lockerProvider, billerServiceProvider, walletServiceProvider, userAuthManagerProvider);
  }

  @Override
  public void injectMembers(BillImagesConfirmationActivity instance) {  
    // A null activity is rejected with NullPointerException before any provider is touched, so no
    // get() call is made for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection makes one get() call per field; whether repeated injections share an instance
    // depends on how each provider is bound, not on this class.
    instance.locker = lockerProvider.get();
    instance.billerService = billerServiceProvider.get();
    instance.walletService = walletServiceProvider.get();
    instance.userAuthManager = userAuthManagerProvider.get();
  }

}
