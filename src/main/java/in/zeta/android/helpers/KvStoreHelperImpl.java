/*
 * Forwards scoped key-value calls to a BridgeStore built from the given Gson and Context. Each
 * call wraps its key, value and scope strings in a ScopedStorage argument object. Separately, it
 * holds one serialized "private map" string in memory. storePrivateMap and setPrivateMap write
 * that same field, and getStoredPrivateMap and getPrivateMap read it. The Intrinsics checks throw
 * on null arguments before anything reaches the store.
 */
package in.zeta.android.helpers;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.Gson;

import in.apollo.android.zetlet.BridgeStore;
import in.apollo.android.zetlet.ScopedStorage;

public final class KvStoreHelperImpl implements KvStoreHelper {

    private final Gson gson;
    private final Context context;

    /**
     * Null until one of the two setters runs; it lives only in this object and is never passed to
     * the store.
     */
    private String privateMap;

    private final BridgeStore store;

    public KvStoreHelperImpl(Gson gson, Context context) {
        Intrinsics.checkParameterIsNotNull(gson, "gson");
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.gson = gson;
        this.context = context;

        // Built after the null-checked fields are assigned, so the BridgeStore always receives
        // non-null Gson and Context.
        store = new BridgeStore(this.gson, this.context);

    }

    public final Context getContext() {
        return this.context;
    }

    public final Gson getGson() {
        return this.gson;
    }

    public final String getPrivateMap() {
        return this.privateMap;
    }

    public final void setPrivateMap(String privateMap) {
        this.privateMap = privateMap;
    }


    public final BridgeStore getStore() {
        return this.store;
    }

    public void setValue(String key, Object value, String scope) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        Intrinsics.checkParameterIsNotNull(value, "value");
        Intrinsics.checkParameterIsNotNull(scope, "scope");
        this.store.setValue(new ScopedStorage.SetValueArg(key, value, scope));
    }


    public Object getValue(String key, String scope) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        Intrinsics.checkParameterIsNotNull(scope, "scope");
        // Returns whatever the store holds for this key and scope as a plain Object, so callers
        // must cast it themselves.
        return this.store.getValue(new ScopedStorage.GetValueArg(key, scope));
    }

    public void removeKey(String key, String scope) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        Intrinsics.checkParameterIsNotNull(scope, "scope");
        this.store.removeKey(new ScopedStorage.RemoveKeyArg(key, scope));
    }

    public void removeAllKeys(String scope) {
        Intrinsics.checkParameterIsNotNull(scope, "scope");
        this.store.removeAllKeys(new ScopedStorage.RemoveAllKeysArg(scope));
    }

    public void storePrivateMap(String stringifiedPrivateMap) {
        Intrinsics.checkParameterIsNotNull(stringifiedPrivateMap, "stringifiedPrivateMap");
        this.privateMap = stringifiedPrivateMap;
    }

    @Override
    public String getStoredPrivateMap() {
        return this.privateMap;
    }

}
