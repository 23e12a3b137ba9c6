/*
 * Injects seven dependencies into PayAndClaimActivity. The constructor stores one provider per
 * field, create is a thin factory over it, and injectMembers calls get() on each provider in turn
 * and assigns the result to the activity. Several field names differ from their types, such as
 * walletService holding a WalletManager, so the type, not the name, decides what is bound.
 */
package in.zeta.android.ui.activity;

import dagger.MembersInjector;

import in.apollo.android.locker.Locker;
import in.zeta.android.DeepLinkRouter;
import in.zeta.android.biller.BillerService;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.wallet.WalletManager;
import in.zeta.apollo.auth.UserAuthManager;
import in.zeta.apollo.config.GatekeeperManager;

import javax.inject.Provider;

/**
 * Sets the injected fields of PayAndClaimActivity on each injection.
 */
public final class PayAndClaimInjector implements MembersInjector<PayAndClaimActivity> {
  private final Provider<Locker> lockerProvider;

  private final Provider<BillerService> billerServiceProvider;

  /**
   * Bound to WalletManager even though the field is called walletService.
   */
  private final Provider<WalletManager> walletServiceProvider;

  private final Provider<UserAuthManager> userAuthManagerProvider;

  private final Provider<IfiConfigManager> ifiServiceProvider;

  /**
   * Carries the GatekeeperManager that ends up in gatekeeperService.
   */
  private final Provider<GatekeeperManager> gatekeeperServiceProvider;

  /**
   * Carries the DeepLinkRouter that ends up in deepLinkingResolver.
   */
  private final Provider<DeepLinkRouter> deepLinkingResolverProvider;

  @Override
  public void injectMembers(PayAndClaimActivity instance) {
    // Rejects a null activity before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignments follow declaration order, and a failing get() leaves the later fields unset.
    instance.locker = lockerProvider.get();
    instance.billerService = billerServiceProvider.get();
    instance.walletService = walletServiceProvider.get();
    instance.userAuthManager = userAuthManagerProvider.get();
    instance.ifiService = ifiServiceProvider.get();
    instance.gatekeeperService = gatekeeperServiceProvider.get();
    instance.deepLinkingResolver = deepLinkingResolverProvider.get();
  }

  public PayAndClaimInjector(Provider<Locker> lockerProvider, Provider<BillerService> billerServiceProvider, Provider<WalletManager> walletServiceProvider, Provider<UserAuthManager> userAuthManagerProvider, Provider<IfiConfigManager> ifiServiceProvider, Provider<GatekeeperManager> gatekeeperServiceProvider, Provider<DeepLinkRouter> deepLinkingResolverProvider) {
    // Asserts are skipped unless assertions are enabled, so otherwise a null provider shows up
    // only as a NullPointerException inside injectMembers.
    assert lockerProvider != null;
    this.lockerProvider = lockerProvider;
    assert billerServiceProvider != null;
    this.billerServiceProvider = billerServiceProvider;
    assert walletServiceProvider != null;
    this.walletServiceProvider = walletServiceProvider;
    assert userAuthManagerProvider != null;
    this.userAuthManagerProvider = userAuthManagerProvider;
    assert ifiServiceProvider != null;
    this.ifiServiceProvider = ifiServiceProvider;
    assert gatekeeperServiceProvider != null;
    this.gatekeeperServiceProvider = gatekeeperServiceProvider;
    assert deepLinkingResolverProvider != null;
    this.deepLinkingResolverProvider = deepLinkingResolverProvider;
  }

  /**
   * Returns a new injector per call, and nothing is cached.
   */
  public static MembersInjector<PayAndClaimActivity> create(Provider<Locker> lockerProvider, Provider<BillerService> billerServiceProvider, Provider<WalletManager> walletServiceProvider, Provider<UserAuthManager> userAuthManagerProvider, Provider<IfiConfigManager> ifiServiceProvider, Provider<GatekeeperManager> gatekeeperServiceProvider, Provider<DeepLinkRouter> deepLinkingResolverProvider) {
    return new PayAndClaimInjector(lockerProvider, billerServiceProvider, walletServiceProvider, userAuthManagerProvider, ifiServiceProvider, gatekeeperServiceProvider, deepLinkingResolverProvider);
  }
}
