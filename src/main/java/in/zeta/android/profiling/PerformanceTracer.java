/*
 * Process-wide helper that starts, tags and stops Firebase Performance custom traces by name.
 * startTrace creates and starts a trace and keeps it in a map under its name. putTraceAttribute
 * and stopTrace look the trace up there, so they only work between a startTrace and the matching
 * stopTrace. A name that is not in the map is logged as a warning and otherwise ignored.
 */
package in.zeta.android.profiling;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

import java.util.HashMap;
import java.util.Map;
import timber.log.Timber;

public class PerformanceTracer {
    private static PerformanceTracer INSTANCE;

    private Map<String, Trace> traces = new HashMap<>();
    private FirebasePerformance firebasePerformance = FirebasePerformance.getInstance();

    /**
     * Creates the single instance lazily on first use.
     */
    public static PerformanceTracer getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new PerformanceTracer();
        }
        return INSTANCE;
    }

    private PerformanceTracer() {

    }

    public void startTrace(final String traceName) {
        final Trace trace = firebasePerformance.newTrace(traceName);
        trace.start();
        // Starting a name already in the map replaces the stored trace, so a later stopTrace stops
        // only the newer one.
        traces.put(traceName, trace);
        Timber.i("FirebasePerf: Starting custom trace for firebase: %s", traceName);
    }

    public void stopTrace(final String traceName) {
        final Trace trace = traces.get(traceName);
        if (trace != null) {
            trace.stop();
            // Removed after stopping, so a second stopTrace with the same name only logs a
            // warning.
            traces.remove(traceName);
            Timber.i("FirebasePerf: Stopped custom trace for firebase: %s", traceName);
        } else {
            Timber.w("FirebasePerf: Trying to stop a custom firebase trace which doesn't exist : %s", traceName);
        }
    }

    public void putTraceAttribute(final String tracName,
                                  final String attributeKey,
                                  final String attributeValue) {
        // Attributes can be added only while the named trace is running.
        final Trace trace = traces.get(tracName);
        if (trace != null) {
            trace.putAttribute(attributeKey, attributeValue);
        } else {
            Timber.w("FirebasePerf: Trying to put attribute to a custom firebase trace which doesn't exist : %s", tracName);
        }
    }
}
