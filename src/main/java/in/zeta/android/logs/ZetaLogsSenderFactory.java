/*
 * Builds ZetaLogsSender instances for Dagger from one Provider per constructor argument plus a
 * members injector. create and the constructor only store these; nothing is resolved until get.
 * Each get asks every provider for a value, constructs a new sender with them and then runs member
 * injection on it.
 */
package in.zeta.android.logs;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import in.apollo.android.locker.Locker;
import in.zeta.android.wallet.WalletManager;
import in.zeta.apollo.auth.DoorAuthenticator;
import in.zeta.apollo.collections.CollectionSyncManager;
import in.zeta.apollo.config.GatekeeperManager;
import in.zeta.apollo.auth.UserAuthManager;

import javax.inject.Provider;

/**
 *
 * Factory for {@link ZetaLogsSender}
 *
 */
public final class ZetaLogsSenderFactory implements Factory<ZetaLogsSender> {
  /**
   * Applied in get only after construction, so it works on a fully constructed sender.
   */
  private final MembersInjector<ZetaLogsSender> zetaLogsSenderMembersInjector;
  /**
   * One provider per ZetaLogsSender constructor argument; each is called once per get.
   */
  private final Provider<Context> contextProvider;
  private final Provider<Locker> lockerProvider;
  private final Provider<DoorAuthenticator> doorAuthenticatorProvider;
  private final Provider<UserAuthManager> userAuthManagerProvider;
  private final Provider<WalletManager> walletServiceProvider;
  private final Provider<GatekeeperManager> gatekeeperServiceProvider;
  private final Provider<CollectionSyncManager> collectionsServiceProvider;

  public ZetaLogsSenderFactory(
      MembersInjector<ZetaLogsSender> zetaLogsSenderMembersInjector,
      Provider<Context> contextProvider,
      Provider<Locker> lockerProvider,
      Provider<DoorAuthenticator> doorAuthenticatorProvider,
      Provider<UserAuthManager> userAuthManagerProvider,
      Provider<WalletManager> walletServiceProvider,
      Provider<GatekeeperManager> gatekeeperServiceProvider,
      Provider<CollectionSyncManager> collectionsServiceProvider) {
    // assert checks run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails with NullPointerException at the first get.
    assert zetaLogsSenderMembersInjector != null;
    this.zetaLogsSenderMembersInjector = zetaLogsSenderMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert lockerProvider != null;
    this.lockerProvider = lockerProvider;
    assert doorAuthenticatorProvider != null;
    this.doorAuthenticatorProvider = doorAuthenticatorProvider;
    assert userAuthManagerProvider != null;
    this.userAuthManagerProvider = userAuthManagerProvider;
    assert walletServiceProvider != null;
    this.walletServiceProvider = walletServiceProvider;
    assert gatekeeperServiceProvider != null;
    this.gatekeeperServiceProvider = gatekeeperServiceProvider;
    assert collectionsServiceProvider != null;
    this.collectionsServiceProvider = collectionsServiceProvider;
  }

  @Override
  public ZetaLogsSender get() {
    // Provider values are passed in the order of ZetaLogsSender's constructor parameters (context,
    // locker, door authenticator, user auth manager, wallet, gatekeeper, collections);
    // injectMembers returns the same sender after applying the injector.
    return MembersInjectors.injectMembers(
        zetaLogsSenderMembersInjector,
        new ZetaLogsSender(
            contextProvider.get(),
            lockerProvider.get(),
            doorAuthenticatorProvider.get(),
            userAuthManagerProvider.get(),
            walletServiceProvider.get(),
            gatekeeperServiceProvider.get(),
            collectionsServiceProvider.get()));
  }

  /**
   * Static entry point equivalent to the constructor, returning the new factory typed as the
   * Factory interface.
   */
  public static Factory<ZetaLogsSender> create(
      MembersInjector<ZetaLogsSender> zetaLogsSenderMembersInjector,
      Provider<Context> contextProvider,
      Provider<Locker> lockerProvider,
      Provider<DoorAuthenticator> doorAuthenticatorProvider,
      Provider<UserAuthManager> userAuthManagerProvider,
      Provider<WalletManager> walletServiceProvider,
      Provider<GatekeeperManager> gatekeeperServiceProvider,
      Provider<CollectionSyncManager> collectionsServiceProvider) {
    return new ZetaLogsSenderFactory(
        zetaLogsSenderMembersInjector,
        contextProvider,
        lockerProvider,
        doorAuthenticatorProvider,
        userAuthManagerProvider,
        walletServiceProvider,
        gatekeeperServiceProvider,
        collectionsServiceProvider);
  }
}
