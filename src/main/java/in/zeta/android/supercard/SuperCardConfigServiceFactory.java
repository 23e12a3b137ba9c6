/*
 * Each get() reads all three providers and runs the service constructor, which opens the store and
 * registers with the sync manager, so every call adds one more registration for the collection ID.
 * create is a static shortcut to the constructor.
 */
package in.zeta.android.supercard;

import android.content.Context;

import dagger.internal.Factory;

import in.zeta.apollo.collections.CollectionSyncManager;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new SuperCardConfigService on every get().
 */
public final class SuperCardConfigServiceFactory implements Factory<SuperCardConfigService> {
    private final Provider<Context> contextProvider;
    private final Provider<CollectionSyncManager> collectionServiceProvider;
    private final Provider<String> superCardConfigCollectionIdProvider;

    /**
     * The asserts only run when JVM assertions are enabled; otherwise a null provider surfaces as
     * a NullPointerException inside get().
     */
    public SuperCardConfigServiceFactory(Provider<Context> contextProvider, Provider<CollectionSyncManager> collectionServiceProvider, Provider<String> superCardConfigCollectionIdProvider) {
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert collectionServiceProvider != null;
        this.collectionServiceProvider = collectionServiceProvider;
        assert superCardConfigCollectionIdProvider != null;
        this.superCardConfigCollectionIdProvider = superCardConfigCollectionIdProvider;
    }

    @Override
    public SuperCardConfigService get() {
        // Provider results go in the constructor's parameter order: context, sync manager, then
        // collection ID.
        return new SuperCardConfigService(contextProvider.get(), collectionServiceProvider.get(), superCardConfigCollectionIdProvider.get());
    }

    public static Factory<SuperCardConfigService> create(Provider<Context> contextProvider, Provider<CollectionSyncManager> collectionServiceProvider, Provider<String> superCardConfigCollectionIdProvider) {
        return new SuperCardConfigServiceFactory(contextProvider, collectionServiceProvider, superCardConfigCollectionIdProvider);
    }
}
