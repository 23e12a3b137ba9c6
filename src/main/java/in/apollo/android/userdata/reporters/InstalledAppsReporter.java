package in.apollo.android.userdata.reporters;

import android.content.Context;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.apollo.auth.UserAuthManager;
import in.zeta.apollo.collections.CollectionSyncManager;
import in.zeta.apollo.config.GatekeeperManager;

/**
 * Reports the list of installed apps to the user's collections, when its gatekeeper allows.
 * Nothing in the app calls it yet: it is only built and injected.
 */
public class InstalledAppsReporter {

    private final Context context;
    private final UserAuthManager userAuthManager;
    private final CollectionSyncManager collectionsService;
    private final GatekeeperManager gatekeeperManager;
    private final ThreadPoolService threadPoolService;

    public InstalledAppsReporter(Context context, UserAuthManager userAuthManager, CollectionSyncManager collectionsService, GatekeeperManager gatekeeperManager, ThreadPoolService threadPoolService) {
        this.context = context;
        this.userAuthManager = userAuthManager;
        this.collectionsService = collectionsService;
        this.gatekeeperManager = gatekeeperManager;
        this.threadPoolService = threadPoolService;
    }
}
