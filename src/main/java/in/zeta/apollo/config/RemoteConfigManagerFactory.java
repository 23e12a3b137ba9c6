/*
 * A Dagger Factory that builds a new RemoteConfigManager on every get. It reads the debug flag and
 * Context from their providers at that moment, so no instance is shared by this factory itself.
 */
package in.zeta.apollo.config;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteConfigManagerFactory implements Factory<RemoteConfigManager> {
  private final Provider<Boolean> isDebugProvider;

  private final Provider<Context> contextProvider;

  public RemoteConfigManagerFactory(
      Provider<Boolean> isDebugProvider, Provider<Context> contextProvider) {
    // These asserts run only when Java assertions are enabled. Otherwise a null provider surfaces
    // later, when get dereferences it.
    assert isDebugProvider != null;
    this.isDebugProvider = isDebugProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public RemoteConfigManager get() {
    return newInstance();
  }

  public RemoteConfigManager newInstance() {
    return new RemoteConfigManager(isDebugProvider.get(), contextProvider.get());
  }

  /**
   * Same as the constructor, typed as the Factory interface.
   */
  public static Factory<RemoteConfigManager> create(
      Provider<Boolean> isDebugProvider, Provider<Context> contextProvider) {
    return new RemoteConfigManagerFactory(isDebugProvider, contextProvider);
  }
}
