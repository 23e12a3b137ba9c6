/*
 * Dagger factory that builds a new KvStoreZetlet on each get(), pulling a Context and Gson from
 * its providers at that moment.
 */
package in.zeta.android.zetletstore;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KvStoreZetletFactory implements Factory {
  private final Provider<Context> contextProvider;
  private final Provider<Gson> gsonProvider;

  public KvStoreZetletFactory(Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    // These asserts run only when JVM assertions are enabled; otherwise a null provider is stored
    // and fails only when get() dereferences it.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;

  }

  public KvStoreZetlet createInstance() {
    return new KvStoreZetlet(contextProvider.get(), gsonProvider.get());
  }

  public static Factory<KvStoreZetlet> create(Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    return new KvStoreZetletFactory(contextProvider, gsonProvider);
  }

  public Object get() {
    return this.createInstance();
  }
}
