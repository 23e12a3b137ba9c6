/*
 * Dagger Factory that builds a new SendLogsTriggerListener on each get from gatekeeper, collection
 * sync and log sender providers.
 */
package in.apollo.android;

import dagger.internal.Factory;
import in.apollo.android.logging.LogsSender;

import in.zeta.apollo.collections.CollectionSyncManager;
import in.zeta.apollo.config.GatekeeperManager;

import javax.inject.Provider;

public final class SendLogsTriggerListenerFactory implements Factory<SendLogsTriggerListener> {
    private final Provider<GatekeeperManager> gatekeeperServiceProvider;
    private final Provider<CollectionSyncManager> collectionsServiceProvider;
    private final Provider<LogsSender> zetaLogsSenderProvider;

    /**
     * Assertions only run when enabled; with them off a null provider surfaces later in get as a
     * NullPointerException.
     */
    public SendLogsTriggerListenerFactory(Provider<GatekeeperManager> gatekeeperServiceProvider, Provider<CollectionSyncManager> collectionsServiceProvider, Provider<LogsSender> zetaLogsSenderProvider) {
        assert gatekeeperServiceProvider != null;
        this.gatekeeperServiceProvider = gatekeeperServiceProvider;
        assert collectionsServiceProvider != null;
        this.collectionsServiceProvider = collectionsServiceProvider;
        assert zetaLogsSenderProvider != null;
        this.zetaLogsSenderProvider = zetaLogsSenderProvider;
    }

    @Override
    public SendLogsTriggerListener get() {
        // Arguments follow the listener constructor's order: gatekeeper, collections, then log
        // sender.
        return new SendLogsTriggerListener(gatekeeperServiceProvider.get(), collectionsServiceProvider.get(), zetaLogsSenderProvider.get());
    }

    /**
     * Takes the same three providers in the same order and returns a new factory each time.
     */
    public static Factory<SendLogsTriggerListener> create(Provider<GatekeeperManager> gatekeeperServiceProvider, Provider<CollectionSyncManager> collectionsServiceProvider, Provider<LogsSender> zetaLogsSenderProvider) {
        return new SendLogsTriggerListenerFactory(gatekeeperServiceProvider, collectionsServiceProvider, zetaLogsSenderProvider);
    }
}
