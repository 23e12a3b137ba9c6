package in.apollo.android.userdata.reporters;

import android.content.Context;
import in.apollo.android.userdata.calllogs.CallLogsClient;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.apollo.auth.UserAuthManager;
import in.zeta.apollo.collections.CollectionSyncManager;
import in.zeta.apollo.config.GatekeeperManager;

/**
 * Reports the device call log to the user's collections, when its gatekeeper allows.
 * Nothing in the app calls it yet: it is only built and injected.
 */
public class CallLogReporter {

    private final Context context;
    private final CallLogsClient callLogsClient;
    private final CollectionSyncManager collectionsService;
    private final UserAuthManager userAuthManager;
    private final GatekeeperManager gatekeeperManager;
    private final ThreadPoolService threadPoolService;

    public CallLogReporter(Context context, CallLogsClient callLogsClient, CollectionSyncManager collectionsService, UserAuthManager userAuthManager, GatekeeperManager gatekeeperManager, ThreadPoolService threadPoolService) {
        this.context = context;
        this.callLogsClient = callLogsClient;
        this.collectionsService = collectionsService;
        this.userAuthManager = userAuthManager;
        this.gatekeeperManager = gatekeeperManager;
        this.threadPoolService = threadPoolService;
    }
}
