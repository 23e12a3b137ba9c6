package in.zeta.android.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.database.DatabaseManager;
import in.zeta.android.send.db.RecentTxnTable;

import javax.inject.Provider;

/**
 * Dagger factory that asks the module for a new value on every get(), with the current value
 * of each provider.
 */
public final class RecentTxnTableModule implements Factory<RecentTxnTable> {
    private final AppModule module;
    private final Provider<DatabaseManager> databaseManagerProvider;
    private final Provider<ThreadPoolService> threadPoolServiceProvider;

    public RecentTxnTableModule(AppModule module, Provider<DatabaseManager> databaseManagerProvider, Provider<ThreadPoolService> threadPoolServiceProvider) {
        assert module != null;
        this.module = module;
        assert databaseManagerProvider != null;
        this.databaseManagerProvider = databaseManagerProvider;
        assert threadPoolServiceProvider != null;
        this.threadPoolServiceProvider = threadPoolServiceProvider;
    }

    @Override
    public RecentTxnTable get() {
        // A null from the module fails here instead of being injected.
        return Preconditions.checkNotNull(
                module.provideRecentTxnTable(databaseManagerProvider.get(), threadPoolServiceProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<RecentTxnTable> provideRecentTxnTable(AppModule module, Provider<DatabaseManager> databaseManagerProvider, Provider<ThreadPoolService> threadPoolServiceProvider) {
        return new RecentTxnTableModule(module, databaseManagerProvider, threadPoolServiceProvider);
    }
}
