package in.zeta.android.commons.util;

/**
 * What the door and SSO layers need to know about the signed-in user.
 */
public interface UserDataConnector {

    boolean hasUserData();

    boolean isLoggedOut();

    boolean isSoftLoginEnabled();

    String getAuthPrincipal();

    String getAuthCredential();

    void updateAuthToken(String authToken, Long validTill, String clientSessionId);
}
