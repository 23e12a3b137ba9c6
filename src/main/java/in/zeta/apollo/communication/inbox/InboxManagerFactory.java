/*
 * Supplies InboxManager instances to the dependency graph from eight providers held for the
 * factory's lifetime. The graph gets a factory through create() or the constructor, then calls
 * get() whenever it needs an InboxManager. Each get() asks every provider for a value and passes
 * the values to a new InboxManager in constructor order. Nothing is cached here, so two get()
 * calls build two separate managers unless the caller wraps this factory in a provider that keeps
 * one.
 */
package in.zeta.apollo.communication.inbox;

import android.content.Context;

import dagger.internal.Factory;

import in.zeta.android.commons.server.ServerStateManager;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.apollo.auth.DoorAuthenticator;
import in.zeta.apollo.auth.UserAuthManager;
import in.zeta.apollo.collections.CollectionSyncManager;
import in.zeta.apollo.communication.inbox.persistance.database.InboxDatabaseManager;

import javax.inject.Provider;

/**
 * Builds a new InboxManager on every get(); each one subscribes the inbox collection on
 * authentication, so scoping belongs to the component.
 */
public final class InboxManagerFactory implements Factory<InboxManager> {
  /**
   * The providers are kept, not their values, so each get() asks them again; a provider that
   * itself returns new objects gives each manager its own dependencies.
   */
  private final Provider<Context> contextProvider;
  private final Provider<CollectionSyncManager> collectionsServiceProvider;
  private final Provider<UserAuthManager> userAuthManagerProvider;
  private final Provider<InboxDatabaseManager> inboxDatabaseManagerProvider;
  private final Provider<DoorAuthenticator> doorAuthenticatorProvider;
  private final Provider<ThreadPoolService> threadPoolServiceProvider;
  private final Provider<ServerStateManager> serverStateManagerProvider;
  /**
   * Supplies the application id string, passed to the manager as its last argument.
   */
  private final Provider<String> appIdProvider;

  public InboxManagerFactory(Provider<Context> contextProvider,
      Provider<CollectionSyncManager> collectionsServiceProvider, Provider<UserAuthManager> userAuthManagerProvider,
      Provider<InboxDatabaseManager> inboxDatabaseManagerProvider,
      Provider<DoorAuthenticator> doorAuthenticatorProvider, Provider<ThreadPoolService> threadPoolServiceProvider,
      Provider<ServerStateManager> serverStateManagerProvider, Provider<String> appIdProvider) {
    // These asserts reject a null provider only when the JVM runs with assertions enabled;
    // otherwise the null is stored and get() throws a NullPointerException when it calls that
    // provider.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert collectionsServiceProvider != null;
    this.collectionsServiceProvider = collectionsServiceProvider;
    assert userAuthManagerProvider != null;
    this.userAuthManagerProvider = userAuthManagerProvider;
    assert inboxDatabaseManagerProvider != null;
    this.inboxDatabaseManagerProvider = inboxDatabaseManagerProvider;
    assert doorAuthenticatorProvider != null;
    this.doorAuthenticatorProvider = doorAuthenticatorProvider;
    assert threadPoolServiceProvider != null;
    this.threadPoolServiceProvider = threadPoolServiceProvider;
    assert serverStateManagerProvider != null;
    this.serverStateManagerProvider = serverStateManagerProvider;
    assert appIdProvider != null;
    this.appIdProvider = appIdProvider;
  }

  @Override
  public InboxManager get() {
    // Java evaluates the arguments left to right, so each provider is called exactly once per
    // get(), in the order listed, and that order must match the InboxManager constructor.
    return new InboxManager(contextProvider.get(), collectionsServiceProvider.get(), userAuthManagerProvider.get(),
        inboxDatabaseManagerProvider.get(), doorAuthenticatorProvider.get(), threadPoolServiceProvider.get(),
        serverStateManagerProvider.get(), appIdProvider.get());
  }

  /**
   * Does the same as the constructor, but returns the factory as the Factory interface so callers
   * need not name this class.
   */
  public static Factory<InboxManager> create(Provider<Context> contextProvider,
      Provider<CollectionSyncManager> collectionsServiceProvider, Provider<UserAuthManager> userAuthManagerProvider,
      Provider<InboxDatabaseManager> inboxDatabaseManagerProvider,
      Provider<DoorAuthenticator> doorAuthenticatorProvider, Provider<ThreadPoolService> threadPoolServiceProvider,
      Provider<ServerStateManager> serverStateManagerProvider, Provider<String> appIdProvider) {
    return new InboxManagerFactory(contextProvider, collectionsServiceProvider, userAuthManagerProvider,
        inboxDatabaseManagerProvider, doorAuthenticatorProvider, threadPoolServiceProvider, serverStateManagerProvider,
        appIdProvider);
  }
}
