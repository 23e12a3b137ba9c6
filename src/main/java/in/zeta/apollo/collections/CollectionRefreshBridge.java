/*
 * Forwards authentication events to the sync manager: a successful authentication refreshes every
 * registered collection through the door-authentication path, and loss of authentication is handed
 * to a shared listener helper.
 */
package in.zeta.apollo.collections;

import in.zeta.apollo.auth.AuthenticationListenerUtils;
import in.zeta.apollo.auth.DoorAuthenticator;

/**
 * A collection refresh bridge.
 */
final class CollectionRefreshBridge implements DoorAuthenticator.AuthenticationListener {

    private final CollectionSyncManager syncManager;

    CollectionRefreshBridge(final CollectionSyncManager syncManager) {
        this.syncManager = syncManager;
    }

    @Override
    public void onAuthenticated() {
        syncManager.refreshAll();
    }

    @Override
    public void onUnauthenticated() {
        AuthenticationListenerUtils.ignore(this);
    }
}
