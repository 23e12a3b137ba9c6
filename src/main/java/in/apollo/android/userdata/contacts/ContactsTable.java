package in.apollo.android.userdata.contacts;

import in.apollo.android.userdata.db.UserDataDatabaseManager;
import in.zeta.android.commons.threading.ThreadPoolService;

/**
 * The table of the contacts read from the device, in the user-data database; its work runs on the given pool.
 * Nothing in the app calls it yet: it is only built and injected.
 */
public class ContactsTable {

    private final UserDataDatabaseManager userDataDatabaseManager;
    private final ThreadPoolService threadPoolService;

    public ContactsTable(UserDataDatabaseManager userDataDatabaseManager, ThreadPoolService threadPoolService) {
        this.userDataDatabaseManager = userDataDatabaseManager;
        this.threadPoolService = threadPoolService;
    }
}
