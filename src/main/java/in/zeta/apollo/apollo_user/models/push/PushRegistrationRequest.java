/*
 * Holds the push token for an app installation, with free-form config and user-agent JSON.
 */
package in.zeta.apollo.apollo_user.models.push;

import com.google.gson.JsonObject;

public class PushRegistrationRequest {
    private String appID;
    private String installationID;
    private String pushToken;
    private JsonObject config;
    private JsonObject uaInfo;
}
