package in.apollo.android.templating_engine.helpers;

import h.a.a_2;

/**
 * Each console level called from the script maps to its own a_2 method.
 */
public class ConsoleImpl implements Console {

    @Override
    public void debug(String message) {
        a_2.b(message);
    }

    @Override
    public void log(String message) {
        a_2.a(message);
    }

    @Override
    public void info(String message) {
        a_2.c(message);
    }

    @Override
    public void warn(String message) {
        a_2.d(message);
    }

    @Override
    public void error(String message) {
        a_2.e(message);
    }
}
