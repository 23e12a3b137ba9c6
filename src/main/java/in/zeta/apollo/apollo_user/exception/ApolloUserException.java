/*
 * Carries a server error message and error code for a failed Apollo user request, and passes all
 * three strings unchanged to its base exception. The client builds it from the errorMessage and
 * errorCode of a JSON error body, with a null short message.
 */
package in.zeta.apollo.apollo_user.exception;

import in.zeta.android.commons.exception.BaseException;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Exception thrown by the apollo user module.
 */
public final class ApolloUserException extends BaseException {

    private static final String INTERNAL_SDK_ERROR = "Internal Sdk Error";

    public ApolloUserException(String errorMessage, String errorCode, String shortErrorMessage) {
        super(errorMessage, errorCode, shortErrorMessage);
    }

    public static final Companion Companion = new Companion(null);

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
