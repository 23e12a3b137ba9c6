/*
 * Opens and describes the SQLite file behind CommonDatabase, which holds the single table
 * OFFER_TABLE. createOpenHelper hands a RoomOpenHelper delegate to the configured helper factory.
 * The delegate creates the schema on first open, checks the on-disk layout after a migration, and
 * forwards create and open events to registered callbacks such as CommonDatabaseProvider. The
 * invalidation tracker watches OFFER_TABLE, and getOffersDAO lazily builds one OfferDao_Impl bound
 * to this database.
 */
package in.zeta.android.offers.persistence;

import android.arch.persistence.room.RoomOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public class CommonDatabase_Impl extends CommonDatabase {

    /**
     * Declared volatile so that a DAO published by one thread is seen fully built by threads that
     * read it outside the lock in getOffersDAO.
     */
    private volatile OfferDao _offersDAO;

    @Override
    protected android.arch.persistence.db.SupportSQLiteOpenHelper createOpenHelper(android.arch.persistence.room.DatabaseConfiguration configuration) {
        // Schema version 2 here matches CommonDatabaseProvider.COMMON_DATABASE_VERSION, and the
        // first string after the delegate is the same value createAllTables writes to
        // room_master_table.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(android.arch.persistence.db.SupportSQLiteDatabase _db) {
                // The key is ITEM_ID plus COLLECTION_ID, so one item id may have a row in each
                // collection. Any column change here must be matched in the expected layout in validateMigration()
                // below, or opening throws.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `OFFER_TABLE` (`ITEM_ID` TEXT NOT NULL, `TEMPLATE_ID` TEXT, `PAYLOAD` TEXT, `CREATED_TIME` TEXT, `UPDATED_TIME` TEXT, `EXPIRY` TEXT, `IS_FEATURED` INTEGER NOT NULL, `CELL_ID` TEXT, `DATA_ATTRIBUTES` TEXT, `SORT_ORDER` INTEGER, `COLLECTION_ID` TEXT NOT NULL, PRIMARY KEY(`ITEM_ID`, `COLLECTION_ID`))");
                // These two indexes back the DAO filters EXPIRY > ? and COLLECTION_ID LIKE, and
                // validateMigration expects exactly these two non-unique indexes.
                _db.execSQL("CREATE  INDEX `index_OFFER_TABLE_EXPIRY` ON `OFFER_TABLE` (`EXPIRY`)");
                _db.execSQL("CREATE  INDEX `index_OFFER_TABLE_COLLECTION_ID` ON `OFFER_TABLE` (`COLLECTION_ID`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single row under the fixed id, overwriting it on each
                // create.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"f1597a25ef02779df78e4ea1b357d0bc\")");
            }

            @Override
            public void dropAllTables(android.arch.persistence.db.SupportSQLiteDatabase _db) {
                // Dropping the table also removes its two indexes, while room_master_table is left
                // in place.
                _db.execSQL("DROP TABLE IF EXISTS `OFFER_TABLE`");
            }

            @Override
            protected void onCreate(android.arch.persistence.db.SupportSQLiteDatabase _db) {
                // Runs each callback registered with addCallback, in registration order; for
                // CommonDatabaseProvider the call reaches its empty onCreate.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(android.arch.persistence.db.SupportSQLiteDatabase _db) {
                // Stored before internalInitInvalidationTracker and the callbacks, so everything after it in this
                // method already sees this connection.
                mDatabase = _db;
                // Change tracking is set up on this connection before any registered onOpen
                // callback runs.
                CommonDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            protected void validateMigration(android.arch.persistence.db.SupportSQLiteDatabase _db) {
                // In the expected layout, the third Column argument is NOT NULL and the last is
                // the position in the primary key. ITEM_ID is 1 and COLLECTION_ID is 2, matching
                // PRIMARY KEY(ITEM_ID, COLLECTION_ID); 0 means the column is not in the key.
                final HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsOFFER_TABLE = new HashMap<String, android.arch.persistence.room.util.TableInfo.Column>(11);
                _columnsOFFER_TABLE.put("ITEM_ID",
                        new android.arch.persistence.room.util.TableInfo.Column("ITEM_ID", "TEXT", true, 1));
                _columnsOFFER_TABLE.put("TEMPLATE_ID",
                        new android.arch.persistence.room.util.TableInfo.Column("TEMPLATE_ID", "TEXT", false, 0));
                _columnsOFFER_TABLE.put("PAYLOAD", new android.arch.persistence.room.util.TableInfo.Column("PAYLOAD", "TEXT", false, 0));
                _columnsOFFER_TABLE.put("CREATED_TIME",
                        new android.arch.persistence.room.util.TableInfo.Column("CREATED_TIME", "TEXT", false, 0));
                _columnsOFFER_TABLE.put("UPDATED_TIME",
                        new android.arch.persistence.room.util.TableInfo.Column("UPDATED_TIME", "TEXT", false, 0));
                _columnsOFFER_TABLE.put("EXPIRY", new android.arch.persistence.room.util.TableInfo.Column("EXPIRY", "TEXT", false, 0));
                _columnsOFFER_TABLE.put("IS_FEATURED",
                        new android.arch.persistence.room.util.TableInfo.Column("IS_FEATURED", "INTEGER", true, 0));
                _columnsOFFER_TABLE.put("CELL_ID", new android.arch.persistence.room.util.TableInfo.Column("CELL_ID", "TEXT", false, 0));
                _columnsOFFER_TABLE.put("DATA_ATTRIBUTES",
                        new android.arch.persistence.room.util.TableInfo.Column("DATA_ATTRIBUTES", "TEXT", false, 0));
                _columnsOFFER_TABLE.put("SORT_ORDER",
                        new android.arch.persistence.room.util.TableInfo.Column("SORT_ORDER", "INTEGER", false, 0));
                _columnsOFFER_TABLE.put("COLLECTION_ID",
                        new android.arch.persistence.room.util.TableInfo.Column("COLLECTION_ID", "TEXT", true, 2));
                final HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysOFFER_TABLE = new HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey>(0);
                final HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesOFFER_TABLE = new HashSet<android.arch.persistence.room.util.TableInfo.Index>(2);
                _indicesOFFER_TABLE.add(new android.arch.persistence.room.util.TableInfo.Index("index_OFFER_TABLE_EXPIRY", false, Arrays.asList("EXPIRY")));
                _indicesOFFER_TABLE.add(new android.arch.persistence.room.util.TableInfo.Index("index_OFFER_TABLE_COLLECTION_ID", false, Arrays.asList("COLLECTION_ID")));
                final android.arch.persistence.room.util.TableInfo _infoOFFER_TABLE = new android.arch.persistence.room.util.TableInfo("OFFER_TABLE", _columnsOFFER_TABLE, _foreignKeysOFFER_TABLE, _indicesOFFER_TABLE);
                // Reads the actual layout from the open file; any difference in columns, types,
                // nullability, key positions or indexes makes equals return false.
                final android.arch.persistence.room.util.TableInfo _existingOFFER_TABLE = android.arch.persistence.room.util.TableInfo.read(_db, "OFFER_TABLE");
                if (!_infoOFFER_TABLE.equals(_existingOFFER_TABLE)) {
                    throw new IllegalStateException("Migration didn't properly handle OFFER_TABLE(in.zeta.android.offers.persistence.OfferEntity).\n"
                            + " Expected:\n" + _infoOFFER_TABLE + "\n"
                            + " Found:\n" + _existingOFFER_TABLE);
                }
            }
        }, "f1597a25ef02779df78e4ea1b357d0bc", "9dae16dd96a2895805df59a83df3b123");
        final android.arch.persistence.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig = android.arch.persistence.db.SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name).callback(_openCallback).build();
        // The file name comes from the configuration, which the provider builds with
        // COMMON_DATABASE_V2_NAME.
        final android.arch.persistence.db.SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public void clearAllTables() {
        // Empties OFFER_TABLE in one transaction, then checkpoints and compacts the file.
        super.assertNotMainThread();
        // The delete runs inside Room's transaction, so a failure rolls it back and leaves the
        // rows in place.
        final android.arch.persistence.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `OFFER_TABLE`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint runs after endTransaction so the committed delete is moved from the
            // write-ahead log into the main file before compaction. The cursor is closed at once
            // because only the side effect is wanted.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite rejects VACUUM inside a transaction. When a caller's outer transaction is
            // still open, compaction is skipped and only the delete takes effect.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected android.arch.persistence.room.InvalidationTracker createInvalidationTracker() {
        // Change notifications cover OFFER_TABLE, the one entity table.
        return new android.arch.persistence.room.InvalidationTracker(this, "OFFER_TABLE");
    }

    @Override
    public OfferDao getOffersDAO() {
        // Double-checked creation: the unlocked read returns an existing DAO quickly, and the
        // second check inside the lock stops two threads from each building one. Each database
        // therefore holds at most one OfferDao_Impl.
        if (_offersDAO != null) {
            return _offersDAO;
        } else {
            synchronized(this) {
                if(_offersDAO == null) {
                    _offersDAO = new OfferDao_Impl(this);
                }
                return _offersDAO;
            }
        }
    }
}
