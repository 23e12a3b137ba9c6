package in.apollo.android.push_messaging.exception;

/**
 * The push token cannot be synced yet: there is no token, or no signed-in user to send it for.
 */
public class PushTokenException extends Exception {
    public PushTokenException(String message) {
        super(message);
    }
}
