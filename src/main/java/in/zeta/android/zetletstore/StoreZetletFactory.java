/*
 * Dagger factory that constructs a new StoreZetlet on every get() call. Each call pulls a Context,
 * EncryptedStoreService, SuperCardManager and Gson from the four providers at that moment, so the
 * providers, not this class, decide whether those instances are shared. The static create method
 * only wraps the constructor.
 */
package in.zeta.android.zetletstore;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import in.zeta.android.supercard.SuperCardManager;
import in.zeta.apollo.auth2.EncryptedStoreService;

import javax.inject.Provider;

public final class StoreZetletFactory implements Factory {
  private final Provider<Context> contextProvider;
  private final Provider<EncryptedStoreService> encryptedStoreServiceProvider;
  private final Provider<SuperCardManager> superCardServiceProvider;
  private final Provider<Gson> gsonProvider;

  public StoreZetletFactory(Provider<Context> contextProvider, Provider<EncryptedStoreService> encryptedStoreServiceProvider, Provider<SuperCardManager> superCardServiceProvider, Provider<Gson> gsonProvider) {
    // These asserts run only when JVM assertions are enabled; otherwise a null provider is kept
    // and fails only when get() dereferences it.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert encryptedStoreServiceProvider != null;
    this.encryptedStoreServiceProvider = encryptedStoreServiceProvider;
    assert superCardServiceProvider != null;
    this.superCardServiceProvider = superCardServiceProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;

  }

  public StoreZetlet createInstance() {
    return new StoreZetlet(contextProvider.get(), encryptedStoreServiceProvider.get(), superCardServiceProvider.get(), gsonProvider.get());
  }

  public static Factory<StoreZetlet> create(Provider<Context> contextProvider, Provider<EncryptedStoreService> encryptedStoreServiceProvider, Provider<SuperCardManager> superCardServiceProvider, Provider<Gson> gsonProvider) {
    return new StoreZetletFactory(contextProvider, encryptedStoreServiceProvider, superCardServiceProvider, gsonProvider);
  }

  public Object get() {
    return this.createInstance();
  }
}
