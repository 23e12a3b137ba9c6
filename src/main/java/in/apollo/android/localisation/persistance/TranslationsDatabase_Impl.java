/*
 * Defines the concrete translations database for Room: the schema of its one table, the SQL that
 * creates and drops it, the check that an existing table matches the expected columns, and an
 * invalidation tracker for that table. Room drives the open-helper delegate on create and open,
 * while callers reach storage through the lazily built, shared DAO. clearAllTables empties the
 * table for callers off the main thread.
 */
package in.apollo.android.localisation.persistance;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public class TranslationsDatabase_Impl extends TranslationsDatabase {
    /**
     * Volatile so the unlocked read in translationsDao sees either null or a fully built DAO.
     */
    private volatile TranslationsDao _translationsDAO;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate's schema version 1 matches TRANSLATIONS_DATABASE_VERSION. The first hash
        // passed at the end is the same value createAllTables writes into room_master_table, which
        // the helper compares when the database opens.
        final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // ITEM_ID is a NOT NULL text primary key, so there is one row per item, while DATA
                // may be NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `TRANSLATIONS_TABLE` (`ITEM_ID` TEXT NOT NULL, `DATA` TEXT, PRIMARY KEY(`ITEM_ID`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"f2e6cddb0e62bdc3e170bc85e896b6ce\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Only the translations table is dropped; room_master_table is left in place.
                _db.execSQL("DROP TABLE IF EXISTS `TRANSLATIONS_TABLE`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // Callbacks registered on the database builder, if any, are told about creation
                // after the tables exist.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The database must be stored before the invalidation tracker is set up, since
                // that setup works on this connection.
                mDatabase = _db;
                TranslationsDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                // Each column is described by name, SQL type, whether it is NOT NULL, and its
                // position in the primary key, where 0 means it is not part of the key.
                final HashMap<String, TableInfo.Column> _columnsTranslationsTable = new HashMap<String, TableInfo.Column>(2);
                _columnsTranslationsTable.put("ITEM_ID", new TableInfo.Column("ITEM_ID", "TEXT", true, 1));
                _columnsTranslationsTable.put("DATA", new TableInfo.Column("DATA", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTranslationsTable = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTranslationsTable = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTranslationsTable = new TableInfo("TRANSLATIONS_TABLE", _columnsTranslationsTable, _foreignKeysTranslationsTable, _indicesTranslationsTable);
                final TableInfo _existingTranslationsTable = TableInfo.read(_db, "TRANSLATIONS_TABLE");
                // The existing table must match exactly, with no foreign keys or indices; any
                // difference stops the open with both descriptions in the message.
                if (!_infoTranslationsTable.equals(_existingTranslationsTable)) {
                    throw new IllegalStateException("Migration didn't properly handle TRANSLATIONS_TABLE(in.apollo.android.localisation.persistance.TranslationsEntity).\n"
                            + " Expected:\n" + _infoTranslationsTable + "\n"
                            + " Found:\n" + _existingTranslationsTable);
                }
            }
        }, "f2e6cddb0e62bdc3e170bc85e896b6ce", "40625ab69f3043f221f25a6b6e8f5b40");
        // The open helper is installed as the SQLite callback, so create, open and upgrade events
        // reach the delegate above.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openHelper).build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Observers are notified of changes to TRANSLATIONS_TABLE only.
        return new InvalidationTracker(this, "TRANSLATIONS_TABLE");
    }

    /**
     * Empties every table in one transaction, then checkpoints the WAL and vacuums outside it, as
     * Room's generated code does.
     */
    @Override
    public void clearAllTables() {
        // Throws when called on the main thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `TRANSLATIONS_TABLE`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot VACUUM inside a transaction, so it is skipped while a caller still
            // holds one open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public TranslationsDao translationsDao() {
        // Fast path without locking once the DAO exists; the check is repeated under the lock so
        // that two racing callers still get the same instance.
        if (_translationsDAO != null) {
            return _translationsDAO;
        } else {
            synchronized (this) {
                if (_translationsDAO == null) {
                    _translationsDAO = new TranslationsDaoImpl(this);
                }
                return _translationsDAO;
            }
        }
    }
}
