/*
 * Provides a static ignore method that does nothing with the given listener.
 */
package in.zeta.apollo.auth;

public abstract class AuthenticationListenerUtils {
    public static void ignore(DoorAuthenticator.AuthenticationListener listener) {
    }
}
