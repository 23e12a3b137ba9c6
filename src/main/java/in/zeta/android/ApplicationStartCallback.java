/*
 * Authentication listener that calls the application's auth-changed hook once authentication
 * succeeds; on the unauthenticated callback it passes itself to a shared listener helper.
 */
package in.zeta.android;

import in.zeta.apollo.auth.AuthenticationListenerUtils;
import in.zeta.apollo.auth.DoorAuthenticator;

final class ApplicationStartCallback implements DoorAuthenticator.AuthenticationListener {
  private final ZetaApplication application;

  ApplicationStartCallback(ZetaApplication application) {
    this.application = application;
  }

  @Override
  public void onAuthenticated() {
    application.onAuthChanged();
  }

  @Override
  public void onUnauthenticated() {
    AuthenticationListenerUtils.ignore(this);
  }
}
