/*
 * Turns a Context provider into UserProfileStore instances for Dagger. get asks the provider for a
 * Context on each call and passes it to the UserProfileStore constructor, and create is the static
 * entry used for wiring.
 */
package in.zeta.android.user.store;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new UserProfileStore, with its own store handle, on every get().
 */
public final class UserProfileStoreFactory implements Factory<UserProfileStore> {
  private final Provider<Context> contextProvider;

  public UserProfileStoreFactory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public UserProfileStore get() {
    return new UserProfileStore(contextProvider.get());
  }

  public static Factory<UserProfileStore> create(Provider<Context> contextProvider) {
    return new UserProfileStoreFactory(contextProvider);
  }
}
