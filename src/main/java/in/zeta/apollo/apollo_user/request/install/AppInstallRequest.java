/*
 * JSON body for the app installation call, which ApolloUserClient posts to installs/ through Gson.
 * Each field is written under the name in its SerializedName annotation, and all fields except two
 * fixed defaults come from the constructor.
 */
package in.zeta.apollo.apollo_user.request.install;

import com.google.gson.annotations.SerializedName;

import in.zeta.android.commons.util.uainfo.UAInfo;

/**
 * An App install details payload.
 */
public class AppInstallRequest {

    @SerializedName(value = "versionID")
    private String versionID;

    @SerializedName(value = "appID")
    private String appID;

    @SerializedName(value = "deviceID")
    private String deviceID;

    @SerializedName(value = "deviceInstallationID")
    private String deviceInstallationID;

    /**
     * The constructor does not set this field, so every request sends USER as appType.
     */
    @SerializedName(value = "appType")
    private String appType = "USER";

    /**
     * Likewise fixed, so every request reports Android as os.
     */
    @SerializedName(value = "os")
    private String os = "Android";

    @SerializedName(value = "uaInfo")
    private UAInfo uaInfo;

    @SerializedName(value = "packageName")
    private String packageName;

    @SerializedName(value = "apiKey")
    private String apiKey;

    /**
     * Boxed Long so a null id can be passed; Gson's default settings leave null fields out of the
     * body.
     */
    @SerializedName(value = "projectID")
    private Long projectID;

    @SerializedName(value = "tenantID")
    private Long tenantID;

    @SerializedName(value = "sdkName")
    private String sdkName;

    @SerializedName(value = "platform")
    private String platform;

    @SerializedName(value = "sdkVersion")
    private String sdkVersion;


    /**
     * Argument order differs from field order: appId comes before versionId, and installation
     * fills deviceInstallationID. Swapping the two leading strings would still compile but send
     * the values under the wrong keys.
     */
    public AppInstallRequest(String appId, String versionId, String deviceId, String installation, UAInfo uaInfo,
                             String packageName, String apiKey, Long tenantId, Long projectId,
                             String sdkName, String platform, String sdkVersion) {
        this.appID = appId;
        this.versionID = versionId;
        this.deviceID = deviceId;
        this.deviceInstallationID = installation;
        this.uaInfo = uaInfo;
        this.packageName = packageName;
        this.apiKey = apiKey;
        this.tenantID = tenantId;
        this.projectID = projectId;
        this.sdkName = sdkName;
        this.platform = platform;
        this.sdkVersion = sdkVersion;
    }
}
