/*
 * Turns RootDetectorModule's provider method into a Dagger Factory for RootDetector. The
 * constructor keeps the module and three providers. get() resolves each provider and calls
 * provideRootDetector. create is a static wrapper over the constructor.
 */
package in.apollo.android;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zeta.apollo.config.RemoteConfigManager;

import javax.inject.Provider;

public final class RootDetectorModuleFactory implements Factory<RootDetector> {
  private final RootDetectorModule module;

  private final Provider<Context> contextProvider;

  private final Provider<String> googleApiKeyProvider;

  private final Provider<RemoteConfigManager> remoteConfigServiceProvider;

  public RootDetectorModuleFactory(
      RootDetectorModule module,
      javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<String> googleApiKeyProvider,
      javax.inject.Provider<RemoteConfigManager> remoteConfigServiceProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert googleApiKeyProvider != null;
    this.googleApiKeyProvider = googleApiKeyProvider;
    assert remoteConfigServiceProvider != null;
    this.remoteConfigServiceProvider = remoteConfigServiceProvider;
  }

  @Override
  public RootDetector get() {
    // A null from the module method becomes a NullPointerException with this message instead of
    // being returned. The shown module always builds a new RootDetector, so that path is not
    // reached.
    return Preconditions.checkNotNull(
        module.provideRootDetector(
            contextProvider.get(),
            googleApiKeyProvider.get(),
            remoteConfigServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RootDetector> create(
      RootDetectorModule module,
      javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<String> googleApiKeyProvider,
      javax.inject.Provider<RemoteConfigManager> remoteConfigServiceProvider) {
    return new RootDetectorModuleFactory(
        module, contextProvider, googleApiKeyProvider, remoteConfigServiceProvider);
  }
}
