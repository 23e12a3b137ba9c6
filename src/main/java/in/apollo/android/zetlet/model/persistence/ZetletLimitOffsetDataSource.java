/*
 * Room limit/offset paging source that returns each row as a JSON object rather than a mapped
 * entity, so any query's result set can be paged.
 */
package in.apollo.android.zetlet.model.persistence;

import android.annotation.SuppressLint;
import android.arch.persistence.db.SupportSQLiteQuery;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.paging.LimitOffsetDataSource;
import android.database.Cursor;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The lint suppression is needed because LimitOffsetDataSource is a restricted Room API.
 */
@SuppressLint("RestrictedApi")
public class ZetletLimitOffsetDataSource extends LimitOffsetDataSource<JsonObject> {

    ZetletLimitOffsetDataSource(
           RoomDatabase db,
           SupportSQLiteQuery sourceQuery,
           boolean inTransaction,
           String... tables) {
        super(db, sourceQuery, inTransaction, tables);
    }


    @Override
    protected List<JsonObject> convertRows(Cursor cursor) {
        // Copies every column of every row as a string property keyed by the column name. A NULL
        // column comes back as null from getString, and Gson stores it as JsonNull. Example:
        // columns ITEM_ID and PAYLOAD give {"ITEM_ID":"…","PAYLOAD":"…"}.
        List<JsonObject> result = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            JsonObject item = new JsonObject();
            for (String column : cursor.getColumnNames()) {
                item.addProperty(column, cursor.getString(cursor.getColumnIndex(column)));
            }
            result.add(item);
        }

        return result;
    }
}
