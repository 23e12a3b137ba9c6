/*
 * Holds the installation id returned when an SDK install is registered. Equality, hash code and
 * text are all based on that one field.
 */
package in.zeta.apollo.apollo_user.models.sdkinstall;

import kotlin.jvm.internal.Intrinsics;

public final class RegisterSdkInstallResponse {
    private String sdkInstallationID;

    public final String getSdkInstallationID() {
        return this.sdkInstallationID;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof RegisterSdkInstallResponse) {
                // Intrinsics.areEqual is null-safe, so two responses whose ids are both null are
                // equal.
                if (Intrinsics.areEqual(this.sdkInstallationID, ((RegisterSdkInstallResponse) obj).sdkInstallationID)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String id = this.sdkInstallationID;
        // A null id hashes to 0, which matches equals.
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "RegisterSdkInstallResponse(sdkInstallationID=" + this.sdkInstallationID + ")";
    }
}
