/*
 * Provides the backend calls for data APIs: fetchData serves "get" and submitData serves
 * "clearCache", and each returns a single JsonElement.
 */
package in.apollo.android.zetlet;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public interface ZetletDataSource {
  io.reactivex.Single<JsonElement> fetchData(JsonObject body);
  io.reactivex.Single<JsonElement> submitData(JsonObject body);
}
