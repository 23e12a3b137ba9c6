package in.apollo.android.zetlet;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * ZetletActionHandler calls fetchData for "get" data APIs and submitData for "clearCache" ones.
 */
public interface ZetletDataSource {
  b.b.k<JsonElement> fetchData(JsonObject body);
  b.b.k<JsonElement> submitData(JsonObject body);
}
