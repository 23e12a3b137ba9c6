package in.apollo.android.push;

import com.google.firebase.iid.FirebaseInstanceIdService;

import logging.core.Logger;

import in.apollo.android.ApolloApplication;
import in.apollo.android.push_messaging.PushTokenMediator;

import javax.inject.Inject;

/**
 * Service that re-registers the push token when Firebase asks for a refresh. Its mediator field
 * stays null until onCreate has injected it.
 */
public class PushInstanceListenerService extends FirebaseInstanceIdService {

    @Inject
    PushTokenMediator pushTokenMediatorService;

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection must come after super.onCreate() and before any refresh callback, because the
        // refresh callback uses pushTokenMediatorService.
        ApolloApplication.getInstance().getAppComponent().inject(this);
    }

    // Called when the push token has to be refreshed: drops the stored registration and registers again
    @Override
    public void onTokenRefresh() {
        Logger.debug("token needs to be refreshed");
        // Clearing first makes isRegistered() false, so registerToken() fetches and saves a new
        // token instead of returning early.
        pushTokenMediatorService.clear();
        pushTokenMediatorService.registerToken();
    }
}
