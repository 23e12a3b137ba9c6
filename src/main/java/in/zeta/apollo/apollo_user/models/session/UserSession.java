/*
 * Read-only view of a user session. Session id, user id and state have getters, while installation
 * id, locale and the logged-out flag are held without accessors.
 */
package in.zeta.apollo.apollo_user.models.session;

import in.zeta.apollo.apollo_user.enums.UserState;

public class UserSession {
    private String userSessionID;
    private String userID;
    private String installationID;
    private String locale;
    private UserState state;
    private Boolean isLoggedOut;

    public String getUserSessionID() {
        return userSessionID;
    }

    public String getUserID() {
        return userID;
    }

    public UserState getState() {
        return state;
    }
}
