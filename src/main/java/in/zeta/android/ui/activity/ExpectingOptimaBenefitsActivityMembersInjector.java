/*
 * Fills the gatekeeper, app-config, IfiConfigManager and server-state fields of an
 * ExpectingOptimaBenefitsActivity. The four providers arrive through create or the constructor and
 * are stored unchanged. After rejecting a null activity, injectMembers pulls one value from each
 * provider in declaration order and assigns it. Nothing is fetched at construction time, so
 * building the injector touches none of the four services.
 */
package in.zeta.android.ui.activity;

import dagger.MembersInjector;

import in.apollo.android.config.AppConfigManager;
import in.zeta.android.commons.server.ServerStateManager;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.apollo.config.GatekeeperManager;

import javax.inject.Provider;

public final class ExpectingOptimaBenefitsActivityMembersInjector implements MembersInjector<ExpectingOptimaBenefitsActivity> {
  private final Provider<GatekeeperManager> gatekeeperServiceProvider;
  private final Provider<AppConfigManager> appConfigServiceProvider;
  private final Provider<IfiConfigManager> ifiServiceProvider;
  private final Provider<ServerStateManager> serverStateManagerProvider;

  /**
   * The asserts check each provider only when assertions are enabled; the fields are final, so the
   * providers cannot be replaced after construction.
   */
  public ExpectingOptimaBenefitsActivityMembersInjector(Provider<GatekeeperManager> gatekeeperServiceProvider, Provider<AppConfigManager> appConfigServiceProvider, Provider<IfiConfigManager> ifiServiceProvider, Provider<ServerStateManager> serverStateManagerProvider) {  
    assert gatekeeperServiceProvider != null;
    this.gatekeeperServiceProvider = gatekeeperServiceProvider;
    assert appConfigServiceProvider != null;
    this.appConfigServiceProvider = appConfigServiceProvider;
    assert ifiServiceProvider != null;
    this.ifiServiceProvider = ifiServiceProvider;
    assert serverStateManagerProvider != null;
    this.serverStateManagerProvider = serverStateManagerProvider;
  }

  public static MembersInjector<ExpectingOptimaBenefitsActivity> create(Provider<GatekeeperManager> gatekeeperServiceProvider, Provider<AppConfigManager> appConfigServiceProvider, Provider<IfiConfigManager> ifiServiceProvider, Provider<ServerStateManager> serverStateManagerProvider) {  
      return new ExpectingOptimaBenefitsActivityMembersInjector(gatekeeperServiceProvider, appConfigServiceProvider, ifiServiceProvider, serverStateManagerProvider);
  }

  @Override
  public void injectMembers(ExpectingOptimaBenefitsActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignment follows field order, so an exception from one get() leaves the earlier fields set
    // and the later ones untouched.
    instance.gatekeeperService = gatekeeperServiceProvider.get();
    instance.appConfigService = appConfigServiceProvider.get();
    instance.ifiService = ifiServiceProvider.get();
    instance.serverStateManager = serverStateManagerProvider.get();
  }

}
