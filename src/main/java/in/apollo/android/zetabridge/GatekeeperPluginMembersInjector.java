/*
 * Dagger-style members injector that fills the package-visible gatekeeperService field of a
 * GatekeeperPlugin. The constructor and create only store the provider, and each injectMembers
 * call asks that provider again for a value.
 */
package in.apollo.android.zetabridge;

import dagger.MembersInjector;

import in.zeta.apollo.config.GatekeeperManager;

import javax.inject.Provider;

public final class GatekeeperPluginMembersInjector implements MembersInjector<GatekeeperPlugin> {
  private final Provider<GatekeeperManager> gatekeeperServiceProvider;

  public GatekeeperPluginMembersInjector(Provider<GatekeeperManager> gatekeeperServiceProvider) {
    assert gatekeeperServiceProvider != null;
    this.gatekeeperServiceProvider = gatekeeperServiceProvider;
  }

  public static MembersInjector<GatekeeperPlugin> create(Provider<GatekeeperManager> gatekeeperServiceProvider) {
    return new GatekeeperPluginMembersInjector(gatekeeperServiceProvider);
  }

  @Override
  public void injectMembers(GatekeeperPlugin instance) {
    injectGatekeeperService(instance);
  }

  public void injectGatekeeperService(GatekeeperPlugin instance) {
    // A null instance throws before the provider is consulted, so nothing is fetched for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      instance.gatekeeperService = this.gatekeeperServiceProvider.get();
    }
  }
}
