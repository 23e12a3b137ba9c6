package in.zeta.apollo.door;

/**
 * Listener for JSON message events
 */
public interface JsonMessageListener {

	void onMessage(com.google.gson.JsonElement message);

}
