package in.zeta.android.zetletstore;

import android.content.Context;

import b.b.d.g_2;
import b.b.k;

import c.e.a.b_2;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import in.zeta.android.commons.kvstore.JsonKVStore;

import java.util.concurrent.Callable;

/**
 * Takes the same plain-store path as the non-encrypted branch of StoreLoader. It opens the store
 * named by "store", takes the entry for "key" and converts it with Gson.
 */
final class KvStoreLoader implements Callable<k<JsonElement>> {
  final com.google.gson.JsonObject params;
  final KvStoreZetlet kvStoreZetlet;

  KvStoreLoader(KvStoreZetlet kvStoreZetlet, JsonObject params) {
    this.kvStoreZetlet = kvStoreZetlet;
    this.params = params;
  }

  public k<JsonElement> load() {
    Context unEncrypted = KvStoreZetlet.getContext(this.kvStoreZetlet);
    // If "store" is missing, get returns null and getAsString throws.
    JsonElement jsonElement = params.get("store");
    String storeName = jsonElement.getAsString();
    k fetchData = k.a(new JsonKVStore(unEncrypted, storeName).getAll()).
            a((g_2) new KvEntryLookup(this));

    Gson gson = KvStoreZetlet.getGson(this.kvStoreZetlet);
    return fetchData.a((g_2)
            new KvFunctionMapper((b_2) new KvGsonTreeFunction(gson)));
  }

  @Override
  public k<JsonElement> call() {
    return load();
  }
}
