// Stand-in for com.google.firebase.perf.FirebasePerformance (firebase-perf, not served on Maven
// Central). Written from its caller PerformanceTracer.
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

/** Hands out named traces, which time a piece of work and log it when stopped. */
public class FirebasePerformance {

    private static final FirebasePerformance INSTANCE = new FirebasePerformance();

    private FirebasePerformance() {
    }

    public static FirebasePerformance getInstance() {
        return INSTANCE;
    }

    public Trace newTrace(String traceName) {
        return new Trace(traceName);
    }
}
