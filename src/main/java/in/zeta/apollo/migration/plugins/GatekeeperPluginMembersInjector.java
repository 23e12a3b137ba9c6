/*
 * Sets GatekeeperPlugin's injected gatekeeperService field from a provider, asking the provider
 * once per injectMembers call; create() is the static entry point.
 */
package in.zeta.apollo.migration.plugins;

import dagger.MembersInjector;

import in.zeta.apollo.config.GatekeeperManager;

import javax.inject.Provider;

public final class GatekeeperPluginMembersInjector implements MembersInjector<GatekeeperPlugin> {
  private final Provider<GatekeeperManager> gatekeeperServiceProvider;

  public GatekeeperPluginMembersInjector(Provider<GatekeeperManager> gatekeeperServiceProvider) {
    // This check runs only when assertions are enabled; otherwise a null provider fails later, at
    // injection time.
    assert gatekeeperServiceProvider != null;
    this.gatekeeperServiceProvider = gatekeeperServiceProvider;
  }

  public static MembersInjector<GatekeeperPlugin> create(
      Provider<GatekeeperManager> gatekeeperServiceProvider) {
    return new GatekeeperPluginMembersInjector(gatekeeperServiceProvider);
  }

  @Override
  public void injectMembers(GatekeeperPlugin instance) {
    // A null instance throws before the provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.gatekeeperService = gatekeeperServiceProvider.get();
  }
}
