package in.apollo.android.userdata.packages;

import android.content.Context;

/**
 * Follows installs and removals of apps on the device.
 * Nothing in the app calls it yet: it is only built and injected.
 */
public class PackageChangeTracker {

    private final Context context;

    public PackageChangeTracker(Context context) {
        this.context = context;
    }
}
