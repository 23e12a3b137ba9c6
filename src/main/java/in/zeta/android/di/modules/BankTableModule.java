/*
 * Supplies a BankTable to the dependency graph by handing the current DatabaseManager and
 * ThreadPoolService to AppModule.provideBankTable. The constructor stores the module and two
 * providers. get() reads both providers, calls the module and rejects a null result, and the
 * static provideBankTable only wraps the constructor. Nothing is cached here, so each get() calls
 * the module again.
 */
package in.zeta.android.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.database.DatabaseManager;
import in.zeta.android.send.db.BankTable;

import javax.inject.Provider;

/**
 * Dagger factory that asks the module for a new value on every get(), with the current value
 * of each provider.
 */
public final class BankTableModule implements Factory<BankTable> {
    private final AppModule module;
    private final Provider<DatabaseManager> databaseManagerProvider;
    private final Provider<ThreadPoolService> threadPoolServiceProvider;

    /**
     * The asserts check for null only when the JVM runs with assertions enabled. Otherwise a null
     * provider is stored and fails with a NullPointerException at the first get().
     */
    public BankTableModule(AppModule module, Provider<DatabaseManager> databaseManagerProvider, Provider<ThreadPoolService> threadPoolServiceProvider) {
        assert module != null;
        this.module = module;
        assert databaseManagerProvider != null;
        this.databaseManagerProvider = databaseManagerProvider;
        assert threadPoolServiceProvider != null;
        this.threadPoolServiceProvider = threadPoolServiceProvider;
    }

    @Override
    public BankTable get() {
        // A null from the module fails here instead of being injected.
        return Preconditions.checkNotNull(
                module.provideBankTable(databaseManagerProvider.get(), threadPoolServiceProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<BankTable> provideBankTable(AppModule module, Provider<DatabaseManager> databaseManagerProvider, Provider<ThreadPoolService> threadPoolServiceProvider) {
        return new BankTableModule(module, databaseManagerProvider, threadPoolServiceProvider);
    }
}
