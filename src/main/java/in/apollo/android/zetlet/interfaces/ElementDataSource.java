/*
 * Supplies an element's id, type and JSON data.
 */
package in.apollo.android.zetlet.interfaces;

import com.google.gson.JsonObject;

public interface ElementDataSource {
  String getId();

  String getType();

  JsonObject getJson();
}
