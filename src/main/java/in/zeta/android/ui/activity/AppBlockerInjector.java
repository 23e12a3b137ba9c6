/*
 * Sets the seven injected fields of AppBlockerActivity from providers that are held since
 * construction. create and the constructor take the providers in the same order as the fields.
 * injectMembers rejects a null activity, then calls each provider's get once per injection, in
 * field order, and writes the value into the matching field.
 */
package in.zeta.android.ui.activity;

import dagger.MembersInjector;

import in.apollo.android.zetlet.TemplateService;
import in.apollo.android.zetlet.ZetletService;
import in.zeta.android.user.UserProfileService;
import in.zeta.android.wallet.WalletManager;
import in.zeta.android.zetletstore.TemplateErrorReporter;
import in.zeta.apollo.blocker.BlockingScreenManager;
import in.zeta.apollo.config.GatekeeperManager;

import javax.inject.Provider;

/**
 * Sets the injected fields of AppBlockerActivity on each injection.
 */
public final class AppBlockerInjector implements MembersInjector<AppBlockerActivity> {
  /**
   * One final provider per injected field, each set only in the constructor.
   */
  private final Provider<TemplateService> templateServiceProvider;

  private final Provider<BlockingScreenManager> blockingSpotlightServiceProvider;

  private final Provider<ZetletService> zetletServiceProvider;

  private final Provider<TemplateErrorReporter> templateErrorLoggerProvider;

  private final Provider<WalletManager> walletServiceProvider;

  private final Provider<UserProfileService> userProfileServiceProvider;

  private final Provider<GatekeeperManager> gatekeeperServiceProvider;

  @Override
  public void injectMembers(AppBlockerActivity instance) {
    // A null activity is rejected before any provider is asked, so no get call is made for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get runs on every injection; whether two activities receive the same object is up to
    // the provider's scope. If a provider throws, the fields before it are already set and the
    // rest are not.
    instance.templateService = templateServiceProvider.get();
    instance.blockingSpotlightService = blockingSpotlightServiceProvider.get();
    instance.zetletService = zetletServiceProvider.get();
    instance.templateErrorLogger = templateErrorLoggerProvider.get();
    instance.walletService = walletServiceProvider.get();
    instance.userProfileService = userProfileServiceProvider.get();
    instance.gatekeeperService = gatekeeperServiceProvider.get();
  }

  /**
   * All seven parameter types differ, so a call with swapped arguments fails to compile. The null
   * checks run only with Java assertions enabled; otherwise a null provider shows up as a
   * NullPointerException inside injectMembers.
   */
  public AppBlockerInjector(Provider<TemplateService> templateServiceProvider, Provider<BlockingScreenManager> blockingSpotlightServiceProvider, Provider<ZetletService> zetletServiceProvider, Provider<TemplateErrorReporter> templateErrorLoggerProvider, Provider<WalletManager> walletServiceProvider, Provider<UserProfileService> userProfileServiceProvider, Provider<GatekeeperManager> gatekeeperServiceProvider) {
    assert templateServiceProvider != null;
    this.templateServiceProvider = templateServiceProvider;
    assert blockingSpotlightServiceProvider != null;
    this.blockingSpotlightServiceProvider = blockingSpotlightServiceProvider;
    assert zetletServiceProvider != null;
    this.zetletServiceProvider = zetletServiceProvider;
    assert templateErrorLoggerProvider != null;
    this.templateErrorLoggerProvider = templateErrorLoggerProvider;
    assert walletServiceProvider != null;
    this.walletServiceProvider = walletServiceProvider;
    assert userProfileServiceProvider != null;
    this.userProfileServiceProvider = userProfileServiceProvider;
    assert gatekeeperServiceProvider != null;
    this.gatekeeperServiceProvider = gatekeeperServiceProvider;
  }

  public static MembersInjector<AppBlockerActivity> create(Provider<TemplateService> templateServiceProvider, Provider<BlockingScreenManager> blockingSpotlightServiceProvider, Provider<ZetletService> zetletServiceProvider, Provider<TemplateErrorReporter> templateErrorLoggerProvider, Provider<WalletManager> walletServiceProvider, Provider<UserProfileService> userProfileServiceProvider, Provider<GatekeeperManager> gatekeeperServiceProvider) {
    // Static factory that keeps the constructor's parameter order and returns the MembersInjector
    // interface.
    return new AppBlockerInjector(templateServiceProvider, blockingSpotlightServiceProvider, zetletServiceProvider, templateErrorLoggerProvider, walletServiceProvider, userProfileServiceProvider, gatekeeperServiceProvider);
  }
}
