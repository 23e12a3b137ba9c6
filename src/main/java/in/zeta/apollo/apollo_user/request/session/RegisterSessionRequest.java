/*
 * Session registration body for sessions/. The userID field is written under the JSON key userJID,
 * and state is written as the UserState constant name.
 */
package in.zeta.apollo.apollo_user.request.session;

import com.google.gson.annotations.SerializedName;

import in.zeta.apollo.apollo_user.enums.UserState;

/**
 * User Session details payload.
 */
public class RegisterSessionRequest {

    @SerializedName(value = "installationID")
    private String installationID;

    @SerializedName(value = "state")
    private UserState state;

    @SerializedName(value = "locale")
    private String locale;

    @SerializedName(value = "userJID")
    private String userID;
}
