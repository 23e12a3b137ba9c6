/*
 * Logout body carrying only the user's JID, posted to sessions/logout/ with the auth token header.
 */
package in.zeta.apollo.apollo_user.request.session;

import com.google.gson.annotations.SerializedName;

/**
 * The logout details payload.
 */
public class LogoutRequest {

    @SerializedName(value = "userJID")
    private String userJID;

    public LogoutRequest(String userJID) {
        this.userJID = userJID;
    }
}
