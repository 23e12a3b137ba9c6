package in.zeta.android.payment;

import com.google.gson.JsonObject;

/**
 * A payment failure that may succeed when tried again, as the payments service reports it: an
 * error of type "PaymentRetryableException", with the reason as "errorCode" in its attributes
 * (3 means the balance was insufficient).
 */
public class PaymentRetryableException extends Exception {

    public static final String ERROR_TYPE = "PaymentRetryableException";
    private static final String ATTR_ERROR_CODE = "errorCode";

    public PaymentRetryableException(String message) {
        super(message);
    }

    public static boolean isRetryable(String type, String message, JsonObject attributes) {
        return ERROR_TYPE.equals(type);
    }

    /**
     * The error code of a retryable error, or -1 when it has none.
     */
    public static int getErrorCode(String type, String message, JsonObject attributes) {
        if (isRetryable(type, message, attributes) && attributes != null && attributes.has(ATTR_ERROR_CODE)
                && attributes.get(ATTR_ERROR_CODE).isJsonPrimitive()) {
            return attributes.get(ATTR_ERROR_CODE).getAsInt();
        }
        return -1;
    }
}
