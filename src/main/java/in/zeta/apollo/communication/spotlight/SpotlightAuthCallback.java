/*
 * Forwards successful door authentication to the owning SpotlightManager so it can subscribe to
 * its spotlight collection, and passes sign-out to AuthenticationListenerUtils.ignore without
 * touching the manager.
 */
package in.zeta.apollo.communication.spotlight;

import in.zeta.apollo.auth.AuthenticationListenerUtils;
import in.zeta.apollo.auth.DoorAuthenticator;

final class SpotlightAuthCallback implements DoorAuthenticator.AuthenticationListener {

    private final SpotlightManager manager;

    SpotlightAuthCallback(final SpotlightManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAuthenticated() {
        manager.onUserAuthenticated();
    }

    @Override
    public void onUnauthenticated() {
        AuthenticationListenerUtils.ignore(this);
    }
}
