/*
 * Starts device lock setup for a matching deeplink and, when the authentication service signals
 * setup success, reports RESULT_OK for the stored context and clears that context after five
 * seconds. startAuthenticationSetup stores the caller's context and registers the one success
 * handler. The handler unregisters itself on success and schedules the clearing Timer, and a later
 * setup cancels any pending Timer so that it cannot clear the newer context.
 */
package in.apollo.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import in.zeta.android.commons.events.Callbacks;
import in.zeta.android.commons.util.ExecutorProvider;
import in.zeta.apollo.auth2.AuthenticationService;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executor;

import javax.inject.Inject;

public class DeviceLockSetupHandler {

    private static final String DEEPLINK_AUTHORITY = "setupDeviceLock";

    /**
     * Passed to Timer.schedule as a delay in milliseconds, so 5000 means five seconds.
     */
    private static final int ACTIVITY_CLEARANCE_TIMER = 5000;

    private final AuthenticationService authenticationManager;
    /**
     * Written by startAuthenticationSetup, read by the success handler on the executor thread and
     * set to null on the Timer's thread.
     */
    private Context activityContext;
    /**
     * Pending timer that clears activityContext after a successful setup.
     */
    private Timer activityClearanceTimer;

    /**
     * A single instance is reused, so each registration in startAuthenticationSetup pairs with the
     * removeHandler call made on success.
     */
    private final Callbacks.EventHandler<Void> authenticationSetupSuccessEventHandler = new Callbacks.EventHandler<Void>() {
        @Override
        public void run(Void aVoid) {
            handleSetupSuccess(aVoid);
        }

        public void handleSetupSuccess(Void event) {
            // activityContext is the one stored by the most recent startAuthenticationSetup that
            // registered this handler.
            ApolloApplication.getInstance().getAppComponent().activityResultNotifier().notifyResult(activityContext, Integer.valueOf(Activity.RESULT_OK));
            // After removal, later success events are ignored until startAuthenticationSetup
            // registers the handler again.
            AuthenticationService.AUTHENTICATION_SETUP_SUCCESS_EVENT.removeHandler(this);
            final Timer timer = new Timer();
            activityClearanceTimer = timer;
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    activityContext = null;
                    // Cancelling inside the task ends the Timer's background thread once this
                    // single run finishes.
                    timer.cancel();
                }
            }, ACTIVITY_CLEARANCE_TIMER);

        }

        @Override
        public Executor getExecutor() {
            return ExecutorProvider.getExecutor();
        }
    };

    @Inject
    public DeviceLockSetupHandler(AuthenticationService authenticationManager) {
        this.authenticationManager = authenticationManager;
    }

    /**
     * A Uri without an authority yields null here, and equals then returns false.
     */
    public boolean isSetupDeviceLockDeeplink(Uri uri) {
        return DEEPLINK_AUTHORITY.equals(uri.getAuthority());
    }

    /**
     * When the login intent's SETUP_SUCCESS extra is true, returns a plain result intent and
     * stores nothing. Otherwise it stores the context, listens for success and returns the login
     * intent for the caller to launch.
     */
    public Intent startAuthenticationSetup(Context context) {
        Intent result;

        Intent loginIntent = authenticationManager.getLoginIntent();

        if (loginIntent.getBooleanExtra("SETUP_SUCCESS", false)) {
            // Setup is already done, so success is reported right away
            result = createSetupResultIntent(true);
        } else {
            // Stops an earlier success's clearance task from nulling the context stored just
            // below.
            if (activityClearanceTimer != null) {
                activityClearanceTimer.cancel();
            }
            activityContext = context;
            registerSetupSuccessHandler();
            result = loginIntent;
        }

        return result;
    }

    /**
     * The returned Intent has no action or component; it only carries the boolean extra.
     */
    private Intent createSetupResultIntent(boolean stateSuccessfullyCompleted) {
        final Intent result = new Intent();
        result.putExtra("stateSuccessfullyCompleted", stateSuccessfullyCompleted);

        return result;
    }

    private void registerSetupSuccessHandler() {
        AuthenticationService.AUTHENTICATION_SETUP_SUCCESS_EVENT.addHandler(authenticationSetupSuccessEventHandler);
    }
}
