/*
 * Creates the app's SQLite schema the first time the database is opened: the script tables, then
 * the template table, then the widget table, each from SQL that its owning class supplies. No
 * cursor factory is passed.
 */
package in.apollo.android.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import in.apollo.android.zapps.WidgetTables;
import in.apollo.android.zapps.scripts.ScriptTables;
import in.apollo.android.zetlet.db.TemplateStore;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class DatabaseHelper extends SQLiteOpenHelper{

    public DatabaseHelper(Context context, final String name, int schemaVersion) {
        super(context, name, null, schemaVersion);
    }

    @Override public void onCreate(SQLiteDatabase db) {
        Timber.d("onCreate");
        createTables(db);
    }

    /**
     * Empty, so raising schemaVersion runs no migration and leaves existing tables as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * All script-table statements come first, then the template table, then the widget table;
     * executeStatements keeps that order.
     */
    private void createTables(SQLiteDatabase db) {
        List<String> sqlStatements = new ArrayList<>();
        sqlStatements.addAll(ScriptTables.createTableStatements());
        sqlStatements.add(TemplateStore.createTableSql());
        sqlStatements.add(WidgetTables.createTableSql());
        executeStatements(db, sqlStatements);
    }

    /**
     * A statement that throws ends the loop and the remaining statements never run; since
     * SQLiteOpenHelper runs onCreate inside a transaction, tables created before it are rolled
     * back.
     */
    private void executeStatements(SQLiteDatabase db, List<String> sqlStatements) {
        for(String statement : sqlStatements) {
            db.execSQL(statement);
        }
    }
}
