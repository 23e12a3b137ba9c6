/*
 * Dependency-injection factory that builds a new ScenarioConfigProvider on each get() call, using
 * the AppConfigManager its provider supplies at that moment.
 */
package in.zeta.android;

import javax.inject.Provider;

import dagger.internal.Factory;
import in.apollo.android.config.AppConfigManager;

public final class ScenarioConfigProviderFactory implements Factory<ScenarioConfigProvider> {
  private final Provider<AppConfigManager> appConfigServiceProvider;

  public ScenarioConfigProviderFactory(Provider<AppConfigManager> appConfigServiceProvider) {
    // This null check runs only when assertions are enabled.
    assert appConfigServiceProvider != null;
    this.appConfigServiceProvider = appConfigServiceProvider;
  }

  @Override
  public ScenarioConfigProvider get() {
    return new ScenarioConfigProvider(appConfigServiceProvider.get());
  }

  public static Factory<ScenarioConfigProvider> create(
      Provider<AppConfigManager> appConfigServiceProvider) {
    // Static equivalent of the constructor, typed only as the Factory interface.
    return new ScenarioConfigProviderFactory(appConfigServiceProvider);
  }
}
