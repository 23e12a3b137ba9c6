package in.zeta.apollo.auth2;

/**
 * The encrypted store is locked and the caller did not ask for it to be loaded, so the user has
 * to authenticate before the value can be read or written.
 */
public class NeedAuthenticationException extends Exception {

    public NeedAuthenticationException(String message) {
        super(message);
    }
}
