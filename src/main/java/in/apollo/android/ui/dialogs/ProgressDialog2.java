package in.apollo.android.ui.dialogs;

import android.app.Activity;
import android.app.ProgressDialog;

import in.apollo.android.R;

/**
 * A blocking "please wait" spinner bound to an activity. Showing or dismissing it while the
 * activity is finishing does nothing.
 */
public class ProgressDialog2 {

    private final Activity activity;
    private ProgressDialog dialog;

    public ProgressDialog2(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        if (activity.isFinishing()) {
            return;
        }
        if (dialog == null) {
            dialog = new ProgressDialog(activity);
            dialog.setIndeterminate(true);
            dialog.setCancelable(false);
            dialog.setMessage(activity.getString(R.string.please_wait));
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing() && !activity.isFinishing()) {
            dialog.dismiss();
        }
    }
}
