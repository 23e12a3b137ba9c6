/*
 * Handles the "logoutUser" and "logoutAllSessions" bridge actions by asking the user to confirm
 * and then calling the matching LogoutService method. ask rejects every other action at once.
 * logoutUser posts the dialog setup to ExecutorProvider's executor and returns a future that the
 * dialog's listener completes later. The future resolves to true after a successful logout and to
 * false when the user declines or the logout fails; on these paths it is never completed with an
 * exception.
 */
package in.apollo.android.zetabridge;

import android.app.ProgressDialog;
import android.support.v4.app.FragmentActivity;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import in.apollo.android.LogoutComponentProvider;
import in.apollo.android.logout.LogoutService;
import in.apollo.android.logout.R;
import in.apollo.android.ui.dialogs.LogoutConfirmationDialog;
import in.apollo.android.zetabridge.PluginManager.Plugin;
import in.zeta.android.commons.di.ServiceLocator;
import in.zeta.android.commons.util.DialogUtils;
import in.zeta.android.commons.util.ExecutorProvider;
import in.zeta.android.commons.util.FragmentUtils;
import in.zeta.android.commons.util.FutureUtils;

import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;

import timber.log.Timber;

public class LogoutPlugin extends Plugin {

  private static final int LOG_OUT_DELAY_MILLIS = 1000;
  public static final String SERVICE_NAME = "Logout";
  private static final String COMMAND_LOGOUT_ALL_SESSIONS = "logoutAllSessions";
  private static final String COMMAND_LOGOUT_USER = "logoutUser";
  /**
   * Filled by injectLogoutPlugin in the constructor, before any ask call can use it.
   */
  @Inject LogoutService logoutService;

  public LogoutPlugin(FragmentActivity activity) {
    super(SERVICE_NAME, activity);

    ((LogoutComponentProvider) ServiceLocator.get()).logoutComponent().injectLogoutPlugin(this);
  }

  @Override
  public ListenableFuture<JsonElement> ask(String action, JsonElement payload) {
    // The match is exact and case-sensitive, so "LogoutUser" is rejected as an unknown action.
    if (!action.equals(COMMAND_LOGOUT_USER) && !action.equals(COMMAND_LOGOUT_ALL_SESSIONS)) {
      return Futures.immediateFailedFuture(new Exception("Unknown action"));
    }
    return logoutUser(action);
  }

  /**
   * The action is captured so that onConfirmed can later choose between logging out all sessions
   * and only the current one.
   */
  private ListenableFuture<JsonElement> logoutUser(String action) {
    final SettableFuture<JsonElement> resultFuture = SettableFuture.create();
    // The dialog is created and added on this executor, not on the caller's thread, so the
    // returned future is pending when ask returns.
    ExecutorProvider.getExecutor()
        .execute(
            () -> {
              final LogoutConfirmationDialog logoutConfirmationDialog =
                  new LogoutConfirmationDialog();
              logoutConfirmationDialog.setListener(
                  new LogoutConfirmationDialog.Listener() {
                    @Override
                    public void onConfirmed() {
                      // The confirmation dialog is dismissed before the progress dialog appears,
                      // so the two are never shown together.
                      FragmentUtils.dismissDialog(activity, logoutConfirmationDialog);
                      final ProgressDialog progressDialog =
                          ProgressDialog.show(
                              activity, activity.getString(R.string.please_wait), null);

                      // Only "logoutAllSessions" ends every session; "logoutUser" maps to
                      // logoutCurrentSession.
                      ListenableFuture<?> logoutFuture =
                          action.equals(COMMAND_LOGOUT_ALL_SESSIONS)
                              ? logoutService.logoutAllSessions()
                              : logoutService.logoutCurrentSession();
                      FutureUtils.addCallback(
                          logoutFuture,
                          new FutureCallback<Object>() {
                            @Override
                            public void onSuccess(Object result) {
                              // The progress dialog is dismissed on both outcomes, so it cannot
                              // stay on screen after the logout call settles.
                              DialogUtils.dismissSafely(activity, progressDialog);
                              resultFuture.set(new JsonPrimitive(true));
                            }

                            @Override
                            public void onFailure(Throwable t) {
                              DialogUtils.dismissSafely(activity, progressDialog);
                              // A failed logout resolves to false and drops the cause, so the JS
                              // side sees the same value as when the user declines.
                              resultFuture.set(new JsonPrimitive(false));
                            }
                          });
                    }

                    @Override
                    public void onDeclined() {
                      FragmentUtils.dismissDialog(activity, logoutConfirmationDialog);
                      resultFuture.set(new JsonPrimitive(false));
                      Timber.d("User declined log out");
                    }
                  });

              // The dialog is added under its class's simple name as the fragment tag.
              FragmentUtils.addFragment(
                  ((FragmentActivity) activity).getSupportFragmentManager(),
                  logoutConfirmationDialog,
                  LogoutConfirmationDialog.class.getSimpleName());
            });
    return resultFuture;
  }

  @Override
  public InputStream getJsModuleStream() throws IOException {
    return activity.getAssets().open("plugins/logout.js");
  }
}
