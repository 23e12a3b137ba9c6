package in.zeta.android.commons.util;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

/**
 * Shows and dismisses dialogs only while their activity is alive, so a late callback cannot crash
 * on a finished activity.
 */
public final class FragmentUtils {

    private FragmentUtils() {
    }

    /**
     * Adds the dialog to the activity, tagged with its class name. The activity must be a
     * FragmentActivity.
     */
    public static void showDialog(Activity activity, DialogFragment dialog) {
        if (isAlive(activity)) {
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                    .add(dialog, dialog.getClass().getSimpleName())
                    .commitAllowingStateLoss();
        }
    }

    public static void dismissDialog(Activity activity, DialogFragment dialog) {
        if (isAlive(activity) && dialog != null && dialog.isAdded()) {
            dialog.dismissAllowingStateLoss();
        }
    }

    public static void showSafely(Activity activity, Dialog dialog) {
        if (isAlive(activity) && dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    private static boolean isAlive(Activity activity) {
        return activity != null && !activity.isFinishing()
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed());
    }
}
