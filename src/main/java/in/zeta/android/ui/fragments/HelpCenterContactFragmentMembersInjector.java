/*
 * Gives a HelpCenterContactFragment its GatekeeperManager, AppConfigManager and IfiConfigManager.
 * It reads each value from a provider fixed at construction, once per injectMembers call.
 */
package in.zeta.android.ui.fragments;

import dagger.MembersInjector;

import in.apollo.android.config.AppConfigManager;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.apollo.config.GatekeeperManager;

import javax.inject.Provider;

public final class HelpCenterContactFragmentMembersInjector implements MembersInjector<HelpCenterContactFragment> {
  private final Provider<GatekeeperManager> gatekeeperServiceProvider;

  private final Provider<AppConfigManager> appConfigServiceProvider;

  private final Provider<IfiConfigManager> ifiServiceProvider;

  /**
   * Keeps the three providers. Their get methods are not called until a fragment is injected.
   */
  public HelpCenterContactFragmentMembersInjector(
      Provider<GatekeeperManager> gatekeeperServiceProvider, Provider<AppConfigManager> appConfigServiceProvider, Provider<IfiConfigManager> ifiServiceProvider) {
    assert gatekeeperServiceProvider != null;
    this.gatekeeperServiceProvider = gatekeeperServiceProvider;
    assert appConfigServiceProvider != null;
    this.appConfigServiceProvider = appConfigServiceProvider;
    assert ifiServiceProvider != null;
    this.ifiServiceProvider = ifiServiceProvider;
  }

  public static MembersInjector<HelpCenterContactFragment> create(
      Provider<GatekeeperManager> gatekeeperServiceProvider, Provider<AppConfigManager> appConfigServiceProvider, Provider<IfiConfigManager> ifiServiceProvider) {
    return new HelpCenterContactFragmentMembersInjector(gatekeeperServiceProvider, appConfigServiceProvider, ifiServiceProvider);
  }

  @Override
  public void injectMembers(HelpCenterContactFragment instance) {
    // Throws on a null fragment before touching any provider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assigned in declaration order. A provider that throws leaves the earlier fields set and the
    // later ones untouched.
    instance.gatekeeperService = gatekeeperServiceProvider.get();
    instance.appConfigService = appConfigServiceProvider.get();
    instance.ifiService = ifiServiceProvider.get();
  }
}
