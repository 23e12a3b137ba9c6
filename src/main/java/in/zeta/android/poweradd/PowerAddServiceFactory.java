/*
 * Builds PowerAddService instances for Dagger. Each get() takes the current collection manager and
 * gatekeeper from their providers and passes both to the constructor, so every instance registers
 * itself with the collection again.
 */
package in.zeta.android.poweradd;

import dagger.internal.Factory;

import in.zeta.apollo.collections.CollectionSyncManager;
import in.zeta.apollo.config.GatekeeperManager;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new PowerAddService on every get().
 */
public final class PowerAddServiceFactory implements Factory<PowerAddService> {
    /**
     * This supplies the sync manager that each new service registers its collection with.
     */
    private final Provider<CollectionSyncManager> collectionServiceProvider;
    private final Provider<GatekeeperManager> gatekeeperServiceProvider;

    public PowerAddServiceFactory(Provider<CollectionSyncManager> collectionServiceProvider, Provider<GatekeeperManager> gatekeeperServiceProvider) {
        // These checks run only when Java assertions are enabled.
        assert collectionServiceProvider != null;
        this.collectionServiceProvider = collectionServiceProvider;
        assert gatekeeperServiceProvider != null;
        this.gatekeeperServiceProvider = gatekeeperServiceProvider;
    }

    @Override
    public PowerAddService get() {
        // Providers are read at build time, not when the factory is created.
        return new PowerAddService(collectionServiceProvider.get(), gatekeeperServiceProvider.get());
    }

    public static Factory<PowerAddService> create(Provider<CollectionSyncManager> collectionServiceProvider, Provider<GatekeeperManager> gatekeeperServiceProvider) {
        return new PowerAddServiceFactory(collectionServiceProvider, gatekeeperServiceProvider);
    }
}
