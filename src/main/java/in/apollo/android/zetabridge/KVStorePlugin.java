/*
 * Bridge plugin registered as "KVStore" that exposes a scoped key-value store to JS, with set,
 * get, remove-one and remove-all actions. The constructor injects a Gson instance and then builds
 * a BridgeStore from it and the application context, so injection must come first. Each action
 * parses its args into the matching ScopedStorage argument type, calls the store, and completes
 * one SettableFuture. Writes and removals resolve with true, reads resolve with the stored value
 * as a JSON tree, and a store failure or a missing value produces an IllegalArgumentException.
 * Unknown actions return a separate failed future.
 */
package in.apollo.android.zetabridge;

import android.support.v4.app.FragmentActivity;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;

import in.apollo.android.BridgeComponentProvider;
import in.apollo.android.zetlet.BridgeStore;
import in.apollo.android.zetlet.ScopedStorage;
import in.zeta.android.commons.di.ServiceLocator;

import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;

import timber.log.Timber;

public class KVStorePlugin extends PluginManager.Plugin {
    public static final String SERVICE_NAME = "KVStore";
    private static final String ACTION_SET_VALUE = "setValue";
    private static final String ACTION_GET_VALUE = "getValue";
    private static final String ACTION_REMOVE_KEY = "removeKey";
    private static final String ACTION_REMOVE_ALL_KEYS = "removeAllKeys";

    private ScopedStorage store;
    @Inject
    Gson gson;
    private FragmentActivity activity;

    public KVStorePlugin(FragmentActivity container) {
        super(SERVICE_NAME, container);
        this.activity = container;
        BridgeComponentProvider componentProvider =
                (BridgeComponentProvider) ServiceLocator.get();
        componentProvider.bridgeComponent().injectKVStorePlugin(this);
        // Must follow injection, because gson is null until injectKVStorePlugin runs.
        store = new BridgeStore(gson, container.getApplicationContext());
    }


    @Override
    public ListenableFuture<JsonElement> ask(String action, JsonElement args) {
        // One future per call; each case completes it, and it is returned after the switch.
        final SettableFuture<JsonElement> result = SettableFuture.create();

        switch (action) {
            case ACTION_SET_VALUE:
                ScopedStorage.SetValueArg setValueArg = null;
                try {
                    setValueArg = gson.fromJson(args, ScopedStorage.SetValueArg.class);
                } catch (JsonSyntaxException e) {
                    Timber.d(e, "Unable to put value into kv store");
                    result.setException(e);
                }
                if (store.setValue(setValueArg)) {
                    result.set(new JsonPrimitive(true));
                } else {
                    result.setException(new IllegalArgumentException("Unable to put value"));
                }
                break;

            case ACTION_GET_VALUE:
                ScopedStorage.GetValueArg getValueArg = null;
                try {
                    getValueArg = gson.fromJson(args, ScopedStorage.GetValueArg.class);
                } catch (JsonSyntaxException e) {
                    Timber.d(e, "Unable to get value from kv store");
                    result.setException(e);
                    // The get case returns early on a parse error, so store.getValue is never
                    // reached after a failed parse.
                    return result;
                }
                Object value = store.getValue(getValueArg);
                // A null from the store is treated as no value for the key, so a stored null and a
                // missing key look the same to the caller.
                if (value == null) {
                    result.setException(new IllegalArgumentException("No value associated with key " + getValueArg.getKey()));
                }
                // toJsonTree converts whatever object the store returns, e.g. the String abc
                // becomes the JSON primitive "abc" and a map becomes a JSON object.
                result.set(gson.toJsonTree(store.getValue(getValueArg)));
                break;

            case ACTION_REMOVE_KEY:
                ScopedStorage.RemoveKeyArg removeKeyArg = null;
                try {
                    removeKeyArg = gson.fromJson(args, ScopedStorage.RemoveKeyArg.class);
                } catch (JsonSyntaxException e) {
                    Timber.d(e, "Unable to get value from kv store");
                    result.setException(e);
                }
                if (store.removeKey(removeKeyArg)) {
                    result.set(new JsonPrimitive(true));
                } else {
                    result.setException(new IllegalArgumentException("Unable to remove value"));
                }
                break;

            case ACTION_REMOVE_ALL_KEYS:
                ScopedStorage.RemoveAllKeysArg removeAllKeysArg = null;
                try {
                    removeAllKeysArg = gson.fromJson(args, ScopedStorage.RemoveAllKeysArg.class);
                } catch (JsonSyntaxException e) {
                    Timber.d(e, "Unable to get value from kv store");
                    result.setException(e);
                }
                if (store.removeAllKeys(removeAllKeysArg)) {
                    result.set(new JsonPrimitive(true));
                } else {
                    result.setException(new IllegalArgumentException("Unable to remove all keys"));
                }
                break;
            default:
                // An unknown action returns a freshly failed future, and the result created above
                // is never completed.
                return Futures.immediateFailedFuture((Throwable) new Exception("Unknown action"));
        }
        return result;
    }

    @Override
    public InputStream getJsModuleStream() throws IOException {
        return activity.getAssets().open("plugins/kvstore.js");
    }

}
