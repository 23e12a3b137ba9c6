package in.apollo.android.session;

import android.app.Activity;

import in.apollo.android.ApolloApplication;
import in.zeta.apollo.auth2.AuthenticationService;

/**
 * Tells the framework's authentication service that the user's app session became active, so it
 * can ask for the device lock or app PIN.
 */
public final class AppSessionHelper {

    private AppSessionHelper() {
    }

    /**
     * Only a session that became active is reported; an ending session is noticed by the
     * authentication service itself.
     */
    public static void updateSessionState(Activity activity, boolean isActive) {
        if (isActive && activity != null && !activity.isFinishing()) {
            AuthenticationService authenticationService =
                ApolloApplication.getInstance().getAppComponent().getSdkConfig();
            authenticationService.onSessionStarted();
        }
    }
}
