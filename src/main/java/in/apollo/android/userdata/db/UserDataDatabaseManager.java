package in.apollo.android.userdata.db;

import android.content.Context;

/**
 * The database the user-data tables (such as the contacts table) live in.
 * Nothing in the app calls it yet: it is only built and injected.
 */
public class UserDataDatabaseManager {

    private final Context context;

    public UserDataDatabaseManager(Context context) {
        this.context = context;
    }
}
