package in.apollo.android.templating_engine.helpers;

/**
 * The console the templating JS engine logs through, one method per console level.
 */
public interface Console {
    void debug(String message);

    void log(String message);

    void info(String message);

    void warn(String message);

    void error(String message);
}
