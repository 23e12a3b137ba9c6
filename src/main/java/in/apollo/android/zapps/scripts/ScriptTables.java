package in.apollo.android.zapps.scripts;

import java.util.Collections;
import java.util.List;

/**
 * Schema of the zapp script bundles table: one row per bundle url with its text and the time it
 * was fetched.
 */
public final class ScriptTables {

    public static final String TABLE_NAME = "SCRIPTS_TABLE";
    public static final String COLUMN_URL = "URL";
    public static final String COLUMN_CONTENT = "CONTENT";
    public static final String COLUMN_FETCHED_AT = "FETCHED_AT";

    private ScriptTables() {
    }

    public static List<String> createTableStatements() {
        return Collections.singletonList("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "("
            + COLUMN_URL + " TEXT PRIMARY KEY, "
            + COLUMN_CONTENT + " TEXT, "
            + COLUMN_FETCHED_AT + " INTEGER)");
    }
}
