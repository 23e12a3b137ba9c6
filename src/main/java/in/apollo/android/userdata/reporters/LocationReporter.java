/*
 * Holds the collaborators for reporting location: the app context, the collection sync manager,
 * the auth and gatekeeper managers, a thread pool and the location service manager. All of them
 * are passed to the constructor and kept in final fields, so they are fixed once the object is
 * built.
 */
package in.apollo.android.userdata.reporters;

import android.content.Context;
import in.apollo.android.resources.LocationServiceManager;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.apollo.auth.UserAuthManager;
import in.zeta.apollo.collections.CollectionSyncManager;
import in.zeta.apollo.config.GatekeeperManager;

/**
 * Reports the device location to the user's collections, when its gatekeeper allows.
 * Nothing in the app calls it yet: it is only built and injected.
 */
public class LocationReporter {

    private final Context context;
    private final CollectionSyncManager collectionsService;
    private final UserAuthManager userAuthManager;
    private final GatekeeperManager gatekeeperManager;
    private final ThreadPoolService threadPoolService;
    private final LocationServiceManager locationServiceManager;

    /**
     * Arguments are stored without checks, and a null one stays null in its field. The declared
     * types all differ, so swapping two arguments is a compile error.
     */
    public LocationReporter(Context context, CollectionSyncManager collectionsService, UserAuthManager userAuthManager, GatekeeperManager gatekeeperManager, ThreadPoolService threadPoolService, LocationServiceManager locationServiceManager) {
        this.context = context;
        this.collectionsService = collectionsService;
        this.userAuthManager = userAuthManager;
        this.gatekeeperManager = gatekeeperManager;
        this.threadPoolService = threadPoolService;
        this.locationServiceManager = locationServiceManager;
    }
}
