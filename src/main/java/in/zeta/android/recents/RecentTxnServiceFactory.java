/*
 * Builds RecentTxnService instances for Dagger. Each get() reads the context and thread pool
 * providers and calls the constructor. Every service made this way opens its own store over the
 * same "recentTransactionsStore" name, which is fixed inside RecentTxnService.
 */
package in.zeta.android.recents;

import android.content.Context;

import dagger.internal.Factory;

import in.zeta.android.commons.threading.ThreadPoolService;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new RecentTxnService on every get().
 */
public final class RecentTxnServiceFactory implements Factory<RecentTxnService> {
    private final Provider<Context> contextProvider;
    /**
     * The pool passed here runs every store read and write the service makes.
     */
    private final Provider<ThreadPoolService> threadPoolServiceProvider;

    public RecentTxnServiceFactory(Provider<Context> contextProvider, Provider<ThreadPoolService> threadPoolServiceProvider) {
        // These checks run only when Java assertions are enabled.
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert threadPoolServiceProvider != null;
        this.threadPoolServiceProvider = threadPoolServiceProvider;
    }

    @Override
    public RecentTxnService get() {
        // Providers are read on every get(), so no service instance is shared through this
        // factory.
        return new RecentTxnService(contextProvider.get(), threadPoolServiceProvider.get());
    }

    public static Factory<RecentTxnService> create(Provider<Context> contextProvider, Provider<ThreadPoolService> threadPoolServiceProvider) {
        return new RecentTxnServiceFactory(contextProvider, threadPoolServiceProvider);
    }
}
