/*
 * Supplies the TransactionHistoryRepository binding by reading a LedgerClient and a
 * DatabaseManager from their providers and passing them to AppModule.provideUserLedgerService. The
 * factory is typed by the returned TransactionHistoryRepository, not by the ledger-service wording
 * of the module method.
 */
package in.zeta.android.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zeta.android.database.DatabaseManager;
import in.zeta.android.di.modules.AppModule;
import in.zeta.android.ledger.LedgerClient;
import in.zeta.android.ledger.TransactionHistoryRepository;

import javax.inject.Provider;

/**
 * Dagger factory that asks the module for a new value on every get(), with the current value
 * of each provider.
 */
public final class ApplicationModule_ProvideUserLedgerServiceFactory implements Factory<TransactionHistoryRepository> {
    private final AppModule module;
    private final Provider<LedgerClient> ledgerClientProvider;
    private final Provider<DatabaseManager> databaseManagerProvider;

    /**
     * Nothing is read from either provider until get(). Enabled assertions reject null arguments;
     * when assertions are disabled, nulls are stored.
     */
    public ApplicationModule_ProvideUserLedgerServiceFactory(AppModule module, Provider<LedgerClient> ledgerClientProvider, Provider<DatabaseManager> databaseManagerProvider) {
        assert module != null;
        this.module = module;
        assert ledgerClientProvider != null;
        this.ledgerClientProvider = ledgerClientProvider;
        assert databaseManagerProvider != null;
        this.databaseManagerProvider = databaseManagerProvider;
    }

    /**
     * The ledger client is fetched before the database manager; a failure in either leaves the
     * module uncalled.
     */
    @Override
    public TransactionHistoryRepository get() {
        // A null from the module fails here instead of being injected.
        return Preconditions.checkNotNull(
                module.provideUserLedgerService(ledgerClientProvider.get(), databaseManagerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Equivalent to calling the constructor.
     */
    public static Factory<TransactionHistoryRepository> create(AppModule module, Provider<LedgerClient> ledgerClientProvider, Provider<DatabaseManager> databaseManagerProvider) {
        return new ApplicationModule_ProvideUserLedgerServiceFactory(module, ledgerClientProvider, databaseManagerProvider);
    }
}
