/*
 * Runs logout as a small activity: it shows a confirmation dialog and, if the user confirms, logs
 * out either the current session or all sessions, finishing itself on every path. Callers start it
 * through createIntent with a deep link, and the logoutAllSessions query parameter becomes a
 * boolean extra that onCreate reads back. The dialog listener is attached before the dialog
 * fragment is added, so the dialog has somewhere to report the user's answer.
 */
package in.zeta.android.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.google.common.util.concurrent.FutureCallback;
import com.sodexo.philippines.R;

import timber.log.Timber;
import in.apollo.android.logout.LogoutService;
import in.apollo.android.ui.activity.BaseActivity;
import in.apollo.android.ui.dialogs.LogoutConfirmationDialog;
import in.zeta.android.ZetaApplication;
import in.zeta.android.commons.util.DialogUtils;
import in.zeta.android.commons.util.FragmentUtils;
import in.zeta.android.commons.util.FutureUtils;
import in.zeta.android.commons.util.StringUtils;

import javax.inject.Inject;
import javax.inject.Named;

public class LogoutActivity extends BaseActivity {
    private static final String LOGOUT_DEEPLINK_AUTHORITY = "logout";
    private static final String COMMAND_LOGOUT_ALL_SESSIONS = "logoutAllSessions";
    private static final String COMMAND_LOGOUT_USER = "logoutUser";

    @Inject
    @Named("logoutService")
    LogoutService logoutService;

    /**
     * Same object as this, kept so the anonymous callbacks can hand the activity to dialog and
     * string helpers.
     */
    private Activity activity;
    private LogoutConfirmationDialog logoutConfirmationDialog;
    private boolean logoutAllSessions;

    public static boolean isLogoutDeepLink(Uri deepLinkUri) {
        return LOGOUT_DEEPLINK_AUTHORITY.equalsIgnoreCase(deepLinkUri.getAuthority());
    }

    public static Intent createIntent(Context context, Uri deepLinkUri) {
        Intent logoutIntent = new Intent(context, LogoutActivity.class);
        String logoutAllSessions =
                deepLinkUri.getQueryParameter(COMMAND_LOGOUT_ALL_SESSIONS);
        // Any non-blank value turns on the flag, so a missing or empty parameter means only the
        // current session; for example '?logoutAllSessions=1' sets it.
        if (!StringUtils.isBlank(logoutAllSessions)) {
            logoutIntent.putExtra(COMMAND_LOGOUT_ALL_SESSIONS, true);
        }
        return logoutIntent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logout);
        ZetaApplication.getComponent(this).inject(this);
        activity = this;
        // Defaults to false when the intent was not built by createIntent or carried no flag.
        logoutAllSessions = getIntent().getBooleanExtra(COMMAND_LOGOUT_ALL_SESSIONS, false);
        logoutConfirmationDialog = new LogoutConfirmationDialog();
        setupDialogCallbacks();
        FragmentUtils.addFragment(((FragmentActivity) activity).getSupportFragmentManager(),
                logoutConfirmationDialog,
                LogoutConfirmationDialog.class.getSimpleName());
    }


    private void setupDialogCallbacks() {
        LogoutConfirmationDialog.Listener dialogListener =
                new LogoutConfirmationDialog.Listener() {
            @Override
            public void onConfirmed() {
                FragmentUtils.dismissDialog(activity, logoutConfirmationDialog);
                final ProgressDialog progressDialog =
                        ProgressDialog.show(activity,
                                activity.getString(R.string.please_wait), null);
                // The flag read in onCreate picks which service call runs; both return futures
                // that report back through this one callback.
                FutureUtils.addCallback(logoutAllSessions ? logoutService.logoutAllSessions()
                        : logoutService.logoutCurrentSession(), new FutureCallback<Object>() {
                    @Override
                    public void onSuccess(final Object iface) {
                        DialogUtils.dismissSafely(activity, progressDialog);
                        finish();
                    }

                    // Failure takes the same path as success: the progress dialog closes and the
                    // activity finishes.
                    @Override
                    public void onFailure(final Throwable throwable) {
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
        };
        logoutConfirmationDialog.setListener(dialogListener);
    }
}
