/*
 * Passes the provided Context to AppTourController, whose constructor opens its key-value store
 * from it.
 */
package in.zeta.android.apptour;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new AppTourController on every get(); scoping comes from the binding.
 */
public final class AppTourControllerFactory implements Factory<AppTourController> {
  private final Provider<Context> contextProvider;

  public AppTourControllerFactory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppTourController get() {
    // Every call opens a fresh JsonKVStore through the controller's constructor.
    return new AppTourController(contextProvider.get());
  }

  public static Factory<AppTourController> create(Provider<Context> contextProvider) {
    return new AppTourControllerFactory(contextProvider);
  }
}
