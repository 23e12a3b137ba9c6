/*
 * Dagger factory that builds a new referral-config collection listener on every get() call. The
 * context, authenticator and collection sync manager are pulled from their providers at that
 * moment rather than in the constructor. Whether repeated calls share those dependencies is
 * therefore decided by the providers' own scoping, not here.
 */
package in.zeta.android;

import android.content.Context;

import dagger.internal.Factory;

import in.zeta.apollo.auth.DoorAuthenticator;
import in.zeta.apollo.collections.CollectionSyncManager;

import javax.inject.Provider;

public final class ReferralConfigCollectionListenerFactory implements Factory<ReferralConfigCollectionListener> {
  private final Provider<Context> contextProvider;
  private final Provider<DoorAuthenticator> doorAuthenticatorProvider;
  private final Provider<CollectionSyncManager> collectionsServiceProvider;

  public ReferralConfigCollectionListenerFactory(
      Provider<Context> contextProvider,
      Provider<DoorAuthenticator> doorAuthenticatorProvider,
      Provider<CollectionSyncManager> collectionsServiceProvider) {
    // Assertions only run when they are enabled at runtime, so a null provider otherwise passes
    // the constructor and fails later, inside get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert doorAuthenticatorProvider != null;
    this.doorAuthenticatorProvider = doorAuthenticatorProvider;
    assert collectionsServiceProvider != null;
    this.collectionsServiceProvider = collectionsServiceProvider;
  }

  @Override
  public ReferralConfigCollectionListener get() {
    return new ReferralConfigCollectionListener(
        contextProvider.get(),
        doorAuthenticatorProvider.get(),
        collectionsServiceProvider.get());
  }

  /**
   * Static form of the constructor, with the same three providers in the same order.
   */
  public static Factory<ReferralConfigCollectionListener> create(
      Provider<Context> contextProvider,
      Provider<DoorAuthenticator> doorAuthenticatorProvider,
      Provider<CollectionSyncManager> collectionsServiceProvider) {
    return new ReferralConfigCollectionListenerFactory(contextProvider, doorAuthenticatorProvider, collectionsServiceProvider);
  }
}
