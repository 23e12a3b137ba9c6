package in.apollo.android;

import android.app.Activity;
import android.content.Context;

import javax.inject.Inject;

/**
 * Reports the outcome of a flow that was started for a result back to the activity that started
 * it, and closes that activity.
 */
public class ActivityResultNotifier {

    @Inject
    public ActivityResultNotifier() {
    }

    /**
     * Does nothing when the context is not an activity or is already finishing.
     */
    public void notifyResult(Context context, Integer resultCode) {
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            Activity activity = (Activity) context;
            activity.setResult(resultCode);
            activity.finish();
        }
    }
}
