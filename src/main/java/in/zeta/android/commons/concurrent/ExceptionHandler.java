package in.zeta.android.commons.concurrent;

/**
 * Receives what a task run by a ThreadPoolService throws.
 */
public interface ExceptionHandler {
    void handleException(Throwable t);
}
