/*
 * Logs out the current session once an activity is ready. It shows a modal progress dialog titled
 * with the please-wait string, starts the logout future, and dismisses the dialog when that future
 * either succeeds or fails.
 */
package in.apollo.android.impl;

import android.app.Activity;
import android.app.ProgressDialog;

import com.google.common.util.concurrent.FutureCallback;

import in.apollo.android.ActivityListener;
import in.apollo.android.R;
import in.apollo.android.logout.LogoutService;
import in.zeta.android.commons.util.DialogUtils;
import in.zeta.android.commons.util.FutureUtils;

public class LogoutHandler implements ActivityListener {

    private final LogoutService logoutService;

    public LogoutHandler(LogoutService logoutService) {
        this.logoutService = logoutService;
    }

    @Override
    public void onActivityReady(Activity activity) {
        // The dialog is shown before the logout starts so that it covers the whole call; its
        // message is null, so only the title is shown.
        ProgressDialog progressDialog = ProgressDialog.show(
                activity,
                activity.getString(R.string.please_wait),
                null);

        FutureUtils.addCallback(logoutService.logoutCurrentSession(), new FutureCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                DialogUtils.dismissSafely(activity, progressDialog);
            }

            @Override
            public void onFailure(Throwable t) {
                DialogUtils.dismissSafely(activity, progressDialog);
            }
        });
    }
}
