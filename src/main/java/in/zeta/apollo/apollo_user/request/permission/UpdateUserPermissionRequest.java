/*
 * Body shape for changing a permission's state. The installation id travels in the request URL
 * path rather than in this body.
 */
package in.zeta.apollo.apollo_user.request.permission;

import com.google.gson.annotations.SerializedName;

import in.zeta.apollo.apollo_user.enums.PermissionState;

/**
 * Payload for updating user permission.
 */
public class UpdateUserPermissionRequest {

    @SerializedName(value = "permissionID")
    private String permissionID;

    @SerializedName(value = "state")
    private PermissionState state;
}
