/*
 * Serves zetlet data requests from device storage: the encrypted store, secured super cards or a
 * local key-value store. fetchData hands each request to a new StoreLoader, which reaches this
 * instance's collaborators through the static accessors. submitData writes nothing and only echoes
 * the requested key with a JSON null. StoreZetlet itself caches nothing, so each subscription
 * repeats the read.
 */
package in.zeta.android.zetletstore;

import android.content.Context;

import io.reactivex.Single;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import in.apollo.android.zetlet.ZetletDataSource;
import in.zeta.android.supercard.SuperCardManager;
import in.zeta.apollo.auth2.EncryptedStoreService;

import java.util.concurrent.Callable;

import javax.inject.Inject;

public final class StoreZetlet implements ZetletDataSource {
  private static final String PARAMS_STORE = "store";
  private static final String PARAMS_KEY = "key";
  private static final String PARAMS_SUPER_CARD_ID = "superCardId";

  private final Context context;

  private final EncryptedStoreService encryptedStoreService;
  private final SuperCardManager superCardService;

  private final Gson gson;

  public static final StoreZetletCompanion Companion = new StoreZetletCompanion(null);

  @Inject
  public StoreZetlet(Context context, EncryptedStoreService encryptedStoreService,
                     SuperCardManager superCardService, Gson gson) {
    this.context = context;
    this.encryptedStoreService = encryptedStoreService;
    this.superCardService = superCardService;
    this.gson = gson;
  }

  // Accessors used by the loader classes, which cannot reach the private fields.
  public static final SuperCardManager getSuperCardService(StoreZetlet storeZetlet) {
    return storeZetlet.superCardService;
  }

  public static final EncryptedStoreService getEncryptedStoreService(StoreZetlet storeZetlet) {
    return storeZetlet.encryptedStoreService;
  }

  public static final Context getContext(StoreZetlet storeZetlet) {
    return storeZetlet.context;
  }

  public static final Gson getGson(StoreZetlet storeZetlet) {
    return storeZetlet.gson;
  }

  @Override
  public Single<JsonElement> fetchData(JsonObject params) {
    // Deferring runs the loader on each subscription, so an exception thrown while reading params
    // reaches the subscriber as an error instead of escaping this method.
    return Single.defer((Callable) new StoreLoader(this, params));
  }

  @Override
  public Single<JsonElement> submitData(JsonObject params) {
    JsonObject jsonObject = new JsonObject();
    // The "key" param must be present when submitData is called, since it is read immediately
    // rather than on subscription.
    JsonElement keyParam = params.get(PARAMS_KEY);
    String key = keyParam.getAsString();
    // Gson records a null element as JsonNull, so key "pin" yields {"pin":null}.
    jsonObject.add(key, (JsonElement) null);
    return Single.just(jsonObject);
  }

  public static final class StoreZetletCompanion {
    private StoreZetletCompanion() {
    }

    public StoreZetletCompanion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
      this();
    }
  }
}
