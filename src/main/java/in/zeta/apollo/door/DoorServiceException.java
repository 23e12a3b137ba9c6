/*
 * Checked exception that wraps a server ErrorResponse; its message comes from the response's error
 * message, and the whole response stays available through the getter.
 */
package in.zeta.apollo.door;

import in.zeta.apollo.door.model.ErrorResponse;

public class DoorServiceException extends Exception {
	private final ErrorResponse errorResponse;

	public DoorServiceException(ErrorResponse errorResponse) {
		super(errorResponse.error.message);
		this.errorResponse = errorResponse;
	}

	public ErrorResponse getErrorResponse() {
		return errorResponse;
	}

	@Override
	public String toString() {
		return "DoorServiceException{" +
				"errorResponse=" + errorResponse +
				'}';
	}
}
