/*
 * Dagger factory that builds a new IfiConfigManager on every get() or newInstance() call, taking
 * each of the six constructor dependencies from its provider at that moment. The manager registers
 * itself with the authenticator and WalletManager in its constructor. Each instance made here
 * therefore registers again with those services, so callers that want one manager need to scope or
 * cache it.
 */
package in.zeta.android.wallet;

import android.content.Context;

import dagger.internal.Factory;

import in.zeta.apollo.auth.DoorAuthenticator;
import in.zeta.apollo.collections.CollectionSyncManager;
import in.zeta.android.ssc.PaymentService;

import javax.inject.Provider;

public final class IfiConfigManagerFactory implements Factory<IfiConfigManager> {
    private final Provider<Context> contextProvider;
    private final Provider<CollectionSyncManager> collectionServiceProvider;
    private final Provider<WalletManager> walletManagerProvider;
    private final Provider<DoorAuthenticator> doorAuthenticatorProvider;
    private final Provider<PaymentService> paymentServiceProvider;
    /**
     * Supplies the collection id that the manager subscribes to on authentication.
     */
    private final Provider<String> ifiConfigCollectionIdProvider;

    public IfiConfigManagerFactory(Provider<Context> contextProvider, Provider<CollectionSyncManager> collectionServiceProvider, Provider<WalletManager> walletManagerProvider, Provider<DoorAuthenticator> doorAuthenticatorProvider, Provider<PaymentService> paymentServiceProvider, Provider<String> ifiConfigCollectionIdProvider) {
        // These asserts only run with JVM assertions enabled; otherwise a null provider is stored
        // and fails later, when get() calls it.
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert collectionServiceProvider != null;
        this.collectionServiceProvider = collectionServiceProvider;
        assert walletManagerProvider != null;
        this.walletManagerProvider = walletManagerProvider;
        assert doorAuthenticatorProvider != null;
        this.doorAuthenticatorProvider = doorAuthenticatorProvider;
        assert paymentServiceProvider != null;
        this.paymentServiceProvider = paymentServiceProvider;
        assert ifiConfigCollectionIdProvider != null;
        this.ifiConfigCollectionIdProvider = ifiConfigCollectionIdProvider;
    }

    @Override
    public IfiConfigManager get() {
        return newInstance();
    }

    public IfiConfigManager newInstance() {
        // The argument order must match the IfiConfigManager constructor: context, collection
        // service, wallet manager, authenticator, payment service, collection id.
        return new IfiConfigManager(contextProvider.get(), collectionServiceProvider.get(), walletManagerProvider.get(), doorAuthenticatorProvider.get(), paymentServiceProvider.get(), ifiConfigCollectionIdProvider.get());
    }

    public static Factory<IfiConfigManager> create(Provider<Context> contextProvider, Provider<CollectionSyncManager> collectionServiceProvider, Provider<WalletManager> walletManagerProvider, Provider<DoorAuthenticator> doorAuthenticatorProvider, Provider<PaymentService> paymentServiceProvider, Provider<String> ifiConfigCollectionIdProvider) {
        return new IfiConfigManagerFactory(contextProvider, collectionServiceProvider, walletManagerProvider, doorAuthenticatorProvider, paymentServiceProvider, ifiConfigCollectionIdProvider);
    }
}
