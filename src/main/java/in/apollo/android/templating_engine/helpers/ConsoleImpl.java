package in.apollo.android.templating_engine.helpers;

import timber.log.Timber;

/**
 * Each console level called from the script maps to its own Timber method.
 */
public class ConsoleImpl implements Console {

    @Override
    public void debug(String message) {
        Timber.d(message);
    }

    @Override
    public void log(String message) {
        Timber.v(message);
    }

    @Override
    public void info(String message) {
        Timber.i(message);
    }

    @Override
    public void warn(String message) {
        Timber.w(message);
    }

    @Override
    public void error(String message) {
        Timber.e(message);
    }
}
