/*
 * Ties authentication events to GatekeeperManager: each authenticated callback asks the manager
 * for a gatekeeper refresh. refreshIfStale skips the fetch while one is still running, so repeated
 * callbacks don't stack requests.
 */
package in.zeta.apollo.config;

import in.zeta.apollo.auth.AuthenticationListenerUtils;
import in.zeta.apollo.auth.DoorAuthenticator;

final class GatekeeperInitializer implements DoorAuthenticator.AuthenticationListener {

  private final GatekeeperManager gatekeeperManager;

  GatekeeperInitializer(GatekeeperManager gatekeeperManager) {
    this.gatekeeperManager = gatekeeperManager;
  }

  @Override
  public void onAuthenticated() {
    gatekeeperManager.refreshIfStale();
  }

  @Override
  public void onUnauthenticated() {
    AuthenticationListenerUtils.ignore(this);
  }
}
