/*
 * Fills the four injected fields of an InboxViewModel from the providers it holds. injectMembers
 * reads one value from each provider and writes it straight into the matching field. Nothing is
 * kept between calls, so injecting the same view model twice replaces all four fields with new
 * provider values.
 */
package in.zeta.apollo.communication.inbox.ui.viewmodel;

import dagger.MembersInjector;

import in.zeta.android.commons.server.ServerStateManager;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.apollo.communication.inbox.InboxManager;
import in.zeta.apollo.communication.inbox.persistance.database.InboxDatabaseManager;

import javax.inject.Provider;

/**
 * Assigns the view model's fields directly, so those fields in InboxViewModel must stay
 * package-visible.
 */
public final class InboxViewModelMembersInjector implements MembersInjector<InboxViewModel> {
  /**
   * One provider per injected field of InboxViewModel, held for the injector's lifetime.
   */
  private final Provider<InboxDatabaseManager> inboxDatabaseManagerProvider;
  private final Provider<InboxManager> inboxServiceProvider;
  private final Provider<ServerStateManager> serverStateManagerProvider;
  private final Provider<ThreadPoolService> threadPoolServiceProvider;

  public InboxViewModelMembersInjector(Provider<InboxDatabaseManager> inboxDatabaseManagerProvider,
      Provider<InboxManager> inboxServiceProvider, Provider<ServerStateManager> serverStateManagerProvider,
      Provider<ThreadPoolService> threadPoolServiceProvider) {
    // These asserts check for null only when assertions are enabled.
    assert inboxDatabaseManagerProvider != null;
    this.inboxDatabaseManagerProvider = inboxDatabaseManagerProvider;
    assert inboxServiceProvider != null;
    this.inboxServiceProvider = inboxServiceProvider;
    assert serverStateManagerProvider != null;
    this.serverStateManagerProvider = serverStateManagerProvider;
    assert threadPoolServiceProvider != null;
    this.threadPoolServiceProvider = threadPoolServiceProvider;
  }

  /**
   * Does the same as the constructor, returning the injector as the MembersInjector interface.
   */
  public static MembersInjector<InboxViewModel> create(Provider<InboxDatabaseManager> inboxDatabaseManagerProvider,
      Provider<InboxManager> inboxServiceProvider, Provider<ServerStateManager> serverStateManagerProvider,
      Provider<ThreadPoolService> threadPoolServiceProvider) {
    return new InboxViewModelMembersInjector(inboxDatabaseManagerProvider, inboxServiceProvider,
        serverStateManagerProvider, threadPoolServiceProvider);
  }

  @Override
  public void injectMembers(InboxViewModel instance) {
    // A null target fails at once, before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get() result is assigned as returned; the view model uses these fields directly, so a
    // provider that returns null leaves a null field.
    instance.inboxDatabaseManager = inboxDatabaseManagerProvider.get();
    instance.inboxService = inboxServiceProvider.get();
    instance.serverStateManager = serverStateManagerProvider.get();
    instance.threadPoolService = threadPoolServiceProvider.get();
  }
}
