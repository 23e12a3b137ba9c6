package in.apollo.android.zapps;

/**
 * Schema of the shop hooks (zapp widgets) table: one row per collection item, holding the shop
 * hook's id, its sort order and the item's JSON.
 */
public final class WidgetTables {

    public static final String TABLE_NAME = "SHOPHOOKS_TABLE";
    public static final String COLUMN_ITEM_ID = "ITEM_ID";
    public static final String COLUMN_SHOPHOOK_ID = "SHOPHOOK_ID";
    public static final String COLUMN_SORT_ORDER = "SORT_ORDER";
    public static final String COLUMN_PAYLOAD = "PAYLOAD";

    private WidgetTables() {
    }

    public static String createTableSql() {
        return "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "("
            + COLUMN_ITEM_ID + " TEXT PRIMARY KEY, "
            + COLUMN_SHOPHOOK_ID + " TEXT, "
            + COLUMN_SORT_ORDER + " INTEGER, "
            + COLUMN_PAYLOAD + " TEXT)";
    }
}
