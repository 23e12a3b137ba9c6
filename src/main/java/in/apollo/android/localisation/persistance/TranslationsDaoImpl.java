/*
 * Implements translation storage over Room with hand-written SQL against the single translations
 * table. Inserts bind the item ID and the data serialised to JSON text into an insert-or-replace
 * statement inside a transaction, and lookups read the first matching row and parse the text back
 * into a JsonObject. The DAO shares the RoomDatabase passed in, so its transactions and queries
 * run on that database's connection.
 */
package in.apollo.android.localisation.persistance;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.google.gson.JsonObject;

import in.apollo.android.localisation.TranslationJson;

@SuppressWarnings("unchecked")
public class TranslationsDaoImpl implements TranslationsDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfTranslationsEntity;

    public TranslationsDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // The adapter holds the insert statement and how an entity is bound to it; insert reuses
        // it for every entity.
        this.__insertionAdapterOfTranslationsEntity = new EntityInsertionAdapter<TranslationsEntity>(__db) {
            @Override
            public String createQuery() {
                // ITEM_ID is the primary key, so a row with an existing ID replaces the old one
                // instead of failing.
                return "INSERT OR REPLACE INTO `TRANSLATIONS_TABLE`(`ITEM_ID`,`DATA`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TranslationsEntity value) {
                // The table declares ITEM_ID NOT NULL, so binding null here makes the insert fail
                // rather than store a row.
                if (value.getItemId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getItemId());
                }
                // A null data object is stored as SQL NULL through TranslationJson.toJson
                // returning null.
                final String _tmp = TranslationJson.toJson(value.getData());
                if (_tmp == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, _tmp);
                }
            }
        };
    }

    @Override
    public void insert(TranslationsEntity translationsEntity) {
        // The write commits only if setTransactionSuccessful is reached; an exception skips it,
        // and endTransaction then rolls back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfTranslationsEntity.insert(translationsEntity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public TranslationsEntity findById(final String itemId) {
        // The query object comes from a shared pool and must be released after use, which the
        // finally block below does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM TRANSLATIONS_TABLE WHERE ITEM_ID = ?", 1);
        int _argIndex = 1;
        if (itemId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, itemId);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are looked up by name, and a missing column throws instead of
            // reading the wrong field.
            final int _cursorIndexOfItemId = _cursor.getColumnIndexOrThrow("ITEM_ID");
            final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("DATA");
            final TranslationsEntity _result;
            // Only the first row is read; ITEM_ID is the primary key, so at most one row matches.
            if (_cursor.moveToFirst()) {
                final String _tmpItemId;
                _tmpItemId = _cursor.getString(_cursorIndexOfItemId);
                final JsonObject _tmpData;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfData);
                // Text that fails to parse gives a null data object rather than an exception, so
                // callers must handle an entity whose data is null.
                _tmpData = TranslationJson.fromJson(_tmp);
                _result = new TranslationsEntity(_tmpItemId, _tmpData);
            } else {
                // No matching row returns null.
                _result = null;
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the pooled query happen even when reading throws.
            _cursor.close();
            _statement.release();
        }
    }
}
