/*
 * Authentication listener that runs its held task list through the application's static task
 * runner once authentication succeeds; the unauthenticated callback passes it to a shared helper.
 */
package in.zeta.android;

import in.zeta.apollo.auth.AuthenticationListenerUtils;
import in.zeta.apollo.auth.DoorAuthenticator;

import java.util.List;

final class ListInitCallback implements DoorAuthenticator.AuthenticationListener {
  private final List tasks;

  ListInitCallback(List tasks) {
    this.tasks = tasks;
  }

  @Override
  public void onAuthenticated() {
    ZetaApplication.runAllTasks(tasks);
  }

  @Override
  public void onUnauthenticated() {
    AuthenticationListenerUtils.ignore(this);
  }
}
