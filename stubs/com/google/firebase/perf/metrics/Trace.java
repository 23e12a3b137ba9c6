// Stand-in for com.google.firebase.perf.metrics.Trace (firebase-perf, not served on Maven Central).
// Written from its caller PerformanceTracer.
package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/** Times the work between start() and stop() and logs its name, duration and attributes. */
public class Trace {

    private static final String TAG = "FirebasePerf";

    private final String name;
    private final Map<String, String> attributes = new LinkedHashMap<>();
    private long startTimeMs = -1;

    public Trace(String name) {
        this.name = name;
    }

    public void start() {
        startTimeMs = SystemClock.elapsedRealtime();
    }

    /** Does nothing for a trace that was never started. */
    public void stop() {
        if (startTimeMs < 0) {
            return;
        }
        long durationMs = SystemClock.elapsedRealtime() - startTimeMs;
        startTimeMs = -1;
        Log.i(TAG, "trace " + name + " took " + durationMs + " ms " + attributes);
    }

    public void putAttribute(String attribute, String value) {
        attributes.put(attribute, value);
    }
}
