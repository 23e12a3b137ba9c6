package in.apollo.android.userdata.packages;

import android.content.Context;

/**
 * Lists the apps installed on the device, kept current by the change tracker.
 * Nothing in the app calls it yet: it is only built and injected.
 */
public class PackageInfoClient {

    private final Context context;
    private final PackageChangeTracker packageChangeTracker;

    public PackageInfoClient(Context context, PackageChangeTracker packageChangeTracker) {
        this.context = context;
        this.packageChangeTracker = packageChangeTracker;
    }
}
