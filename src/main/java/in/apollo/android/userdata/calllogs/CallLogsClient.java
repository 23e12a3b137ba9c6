package in.apollo.android.userdata.calllogs;

import android.content.Context;
import in.apollo.android.userdata.location.SimRoamingTracker;
import in.zeta.android.commons.util.CountryCodeProvider;

/**
 * Reads the device call log, with numbers read against the user's region.
 * Nothing in the app calls it yet: it is only built and injected.
 */
public class CallLogsClient {

    private final SimRoamingTracker simRoamingTracker;
    private final Context context;
    private final CountryCodeProvider countryCodeProvider;

    public CallLogsClient(SimRoamingTracker simRoamingTracker, Context context, CountryCodeProvider countryCodeProvider) {
        this.simRoamingTracker = simRoamingTracker;
        this.context = context;
        this.countryCodeProvider = countryCodeProvider;
    }
}
