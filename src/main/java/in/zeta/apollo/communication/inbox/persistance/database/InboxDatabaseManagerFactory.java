/*
 * Provides InboxDatabaseManager instances. get() builds a manager from the current Context, passes
 * it through the members injector and returns it once injection is done.
 */
package in.zeta.apollo.communication.inbox.persistance.database;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory for InboxDatabaseManager. Each get() opens a new manager over the same database
 * file, so scoping belongs to the component.
 */
public final class InboxDatabaseManagerFactory implements Factory<InboxDatabaseManager> {
  /**
   * Runs after construction on each new manager, so any field injection declared for the class
   * happens before the manager is returned.
   */
  private final MembersInjector<InboxDatabaseManager> inboxDatabaseManagerMembersInjector;

  private final Provider<Context> contextProvider;

  public InboxDatabaseManagerFactory(MembersInjector<InboxDatabaseManager> inboxDatabaseManagerMembersInjector,
      Provider<Context> contextProvider) {
    // These null checks run only when assertions are enabled.
    assert inboxDatabaseManagerMembersInjector != null;
    this.inboxDatabaseManagerMembersInjector = inboxDatabaseManagerMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public InboxDatabaseManager get() {
    return MembersInjectors.injectMembers(inboxDatabaseManagerMembersInjector,
        new InboxDatabaseManager(contextProvider.get()));
  }

  public static Factory<InboxDatabaseManager> create(
      MembersInjector<InboxDatabaseManager> inboxDatabaseManagerMembersInjector, Provider<Context> contextProvider) {
    // Does the same as the constructor, returning the factory as the Factory interface.
    return new InboxDatabaseManagerFactory(inboxDatabaseManagerMembersInjector, contextProvider);
  }
}
