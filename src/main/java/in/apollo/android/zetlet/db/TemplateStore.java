/*
 * Stores templates as Gson-serialized JSON text in a SQLite table whose primary key is the pair of
 * collection id and template id, and rebuilds TemplateInfo objects from stored rows.
 * createTableSql supplies the schema, and the caller must run it on the database before the other
 * methods are used. saveTemplate writes a row, deleteTemplate removes one, and loadTemplate reads
 * one back. loadTemplate pulls the optional lists and the mappings map out of the stored object,
 * then parses "presentation" a second time, because that value is itself a JSON string.
 */
package in.apollo.android.zetlet.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import in.apollo.android.zetlet.TemplateInfo;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class TemplateStore {
  public static final String TABLE_NAME = "TEMPLATES_TABLE";
  private static final String COLUMN_TEMPLATE_ID = "TEMPLATE_ID";
  private static final String COLUMN_COLLECTION_ID = "COLLECTION_ID";
  private static final String COLUMN_TEMPLATE = "TEMPLATE";
  @Deprecated private static final String COLUMN_DATA_TEMPLATE = "DATA_TEMPLATE";

  private static final Gson gson = new Gson();
  private final SQLiteDatabase database;

  private static final Type MAP_TYPE = new TypeToken<Map<String, String>>() {}.getType();
  private static final Type LIST_TYPE = new TypeToken<List<String>>() {}.getType();

  public TemplateStore(SQLiteDatabase database) {
    this.database = database;
  }

  /**
   * replace relies on the composite primary key, so saving "t1" in collection "c1" twice leaves
   * one row holding the newer JSON.
   */
  public void saveTemplate(String templateId, JsonElement template, String collectionId) {

    ContentValues values = new ContentValues();
    values.put(COLUMN_TEMPLATE_ID, templateId);
    values.put(COLUMN_COLLECTION_ID, collectionId);
    values.put(COLUMN_TEMPLATE, gson.toJson(template));
    database.replace(TABLE_NAME, null, values);
  }

  public void deleteTemplate(String id, String collectionId) {
    String[] selectionArgs = {id, collectionId};
    // The row is removed only when both ids match; if nothing matches, the table is unchanged.
    database.delete(TABLE_NAME, COLUMN_TEMPLATE_ID + "=? AND " + COLUMN_COLLECTION_ID + "=?", selectionArgs);
  }

  /**
   * Returns null when the cursor is null, when no row matches, or when the stored text parses to
   * null, such as the literal "null". Only the first row is read, and the primary key allows at
   * most one.
   */
  public TemplateInfo loadTemplate(String id, String collectionId) {
    String templateJson;
    String[] args = {id, collectionId};
    Cursor query =
        database.query(
            TABLE_NAME, null, COLUMN_TEMPLATE_ID + "=? AND " + COLUMN_COLLECTION_ID + "=?", args, null, null, null);

    JsonObject JsonObject;
    List<String> fieldOrdering = null;
    List<String> expectedData = null;
    Map<String, String> mappings = null;

    if (query != null) {
      if (query.moveToNext()) {
        templateJson = query.getString(query.getColumnIndexOrThrow(COLUMN_TEMPLATE));
        JsonObject = gson.fromJson(templateJson, JsonObject.class);

        if (JsonObject == null) {
          query.close();
          return null;
        }

        // Each of these three keys is optional, and an absent key reaches TemplateInfo as null
        // rather than an empty collection.
        if (JsonObject.has("fieldOrdering")) {
          fieldOrdering = gson.fromJson(JsonObject.get("fieldOrdering"), LIST_TYPE);
        }

        if (JsonObject.has("expectedData")) {
          expectedData = gson.fromJson(JsonObject.get("expectedData"), LIST_TYPE);
        }

        if (JsonObject.has("mappings")) {
          mappings = gson.fromJson(JsonObject.get("mappings"), MAP_TYPE);
        }
      } else {
        JsonObject = null;
      }

      query.close();
    } else {
      JsonObject = null;
    }

    TemplateInfo template = null;

    if (JsonObject != null) {
      JsonObject presentation = new JsonObject();
      try {
        // If "presentation" is absent or holds malformed JSON, the exception is caught and logged
        // with the template id, and the empty object created above is used instead.
        presentation =
            gson.fromJson(JsonObject.get("presentation").getAsString(), JsonObject.class);
      } catch (Exception e) {
        Timber.e("Error in template: " + id);
      }

      template =
          new TemplateInfo(
              id,
              presentation,
              JsonObject.get("dataTemplate").getAsString(),
              fieldOrdering,
              expectedData,
              mappings,
              collectionId);
    }
    return template;
  }

  /**
   * Because the key spans both columns, the same template id can exist once in each collection.
   */
  public static String createTableSql() {
    return String.format(
        "CREATE TABLE IF NOT EXISTS %s("
            + "%s TEXT, "
            + "%s TEXT, "
            + "%s TEXT, "
            + "PRIMARY KEY (%s , %s)"
            + ")",
        TABLE_NAME,
        COLUMN_COLLECTION_ID,
        COLUMN_TEMPLATE_ID,
        COLUMN_TEMPLATE,
        COLUMN_COLLECTION_ID,
        COLUMN_TEMPLATE_ID);
  }
}
