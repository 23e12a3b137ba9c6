/*
 * Version registration body posted to app-versions/ by registerAppVersion. It ties an installation
 * to an app version and to sdk details under the annotated JSON keys.
 */
package in.zeta.apollo.apollo_user.request.version;

import com.google.gson.annotations.SerializedName;

/**
 * Version Details payload.
 */
public class AppVersionRequest {

    @SerializedName(value = "installationID")
    private String installationID;

    @SerializedName(value = "versionID")
    private String versionID;

    @SerializedName(value = "appID")
    private String appID;

    /**
     * Boxed ids may be null, and default Gson then leaves them out of the body.
     */
    @SerializedName(value = "projectID")
    private Long projectID;

    @SerializedName(value = "tenantID")
    private Long tenantID;

    @SerializedName(value = "apiKey")
    private String apiKey;

    @SerializedName(value = "sdkName")
    private String sdkName;

    @SerializedName(value = "platform")
    private String platform;

    @SerializedName(value = "sdkVersion")
    private String sdkVersion;


    /**
     * The constructor's order differs from the fields' order: sdkVersion, platform and sdkName
     * come before appId, and the ids follow. Callers must match this order, because the values are
     * mostly Strings and a mistake compiles silently.
     */
    public AppVersionRequest(String installation, String versionId,
                             String sdkVersion, String platform, String sdkName,
                             String appId, Long projectId, Long tenantId, String apiKey) {
        this.installationID = installation;
        this.versionID = versionId;
        this.sdkVersion = sdkVersion;
        this.platform = platform;
        this.sdkName = sdkName;
        this.appID = appId;
        this.projectID = projectId;
        this.tenantID = tenantId;
        this.apiKey = apiKey;
    }
}
