/*
 * Serves zetlet data requests either by forwarding to another ZetletDataSource or, when none has
 * been set, by reading a local key-value store. setZetletDataApi must be called before fetchData
 * or submitData for forwarding to apply, since each checks the field when called, not when the
 * returned Single is subscribed. Local fetches build a KvStoreLoader over this instance's Context
 * and Gson; local submits store nothing and only echo the key with a JSON null.
 */
package in.zeta.android.zetletstore;

import android.content.Context;

import io.reactivex.Single;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import in.apollo.android.zetlet.ZetletDataSource;

import java.util.concurrent.Callable;

import javax.inject.Inject;

public final class KvStoreZetlet implements ZetletDataSource {
  private static final String PARAMS_STORE = "store";
  private static final String PARAMS_KEY = "key";
  private static final String PARAMS_SUPER_CARD_ID = "superCardId";

  private final Context context;

  /**
   * Null until setZetletDataApi is called; not final, so it can be replaced or set back to null
   * later.
   */
  private ZetletDataSource zetletDataApi;
  private final Gson gson;

  public static final KvStoreZetletCompanion Companion = new KvStoreZetletCompanion(null);

  @Inject
  public KvStoreZetlet(Context context, Gson gson) {
    this.context = context;
    this.gson = gson;
  }

  // Accessors used by the loader classes, which cannot reach the private fields.
  public static final Context getContext(KvStoreZetlet kvStoreZetlet) {
    return kvStoreZetlet.context;
  }

  public static final Gson getGson(KvStoreZetlet kvStoreZetlet) {
    return kvStoreZetlet.gson;
  }

  public final void setZetletDataApi(ZetletDataSource zetletDataApi) {
    this.zetletDataApi = zetletDataApi;
  }

  // Delegates to the data API when one is set, else reads the local key-value store.
  @Override
  public Single<JsonElement> fetchData(JsonObject params) {
    Single<JsonElement> load;
    if (this.zetletDataApi != null) {
      load = this.zetletDataApi.fetchData(params);
    } else {
      // Deferring means each subscriber triggers a fresh store read, and exceptions thrown while
      // reading params become an error signal instead of escaping fetchData.
      load = Single.defer((Callable) new KvStoreLoader
              (this, params));
    }

    return load;
  }

  @Override
  public Single<JsonElement> submitData(JsonObject params) {
    Single<JsonElement> single;
    if (this.zetletDataApi != null) {
      single = this.zetletDataApi.submitData(params);
    } else {
      JsonObject jsonObject = new JsonObject();
      JsonElement keyParam = params.get(PARAMS_KEY);
      String key = keyParam.getAsString();
      // Gson stores a null element as JsonNull, so for key "a" the result is {"a":null}.
      jsonObject.add(key, (JsonElement) null);
      single = Single.just(jsonObject);
    }

    return single;
  }

  public static final class KvStoreZetletCompanion {
    private KvStoreZetletCompanion() {
    }

    public KvStoreZetletCompanion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
      this();
    }
  }
}
