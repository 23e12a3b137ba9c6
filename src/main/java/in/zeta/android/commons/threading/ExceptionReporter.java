package in.zeta.android.commons.threading;

/**
 * Reports a caught exception, for example to a crash service.
 */
public interface ExceptionReporter {
    void reportException(Throwable throwable);
}
