/*
 * Checked exception wrapping a server error and reusing its message, which is empty when the error
 * is null.
 */
package in.zeta.apollo.door;

import in.zeta.apollo.door.model.ServerError;

public class DoorException extends Exception {
    public final ServerError serverError;

    public DoorException(ServerError serverError) {
        super(serverError != null ? serverError.message : "");
        this.serverError = serverError;
    }
}
