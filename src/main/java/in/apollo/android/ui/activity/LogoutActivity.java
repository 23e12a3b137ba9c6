/*
 * Asks the user to confirm logging out, then performs the logout. onCreate reads whether all
 * sessions should end, creates a LogoutConfirmationDialog, attaches its listener and adds it as a
 * fragment. Confirming shows a progress dialog and calls LogoutService for either all sessions or
 * the current one. The screen closes after that call succeeds or fails, and declining closes it at
 * once. isLogoutDeepLink recognizes a logout deep link, and createIntent turns it into the intent
 * that starts this flow.
 */
package in.apollo.android.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.google.common.util.concurrent.FutureCallback;

import timber.log.Timber;

import in.apollo.android.LogoutComponentProvider;
import in.apollo.android.logout.LogoutService;
import in.apollo.android.logout.R;
import in.apollo.android.ui.dialogs.LogoutConfirmationDialog;
import in.zeta.android.commons.di.ServiceLocator;
import in.zeta.android.commons.util.DialogUtils;
import in.zeta.android.commons.util.FragmentUtils;
import in.zeta.android.commons.util.FutureUtils;
import in.zeta.android.commons.util.StringUtils;

import javax.inject.Inject;

public class LogoutActivity extends BaseActivity {

  private static final String LOGOUT_DEEPLINK_AUTHORITY = "logout";
  private static final String COMMAND_LOGOUT_USER = "logoutUser";
  private static final String COMMAND_LOGOUT_ALL_SESSIONS = "logoutAllSessions";

  @Inject
  LogoutService logoutService;

  private Activity activity;
  private boolean logoutAllSessions;
  private LogoutConfirmationDialog logoutConfirmationDialog;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_logout);
    ((LogoutComponentProvider) ServiceLocator.get()).logoutComponent().injectLogoutActivity(this);
    // Kept in a field so the anonymous listener and callbacks can reach the activity.
    this.activity = this;
    logoutAllSessions = getIntent().getBooleanExtra(COMMAND_LOGOUT_ALL_SESSIONS, false);
    logoutConfirmationDialog = new LogoutConfirmationDialog();
    // The listener is set before the dialog is added, so the dialog has its callbacks once shown.
    setupDialogListener();
    FragmentUtils.addFragment(((FragmentActivity)activity).getSupportFragmentManager(),
        logoutConfirmationDialog, LogoutConfirmationDialog.class.getSimpleName());
  }

  private void setupDialogListener() {
    logoutConfirmationDialog.setListener(
        new LogoutConfirmationDialog.Listener() {
          @Override
          public void onConfirmed() {
            // The confirmation dialog is dismissed before the progress dialog appears, so the two
            // never overlap.
            FragmentUtils.dismissDialog(activity, logoutConfirmationDialog);
            final ProgressDialog progressDialog = ProgressDialog.show(activity,
                activity.getString(R.string.please_wait),
                null);
            // Success and failure end the same way: the progress dialog is dismissed and the
            // screen closes, with no error shown.
            FutureUtils.addCallback(
                logoutAllSessions ? logoutService.logoutAllSessions() : logoutService.logoutCurrentSession(),
                new FutureCallback<Object>() {

                  @Override
                  public void onSuccess(final Object result) {
                    DialogUtils.dismissSafely(activity, progressDialog);
                    finish();
                  }

                  @Override
                  public void onFailure(final Throwable t) {
                    DialogUtils.dismissSafely(activity, progressDialog);
                    finish();
                  }
                });
          }

          @Override
          public void onDeclined() {
            FragmentUtils.dismissDialog(activity, logoutConfirmationDialog);
            Timber.d("User declined log out");
            finish();
          }
        });
  }

  public static boolean isLogoutDeepLink(Uri deeplinkData) {
    // Matches the authority ignoring case, so a link with authority Logout also counts.
    return LOGOUT_DEEPLINK_AUTHORITY.equalsIgnoreCase(deeplinkData.getAuthority());
  }

  public static Intent createIntent(Context context, Uri deeplinkData) {
    Intent intent = new Intent(context, LogoutActivity.class);
    // Any non-blank value sets the flag, so logoutAllSessions=false still ends all sessions. A
    // missing or blank parameter leaves the extra unset, and onCreate defaults it to false.
    if (!StringUtils.isBlank(deeplinkData.getQueryParameter(COMMAND_LOGOUT_ALL_SESSIONS))) {
      intent.putExtra(COMMAND_LOGOUT_ALL_SESSIONS, true);
    }
    return intent;
  }
}
