/*
 * Builds a CorpConfigService from five providers, asking each one anew on every get(). Each new
 * service opens a JsonKVStore over the same store name and registers itself with the collection
 * sync manager for the corp config collection ID. Each get() therefore adds one more registration
 * for that collection.
 */
package in.zeta.android.user;

import android.content.Context;

import dagger.internal.Factory;

import in.zeta.apollo.auth.DoorAuthenticator;
import in.zeta.apollo.collections.CollectionSyncManager;

import javax.inject.Provider;

/**
 * Builds a new CorpConfigService on every get(); scoping comes from the binding that uses it.
 */
public final class CorpConfigServiceFactory implements Factory<CorpConfigService> {
  private final Provider<Context> contextProvider;
  private final Provider<CollectionSyncManager> collectionsServiceProvider;
  private final Provider<UserProfileService> userProfileServiceProvider;
  private final Provider<DoorAuthenticator> doorAuthenticatorProvider;
  private final Provider<String> corpConfigCollectionIdProvider;

  public CorpConfigServiceFactory(
      Provider<Context> contextProvider,
      Provider<CollectionSyncManager> collectionsServiceProvider,
      Provider<UserProfileService> userProfileServiceProvider,
      Provider<DoorAuthenticator> doorAuthenticatorProvider,
      Provider<String> corpConfigCollectionIdProvider) {
    // Assertions are the only null check here; with them off, a null provider fails at get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert collectionsServiceProvider != null;
    this.collectionsServiceProvider = collectionsServiceProvider;
    assert userProfileServiceProvider != null;
    this.userProfileServiceProvider = userProfileServiceProvider;
    assert doorAuthenticatorProvider != null;
    this.doorAuthenticatorProvider = doorAuthenticatorProvider;
    assert corpConfigCollectionIdProvider != null;
    this.corpConfigCollectionIdProvider = corpConfigCollectionIdProvider;
  }

  @Override
  public CorpConfigService get() {
    // The String provider must supply the corp config collection ID, because the service registers
    // for items of exactly that collection.
    return new CorpConfigService(
        contextProvider.get(),
        collectionsServiceProvider.get(),
        userProfileServiceProvider.get(),
        doorAuthenticatorProvider.get(),
        corpConfigCollectionIdProvider.get());
  }

  /**
   * Returns a new factory on each call, wired the same way as with the constructor.
   */
  public static Factory<CorpConfigService> create(
      Provider<Context> contextProvider,
      Provider<CollectionSyncManager> collectionsServiceProvider,
      Provider<UserProfileService> userProfileServiceProvider,
      Provider<DoorAuthenticator> doorAuthenticatorProvider,
      Provider<String> corpConfigCollectionIdProvider) {
    return new CorpConfigServiceFactory(
        contextProvider,
        collectionsServiceProvider,
        userProfileServiceProvider,
        doorAuthenticatorProvider,
        corpConfigCollectionIdProvider);
  }
}
