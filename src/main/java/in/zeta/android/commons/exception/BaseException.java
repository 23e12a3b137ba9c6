package in.zeta.android.commons.exception;

/**
 * An error reported by a service: the full message is the exception's message, with the error
 * code and a short message for display beside it.
 */
public class BaseException extends Exception {

    public final String errorCode;
    public final String shortErrorMessage;

    public BaseException(String errorMessage, String errorCode, String shortErrorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
        this.shortErrorMessage = shortErrorMessage;
    }
}
