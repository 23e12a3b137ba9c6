/*
 * Fetches one stored value chosen by the "store" and "key" params and returns it as a Gson
 * JsonElement. For store "crypto.encryptedStore", the key SUPER_CARDS_KEY reads a secured card by
 * "superCardId", and any other key reads bytes from the encrypted store and decodes them as UTF-8.
 * Every other store name reads a local key-value store. Each branch yields a Single that the last
 * step maps through Gson, and StoreZetlet runs this inside Single.defer.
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
import in.zeta.android.commons.util.RxFutureUtils;
import in.zeta.android.supercard.SecuredSuperCard;
import in.zeta.apollo.auth2.EncryptedStoreService;

import java.util.concurrent.Callable;

final class StoreLoader implements Callable<Single<JsonElement>> {
  final com.google.gson.JsonObject params;
  final StoreZetlet storeZetlet;

  StoreLoader(StoreZetlet storeZetlet, JsonObject params) {
    this.storeZetlet = storeZetlet;
    this.params = params;
  }

  public Single<JsonElement> load() {
    Single fetchStore;

    JsonElement storeParam = params.get("store");
    String store = storeParam.getAsString();
    // Exact, case-sensitive match; any other store name, such as "prefs", takes the local
    // key-value branch.
    if (store != null && store.equals("crypto.encryptedStore")) {
      JsonElement keyParam = params.get("key");
      String key = keyParam.getAsString();
      // Super cards come from the card cache, other keys from the encrypted store.
      if (kotlin.text.StringsKt.equals(key, "SUPER_CARDS_KEY", true)) {
        JsonElement superCardIdParam = params.get("superCardId");
        fetchStore = null;
        if (superCardIdParam != null) {
          String superCardId = superCardIdParam.getAsString();
          if (superCardId != null) {
            com.google.common.util.concurrent.ListenableFuture<SecuredSuperCard> cachedCard =
                    StoreZetlet.getSuperCardService(this.storeZetlet).fetchSecuredCard(superCardId);
            fetchStore = RxFutureUtils.toSingle(cachedCard);
          }
        }
        // Covers both a missing superCardId param and a null string; the error passes through the
        // final Gson map untouched to the subscriber.
        if (fetchStore == null) {
          fetchStore = Single.error(new Throwable("superCardId not passed"));
        }
      } else {
        EncryptedStoreService encryptedStoreService = StoreZetlet.getEncryptedStoreService(this.storeZetlet);
        JsonElement encrypt = params.get("key");
        // The stored bytes are decoded to a String before reaching Gson, so the result is a JSON
        // string primitive.
        fetchStore = encryptedStoreService.fetchStoredValue(encrypt.getAsString()).map((Function) BytesDecoder.INSTANCE);
      }
    } else {
      Context context = StoreZetlet.getContext(this.storeZetlet);
      JsonElement storeNameParam = params.get("store");
      String storeName = storeNameParam.getAsString();
      // Loads the whole store, then keeps only the entry for "key". A key that is absent gives
      // JSON null.
      fetchStore = Single.just(new JsonKVStore(context, storeName).getAll()).
              map((Function) new StoreEntryLookup(this));
    }

    Gson gson = StoreZetlet.getGson(this.storeZetlet);
    return fetchStore.map((Function)
            new StoreFunctionMapper((Function1) new StoreGsonTreeFunction(gson)));
  }

  @Override
  public Single<JsonElement> call() {
    return load();
  }
}
