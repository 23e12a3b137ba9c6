/*
 * Supplies DatabaseManager to Dagger: create() wraps two providers, and get() reads a Context and
 * a CommonDatabaseProvider from them at call time and hands both to the constructor.
 */
package in.zeta.android.database;

import android.content.Context;

import dagger.internal.Factory;

import in.zeta.android.offers.persistence.CommonDatabaseProvider;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new DatabaseManager on every get().
 */
public final class DatabaseManagerFactory implements Factory<DatabaseManager> {
    private final Provider<Context> contextProvider;
    private final Provider<CommonDatabaseProvider> commonDatabaseProviderProvider;

    public DatabaseManagerFactory(Provider<Context> contextProvider, Provider<CommonDatabaseProvider> commonDatabaseProviderProvider) {
        // These asserts only run when JVM assertions are enabled; otherwise a null provider is
        // stored and fails at the first get().
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert commonDatabaseProviderProvider != null;
        this.commonDatabaseProviderProvider = commonDatabaseProviderProvider;
    }

    @Override
    public DatabaseManager get() {
        // The providers are queried on every call rather than once at construction.
        return new DatabaseManager(contextProvider.get(), commonDatabaseProviderProvider.get());
    }

    public static Factory<DatabaseManager> create(Provider<Context> contextProvider, Provider<CommonDatabaseProvider> commonDatabaseProviderProvider) {
        return new DatabaseManagerFactory(contextProvider, commonDatabaseProviderProvider);
    }
}
