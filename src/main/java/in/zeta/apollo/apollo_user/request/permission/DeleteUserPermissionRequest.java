/*
 * Body shape for removing a permission from an installation, naming the installation id and the
 * permission id under their JSON keys.
 */
package in.zeta.apollo.apollo_user.request.permission;

import com.google.gson.annotations.SerializedName;

/**
 * Delete permissionID payload.
 */
public class DeleteUserPermissionRequest {

    @SerializedName(value = "installationID")
    private String installationID;

    @SerializedName(value = "permissionID")
    private String permissionID;
}
