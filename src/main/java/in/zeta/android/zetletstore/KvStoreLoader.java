/*
 * Reads one entry from a named local key-value store and returns it as a Gson JsonElement. The
 * "store" param names the store, whose whole map is loaded and narrowed by KvEntryLookup to the
 * "key" entry, then converted by Gson. KvStoreZetlet runs it inside Single.defer, so the read
 * happens on subscription.
 */
package in.zeta.android.zetletstore;

import android.content.Context;

import io.reactivex.functions.Function;
import io.reactivex.Single;

import kotlin.jvm.functions.Function1;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import in.zeta.android.commons.kvstore.JsonKVStore;

import java.util.concurrent.Callable;

final class KvStoreLoader implements Callable<Single<JsonElement>> {
  final com.google.gson.JsonObject params;
  final KvStoreZetlet kvStoreZetlet;

  KvStoreLoader(KvStoreZetlet kvStoreZetlet, JsonObject params) {
    this.kvStoreZetlet = kvStoreZetlet;
    this.params = params;
  }

  public Single<JsonElement> load() {
    Context context = KvStoreZetlet.getContext(this.kvStoreZetlet);
    JsonElement storeParam = params.get("store");
    String storeName = storeParam.getAsString();
    // getAll runs eagerly here, but only once load runs, which is once per subscription.
    Single fetchData = Single.just(new JsonKVStore(context, storeName).getAll()).
            map((Function) new KvEntryLookup(this));

    Gson gson = KvStoreZetlet.getGson(this.kvStoreZetlet);
    return fetchData.map((Function)
            new KvFunctionMapper((Function1) new KvGsonTreeFunction(gson)));
  }

  @Override
  public Single<JsonElement> call() {
    return load();
  }
}
