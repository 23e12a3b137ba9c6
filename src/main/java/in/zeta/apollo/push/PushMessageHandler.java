package in.zeta.apollo.push;

import android.content.Context;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import in.zeta.android.commons.kvstore.JsonKVStore;
import in.zeta.android.commons.server.ServerStateManager;
import in.zeta.android.commons.util.StringUtils;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * Handler for custom push messages
 */
public class PushMessageHandler {

    /**
     * The namespace is added to this name, so each handler instance keeps its own store of handled
     * push IDs.
     */
    private static final String STORE_NAME = "push_message_handler";
    /**
     * Seven days, used as the expiry when the options give no numeric expiry.
     */
    private static final long DEFAULT_EXPIRY_DURATION_MS = TimeUnit.DAYS.toMillis(7);
    private final Multimap<String, PushMessageListener> pushMessageListenerMap;
    private final JsonKVStore store;
    private final ServerStateManager serverStateManager;

    public PushMessageHandler(Context context, ServerStateManager serverStateManager, String namespace) {
        pushMessageListenerMap = ArrayListMultimap.create();
        this.store = new JsonKVStore(context, STORE_NAME+namespace);
        this.serverStateManager = serverStateManager;
    }

    /**
     * Returns true when the push was dispatched now, was already handled, or has expired, and
     * false when the clock is unset or no listener took it. It is synchronized so the seen-check
     * and the store write act as one step.
     */
    public synchronized boolean handlePush(String instrumentationId,
                              String collapseKey,
                              String communicationId,
                              JsonObject data,
                              PushNotification pushNotification,
                              String pushId,
                              JsonObject options) {
        boolean isHandled = false;

        long currentTime = serverStateManager.getServerTime();
        // A time of zero means the server time is not known yet. Expiry can't be judged without
        // it, so the push is neither recorded nor dispatched.
        if (currentTime == 0L) {
            Timber.w(new IllegalArgumentException("NPE in PushMessageHandler"), "No valid expiry time. Unable to show push with ID %s", pushId);
            return isHandled;
        }

        // Repeat deliveries of a recorded push ID are reported as handled and are not dispatched
        // again.
        if (store.contains(pushId)) {
            //Already handled
            Timber.d("Push message with push ID %s was handled already", pushId);
            return true;
        }

        //Check for expiry
        if (options != null && options.has("expiry") && options.get("expiry") != null
                && StringUtils.isLong(options.get("expiry").getAsString())
                && options.get("expiry").getAsLong() < currentTime) {
            //Expired
            Timber.d("Push message having push ID %s has expired", pushId);
            return true;
        }

        // Blank push IDs are never recorded, so they are dispatched again on every delivery.
        if(!StringUtils.isBlank(pushId)) {
            // For example, a current time of 1,000 ms gives an expiry of 604,801,000 ms unless the
            // options carry their own.
            Long expiry = currentTime + DEFAULT_EXPIRY_DURATION_MS;
            if (options != null && options.has("expiry") && options.get("expiry") != null
                    && StringUtils.isLong(options.get("expiry").getAsString())) {
                expiry = options.get("expiry").getAsLong();
            }
            // The ID is recorded before dispatch, so a listener that throws still leaves the push
            // marked as handled.
            store.putLong(pushId, expiry);
        }

        // Each top-level key of data names a listener. Its value is the payload, and the options
        // entry under the same key is its metadata.
        for (Map.Entry<String, JsonElement> entry : data.entrySet()) {
            String listenerKey = entry.getKey();

            JsonElement pushData = entry.getValue();
            JsonElement metaData = null;

            if (options != null) {
                metaData = options.get(listenerKey);
            }

            for (PushMessageListener pushMessageListener : pushMessageListenerMap.get(listenerKey)) {

                try {
                    pushMessageListener.dispatch(collapseKey, communicationId, pushData, pushNotification, metaData, instrumentationId);
                    // Set once any listener finishes without throwing. A failing listener does not
                    // stop the rest.
                    isHandled = true;

                } catch (Exception e) {
                    Timber.v(e, "Exception in push message listener.");
                }
            }
        }
        return isHandled;
    }

    private void purgeExpiredBefore(long time) {
        for (String pushId : store.getKeySet()) {
            long expiry = getExpiryTime(pushId);
            // Entries whose expiry is strictly before the given time are removed, and equal times
            // are kept.
            if (expiry < time) {
                store.remove(pushId);
            }
        }
    }

    public void purgeExpired() {
        purgeExpiredBefore(serverStateManager.getServerTime());
    }

    private long getExpiryTime(String pushId) {
        return store.getLong(pushId);
    }

    public void registerListener(PushMessageListener listener) {
        pushMessageListenerMap.put(listener.getKey(), listener);
    }

    public void unregisterListener(PushMessageListener listener) {
        pushMessageListenerMap.remove(listener.getKey(), listener);
    }
}
