package in.zeta.android.ui.activity;

import dagger.MembersInjector;

import in.apollo.android.config.AppConfigManager;
import in.apollo.android.templating_engine.AppData;
import in.apollo.android.zetlet.ZetletService;
import in.apollo.android.zetlet.TemplateService;
import in.zeta.android.zetletstore.HomeTemplateProvider;
import in.zeta.android.zetletstore.TemplateErrorReporter;
import in.zeta.android.user.UserProfileService;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.wallet.WalletManager;
import in.zeta.apollo.config.RemoteConfigManager;

import javax.inject.Provider;

/**
 * Fills ten fields on a GenericZetletScreenActivity, one provider per field. The injector keeps
 * only the providers, so it can be reused across activities.
 */
public final class GenericZetletScreenActivity_MembersInjector implements MembersInjector<GenericZetletScreenActivity> {
  private final Provider<WalletManager> walletServiceProvider;
  private final Provider<UserProfileService> userProfileServiceProvider;
  private final Provider<TemplateService> templateServiceProvider;
  private final Provider<ZetletService> zetletServiceProvider;
  private final Provider<IfiConfigManager> ifiServiceProvider;
  private final Provider<RemoteConfigManager> remoteConfigServiceProvider;
  private final Provider<AppConfigManager> appConfigServiceProvider;
  private final Provider<TemplateErrorReporter> templateErrorLoggerProvider;
  /**
   * HomeTemplateProvider is a dependency type, not a javax.inject Provider. Its value is stored in
   * cachedTemplatedDataManager.
   */
  private final Provider<HomeTemplateProvider> cachedTemplatedDataManagerProvider;
  /**
   * The activity's field named appDataProvider receives the AppData value from this provider, not
   * the provider itself.
   */
  private final Provider<AppData> appDataProvider;

  /**
   * The ten parameters have distinct types, so a swapped argument fails to compile. create passes
   * them in the same order.
   */
  public GenericZetletScreenActivity_MembersInjector(Provider<WalletManager> walletServiceProvider, Provider<UserProfileService> userProfileServiceProvider, Provider<TemplateService> templateServiceProvider, Provider<ZetletService> zetletServiceProvider, Provider<IfiConfigManager> ifiServiceProvider, Provider<RemoteConfigManager> remoteConfigServiceProvider, Provider<AppConfigManager> appConfigServiceProvider, Provider<TemplateErrorReporter> templateErrorLoggerProvider, Provider<HomeTemplateProvider> cachedTemplatedDataManagerProvider, Provider<AppData> appDataProvider) {  
    // Assertions run only when enabled. With them off, any null here shows up as a
    // NullPointerException at that provider's get().
    assert walletServiceProvider != null;
    this.walletServiceProvider = walletServiceProvider;
    assert userProfileServiceProvider != null;
    this.userProfileServiceProvider = userProfileServiceProvider;
    assert templateServiceProvider != null;
    this.templateServiceProvider = templateServiceProvider;
    assert zetletServiceProvider != null;
    this.zetletServiceProvider = zetletServiceProvider;
    assert ifiServiceProvider != null;
    this.ifiServiceProvider = ifiServiceProvider;
    assert remoteConfigServiceProvider != null;
    this.remoteConfigServiceProvider = remoteConfigServiceProvider;
    assert appConfigServiceProvider != null;
    this.appConfigServiceProvider = appConfigServiceProvider;
    assert templateErrorLoggerProvider != null;
    this.templateErrorLoggerProvider = templateErrorLoggerProvider;
    assert cachedTemplatedDataManagerProvider != null;
    this.cachedTemplatedDataManagerProvider = cachedTemplatedDataManagerProvider;
    assert appDataProvider != null;
    this.appDataProvider = appDataProvider;
  }

  public static MembersInjector<GenericZetletScreenActivity> create(Provider<WalletManager> walletServiceProvider, Provider<UserProfileService> userProfileServiceProvider, Provider<TemplateService> templateServiceProvider, Provider<ZetletService> zetletServiceProvider, Provider<IfiConfigManager> ifiServiceProvider, Provider<RemoteConfigManager> remoteConfigServiceProvider, Provider<AppConfigManager> appConfigServiceProvider, Provider<TemplateErrorReporter> templateErrorLoggerProvider, Provider<HomeTemplateProvider> cachedTemplatedDataManagerProvider, Provider<AppData> appDataProvider) {  
      return new GenericZetletScreenActivity_MembersInjector(walletServiceProvider, userProfileServiceProvider, templateServiceProvider, zetletServiceProvider, ifiServiceProvider, remoteConfigServiceProvider, appConfigServiceProvider, templateErrorLoggerProvider, cachedTemplatedDataManagerProvider, appDataProvider);
  }

  @Override
  public void injectMembers(GenericZetletScreenActivity instance) {  
    // Null is rejected before any of the ten providers is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assigned in declaration order with one get() each. If a provider throws, earlier fields stay
    // set and later ones keep their previous values.
    instance.walletService = walletServiceProvider.get();
    instance.userProfileService = userProfileServiceProvider.get();
    instance.templateService = templateServiceProvider.get();
    instance.zetletService = zetletServiceProvider.get();
    instance.ifiService = ifiServiceProvider.get();
    instance.remoteConfigService = remoteConfigServiceProvider.get();
    instance.appConfigService = appConfigServiceProvider.get();
    instance.templateErrorLogger = templateErrorLoggerProvider.get();
    instance.cachedTemplatedDataManager = cachedTemplatedDataManagerProvider.get();
    // This is the last assignment. Nothing afterwards checks that any injected value is non-null.
    instance.appDataProvider = appDataProvider.get();
  }

}
