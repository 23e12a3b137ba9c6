/*
 * Dagger members injector that fills SuperCardEducation's two package-visible @Inject fields from
 * providers. Being in the same package is what lets it assign them directly. Each injectMembers
 * call asks both providers again, so the values depend on their scoping.
 */
package in.zeta.android;

import dagger.MembersInjector;

import in.zeta.android.wallet.WalletManager;
import in.zeta.apollo.analytics.AnalyticsManager;

import javax.inject.Provider;

public final class SuperCardEducationMembersInjector implements MembersInjector<SuperCardEducation> {
  private final Provider<WalletManager> walletServiceProvider;
  private final Provider<AnalyticsManager> zetaAnalyticsManagerProvider;

  public SuperCardEducationMembersInjector(
      Provider<WalletManager> walletServiceProvider,
      Provider<AnalyticsManager> zetaAnalyticsManagerProvider) {
    // These checks only run when assertions are enabled; otherwise a null provider surfaces in
    // injectMembers.
    assert walletServiceProvider != null;
    this.walletServiceProvider = walletServiceProvider;
    assert zetaAnalyticsManagerProvider != null;
    this.zetaAnalyticsManagerProvider = zetaAnalyticsManagerProvider;
  }

  @Override
  public void injectMembers(SuperCardEducation instance) {
    // A null target fails fast with an explicit NullPointerException before any provider is
    // called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.walletService = walletServiceProvider.get();
    instance.zetaAnalyticsManager = zetaAnalyticsManagerProvider.get();
  }

  public static MembersInjector<SuperCardEducation> create(
      Provider<WalletManager> walletServiceProvider,
      Provider<AnalyticsManager> zetaAnalyticsManagerProvider) {
    return new SuperCardEducationMembersInjector(walletServiceProvider, zetaAnalyticsManagerProvider);
  }
}
