/*
 * Builds ThemeConfigManager instances for dependency injection. It keeps one Provider each for the
 * context, the theme config service, Gson and the SDK config. On each get it pulls a value from
 * every one and calls the constructor, and the static create method only forwards to the
 * constructor.
 */
package in.apollo.android.impl;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import in.apollo.android.n.ApolloSdkConfig;
import in.zeta.apollo.themeconfig.ThemeConfigService;

import javax.inject.Provider;

public final class ThemeConfigManagerFactory implements Factory<ThemeConfigManager> {
  private final Provider<Context> contextProvider;

  private final Provider<ThemeConfigService> themeConfigServiceProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<ApolloSdkConfig> apolloSdkConfigProvider;

  public ThemeConfigManagerFactory(
      Provider<Context> contextProvider,
      Provider<ThemeConfigService> themeConfigServiceProvider,
      Provider<Gson> gsonProvider,
      Provider<ApolloSdkConfig> apolloSdkConfigProvider) {
    // These null checks run only when Java assertions are enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert themeConfigServiceProvider != null;
    this.themeConfigServiceProvider = themeConfigServiceProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert apolloSdkConfigProvider != null;
    this.apolloSdkConfigProvider = apolloSdkConfigProvider;
  }

  @Override
  public ThemeConfigManager get() {
    // Each call makes a new manager, and since that constructor registers a listener with the
    // theme config service, every instance adds its own listener.
    return new ThemeConfigManager(
        contextProvider.get(),
        themeConfigServiceProvider.get(),
        gsonProvider.get(),
        apolloSdkConfigProvider.get());
  }

  public static Factory<ThemeConfigManager> create(
      Provider<Context> contextProvider,
      Provider<ThemeConfigService> themeConfigServiceProvider,
      Provider<Gson> gsonProvider,
      Provider<ApolloSdkConfig> apolloSdkConfigProvider) {
    return new ThemeConfigManagerFactory(
        contextProvider, themeConfigServiceProvider, gsonProvider, apolloSdkConfigProvider);
  }
}
