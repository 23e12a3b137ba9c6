package in.apollo.android;

import android.app.Activity;

/**
 * Implementations receive the Activity once it is ready.
 */
public interface ActivityListener {
    void onActivityReady(Activity activity);
}
