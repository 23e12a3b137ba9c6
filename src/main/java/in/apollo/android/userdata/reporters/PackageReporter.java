/*
 * Holds the collaborators for reporting installed-app changes: the package info client, the
 * collection sync manager, the app context, the auth and gatekeeper managers, and a thread pool.
 * All of them are given once through the constructor and kept in final fields.
 */
package in.apollo.android.userdata.reporters;

import android.content.Context;
import in.apollo.android.userdata.packages.PackageInfoClient;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.apollo.auth.UserAuthManager;
import in.zeta.apollo.collections.CollectionSyncManager;
import in.zeta.apollo.config.GatekeeperManager;

/**
 * Reports installed-app changes to the user's collections, when its gatekeeper allows.
 * Nothing in the app calls it yet: it is only built and injected.
 */
public class PackageReporter {

    private final PackageInfoClient packageInfoClient;
    private final CollectionSyncManager collectionsService;
    private final Context context;
    private final UserAuthManager userAuthManager;
    private final GatekeeperManager gatekeeperManager;
    private final ThreadPoolService threadPoolService;

    /**
     * The package info client comes first here, not the context as in the other reporters; because
     * every parameter type differs, a call with the wrong order does not compile. Nulls are stored
     * unchecked.
     */
    public PackageReporter(PackageInfoClient packageInfoClient, CollectionSyncManager collectionsService, Context context, UserAuthManager userAuthManager, GatekeeperManager gatekeeperManager, ThreadPoolService threadPoolService) {
        this.packageInfoClient = packageInfoClient;
        this.collectionsService = collectionsService;
        this.context = context;
        this.userAuthManager = userAuthManager;
        this.gatekeeperManager = gatekeeperManager;
        this.threadPoolService = threadPoolService;
    }
}
