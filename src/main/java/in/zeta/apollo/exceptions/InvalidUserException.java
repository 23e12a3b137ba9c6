package in.zeta.apollo.exceptions;

/**
 * The server no longer accepts the signed-in user, so the session has to be started again.
 */
public class InvalidUserException extends Exception {

    public InvalidUserException(String message) {
        super(message);
    }
}
