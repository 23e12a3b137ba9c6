/*
 * Turns a failure into an Android Bundle of up to four string entries: error type, error message,
 * method name and service name. bundleFromError first pulls a ServerError out of the throwable,
 * then buildBundle copies each non-null value, cut to FIREBASE_MAX_CHAR characters.
 */
package in.zeta.apollo.door;

import android.os.Bundle;

import in.zeta.apollo.door.model.Request2;
import in.zeta.apollo.door.model.ServerError;

public class ErrorBundles {
	/**
	 * Not final, so changing it at runtime changes the cut length for every later bundle.
	 */
	public static int FIREBASE_MAX_CHAR = 100;

	private static ServerError extractError(Throwable throwable) {
		ServerError serverError = null;
		if (throwable instanceof DoorServiceException &&
				((DoorServiceException) throwable).getErrorResponse() != null) {
			serverError = ((DoorServiceException) throwable).getErrorResponse().error;
		} else if (throwable instanceof DoorException) {
			serverError = ((DoorException) throwable).serverError;
		}

		// Falls back to type "UnknownError" with a null message when the throwable is neither
		// exception type or carries no error, so buildBundle never receives null from here.
		return serverError != null ? serverError : new ServerError("UnknownError", null);
	}

	public static Bundle bundleFromError(final Throwable throwable, final Request2 request) {
		ServerError serverError = extractError(throwable);
		return buildBundle(serverError, request);
	}

	public static Bundle buildBundle(final ServerError serverError,
									 final Request2 request) {
		final Bundle bundle = new Bundle();

		// Null values are left out rather than stored; e.g. a 150-character type is stored as its
		// first 100 characters.
		if (serverError.type != null) {
			bundle.putString("errorType", serverError.type.length() > FIREBASE_MAX_CHAR ?
					serverError.type.substring(0, FIREBASE_MAX_CHAR) : serverError.type);
		}
		if (serverError.message != null) {
			bundle.putString("errorMessage", serverError.message.length() > FIREBASE_MAX_CHAR ?
					serverError.message.substring(0, FIREBASE_MAX_CHAR) : serverError.message);
		}
		// request may be null, and then only the error entries are written.
		if (request != null && request.methodName != null) {
			bundle.putString("methodName", request.methodName.length() > FIREBASE_MAX_CHAR ?
					request.methodName.substring(0, FIREBASE_MAX_CHAR)
					: request.methodName);
		}

		if (request != null && request.to != null) {
			bundle.putString("serviceName", request.to.length() > FIREBASE_MAX_CHAR ?
					request.to.substring(0, FIREBASE_MAX_CHAR) : request.to);
		}

		return bundle;
	}
}
