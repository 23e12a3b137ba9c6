package in.zeta.android;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Gives the test JVM a default handler for uncaught exceptions before any test, as Android gives
 * each app process one: the ACRA handler that the application installs hands a crash on to it,
 * where with none it would end the process, here the JVM running the tests (surefire listener).
 */
public class UncaughtExceptions extends RunListener {
    static final Thread.UncaughtExceptionHandler PRINT = (thread, e) -> e.printStackTrace();

    @Override
    public void testRunStarted(Description description) {
        Thread.setDefaultUncaughtExceptionHandler(PRINT);
    }
}
