/*
 * Holds the fields of a create-resource call as an immutable value that Gson turns into JSON. Each
 * field is written under its @SerializedName key, so uaInfo goes out as "userAgent" and sdkVersion
 * as "version". Only the constructor sets the fields, and it rejects nulls before storing
 * anything. equals, hashCode and toString then read all ten fields, so two requests built from
 * equal arguments behave as one value in comparisons and hash-based collections.
 */
package in.zeta.apollo.sdkauth.model;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import in.zeta.android.commons.util.uainfo.UAInfo;

@SuppressWarnings("WeakerAccess")
public final class CreateResourceRequest {
    /**
     * The api key
     */
    @SerializedName("apiKey")
    @Expose
    private final String                    apiKey;
    /**
     * The tenant token
     */
    @SerializedName("tenantToken")
    @Expose
    private final String                    tenantToken;
    @SerializedName("sdkName")
    @Expose
    private final String                    sdkName;
    @SerializedName("appId")
    @Expose
    private final String                    appId;
    @SerializedName("publicKeyContainer")
    @Expose
    private final PublicKeyContainer        publicKeyContainer;
    /**
     * Sent under the JSON key "userAgent", so renaming this field leaves the wire format
     * unchanged.
     */
    @SerializedName("userAgent")
    @Expose
    private final UAInfo                    uaInfo;
    /**
     * Primitive, so it is always present in the JSON, as 0 when the caller passes 0, and it cannot
     * be null.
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
     * The JSON key is "version", not "sdkVersion".
     */
    @SerializedName("version")
    @Expose
    private final String                    sdkVersion;

    /**
     * Constructor to instantiate an instance of this class using required parameters for it
     *
     * @param apiKey              The api key
     * @param tenantToken         The tenant token
     * @param sdkName             The sdk name
     * @param appId               The app Id
     * @param publicKeyContainer  The public key container
     * @param uaInfo              The user agent uaInfo
     * @param tenantId            The tenant id
     * @param projectId           The project id
     * @param platform            The platform
     * @param sdkVersion          The sdk version
     */
    public CreateResourceRequest(final String apiKey,
                                 final String tenantToken,
                                 final String sdkName,
                                 final String appId,
                                 final PublicKeyContainer publicKeyContainer,
                                 final UAInfo uaInfo,
                                 final long tenantId,
                                 final long projectId,
                                 final String platform,
                                 final String sdkVersion) {
        // Every reference argument is checked before any field is assigned, so a null throws an
        // exception naming that parameter and no half-built request exists. tenantId and projectId
        // are primitives and need no check.
        Intrinsics.checkParameterIsNotNull(apiKey, "apiKey");
        Intrinsics.checkParameterIsNotNull(tenantToken, "tenantToken");
        Intrinsics.checkParameterIsNotNull(sdkName, "sdkName");
        Intrinsics.checkParameterIsNotNull(appId, "appId");
        Intrinsics.checkParameterIsNotNull(publicKeyContainer, "publicKeyContainer");
        Intrinsics.checkParameterIsNotNull(uaInfo, "uaInfo");
        Intrinsics.checkParameterIsNotNull(platform, "platform");
        Intrinsics.checkParameterIsNotNull(sdkVersion, "sdkVersion");

        this.apiKey = apiKey;
        this.tenantToken = tenantToken;
        this.sdkName = sdkName;
        this.appId = appId;
        this.publicKeyContainer = publicKeyContainer;
        this.uaInfo = uaInfo;
        this.tenantId = tenantId;
        this.projectId = projectId;
        this.platform = platform;
        this.sdkVersion = sdkVersion;
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) return true;
        // Also returns false for a null argument, since instanceof is false for null.
        if (!(obj instanceof CreateResourceRequest)) return false;

        final CreateResourceRequest that = (CreateResourceRequest) obj;
        // areEqual treats two nulls as equal and otherwise calls equals, so publicKeyContainer and
        // uaInfo compare by their own equals methods.
        if (!Intrinsics.areEqual(this.apiKey, that.apiKey)) return false;
        if (!Intrinsics.areEqual(this.tenantToken, that.tenantToken)) return false;
        if (!Intrinsics.areEqual(this.sdkName, that.sdkName)) return false;
        if (!Intrinsics.areEqual(this.appId, that.appId)) return false;
        if (!Intrinsics.areEqual(this.publicKeyContainer, that.publicKeyContainer)) return false;
        if (!Intrinsics.areEqual(this.uaInfo, that.uaInfo)) return false;
        // The long ids are compared by value with ==.
        if (!(this.tenantId == that.tenantId)) return false;
        if (!(this.projectId == that.projectId)) return false;
        if (!Intrinsics.areEqual(this.platform, that.platform)) return false;
        return Intrinsics.areEqual(this.sdkVersion, that.sdkVersion);
    }

    @Override
    public int hashCode() {
        // Folds each field into a 31-multiplier hash in the same order that equals checks them, so
        // equal requests always hash alike; a null reference would add 0.
        int result = this.apiKey != null ? this.apiKey.hashCode() : 0;
        result = 31 * result + (this.tenantToken != null ? this.tenantToken.hashCode() : 0);
        result = 31 * result + (this.sdkName != null ? this.sdkName.hashCode() : 0);
        result = 31 * result + (this.appId != null ? this.appId.hashCode() : 0);
        result = 31 * result + (this.publicKeyContainer != null ? this.publicKeyContainer.hashCode() : 0);
        result = 31 * result + (this.uaInfo != null ? this.uaInfo.hashCode() : 0);
        // Folds the 64-bit id into 32 bits by XOR-ing its high half into its low half. For
        // example, tenantId 4294967301 (2^32 + 5) gives 5 XOR 1 = 4 in the low bits, and the int
        // cast keeps 4.
        result = 31 * result + ((int) (this.tenantId ^ (this.tenantId >>> 32)));
        result = 31 * result + ((int) (this.projectId ^ (this.projectId >>> 32)));
        result = 31 * result + (this.platform != null ? this.platform.hashCode() : 0);
        result = 31 * result + (this.sdkVersion != null ? this.sdkVersion.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order as name=value pairs inside
        // "CreateResourceRequest(...)", relying on each nested object's own toString.
        return "CreateResourceRequest(" +
               "apiKey=" + this.apiKey +
               ", tenantToken=" + this.tenantToken +
               ", sdkName=" + this.sdkName +
               ", appId=" + this.appId +
               ", publicKeyContainer=" + this.publicKeyContainer +
               ", uaInfo=" + this.uaInfo +
               ", tenantId=" + this.tenantId +
               ", projectId=" + this.projectId +
               ", platform=" + this.platform +
               ", sdkVersion=" + this.sdkVersion +
               ")";
    }
}
