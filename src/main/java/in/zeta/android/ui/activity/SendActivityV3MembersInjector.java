/*
 * Supplies SendActivityV3 with eight dependencies, among them payment, wallet, user preference and
 * corporate configuration objects. Providers arrive through create or the constructor and are kept
 * in final fields. Each is read once per injectMembers call, and the result is written directly
 * into the activity. The injector adds no logic of its own beyond the null check on the activity.
 */
package in.zeta.android.ui.activity;

import dagger.MembersInjector;

import in.zeta.android.PaymentService;
import in.zeta.android.preferences.UserPreferenceService;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.wallet.WalletManager;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.ui.util.UiConfigStore;
import in.zeta.android.user.CorpConfigService;
import in.zeta.apollo.config.GatekeeperManager;

import javax.inject.Provider;

public final class SendActivityV3MembersInjector implements MembersInjector<SendActivityV3> {
  private final Provider<GatekeeperManager> gatekeeperServiceProvider;

  /**
   * Typed as UiConfigStore but stored under a uiConfigService name, matching the activity field it
   * fills. Renaming that activity field means updating its assignment in injectMembers as well.
   */
  private final Provider<UiConfigStore> uiConfigServiceProvider;

  private final Provider<PaymentService> paymentServiceProvider;

  private final Provider<WalletManager> walletServiceProvider;

  private final Provider<IfiConfigManager> ifiServiceProvider;

  private final Provider<UserPreferenceService> userPreferenceServiceProvider;

  private final Provider<ThreadPoolService> threadPoolServiceProvider;

  private final Provider<CorpConfigService> corpConfigServiceProvider;

  /**
   * Takes the same eight providers in the same order as create. Because the parameters are
   * positional, changing one list without the other breaks create's call.
   */
  public SendActivityV3MembersInjector(
      Provider<GatekeeperManager> gatekeeperServiceProvider,
      Provider<UiConfigStore> uiConfigServiceProvider,
      Provider<PaymentService> paymentServiceProvider,
      Provider<WalletManager> walletServiceProvider,
      Provider<IfiConfigManager> ifiServiceProvider,
      Provider<UserPreferenceService> userPreferenceServiceProvider,
      Provider<ThreadPoolService> threadPoolServiceProvider,
      Provider<CorpConfigService> corpConfigServiceProvider) {
    // Each field is final and set exactly once here, so the providers an injector uses cannot
    // change after construction.
    assert gatekeeperServiceProvider != null;
    this.gatekeeperServiceProvider = gatekeeperServiceProvider;
    assert uiConfigServiceProvider != null;
    this.uiConfigServiceProvider = uiConfigServiceProvider;
    assert paymentServiceProvider != null;
    this.paymentServiceProvider = paymentServiceProvider;
    assert walletServiceProvider != null;
    this.walletServiceProvider = walletServiceProvider;
    assert ifiServiceProvider != null;
    this.ifiServiceProvider = ifiServiceProvider;
    assert userPreferenceServiceProvider != null;
    this.userPreferenceServiceProvider = userPreferenceServiceProvider;
    assert threadPoolServiceProvider != null;
    this.threadPoolServiceProvider = threadPoolServiceProvider;
    assert corpConfigServiceProvider != null;
    this.corpConfigServiceProvider = corpConfigServiceProvider;
  }

  public static MembersInjector<SendActivityV3> create(
      Provider<GatekeeperManager> gatekeeperServiceProvider,
      Provider<UiConfigStore> uiConfigServiceProvider,
      Provider<PaymentService> paymentServiceProvider,
      Provider<WalletManager> walletServiceProvider,
      Provider<IfiConfigManager> ifiServiceProvider,
      Provider<UserPreferenceService> userPreferenceServiceProvider,
      Provider<ThreadPoolService> threadPoolServiceProvider,
      Provider<CorpConfigService> corpConfigServiceProvider) {
    return new SendActivityV3MembersInjector(
        gatekeeperServiceProvider,
        uiConfigServiceProvider,
        paymentServiceProvider,
        walletServiceProvider,
        ifiServiceProvider,
        userPreferenceServiceProvider,
        threadPoolServiceProvider,
        corpConfigServiceProvider);
  }

  /**
   * Overrides MembersInjector.injectMembers, so callers holding a MembersInjector<SendActivityV3>
   * reach this method without knowing the concrete class.
   */
  @Override
  public void injectMembers(SendActivityV3 instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The gatekeeper service is fetched first and the corporate configuration service last. Any
    // get() that throws stops the remaining assignments.
    instance.gatekeeperService = gatekeeperServiceProvider.get();
    instance.uiConfigService = uiConfigServiceProvider.get();
    instance.paymentService = paymentServiceProvider.get();
    instance.walletService = walletServiceProvider.get();
    instance.ifiService = ifiServiceProvider.get();
    instance.userPreferenceService = userPreferenceServiceProvider.get();
    instance.threadPoolService = threadPoolServiceProvider.get();
    instance.corpConfigService = corpConfigServiceProvider.get();
  }
}
