/*
 * Session update body, which updateUserSession2 sends with PATCH to sessions/update/ along with
 * the auth token header. The constructor sets locale, state and userJID together, and Gson
 * serializes them.
 */
package in.zeta.apollo.apollo_user.request.session;

import com.google.gson.annotations.SerializedName;

import in.zeta.apollo.apollo_user.enums.UserState;

/**
 * Update user session details payload.
 */
public class UpdateSessionRequest {

    @SerializedName(value = "locale")
    private String locale;

    /**
     * A null state is left out of the body under Gson's default settings.
     */
    @SerializedName(value = "state")
    private UserState state;

    @SerializedName(value = "userJID")
    private String userJID;

    public UpdateSessionRequest(String locale, UserState state, String userJID) {
        this.locale = locale;
        this.state = state;
        this.userJID = userJID;
    }
}
