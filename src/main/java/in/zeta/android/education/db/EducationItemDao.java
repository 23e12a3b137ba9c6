/*
 * Keeps one text payload per item id in a single SQLite table, so the stored data for an id can be
 * written, read, counted and removed. The table definition from getCreateTableSql has to exist in
 * the database before any other method is used. Writes overwrite by primary key. Reads hand back a
 * future that is completed from the thread pool.
 */
package in.zeta.android.education.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import in.zeta.android.commons.threading.ThreadPoolService;

/**
 * saveItem, deleteItem and countItems run on the caller's thread; only loadItem moves its query onto
 * the pool.
 */
public class EducationItemDao {
    private static final String TABLE_NAME                  = "EDUCATION_ITEMS_TABLE";
    private static final String COLUMN_ITEM_ID              = "ITEM_ID";
    private static final String COLUMN_ITEM_DATA            = "ITEM_DATA";

    private final SQLiteDatabase database;
    private final ThreadPoolService threadPoolService;

    public EducationItemDao(SQLiteDatabase database, ThreadPoolService threadPoolService) {
        this.database = database;
        this.threadPoolService = threadPoolService;
    }

    /**
     * ITEM_ID is the primary key, so each id has at most one row. saveItem's replace and
     * loadItem's single-row read both rely on this.
     */
    public static String getCreateTableSql() {
        return "CREATE TABLE IF NOT EXISTS "
                + TABLE_NAME + " ( "
                + COLUMN_ITEM_ID + " TEXT PRIMARY KEY, "
                + COLUMN_ITEM_DATA + " TEXT NOT NULL"
                + " )";
    }

    public boolean saveItem(String itemId, String itemData) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_ITEM_ID, itemId);
        values.put(COLUMN_ITEM_DATA, itemData);
        // replace deletes any row with the same id and then inserts, so saving an existing id
        // overwrites its data. It returns -1 when the insert fails, for example a null itemData
        // against the NOT NULL column, and that becomes false.
        return database.replace(TABLE_NAME, null, values) != -1;
    }

    // Queries on the thread pool; the future gets null when no row matches
    public ListenableFuture<String> loadItem(String itemId) {
        final SettableFuture<String> itemDataFuture = SettableFuture.create();
        // Declared final so the anonymous Runnable can capture it.
        final String[] selectionArgs = {itemId};
        threadPoolService.execute(new Runnable() {
            @Override
            public void run() {
                Cursor cursor = null;
                try {
                    cursor = database.query(TABLE_NAME,
                            null, COLUMN_ITEM_ID + "=?",
                            selectionArgs,
                            null, null, null);
                    if (cursor != null) {
                        // Only the first row is read; the primary key allows no second one.
                        if (cursor.moveToNext()) {
                            String itemData = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_ITEM_DATA));
                            itemDataFuture.set(itemData);
                        } else {
                            itemDataFuture.set(null);
                        }
                    } else {
                        itemDataFuture.set(null);
                    }
                } catch (RuntimeException e) {
                    itemDataFuture.setException(e);
                } finally {
                    // The cursor is closed on the success path and the failure path alike.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        });
        return itemDataFuture;
    }

    /**
     * Rows stored under the item id, so 1 once the item has been received and 0 before.
     */
    public long countItems(String itemId) {
        return DatabaseUtils.queryNumEntries(database, TABLE_NAME, COLUMN_ITEM_ID + "=?", new String[] {itemId});
    }

    public boolean deleteItem(String itemId) {
        String selection = COLUMN_ITEM_ID + " = ?";
        String[] selectionArgs = { itemId };
        // delete returns the number of rows removed, so the result is true only when a row with
        // that id existed.
        int deletedRows = database.delete(TABLE_NAME, selection, selectionArgs);
        return deletedRows > 0;
    }
}
