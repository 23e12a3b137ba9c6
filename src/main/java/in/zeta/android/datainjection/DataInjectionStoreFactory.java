/*
 * Dagger factory that builds a new DataInjectionStore on every get() call, taking the Context from
 * the provider at that moment rather than at construction. The null check is an assert, so it runs
 * only when JVM assertions are enabled.
 */
package in.zeta.android.datainjection;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataInjectionStoreFactory implements Factory<DataInjectionStore> {
  private final Provider<Context> contextProvider;

  public DataInjectionStoreFactory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public DataInjectionStore get() {
    return new DataInjectionStore(contextProvider.get());
  }

  public static Factory<DataInjectionStore> create(Provider<Context> contextProvider) {
    return new DataInjectionStoreFactory(contextProvider);
  }
}
