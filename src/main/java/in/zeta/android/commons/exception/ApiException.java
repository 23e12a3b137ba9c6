package in.zeta.android.commons.exception;

/**
 * An error returned by a backend API: the message, the API's error code and the trace id of the
 * failed call.
 */
public class ApiException extends Exception {

    public final String errorCode;
    public final String traceId;

    public ApiException(String errorMessage, String errorCode, String traceId) {
        super(errorMessage);
        this.errorCode = errorCode;
        this.traceId = traceId;
    }
}
