/*
 * Passes the four providers' values to CloudCardService in the constructor's order: context,
 * wallet, collection manager, background pool. Each instance opens the same named key-value store
 * but keeps its own listeners and registration flag. So two instances from this factory would each
 * register and fetch the collection on their first non-empty updateCardPrograms call.
 */
package in.zeta.android.cloudcard;

import android.content.Context;

import dagger.internal.Factory;

import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.wallet.WalletManager;
import in.zeta.apollo.collections.CollectionSyncManager;

import javax.inject.Provider;

/**
 * Every get() returns a new service built from the providers' current values.
 */
public final class CloudCardServiceFactory implements Factory<CloudCardService> {
    private final Provider<Context> contextProvider;
    private final Provider<WalletManager> walletServiceProvider;
    private final Provider<CollectionSyncManager> collectionServiceProvider;
    private final Provider<ThreadPoolService> threadPoolServiceProvider;

    public CloudCardServiceFactory(Provider<Context> contextProvider,
                                   Provider<WalletManager> walletServiceProvider,
                                   Provider<CollectionSyncManager> collectionServiceProvider,
                                   Provider<ThreadPoolService> threadPoolServiceProvider) {
        // These checks run only when assertions are enabled; without them a null provider is
        // stored and fails with a NullPointerException in get().
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert walletServiceProvider != null;
        this.walletServiceProvider = walletServiceProvider;
        assert collectionServiceProvider != null;
        this.collectionServiceProvider = collectionServiceProvider;
        assert threadPoolServiceProvider != null;
        this.threadPoolServiceProvider = threadPoolServiceProvider;
    }

    @Override
    public CloudCardService get() {
        // Each provider's get() is called once per service.
        return new CloudCardService(contextProvider.get(), walletServiceProvider.get(),
                collectionServiceProvider.get(), threadPoolServiceProvider.get());
    }

    public static Factory<CloudCardService> create(Provider<Context> contextProvider,
                                                   Provider<WalletManager> walletServiceProvider,
                                                   Provider<CollectionSyncManager> collectionServiceProvider,
                                                   Provider<ThreadPoolService> threadPoolServiceProvider) {
        return new CloudCardServiceFactory(contextProvider, walletServiceProvider,
                collectionServiceProvider, threadPoolServiceProvider);
    }
}
