package in.zeta.android.commons.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Build;
import timber.log.Timber;

/**
 * If called on Android Jelly Bean and later version, it checks and doesn't call
 * dismiss if called on a destroyed activity
 *
 */
public class DialogUtils {

    /** Dismisses the dialog. It doesn't call the dialog's dismiss method if it's
     * called with a null dialog reference or if the activity is in destroyed/finishing state.
     */
    public static void dismissSafely(Activity activity, ProgressDialog dialog) {
        // Null arguments are logged and ignored.
        if (activity == null || dialog == null) {
            Timber.d("dismiss called with null activity / progress dialog. Ignoring.");
            return;
        }

        boolean isActivityDestroyed = false;
        // isDestroyed() exists only from API 17; on older devices only isFinishing() guards the
        // dismiss.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            isActivityDestroyed = activity.isDestroyed();
        }
        if (!activity.isFinishing() && !isActivityDestroyed) {
            dialog.dismiss();
        }
    }
}
