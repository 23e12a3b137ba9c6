/*
 * Persists injection payloads in a JsonKVStore named userTriggersDataInjections, keyed by
 * injection name, and reads them all back as one JSON object. saveInjection writes only the
 * payload of a DataInjection and drops its actionType, then calls the single registered listener
 * if one is set. Calling setListener again replaces the previous listener, and setting null stops
 * notifications. getInjections rebuilds the object on each call from every key the store holds, so
 * it reflects all saves made so far.
 */
package in.zeta.android.datainjection;

import android.content.Context;

import com.google.gson.JsonObject;

import in.zeta.android.commons.kvstore.JsonKVStore;

import javax.inject.Inject;

public class DataInjectionStore {

    private static final String STORE_NAME = "userTriggersDataInjections";

    private final JsonKVStore store;
    private Listener listener;

    @Inject
    public DataInjectionStore(Context context) {
        store = new JsonKVStore(context, STORE_NAME);
    }

    public void saveInjection(final String injectionName, final DataInjection dataInjection) {
        store.putJson(injectionName, dataInjection.payload);

        notifyListener();
    }

    public JsonObject getInjections() {
        final JsonObject injectionPayloads = new JsonObject();
        for (final String injectionName : store.getKeySet()) {
            injectionPayloads.add(injectionName, store.getJson(injectionName, JsonObject.class));
        }
        return injectionPayloads;
    }

    /**
     * Returns whether a listener was called; saveInjection ignores this result.
     */
    private boolean notifyListener() {
        if (listener != null) {
            listener.onInjectionSaved();
            return true;
        } else {
            return false;
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onInjectionSaved();
    }
}
