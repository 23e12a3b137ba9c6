/*
 * Body shape for adding a permission to an installation: the installation id, the permission id
 * and a PermissionState, which Gson writes as the constant's name.
 */
package in.zeta.apollo.apollo_user.request.permission;

import com.google.gson.annotations.SerializedName;

import in.zeta.apollo.apollo_user.enums.PermissionState;

/**
 * Added permissionID payload.
 */
public class AddUserPermissionRequest {

    @SerializedName(value = "installationID")
    private String installationID;

    @SerializedName(value = "permissionID")
    private String permissionID;

    @SerializedName(value = "state")
    private PermissionState state;
}
