/*
 * Holds the fields of a create-session call as an immutable value that Gson serializes to JSON
 * under the @SerializedName keys. It carries authData and no tenant token or public key, and it
 * otherwise repeats the app-identity fields that the resource request sends. The constructor
 * null-checks every reference before storing it. equals, hashCode and toString cover all nine
 * fields in the same order.
 */
package in.zeta.apollo.sdkauth.model;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import in.zeta.android.commons.util.uainfo.UAInfo;

@SuppressWarnings("WeakerAccess")
public final class CreateSessionRequest {
    /**
     * The auth data
     */
    @SerializedName("authData")
    @Expose
    private final String                    authData;
    /**
     * The api key
     */
    @SerializedName("apiKey")
    @Expose
    private final String                    apiKey;
    @SerializedName("sdkName")
    @Expose
    private final String                    sdkName;
    @SerializedName("appId")
    @Expose
    private final String                    appId;
    /**
     * Here the field itself is named userAgent, matching its JSON key.
     */
    @SerializedName("userAgent")
    @Expose
    private final UAInfo                    userAgent;
    /**
     * Primitive, so it is always serialized, as 0 when the caller passes 0, and it cannot be null.
     */
    @SerializedName("tenantId")
    @Expose
    private final long                      tenantId;
    @SerializedName("projectId")
    @Expose
    private final long                      projectId;
    @SerializedName("platform")
    @Expose
    private final String                    platform;
    /**
     * Written to JSON as "version".
     */
    @SerializedName("version")
    @Expose
    private final String                    sdkVersion;

    /**
     * Constructor to instantiate an instance of this class using required parameters for it
     *
     * @param authData    The auth data
     * @param apiKey      The api key
     * @param sdkName     The sdk name
     * @param appId       The app Id
     * @param userAgent   The user agent userAgent
     * @param tenantId    The tenant id
     * @param projectId   The project id
     * @param platform    The platform
     * @param sdkVersion  The sdk version
     */
    public CreateSessionRequest(final String authData,
                                final String apiKey,
                                final String sdkName,
                                final String appId,
                                final UAInfo userAgent,
                                final long tenantId,
                                final long projectId,
                                final String platform,
                                final String sdkVersion) {
        // All seven reference parameters are checked first, so a null throws an exception naming
        // that parameter before any field is set. The two long ids skip the check because they
        // cannot be null.
        Intrinsics.checkParameterIsNotNull(authData, "authData");
        Intrinsics.checkParameterIsNotNull(apiKey, "apiKey");
        Intrinsics.checkParameterIsNotNull(sdkName, "sdkName");
        Intrinsics.checkParameterIsNotNull(appId, "appId");
        Intrinsics.checkParameterIsNotNull(userAgent, "userAgent");
        Intrinsics.checkParameterIsNotNull(platform, "platform");
        Intrinsics.checkParameterIsNotNull(sdkVersion, "sdkVersion");

        this.authData = authData;
        this.apiKey = apiKey;
        this.sdkName = sdkName;
        this.appId = appId;
        this.userAgent = userAgent;
        this.tenantId = tenantId;
        this.projectId = projectId;
        this.platform = platform;
        this.sdkVersion = sdkVersion;
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) return true;
        // Returns false for null or any other type.
        if (!(obj instanceof CreateSessionRequest)) return false;

        final CreateSessionRequest that = (CreateSessionRequest) obj;
        // areEqual counts two nulls as equal and otherwise calls equals, so userAgent compares
        // through UAInfo's own equals.
        if (!Intrinsics.areEqual(this.authData, that.authData)) return false;
        if (!Intrinsics.areEqual(this.apiKey, that.apiKey)) return false;
        if (!Intrinsics.areEqual(this.sdkName, that.sdkName)) return false;
        if (!Intrinsics.areEqual(this.appId, that.appId)) return false;
        if (!Intrinsics.areEqual(this.userAgent, that.userAgent)) return false;
        // The primitive ids are compared with ==.
        if (!(this.tenantId == that.tenantId)) return false;
        if (!(this.projectId == that.projectId)) return false;
        if (!Intrinsics.areEqual(this.platform, that.platform)) return false;
        return Intrinsics.areEqual(this.sdkVersion, that.sdkVersion);
    }

    @Override
    public int hashCode() {
        // Combines the fields with multiplier 31 in equals order, so equal requests hash alike.
        // For a null reference field 0 is added; authData "" would also add 0.
        int result = this.authData != null ? this.authData.hashCode() : 0;
        result = 31 * result + (this.apiKey != null ? this.apiKey.hashCode() : 0);
        result = 31 * result + (this.sdkName != null ? this.sdkName.hashCode() : 0);
        result = 31 * result + (this.appId != null ? this.appId.hashCode() : 0);
        result = 31 * result + (this.userAgent != null ? this.userAgent.hashCode() : 0);
        // XOR of high and low halves turns the long into an int. projectId 7 has a high half of 0,
        // so it contributes 7.
        result = 31 * result + ((int) (this.tenantId ^ (this.tenantId >>> 32)));
        result = 31 * result + ((int) (this.projectId ^ (this.projectId >>> 32)));
        result = 31 * result + (this.platform != null ? this.platform.hashCode() : 0);
        result = 31 * result + (this.sdkVersion != null ? this.sdkVersion.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Lists all nine fields in declaration order inside "CreateSessionRequest(...)", and
        // userAgent prints through UAInfo's toString.
        return "CreateSessionRequest(" +
               "authData=" + this.authData +
               ", apiKey=" + this.apiKey +
               ", sdkName=" + this.sdkName +
               ", appId=" + this.appId +
               ", userAgent=" + this.userAgent +
               ", tenantId=" + this.tenantId +
               ", projectId=" + this.projectId +
               ", platform=" + this.platform +
               ", sdkVersion=" + this.sdkVersion +
               ")";
    }
}
