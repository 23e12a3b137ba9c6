package in.zeta.android.zetletstore;

import io.reactivex.functions.Function;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;

import java.util.Map;

/**
 * Takes the entry named by the loader's "key" param out of the full store map. A key that is
 * absent gives JSON null.
 */
final class StoreEntryLookup<T, R> implements Function {
  final StoreLoader storeLoader;

  public Object lookupValue(Map<String, ?> allObjects) {
    JsonElement keyParam = storeLoader.params.get("key");
    String key = keyParam.getAsString();
    Object value = allObjects.get(key);
    return value != null ? value : JsonNull.INSTANCE;
  }

  StoreEntryLookup(StoreLoader storeLoader) {
    this.storeLoader = storeLoader;
  }

  public Object apply(Object value) {
    return this.lookupValue((Map) value);
  }
}
