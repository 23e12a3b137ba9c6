package in.zeta.android.commons.util;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import timber.log.Timber;

/**
 * Shows and dismisses dialogs only while their activity is alive, so a late callback cannot crash
 * on a finished activity. Its fragment transactions are committed even after the host saved its
 * state, so they may run from asynchronous callbacks.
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

    /**
     * False when the manager refuses the transaction, so the caller may tell the user another way.
     */
    public static boolean showDialog(FragmentManager fragmentManager, DialogFragment dialog, String tag) {
        try {
            fragmentManager.beginTransaction().add(dialog, tag).commitAllowingStateLoss();
            return true;
        } catch (IllegalStateException e) {
            Timber.w(e, "Could not show dialog %s", tag);
            return false;
        }
    }

    /**
     * Adds a fragment without a view container, found later by its tag.
     */
    public static void addFragment(FragmentManager fragmentManager, Fragment fragment, String tag) {
        fragmentManager.beginTransaction().add(fragment, tag).commitAllowingStateLoss();
    }

    /**
     * Adds the fragment into the container; 0 adds it without a view. False when the manager
     * refuses the transaction.
     */
    public static boolean addFragment(FragmentManager fragmentManager, int containerId, Fragment fragment) {
        try {
            fragmentManager.beginTransaction().add(containerId, fragment).commitAllowingStateLoss();
            return true;
        } catch (IllegalStateException e) {
            Timber.w(e, "Could not add fragment %s", fragment);
            return false;
        }
    }

    public static void replaceFragment(FragmentManager fragmentManager, int containerId, Fragment fragment) {
        fragmentManager.beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    /**
     * True while the fragment is added to a live activity and not on its way out, so its views
     * and context may be used.
     */
    public static boolean isAttached(Fragment fragment) {
        return fragment != null && fragment.isAdded() && fragment.getActivity() != null
                && !fragment.isRemoving() && !fragment.isDetached();
    }

    private static boolean isAlive(Activity activity) {
        return activity != null && !activity.isFinishing()
                && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed());
    }
}
