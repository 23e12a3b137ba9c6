/*
 * Builds a ContactsTable for Dagger from a UserDataDatabaseManager and a ThreadPoolService, both
 * read from providers on each get() and passed to AppModule.provideUserContactsTable. The database
 * manager can come from the UserDataDatabaseManager factory in this package, which itself calls
 * the module with a Context each time it is asked.
 */
package in.zeta.android.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.apollo.android.userdata.contacts.ContactsTable;
import in.apollo.android.userdata.db.UserDataDatabaseManager;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.di.modules.AppModule;

import javax.inject.Provider;

/**
 * Dagger factory that asks the module for a new value on every get(), with the current value
 * of each provider.
 */
public final class ApplicationModule_ProvideUserContactsTableFactory implements Factory<ContactsTable> {
    private final AppModule module;
    /**
     * Read first in get(), so the database manager exists before the thread pool is requested.
     */
    private final Provider<UserDataDatabaseManager> userDataDatabaseManagerProvider;
    private final Provider<ThreadPoolService> threadPoolServiceProvider;

    /**
     * Only stores references; no table or database is touched at construction.
     */
    public ApplicationModule_ProvideUserContactsTableFactory(AppModule module, Provider<UserDataDatabaseManager> userDataDatabaseManagerProvider, Provider<ThreadPoolService> threadPoolServiceProvider) {
        assert module != null;
        this.module = module;
        assert userDataDatabaseManagerProvider != null;
        this.userDataDatabaseManagerProvider = userDataDatabaseManagerProvider;
        assert threadPoolServiceProvider != null;
        this.threadPoolServiceProvider = threadPoolServiceProvider;
    }

    @Override
    public ContactsTable get() {
        // A null from the module fails here instead of being injected.
        return Preconditions.checkNotNull(
                module.provideUserContactsTable(userDataDatabaseManagerProvider.get(), threadPoolServiceProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static alternative to the constructor, returning the Factory interface.
     */
    public static Factory<ContactsTable> create(AppModule module, Provider<UserDataDatabaseManager> userDataDatabaseManagerProvider, Provider<ThreadPoolService> threadPoolServiceProvider) {
        return new ApplicationModule_ProvideUserContactsTableFactory(module, userDataDatabaseManagerProvider, threadPoolServiceProvider);
    }
}
