package backend;

import com.google.gson.JsonObject;

/**
 * An error answer of the stand-in backend (see Backend), in the shape of the app's ServerError:
 * type, message and attributes. Business failures of a service travel as a "ClientException"
 * whose attributes carry the real type and message, which ServerError.unwrap lifts out; routing
 * and session failures, and the failures the app reads by type (a payment that may be retried,
 * an unknown address), carry their own type.
 */
final class ServiceException extends Exception {
    private static final String CLIENT_EXCEPTION = "ClientException";

    final String type;
    final JsonObject attributes;

    ServiceException(String type, String message) {
        this(type, message, null);
    }

    private ServiceException(String type, String message, JsonObject attributes) {
        super(message);
        this.type = type;
        this.attributes = attributes;
    }

    /** A service's own failure, wrapped the way the app's ServerError.unwrap expects. */
    static ServiceException client(String type, String message) {
        JsonObject attributes = new JsonObject();
        attributes.addProperty("type", type);
        attributes.addProperty("message", message);
        attributes.addProperty("className", "backend." + type);
        return new ServiceException(CLIENT_EXCEPTION, message, attributes);
    }

    /**
     * A payment the payer's balance cannot cover, as the app's PaymentRetryableException reads it:
     * errorCode 3 in the attributes.
     */
    static ServiceException insufficientBalance(String message) {
        JsonObject attributes = new JsonObject();
        attributes.addProperty("errorCode", 3);
        return new ServiceException("PaymentRetryableException", message, attributes);
    }

    static ServiceException badRequest(String message) {
        return client("InvalidRequestException", message);
    }

    static ServiceException notFound(String what) {
        return client("EntityNotFoundException", what + " not found");
    }

    JsonObject toServerError() {
        JsonObject error = new JsonObject();
        error.addProperty("type", type);
        error.addProperty("message", getMessage());
        if (attributes != null) {
            error.add("attributes", attributes);
        }
        return error;
    }
}
