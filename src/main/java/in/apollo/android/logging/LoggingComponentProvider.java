/*
 * Exposes the logging Dagger component to code that injects the logs viewer.
 */
package in.apollo.android.logging;

public interface LoggingComponentProvider {
    LoggingComponent getLoggingComponent();
}
