/*
 * Keeps push registration current and picks launch intents for push messages. The constructor
 * registers this object as an authentication listener. On each authentication it checks a flag in
 * its own key-value store and the push service's registration state; if either is missing, it
 * syncs the push token and records success. Launch intents come from the deep-link handler,
 * falling back to the app's own launch intent.
 */
package in.apollo.android.impl;

import android.content.Context;
import android.content.Intent;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;

import in.apollo.android.DeeplinkHandler;
import in.apollo.android.n.ApolloSdkConfig;
import in.apollo.android.push_messaging.PushService;
import in.apollo.android.push_messaging.connector.PushMessagingConnector;
import in.zeta.android.commons.kvstore.JsonKVStore;
import in.zeta.apollo.auth.AuthenticationListenerUtils;
import in.zeta.apollo.auth.DoorAuthenticator;

public class PushRegistrationManager implements PushMessagingConnector, DoorAuthenticator.AuthenticationListener {

    /**
     * Name of the key-value store that the constructor opens for the registration flag.
     */
    private static final String STORE_NAME = "pushManagerStore";

    private static final String IS_FORCE_PUSH_REGISTRATION_SUCCESFULL = "isForcePushRegitrationSuccesfull";

    private final Context context;
    private final JsonKVStore store;
    private final PushService pushService;
    private final ApolloSdkConfig apolloSdkConfig;
    private final DeeplinkHandler apolloDeepLinkResolver;

    public PushRegistrationManager(final Context context, DeeplinkHandler apolloDeepLinkResolver, DoorAuthenticator doorAuthenticator, PushService pushService, ApolloSdkConfig apolloSdkConfig) {
        this.apolloDeepLinkResolver = apolloDeepLinkResolver;
        this.context = context;
        this.apolloSdkConfig = apolloSdkConfig;
        store = new JsonKVStore(context, STORE_NAME);
        this.pushService = pushService;
        // From here on, each authentication event runs onAuthenticated on this instance.
        doorAuthenticator.addAuthenticationListener(this);
    }

    @Override
    public Intent resolveLaunchIntent(final Context context, final String zetletId) {
        Intent intent = apolloDeepLinkResolver.resolveIntentForUrl(context, zetletId);
        // The package's launch intent is the fallback. PackageManager returns null for it when the
        // package has no launcher activity, so the result can still be null.
        return (null != intent ? intent : context.getPackageManager().getLaunchIntentForPackage(apolloSdkConfig.getPackageName()));
    }

    @Override
    public void onAuthenticated() {
        // A sync runs when the flag is unset or the service reports no registration; for example,
        // a flag of true with isRegistered false still triggers a sync.
        if (!store.getBoolean(IS_FORCE_PUSH_REGISTRATION_SUCCESFULL) || !pushService.isRegistered()) {
            Futures.addCallback(pushService.getPushTokenSyncFuture(), new FutureCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean updated) {
                    markRegistrationSucceeded(updated);
                }

                @Override
                public void onFailure(Throwable t) {
                    // the flag stays unset, so registration is tried again on the next authentication
                }

                private void markRegistrationSucceeded(Boolean updated) {
                    // Any successful completion sets the flag; the Boolean result is not examined,
                    // so false also counts as success.
                    store.putBoolean(IS_FORCE_PUSH_REGISTRATION_SUCCESFULL, true);
                }
            });
        }
    }

    @Override
    public void onUnauthenticated() {
        AuthenticationListenerUtils.ignore(this);
    }
}
