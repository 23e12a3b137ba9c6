/*
 * Keeps inbox messages in one SQLite table keyed by message id and feeds them to the paging
 * library. Writes go through save, delete and markAllRead, and each write invalidates every data
 * source handed out so far. The paged list then asks its factory for a new source, which registers
 * itself in the shared set, so the set holds only sources that are still valid. Paging reads use a
 * row count plus an offset-and-limit query ordered by updated_at descending, with read state
 * stored as a 0 or 1 integer.
 */
package in.zeta.apollo.communication.inbox.persistance.database;

import android.arch.paging.DataSource;
import android.arch.paging.PositionalDataSource;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import in.zeta.apollo.communication.inbox.persistance.InboxItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * SQLite table of inbox messages, newest update first. Every change invalidates the data sources
 * handed out, so paged lists built on them reload.
 */
public class InboxDatabaseManager extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "inbox.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE = "inbox_items";
    private static final String COLUMN_ID = "id";
    private static final String COLUMN_TEMPLATE_ID = "template_id";
    private static final String COLUMN_CONTENT = "content";
    private static final String COLUMN_UPDATED_AT = "updated_at";
    private static final String COLUMN_IS_READ = "is_read";
    /**
     * This column order fixes the cursor indexes that load reads: 0 id, 1 template id, 2 content,
     * 3 updated_at, 4 read flag.
     */
    private static final String[] COLUMNS = {COLUMN_ID, COLUMN_TEMPLATE_ID, COLUMN_CONTENT, COLUMN_UPDATED_AT, COLUMN_IS_READ};
    /**
     * updated_at is a TEXT column, so descending order compares the stored strings, not parsed
     * times.
     */
    private static final String ORDER = COLUMN_UPDATED_AT + " DESC";

    /**
     * Copy-on-write set: its iterator works on a snapshot, so invalidateDataSources can remove
     * entries while it loops, and a source added during that loop is not seen by it.
     */
    private final Set<DataSource<Integer, InboxItem>> dataSources = new CopyOnWriteArraySet<>();

    public InboxDatabaseManager(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // is_read defaults to 0, so a row written without that column counts as unread.
        db.execSQL("CREATE TABLE " + TABLE + " (" + COLUMN_ID + " TEXT PRIMARY KEY, " + COLUMN_TEMPLATE_ID
                + " TEXT, " + COLUMN_CONTENT + " TEXT, " + COLUMN_UPDATED_AT + " TEXT, " + COLUMN_IS_READ
                + " INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table, losing every stored message and its read flag, then
        // recreates the table empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /**
     * Inserts or replaces the message. A replaced message keeps its read state.
     */
    public void save(InboxItem item) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_ID, item.getId());
        values.put(COLUMN_TEMPLATE_ID, item.getTemplateId());
        values.put(COLUMN_CONTENT, item.getContent());
        values.put(COLUMN_UPDATED_AT, item.getUpdatedAt());
        // Read state only moves one way: if the stored row has is_read 1 and the incoming item has
        // isRead false, 1 is still written. The lookup must run before the insert, because
        // CONFLICT_REPLACE deletes the old row first.
        values.put(COLUMN_IS_READ, (item.isRead() || isRead(item.getId())) ? 1 : 0);
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        invalidateDataSources();
    }

    public void delete(String id) {
        // Deleting an id that isn't stored changes no row but still invalidates the data sources.
        getWritableDatabase().delete(TABLE, COLUMN_ID + " = ?", new String[]{id});
        invalidateDataSources();
    }

    public boolean isRead(String id) {
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{COLUMN_IS_READ},
                COLUMN_ID + " = ?", new String[]{id}, null, null, null)) {
            // Returns false when no row has this id.
            return cursor.moveToFirst() && cursor.getInt(0) == 1;
        }
    }

    public void markAllRead() {
        ContentValues values = new ContentValues();
        values.put(COLUMN_IS_READ, 1);
        // Only rows still at 0 are updated, and the sources are invalidated even when no row
        // changed.
        getWritableDatabase().update(TABLE, values, COLUMN_IS_READ + " = ?", new String[]{"0"});
        invalidateDataSources();
    }

    public int countUnread() {
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT COUNT(*) FROM " + TABLE + " WHERE " + COLUMN_IS_READ + " = ?", new String[]{"0"})) {
            // An empty table gives 0.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    /**
     * Data sources over the table, newest first, for paged lists.
     */
    public DataSource.Factory<Integer, InboxItem> getInboxItems() {
        return new DataSource.Factory<Integer, InboxItem>() {
            @Override
            public DataSource<Integer, InboxItem> create() {
                // Each call makes a new source and records it, so the next write can invalidate
                // it.
                InboxItemDataSource dataSource = new InboxItemDataSource();
                dataSources.add(dataSource);
                return dataSource;
            }
        };
    }

    private void invalidateDataSources() {
        for (DataSource<Integer, InboxItem> dataSource : dataSources) {
            // Removing each source before invalidating it means it is invalidated only once and
            // then dropped from the set.
            dataSources.remove(dataSource);
            dataSource.invalidate();
        }
    }

    private int count() {
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLE, null)) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    private List<InboxItem> load(int offset, int limit) {
        List<InboxItem> items = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(TABLE, COLUMNS, null, null, null, null, ORDER,
                offset + "," + limit)) {
            while (cursor.moveToNext()) {
                items.add(new InboxItem(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getInt(4) == 1));
            }
        }
        return items;
    }

    private class InboxItemDataSource extends PositionalDataSource<InboxItem> {
        @Override
        public void loadInitial(LoadInitialParams params, LoadInitialCallback<InboxItem> callback) {
            int totalCount = count();
            // The library helpers pick a start on a page boundary inside totalCount and a size
            // that doesn't run past the end; on an empty table both are 0.
            int position = computeInitialLoadPosition(params, totalCount);
            int loadSize = computeInitialLoadSize(params, position, totalCount);
            // The count and the rows come from separate queries; the total passed here tells the
            // paged list where the data ends.
            callback.onResult(load(position, loadSize), position, totalCount);
        }

        @Override
        public void loadRange(LoadRangeParams params, LoadRangeCallback<InboxItem> callback) {
            // Later pages use the positions the paged list asks for, without counting the rows
            // again.
            callback.onResult(load(params.startPosition, params.loadSize));
        }
    }
}
