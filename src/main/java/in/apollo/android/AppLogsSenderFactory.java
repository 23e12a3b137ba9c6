/*
 * Creates AppLogsSender instances for Dagger from seven constructor dependencies plus a members
 * injector. get() builds the sender from a value taken from each provider, in the order of the
 * AppLogsSender constructor parameters. It then runs the members injector, so any field or method
 * injection happens after construction. The static create method only forwards its arguments to
 * the constructor.
 */
package in.apollo.android;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import in.apollo.android.locker.Locker;
import in.apollo.android.n.ApolloSdkConfig;
import in.zeta.apollo.auth.DoorAuthenticator;
import in.zeta.apollo.collections.CollectionSyncManager;
import in.zeta.apollo.config.GatekeeperManager;
import in.zeta.apollo.auth.UserAuthManager;

import javax.inject.Provider;

public final class AppLogsSenderFactory implements Factory<AppLogsSender> {
  /**
   * Applies member injection to the finished sender; MembersInjectors.injectMembers injects the
   * instance and returns that same instance.
   */
  private final MembersInjector<AppLogsSender> zetaLogsSenderMembersInjector;

  private final Provider<Context> contextProvider;

  private final Provider<Locker> lockerProvider;

  private final Provider<DoorAuthenticator> authenticatorProvider;

  private final Provider<UserAuthManager> userAuthManagerProvider;

  private final Provider<GatekeeperManager> gatekeeperServiceProvider;

  private final Provider<CollectionSyncManager> collectionsServiceProvider;

  private final Provider<ApolloSdkConfig> apolloSdkConfigProvider;

  public AppLogsSenderFactory(
      MembersInjector<AppLogsSender> zetaLogsSenderMembersInjector,
      javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<Locker> lockerProvider,
      javax.inject.Provider<DoorAuthenticator> authenticatorProvider,
      javax.inject.Provider<UserAuthManager> userAuthManagerProvider,
      javax.inject.Provider<GatekeeperManager> gatekeeperServiceProvider,
      javax.inject.Provider<CollectionSyncManager> collectionsServiceProvider,
      javax.inject.Provider<ApolloSdkConfig> apolloSdkConfigProvider) {
    // Each assert checks one argument and runs only when assertions are enabled. The providers are
    // stored as given and are not called until get().
    assert zetaLogsSenderMembersInjector != null;
    this.zetaLogsSenderMembersInjector = zetaLogsSenderMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert lockerProvider != null;
    this.lockerProvider = lockerProvider;
    assert authenticatorProvider != null;
    this.authenticatorProvider = authenticatorProvider;
    assert userAuthManagerProvider != null;
    this.userAuthManagerProvider = userAuthManagerProvider;
    assert gatekeeperServiceProvider != null;
    this.gatekeeperServiceProvider = gatekeeperServiceProvider;
    assert collectionsServiceProvider != null;
    this.collectionsServiceProvider = collectionsServiceProvider;
    assert apolloSdkConfigProvider != null;
    this.apolloSdkConfigProvider = apolloSdkConfigProvider;
  }

  @Override
  public AppLogsSender get() {
    // The providers must be read in the constructor's order: context, locker, authenticator, user
    // auth manager, gatekeeper, collection sync manager, SDK config. Construction, including
    // building the email subject from the SDK config, is finished before member injection touches
    // the object.
    return MembersInjectors.injectMembers(
        zetaLogsSenderMembersInjector,
        new AppLogsSender(
            contextProvider.get(),
            lockerProvider.get(),
            authenticatorProvider.get(),
            userAuthManagerProvider.get(),
            gatekeeperServiceProvider.get(),
            collectionsServiceProvider.get(),
            apolloSdkConfigProvider.get()));
  }

  /**
   * Static entry point that wraps the constructor and adds no checks beyond the constructor's
   * asserts.
   */
  public static Factory<AppLogsSender> create(
      MembersInjector<AppLogsSender> zetaLogsSenderMembersInjector,
      javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<Locker> lockerProvider,
      javax.inject.Provider<DoorAuthenticator> authenticatorProvider,
      javax.inject.Provider<UserAuthManager> userAuthManagerProvider,
      javax.inject.Provider<GatekeeperManager> gatekeeperServiceProvider,
      javax.inject.Provider<CollectionSyncManager> collectionsServiceProvider,
      javax.inject.Provider<ApolloSdkConfig> apolloSdkConfigProvider) {
    return new AppLogsSenderFactory(
        zetaLogsSenderMembersInjector,
        contextProvider,
        lockerProvider,
        authenticatorProvider,
        userAuthManagerProvider,
        gatekeeperServiceProvider,
        collectionsServiceProvider,
        apolloSdkConfigProvider);
  }
}
