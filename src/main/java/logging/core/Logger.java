package logging.core;

import timber.log.Timber;

/**
 * Static logging front for the app, written to Timber. Format arguments are applied by Timber,
 * only when there are any.
 *
 * <p>The level names (verbose, debug, info, warn, error, wtf) log at the Timber level of that
 * name; severe is an error. The letters {@code e} (an error) and {@code w} (a warning) are
 * android.util.Log's.
 */
public final class Logger {

    private Logger() {
    }

    public static void verbose(String message, Object... args) {
        Timber.v(message, args);
    }

    public static void debug(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void info(String message, Object... args) {
        Timber.i(message, args);
    }

    public static void info(Throwable t, String message, Object... args) {
        Timber.i(t, message, args);
    }

    public static void warn(String message, Object... args) {
        Timber.w(message, args);
    }

    public static void warn(Throwable t, String message, Object... args) {
        Timber.w(t, message, args);
    }

    public static void warn(Throwable t) {
        Timber.w(t);
    }

    public static void error(String message, Object... args) {
        Timber.e(message, args);
    }

    public static void error(Throwable t, String message, Object... args) {
        Timber.e(t, message, args);
    }

    public static void error(Throwable t) {
        Timber.e(t);
    }

    /**
     * Message first, as android.util.Log has it. Java picks this over error(String, Object...)
     * for a Throwable second argument, so the throwable is logged with its stack trace.
     */
    public static void error(String message, Throwable t) {
        Timber.e(t, message);
    }

    public static void wtf(Throwable t, String message, Object... args) {
        Timber.wtf(t, message, args);
    }

    public static void severe(String message, Object... args) {
        Timber.e(message, args);
    }

    public static void log(String message) {
        Timber.d(message);
    }

    public static void logException(Throwable t, String message) {
        Timber.e(t, message);
    }

    public static void logFailure(Throwable t, String message) {
        Timber.w(t, message);
    }

    public static void logMessage(String message, Object... args) {
        Timber.i(message, args);
    }

    public static void e(String message, Object... args) {
        Timber.e(message, args);
    }

    /** Message first, as android.util.Log has it. */
    public static void e(String message, Throwable t) {
        Timber.e(t, message);
    }

    public static void w(String message, Object... args) {
        Timber.w(message, args);
    }
}
