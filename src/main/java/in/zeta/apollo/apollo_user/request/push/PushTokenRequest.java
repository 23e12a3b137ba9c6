/*
 * Push token registration body, which updatePushToken posts to push-tokens/ with the caller's auth
 * token header. Gson writes each field under its annotated name.
 */
package in.zeta.apollo.apollo_user.request.push;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import in.zeta.android.commons.util.uainfo.UAInfo;

/**
 * Push Registration details payload.
 */
public class PushTokenRequest {

    @SerializedName(value = "userJID")
    private String userJID;

    @SerializedName(value = "deviceID")
    private String deviceID;

    @SerializedName(value = "pushToken")
    private String pushToken;

    @SerializedName(value = "appID")
    private String appID;

    @SerializedName(value = "uaInfo")
    private UAInfo uaInfo;

    /**
     * config and attrs are free-form JSON objects embedded as nested objects in the body. With
     * Gson's default settings, a null one is left out.
     */
    @SerializedName(value = "config")
    private JsonObject config;

    @SerializedName(value = "attrs")
    private JsonObject attrs;

    @SerializedName(value = "tenantID")
    private Long tenantID;

    @SerializedName(value = "sdkAuthID")
    private String sdkAuthID;


    /**
     * Parameter order differs from field order: uaInfo comes before appID, and both sit among
     * other Strings, so a mismatch would compile silently.
     */
    public PushTokenRequest(String userJID, String deviceID, String pushToken, UAInfo uaInfo, String appID,
                            JsonObject config, JsonObject attrs, Long tenantID, String sdkAuthID) {
        this.userJID = userJID;
        this.deviceID = deviceID;
        this.pushToken = pushToken;
        this.uaInfo = uaInfo;
        this.appID = appID;
        this.config = config;
        this.attrs = attrs;
        this.tenantID = tenantID;
        this.sdkAuthID = sdkAuthID;
    }
}
