/*
 * Holds one translations row: the item ID and its JSON object of translations, stored as the
 * table's ITEM_ID and DATA columns. The entity has no setters, so its fields are fixed at
 * construction.
 */
package in.apollo.android.localisation.persistance;

import com.google.gson.JsonObject;

public class TranslationsEntity {

    public static final String TABLE_NAME = "TRANSLATIONS_TABLE";
    private static final String COLUMN_ITEM_ID = "ITEM_ID";
    private static final String COLUMN_DATA = "DATA";

    private String itemId;

    private JsonObject data;

    public TranslationsEntity(String id, JsonObject data) {
        this.itemId = id;
        this.data = data;
    }

    public String getItemId() {
        return itemId;
    }

    public JsonObject getData() {
        return data;
    }
}
