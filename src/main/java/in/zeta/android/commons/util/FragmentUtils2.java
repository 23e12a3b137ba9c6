package in.zeta.android.commons.util;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import timber.log.Timber;

/**
 * Fragment transactions that are committed even after the host saved its state, so they may run
 * from asynchronous callbacks.
 */
public final class FragmentUtils2 {

    private FragmentUtils2() {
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
}
