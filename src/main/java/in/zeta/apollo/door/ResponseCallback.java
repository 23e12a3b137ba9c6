/*
 * Generic callback with hooks for the request data of type U, a success result of type V, and a
 * failure.
 */
package in.zeta.apollo.door;

public interface ResponseCallback<U, V> {
	void onRequest(U eventData);
	void onSuccess(V successData);
	void onFailure(Throwable exception);
}
