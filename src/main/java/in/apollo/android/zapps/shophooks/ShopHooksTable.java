package in.apollo.android.zapps.shophooks;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import in.apollo.android.zapps.WidgetTables;

import java.util.ArrayList;
import java.util.List;

/**
 * The synced shop hooks, one row per collection item, kept with the item's JSON.
 */
public class ShopHooksTable {

    private static final Gson gson = new Gson();

    private final SQLiteDatabase database;

    public ShopHooksTable(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * Replaces the row of the same collection item.
     */
    public void save(ShopHook shopHook, JsonElement data) {
        ContentValues values = new ContentValues();
        values.put(WidgetTables.COLUMN_ITEM_ID, shopHook.getShopHookId());
        values.put(WidgetTables.COLUMN_SHOPHOOK_ID, shopHook.getShopHookId());
        values.put(WidgetTables.COLUMN_SORT_ORDER, shopHook.getSortOrder());
        values.put(WidgetTables.COLUMN_PAYLOAD, gson.toJson(data));
        database.replace(WidgetTables.TABLE_NAME, null, values);
    }

    public void remove(String itemId) {
        database.delete(WidgetTables.TABLE_NAME, WidgetTables.COLUMN_ITEM_ID + "=?", new String[]{itemId});
    }

    /**
     * All stored shop hooks in sort order, each with its item JSON as original payload.
     */
    public List<ShopHook> getShopHooks() {
        List<ShopHook> shopHooks = new ArrayList<>();
        try (Cursor cursor = database.query(WidgetTables.TABLE_NAME, new String[]{WidgetTables.COLUMN_PAYLOAD},
                null, null, null, null, WidgetTables.COLUMN_SORT_ORDER + " ASC")) {
            while (cursor.moveToNext()) {
                JsonElement payload = gson.fromJson(cursor.getString(0), JsonElement.class);
                ShopHook shopHook = gson.fromJson(payload, ShopHook.class);
                shopHook.setOriginalPayload(payload);
                shopHooks.add(shopHook);
            }
        }
        return shopHooks;
    }

    /**
     * The item JSON of the shop hook; null when none is stored under that id.
     */
    public JsonElement getPayload(String shopHookId) {
        try (Cursor cursor = database.query(WidgetTables.TABLE_NAME, new String[]{WidgetTables.COLUMN_PAYLOAD},
                WidgetTables.COLUMN_SHOPHOOK_ID + "=?", new String[]{shopHookId}, null, null, null)) {
            return cursor.moveToFirst() ? gson.fromJson(cursor.getString(0), JsonElement.class) : null;
        }
    }
}
