package in.zeta.android.send.db;

import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.database.DatabaseManager;

/**
 * The banks money can be sent to, in the app database; its work runs on the given pool.
 */
public class BankTable {

    private final DatabaseManager databaseManager;
    private final ThreadPoolService threadPoolService;

    public BankTable(DatabaseManager databaseManager, ThreadPoolService threadPoolService) {
        this.databaseManager = databaseManager;
        this.threadPoolService = threadPoolService;
    }
}
