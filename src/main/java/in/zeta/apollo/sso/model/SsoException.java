/*
 * Unchecked exception that SsoHandler posts on its failure channel rather than throwing, carrying
 * a type string alongside the message and optional JSON attributes from the error payload.
 * GenericException is the type SsoHandler gives its fallbacks.
 */
package in.zeta.apollo.sso.model;

import com.google.gson.JsonObject;

public final class SsoException extends RuntimeException {

    public static final Companion Companion = new Companion();
    public static final String SSO_GENERIC_EXCEPTION = "GenericException";
    public static final String SSO_INCORRECT_IDENTITY_EXCEPTION = "IncorrectIdentityException";

    private final String type;
    private final JsonObject attributes;

    public SsoException(String message,
                        String type,
                        JsonObject attributes) {
        super(message);
        this.type = type;
        this.attributes = attributes;
    }

    public final String getType() {
        return this.type;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
