// Stand-in for com.crashlytics.android.Crashlytics (not served on Maven Central). Written from its
// caller CrashReporter.
package com.crashlytics.android;

import android.util.Log;

/** Records non-fatal exceptions: each is written to the log with its stack trace. */
public class Crashlytics {

    private static final String TAG = "Crashlytics";

    private Crashlytics() {
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, "Non-fatal exception", throwable);
    }
}
