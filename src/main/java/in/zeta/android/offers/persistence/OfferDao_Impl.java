/*
 * Stores and reads OfferEntity rows in OFFER_TABLE through a Room database. The constructor
 * prepares two reusable statements: an INSERT OR REPLACE adapter that binds the eleven entity
 * fields in column order, turning payload and dataAttributes into JSON text, and a delete keyed by
 * item id and collection id. The two queries build a pooled RoomSQLiteQuery, bind arguments by
 * position, and map each cursor row back to an OfferEntity, parsing the JSON columns again.
 * Statements and cursors are released in finally blocks, so the pools get them back on success and
 * on failure.
 */
package in.zeta.android.offers.persistence;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.google.gson.JsonObject;

import in.zeta.android.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes run between __db.beginTransaction() and __db.endTransaction().
 * __db.setTransactionSuccessful() is reached only when the statement did not throw, and
 * endTransaction() runs in finally either way.
 */
public class OfferDao_Impl implements OfferDao {
    /**
     * This is the CommonDatabase_Impl that passes itself in, and every transaction and query goes
     * through it.
     */
    private final RoomDatabase __db;

    /**
     * Reuses one compiled INSERT statement across calls.
     */
    private final EntityInsertionAdapter<OfferEntity> __insertionAdapterOfOfferEntity;

    /**
     * Pool-backed DELETE statement; each acquire must be paired with a release, as deleteItem
     * does.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteItem;

    public OfferDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfOfferEntity = new EntityInsertionAdapter<OfferEntity>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE means a second insert with the same ITEM_ID and COLLECTION_ID
                // replaces the whole stored row. The same ITEM_ID under another COLLECTION_ID adds
                // a new row instead.
                return "INSERT OR REPLACE INTO `OFFER_TABLE`(`ITEM_ID`,`TEMPLATE_ID`,`PAYLOAD`,`CREATED_TIME`,`UPDATED_TIME`,`EXPIRY`,`IS_FEATURED`,`CELL_ID`,`DATA_ATTRIBUTES`,`SORT_ORDER`,`COLLECTION_ID`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, OfferEntity value) {
                // Placeholder numbers follow the column list in createQuery, from 1 for ITEM_ID to
                // 11 for COLLECTION_ID. Reordering either side without the other shifts values
                // into the wrong columns.
                if (value.getId() == null) {
                    // ITEM_ID is NOT NULL and has no default, so a null id makes the statement
                    // fail instead of storing a row.
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                if (value.getTemplateId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTemplateId());
                }
                String _tmp;
                // The JsonObject is saved as text, and a null result from JsonUtils.toJsonString
                // is stored as SQL NULL.
                _tmp = JsonUtils.toJsonString(value.getPayload());
                if (_tmp == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmp);
                }
                if (value.getCreatedTime() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getCreatedTime());
                }
                if (value.getUpdatedTime() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getUpdatedTime());
                }
                if (value.getExpiry() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getExpiry());
                }
                // A primitive int needs no null check; IS_FEATURED is NOT NULL and always receives
                // this value.
                stmt.bindLong(7, value.getIsFeatured());
                if (value.getCellId() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getCellId());
                }
                String _tmp_1;
                _tmp_1 = JsonUtils.toJsonString(value.getDataAttributes());
                if (_tmp_1 == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, _tmp_1);
                }
                // A null sortOrder is stored as SQL NULL, and the queries' ORDER BY SORT_ORDER ASC
                // puts such rows first because SQLite sorts NULL before numbers.
                if (value.getSortOrder() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, value.getSortOrder());
                }
                if (value.getCollectionId() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getCollectionId());
                }
            }
        };
        this.__preparedStmtOfDeleteItem = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Together the two keys name exactly one row, so this statement removes at most
                // one.
                final String _query = "DELETE FROM OFFER_TABLE WHERE ITEM_ID = ? AND COLLECTION_ID = ?";
                return _query;
            }
        };
    }

    @Override
    public void insert(final OfferEntity offer) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfOfferEntity.insert(offer);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int deleteItem(String itemId, String collectionId) {
        // acquire may hand back the already compiled DELETE, and the binds below overwrite its
        // previous arguments.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteItem.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            // A null argument is bound as NULL, and ITEM_ID = NULL is never true in SQL. A null
            // itemId or collectionId therefore deletes nothing, and the method returns 0.
            if (itemId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, itemId);
            }
            _argIndex = 2;
            if (collectionId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, collectionId);
            }
            // Returns the number of rows removed: 1 when the pair existed, 0 otherwise.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            // The statement is handed back only after endTransaction(), in finally.
            __preparedStmtOfDeleteItem.release(_stmt);
        }
    }

    @Override
    public List<OfferEntity> getFeaturedOffers(String expiry, String cellId, int isFeatured) {
        // EXPIRY is TEXT and the argument is bound as a string, so EXPIRY > ? compares in text
        // order, not by number. The LIKE pattern uses ! to escape each underscore, so only
        // COLLECTION_ID values starting with the literal inbox.offers_v3_ match, such as
        // inbox.offers_v3_home; without the escape, inbox.offersXv3Yhome would match too. Rows are
        // sorted by SORT_ORDER, and ties are broken with the higher UPDATED_TIME text first.
        final String _sql = "SELECT * FROM OFFER_TABLE WHERE EXPIRY > ? AND IS_FEATURED = ? AND CELL_ID = ? AND COLLECTION_ID LIKE 'inbox.offers!_v3!_%' escape '!' ORDER BY SORT_ORDER ASC, UPDATED_TIME DESC";
        // 3 is the number of ? placeholders. The query object comes from a pool and must be
        // released, which the finally block does after the cursor closes.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        // A null expiry or cellId binds NULL, and comparisons with NULL are never true, so the
        // result is then an empty list.
        if (expiry == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, expiry);
        }
        _argIndex = 2;
        // Placeholder 2 is IS_FEATURED even though it is the method's third parameter, because
        // binding follows the SQL order, not the parameter order.
        _statement.bindLong(_argIndex, isFeatured);
        _argIndex = 3;
        if (cellId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, cellId);
        }

        final Cursor _cursor = __db.query(_statement);
        try {
            // Column indexes are looked up once before the loop, and getColumnIndexOrThrow throws
            // if SELECT * ever lacks one of these names.
            final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("ITEM_ID");
            final int _cursorIndexOfTemplateId = _cursor.getColumnIndexOrThrow("TEMPLATE_ID");
            final int _cursorIndexOfPayload = _cursor.getColumnIndexOrThrow("PAYLOAD");
            final int _cursorIndexOfCreatedTime = _cursor.getColumnIndexOrThrow("CREATED_TIME");
            final int _cursorIndexOfUpdatedTime = _cursor.getColumnIndexOrThrow("UPDATED_TIME");
            final int _cursorIndexOfExpiry = _cursor.getColumnIndexOrThrow("EXPIRY");
            final int _cursorIndexOfIsFeatured = _cursor.getColumnIndexOrThrow("IS_FEATURED");
            final int _cursorIndexOfCellId = _cursor.getColumnIndexOrThrow("CELL_ID");
            final int _cursorIndexOfDataAttributes = _cursor.getColumnIndexOrThrow("DATA_ATTRIBUTES");
            final int _cursorIndexOfSortOrder = _cursor.getColumnIndexOrThrow("SORT_ORDER");
            final int _cursorIndexOfCollectionId = _cursor.getColumnIndexOrThrow("COLLECTION_ID");
            // The list is presized to the row count so it does not grow while being filled.
            final List<OfferEntity> _result = new ArrayList<OfferEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final OfferEntity _item;

                final String id;
                id = _cursor.getString(_cursorIndexOfItemId);

                final String templateId;
                templateId = _cursor.getString(_cursorIndexOfTemplateId);

                final JsonObject payload;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfPayload);
                // The PAYLOAD text is turned back into a JsonObject, reversing the
                // JsonUtils.toJsonString call in the insert binding.
                payload = JsonUtils.parseJsonObject(_tmp);

                final String createdTime;
                createdTime = _cursor.getString(_cursorIndexOfCreatedTime);

                final String updatedTime;
                updatedTime = _cursor.getString(_cursorIndexOfUpdatedTime);

                final String expiry1;
                expiry1 = _cursor.getString(_cursorIndexOfExpiry);
                int isFeatured1;
                isFeatured1 = _cursor.getInt(_cursorIndexOfIsFeatured);

                final String cellId1;
                cellId1 = _cursor.getString(_cursorIndexOfCellId);

                final JsonObject dataAttributes;
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfDataAttributes);
                dataAttributes = JsonUtils.parseJsonObject(_tmp_1);

                final Integer sortOrder;
                // isNull is checked first because getInt cannot report NULL; a NULL SORT_ORDER
                // gives sortOrder null.
                if (_cursor.isNull(_cursorIndexOfSortOrder)) {
                    sortOrder = null;
                } else {
                    sortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
                }

                final String collectionId;
                collectionId = _cursor.getString(_cursorIndexOfCollectionId);
                // OfferEntity's argument order differs from the column order: createdTime and
                // updatedTime come before payload, and cellId comes before dataAttributes.
                _item = new OfferEntity(id, templateId, createdTime, updatedTime,
                        payload, cellId1, dataAttributes, isFeatured1, expiry1, sortOrder, collectionId);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the query goes back to the pool, whether the method
            // returns or throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<OfferEntity> getOffersByCells(String expiry, String cellId1, String cellId2, int isFeatured) {
        // Applies the same filters and ordering as getFeaturedOffers, but CELL_ID may equal either
        // of two cells, so offers from both cells arrive in one sorted list.
        final String _sql = "SELECT * FROM OFFER_TABLE WHERE EXPIRY > ? AND IS_FEATURED = ? AND (CELL_ID = ? OR CELL_ID = ?) AND COLLECTION_ID LIKE 'inbox.offers!_v3!_%' escape '!' ORDER BY SORT_ORDER ASC, UPDATED_TIME DESC";
        // There are 4 placeholders: expiry, isFeatured, then the two cell ids.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        if (expiry == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, expiry);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, isFeatured);
        _argIndex = 3;
        // cellId2 goes to placeholder 3 and cellId1 to placeholder 4; because the two sit on
        // either side of OR, swapping them returns the same rows. A null cell id only removes its
        // own side of the OR, so rows matching the other cell still come back.
        if (cellId2 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, cellId2);
        }
        _argIndex = 4;
        if (cellId1 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, cellId1);
        }

        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("ITEM_ID");
            final int _cursorIndexOfTemplateId = _cursor.getColumnIndexOrThrow("TEMPLATE_ID");
            final int _cursorIndexOfPayload = _cursor.getColumnIndexOrThrow("PAYLOAD");
            final int _cursorIndexOfCreatedTime = _cursor.getColumnIndexOrThrow("CREATED_TIME");
            final int _cursorIndexOfUpdatedTime = _cursor.getColumnIndexOrThrow("UPDATED_TIME");
            final int _cursorIndexOfExpiry = _cursor.getColumnIndexOrThrow("EXPIRY");
            final int _cursorIndexOfIsFeatured = _cursor.getColumnIndexOrThrow("IS_FEATURED");
            final int _cursorIndexOfCellId = _cursor.getColumnIndexOrThrow("CELL_ID");
            final int _cursorIndexOfDataAttributes = _cursor.getColumnIndexOrThrow("DATA_ATTRIBUTES");
            final int _cursorIndexOfSortOrder = _cursor.getColumnIndexOrThrow("SORT_ORDER");
            final int _cursorIndexOfCollectionId = _cursor.getColumnIndexOrThrow("COLLECTION_ID");
            final List<OfferEntity> _result = new ArrayList<OfferEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final OfferEntity _item;

                final String id;
                id = _cursor.getString(_cursorIndexOfItemId);

                final String templateId;
                templateId = _cursor.getString(_cursorIndexOfTemplateId);

                final JsonObject payload;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfPayload);
                payload = JsonUtils.parseJsonObject(_tmp);

                final String createdTime;
                createdTime = _cursor.getString(_cursorIndexOfCreatedTime);

                final String updatedTime;
                updatedTime = _cursor.getString(_cursorIndexOfUpdatedTime);

                final String expiry1;
                expiry1 = _cursor.getString(_cursorIndexOfExpiry);
                int isFeatured1;
                isFeatured1 = _cursor.getInt(_cursorIndexOfIsFeatured);

                // This holds the row's own CELL_ID, while the method parameters are cellId1 and
                // cellId2.
                final String cellId;
                cellId = _cursor.getString(_cursorIndexOfCellId);

                final JsonObject dataAttributes;
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfDataAttributes);
                dataAttributes = JsonUtils.parseJsonObject(_tmp_1);

                final Integer sortOrder;
                if (_cursor.isNull(_cursorIndexOfSortOrder)) {
                    sortOrder = null;
                } else {
                    sortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
                }

                final String collectionId;
                collectionId = _cursor.getString(_cursorIndexOfCollectionId);
                _item = new OfferEntity(id, templateId, createdTime, updatedTime,
                        payload, cellId, dataAttributes, isFeatured1, expiry1,
                        sortOrder, collectionId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
