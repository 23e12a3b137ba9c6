/*
 * Immutable value holding the fields of the sdk installation registration posted to sdk-installs/.
 * The constructor rejects null strings, and equals, hashCode and toString cover all eight fields,
 * so two requests with the same values compare equal and hash alike. No SerializedName annotations
 * are present, so Gson uses the Java field names as JSON keys, for example platformSDK rather than
 * the constructor's platformName.
 */
package in.zeta.apollo.apollo_user.request.sdk;

import kotlin.jvm.internal.Intrinsics;

/**
 * Data class representing a request to register sdk installation.
 */
public final class RegisterSdkInstallRequest {

    private final String apiKey;
    /**
     * Primitive longs, so unlike the boxed ids in the other request bodies these can never be null
     * and are always serialized.
     */
    private final long tenantID;
    private final long projectID;
    private final String appID;
    private final String installationID;
    private final String sdkName;
    private final String platformSDK;
    private final String platformSDKVersion;

    public RegisterSdkInstallRequest(String apiKey, long tenantID, long projectID, String appId, String installationId,
                                     String sdkName, String platformName, String platformSdkVersion) {
        // Each check throws at once if its string argument is null. The labels it reports are the
        // field names, not the parameter names.
        Intrinsics.checkParameterIsNotNull(apiKey, "apiKey");
        Intrinsics.checkParameterIsNotNull(appId, "appID");
        Intrinsics.checkParameterIsNotNull(installationId, "installationID");
        Intrinsics.checkParameterIsNotNull(sdkName, "sdkName");
        Intrinsics.checkParameterIsNotNull(platformName, "platformSDK");
        Intrinsics.checkParameterIsNotNull(platformSdkVersion, "platformSDKVersion");

        this.apiKey = apiKey;
        this.tenantID = tenantID;
        this.projectID = projectID;
        this.appID = appId;
        this.installationID = installationId;
        this.sdkName = sdkName;
        this.platformSDK = platformName;
        this.platformSDKVersion = platformSdkVersion;
    }

    /**
     * The same reference falls straight through to true. Otherwise any object that is not a
     * RegisterSdkInstallRequest, null included, is unequal, and then the fields are compared in
     * turn, stopping at the first difference.
     */
    @Override
    public boolean equals(Object other) {
        if (this != other) {

            if (!(other instanceof RegisterSdkInstallRequest)) {
                return false;
            }

            RegisterSdkInstallRequest registerSdkInstallRequest = (RegisterSdkInstallRequest) other;

            // Intrinsics.areEqual is null-tolerant equality, so two null values would count as
            // equal.
            if (!Intrinsics.areEqual(this.apiKey, registerSdkInstallRequest.apiKey)) {
                return false;
            }

            // The long ids compare by value directly.
            if (!(this.tenantID == registerSdkInstallRequest.tenantID)) {
                return false;
            }

            if (!(this.projectID == registerSdkInstallRequest.projectID)) {
                return false;
            }

            if (!Intrinsics.areEqual(this.appID, registerSdkInstallRequest.appID)) {
                return false;
            }

            if (!Intrinsics.areEqual(this.installationID, registerSdkInstallRequest.installationID)) {
                return false;
            }

            if (!Intrinsics.areEqual(this.sdkName, registerSdkInstallRequest.sdkName)) {
                return false;
            }

            if (!Intrinsics.areEqual(this.platformSDK, registerSdkInstallRequest.platformSDK)) {
                return false;
            }

            if (!Intrinsics.areEqual(this.platformSDKVersion, registerSdkInstallRequest.platformSDKVersion)) {
                return false;
            }

        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier combination in the same field order as equals. Null strings
        // would contribute 0, though the constructor checks keep the fields non-null.
        int result = this.apiKey != null ? this.apiKey.hashCode() : 0;
        // Folds the 64-bit id into 32 bits by XORing its high half into its low half, as
        // Long.hashCode does. For example, tenantID 4294967297 (2^32+1) gives (2^32+1) ^ 1 = 2^32,
        // which casts to 0.
        result = result * 31 + (int) (this.tenantID ^ (this.tenantID >>> 32));
        result = result * 31 + (int) (this.projectID ^ (this.projectID >>> 32));
        result = result * 31 + (this.appID != null ? this.appID.hashCode() : 0);
        result = result * 31 + (this.installationID != null ? this.installationID.hashCode() : 0);
        result = result * 31 + (this.sdkName != null ? this.sdkName.hashCode() : 0);
        result = result * 31 + (this.platformSDK != null ? this.platformSDK.hashCode() : 0);
        return result * 31 + (this.platformSDKVersion != null ? this.platformSDKVersion.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Prints all eight fields in declaration order, in the form
        // RegisterSdkInstallRequest(apiKey=..., tenantID=..., ...).
        return "RegisterSdkInstallRequest(apiKey=" + this.apiKey + ", tenantID=" + this.tenantID +
                ", projectID=" + this.projectID + ", appID=" + this.appID + ", installationID=" + this.installationID +
                ", sdkName=" + this.sdkName +
                ", platformSDK=" + this.platformSDK + ", platformSDKVersion=" + this.platformSDKVersion + ")";
    }
}
