package in.zeta.android.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import in.zeta.android.education.db.EducationItemDao;
import in.zeta.android.ledger.LedgerTable;
import in.zeta.android.offers.persistence.CommonDatabase;
import in.zeta.android.offers.persistence.CommonDatabaseProvider;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's own SQLite database, holding the tables of the education items and the ledger cache,
 * and the door to the common Room database the offers are kept in.
 */
@Singleton
public class DatabaseManager extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "zeta.db";
    private static final int DATABASE_VERSION = 1;

    private final Context context;
    private final CommonDatabaseProvider commonDatabaseProvider;

    @Inject
    public DatabaseManager(Context context, CommonDatabaseProvider commonDatabaseProvider) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
        this.commonDatabaseProvider = commonDatabaseProvider;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(EducationItemDao.getCreateTableSql());
        db.execSQL(LedgerTable.getCreateTableSql());
    }

    /**
     * The tables only cache what the server holds, so they are created again empty.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS EDUCATION_ITEMS_TABLE");
        db.execSQL("DROP TABLE IF EXISTS LEDGER_TABLE");
        onCreate(db);
    }

    /**
     * The common Room database, built on first use.
     */
    public CommonDatabase getCommonDatabase() {
        return commonDatabaseProvider.getDatabase(context);
    }
}
