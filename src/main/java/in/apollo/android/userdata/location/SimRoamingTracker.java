package in.apollo.android.userdata.location;

import android.content.Context;

/**
 * Tells whether the SIM is roaming, so call logs can be read against the right home country.
 * Nothing in the app calls it yet: it is only built and injected.
 */
public class SimRoamingTracker {

    private final Context context;

    public SimRoamingTracker(Context context) {
        this.context = context;
    }
}
