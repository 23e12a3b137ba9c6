/*
 * Authenticates the client over a door connection and tracks whether it is authenticated. The
 * constructor hooks connection events: on connect it sends an auth request when user data exists
 * and then asks the door to sync time; on disconnect it clears the authenticated flag and the
 * persisted retry count. authenticate builds an AuthInfo, sends it and handles the resulting
 * future. Success stores the returned token and notifies listeners, a known session error notifies
 * session-invalidation listeners, and any other failure schedules a retry whose delay grows with
 * the try count. The retry count and server time offset are kept in DoorAuthStore.
 */
package in.zeta.apollo.auth;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import dagger.Lazy;

import in.zeta.android.commons.server.ServerStateManager;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.commons.util.UserDataConnector;
import in.zeta.android.commons.util.uainfo.UAInfoProvider;
import in.zeta.apollo.door.DoorException;
import in.zeta.apollo.door.DoorService;
import in.zeta.apollo.door.model.AuthInfo;
import in.zeta.apollo.door.model.ServerError;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Named;

import timber.log.Timber;

public class DoorAuthenticator {
    /**
     * The count is persisted, so the cap holds across instances. In this class it resets on
     * disconnect and on successful authentication.
     */
    private static final int MAX_AUTH_RETRY_COUNT = 15;
    /**
     * Base unit for the retry delay. The wait before a retry is the persisted try count times this
     * value, so try 1 waits 5 s and try 4 waits 20 s.
     */
    private static final int DELAY_AUTH_RETRY_MILLIS = 5000;
    private final DoorService door;
    private final DoorAuthStore doorAuthStore;
    private final UAInfoProvider uaInfoGenerator;
    private final ThreadPoolService threadPoolService;
    private LocationProvider locationProvider;
    private Lazy<UserDataConnector> userDataConnector;
    /**
     * Written and read on different threads: future callbacks, connection callbacks, the retry
     * timer and outside callers.
     */
    private volatile boolean isAuthenticated = false;
    /**
     * Copy-on-write sets let the notification loops iterate over a snapshot, so adding or removing
     * a listener during a notification does not disturb the loop in progress.
     */
    private final Set<AuthenticationListener> authenticationListeners = new CopyOnWriteArraySet();
    private final Set<SessionInvalidationListener> sessionInvalidationListeners = new CopyOnWriteArraySet();

    public DoorAuthenticator(DoorService door, DoorAuthStore doorAuthStore, UAInfoProvider uaInfoGenerator, @Named("bgpool") ThreadPoolService threadPoolService, Lazy<UserDataConnector> userDataConnector, final ServerStateManager serverStateManager) {
        this.door = door;
        this.doorAuthStore = doorAuthStore;
        this.uaInfoGenerator = uaInfoGenerator;
        this.threadPoolService = threadPoolService;
        this.userDataConnector = userDataConnector;
        // On connect, auth is attempted only when user data exists and is skipped for a logged-out
        // user, because authenticate(true) returns early in that case. connectDoor runs either
        // way.
        this.door.addConnectionListener(new DoorService.ConnectionListener() {
            @Override
            public void onConnect() {
                Timber.d("DoorAuthenticator onConnect");
                if (userDataConnector.get().hasUserData()) {
                    DoorAuthenticator.this.authenticate(true);
                }
                DoorAuthenticator.this.connectDoor();
            }

            @Override
            public void onDisconnect() {
                // A dropped connection ends authentication here, and resetting the count gives the
                // next connection a full 15 tries.
                DoorAuthenticator.this.isAuthenticated = false;
                doorAuthStore.resetAuthRetryCount();
                DoorAuthenticator.this.notifyUnauthenticated();
            }
        });
        // Seeds the server state with the last persisted offset, so server time is corrected even
        // before the door's first time sync.
        serverStateManager.setTimeOffset(doorAuthStore.getServerClientTimeOffset());
        this.door.setTimeSyncListener(new DoorService.TimeSyncListener() {
            @Override
            public void onTimeSync(long timeFromDoor) {
                // The offset is persisted first so later instances start from it; the raw server
                // time then goes to the server state manager.
                doorAuthStore.setServerClientTimeOffset(timeFromDoor);
                serverStateManager.updateServerTime(timeFromDoor);
            }
        });
    }

    public void setLocationProvider(LocationProvider locationProvider) {
        this.locationProvider = locationProvider;
    }

    /**
     * Each listener runs on the background pool rather than the calling thread, so callbacks may
     * run after this method returns and in any order.
     */
    private void notifyUnauthenticated() {
        Iterator iterator = this.authenticationListeners.iterator();
        while (iterator.hasNext()) {
            AuthenticationListener listener = (AuthenticationListener) iterator.next();
            this.threadPoolService.execute(listener::onUnauthenticated);
        }
    }

    public boolean isAuthenticated() {
        return this.isAuthenticated;
    }

    /**
     * Passes false, so auth is attempted even when the user is marked logged out; the retry cap
     * still applies.
     */
    public void sendAuthPacket() {
        if (this.door.isConnected()) {
            authenticate(false);
        } else {
            Timber.w("Door not connected to send auth packet");
        }
    }

    /**
     * With skipAuthIfLoggedOut true, a logged-out user gets no attempt and the retry count is left
     * untouched.
     */
    private void authenticate(boolean skipAuthIfLoggedOut) {
        if (!skipAuthIfLoggedOut || !this.userDataConnector.get().isLoggedOut()) {
            // At 15 or more stored tries the method returns without sending anything, notifying
            // any listener or scheduling a retry.
            if (this.doorAuthStore.getAuthRetryCount() >= MAX_AUTH_RETRY_COUNT) {
                Timber.e("Auth has failed %d times. The max retry count is %d. Will not retry auth again", Integer.valueOf(this.doorAuthStore.getAuthRetryCount()), Integer.valueOf(MAX_AUTH_RETRY_COUNT));
                return;
            }
            // Counting before the send makes the first attempt log try 1. The count rises even
            // when the send below is skipped or rejected.
            this.doorAuthStore.incrementAuthRetryCount();
            Timber.d("Trying door auth. Try count %d", Integer.valueOf(this.doorAuthStore.getAuthRetryCount()));
            String deviceId = this.uaInfoGenerator.buildUAInfo().deviceId;
            HashMap<String, String> locationParams = buildLocationParams();
            AuthInfo authInfo = new AuthInfo(this.userDataConnector.get().getAuthPrincipal(), this.userDataConnector.get().getAuthCredential(), deviceId, locationParams);
            // If the door is not connected, nothing is sent, no listener is told and no retry
            // timer starts.
            if (this.door.isConnected()) {
                ListenableFuture<?> authFuture;
                try {
                    authFuture = this.door.sendAuthRequest(authInfo, authInfo.toString());
                } catch (IllegalStateException e) {
                    Timber.w(e, "Failed to send authInfo over door");
                    return;
                }
                Futures.addCallback(authFuture, new FutureCallback<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        onAuthInfoReceived((AuthInfo) result);
                    }

                    // Success clears the retry count and passes the new token, its expiry and the
                    // client session id to the user data connector before any listener is told.
                    public void onAuthInfoReceived(AuthInfo authInfo) {
                        Timber.d("Door was successfully authenticated");
                        DoorAuthenticator.this.isAuthenticated = true;
                        DoorAuthenticator.this.doorAuthStore.resetAuthRetryCount();
                        DoorAuthenticator.this.userDataConnector.get().updateAuthToken(authInfo.authToken, authInfo.validTill, authInfo.clientSessionId);
                        Iterator iterator = DoorAuthenticator.this.authenticationListeners.iterator();
                        while (iterator.hasNext()) {
                            final AuthenticationListener listener = (AuthenticationListener) iterator.next();
                            DoorAuthenticator.this.threadPoolService.execute(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onAuthenticated();   //接口类中的抽象方法
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        // Starts as true, and of the five session error types below only
                        // BackingSessionExpiredException reports false. These five types end the
                        // attempt with no retry scheduled.
                        boolean isLoggedOut = true;
                        Timber.w(error, "Door was not authenticated");
                        if (error instanceof DoorException) {
                            ServerError serverError = ((DoorException) error).serverError;
                            if ("BackingSessionExpiredException".equalsIgnoreCase(serverError.type) || "InvalidAuthDataException".equalsIgnoreCase(serverError.type) || "InvalidAuthTokenException".equalsIgnoreCase(serverError.type) || "InvalidNonceException".equalsIgnoreCase(serverError.type) || "InvalidUserException".equalsIgnoreCase(serverError.type)) {
                                String errorType = serverError.type;
                                if ("BackingSessionExpiredException".equalsIgnoreCase(errorType)) {
                                    isLoggedOut = false;
                                }
                                // Session invalidation listeners run synchronously on this
                                // callback thread, unlike authentication listeners, which go
                                // through the pool.
                                DoorAuthenticator.this.notifySessionInvalidated(isLoggedOut, errorType);
                                DoorAuthenticator.this.notifyUnauthenticated();
                                return;
                            }
                        }
                        Timber.e("Current retry count: %d, Next scheduled after %d millis", Integer.valueOf(DoorAuthenticator.this.doorAuthStore.getAuthRetryCount()), Integer.valueOf(DoorAuthenticator.this.doorAuthStore.getAuthRetryCount() * DoorAuthenticator.DELAY_AUTH_RETRY_MILLIS));
                        DoorAuthenticator.this.notifyUnauthenticated();
                        // Any other failure retries after count times 5000 ms, and the count
                        // already includes the failed try. For example, if the third try fails,
                        // the next starts 15000 ms later.
                        final Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // Cancelling first lets this one-shot Timer's thread end once the
                                // task finishes, so a failure leaves no lingering timer.
                                timer.cancel();
                                // The retry repeats the onConnect path, but only while the door is
                                // still connected and no other attempt has authenticated in the
                                // meantime.
                                if (DoorAuthenticator.this.door.isConnected()) {
                                    if (DoorAuthenticator.this.isAuthenticated()) {
                                        Timber.w("Door is already authenticated!");
                                        return;
                                    }
                                    Timber.d("Trying authentication again");
                                    if (DoorAuthenticator.this.userDataConnector.get().hasUserData()) {
                                        DoorAuthenticator.this.authenticate(true);
                                    }
                                    DoorAuthenticator.this.connectDoor();
                                    return;
                                }
                                Timber.w("Door not connected to send auth packet");
                            }
                        }, (long) (DoorAuthenticator.this.doorAuthStore.getAuthRetryCount() * DoorAuthenticator.DELAY_AUTH_RETRY_MILLIS));
                    }
                });
            }
        } else {
            Timber.i("Skipping door auth, user is in logged out state");
        }
    }

    /**
     * Null entries are skipped, since a CopyOnWriteArraySet accepts a null element.
     */
    private void notifySessionInvalidated(boolean isLoggedOut, String failureReason) {
        Iterator iterator = this.sessionInvalidationListeners.iterator();
        while (iterator.hasNext()) {
            SessionInvalidationListener listener = (SessionInvalidationListener) iterator.next();
            if (listener != null) {
                listener.onSessionInvalidated(isLoggedOut, failureReason);
            }
        }
    }

    /**
     * A new listener is told the current state at once on the caller's thread, so it does not miss
     * a state set before it registered. Later notifications of authentication or its loss arrive
     * through the pool.
     */
    public void addAuthenticationListener(AuthenticationListener listener) {
        this.authenticationListeners.add(listener);
        if (this.isAuthenticated) {
            listener.onAuthenticated();
        } else {
            listener.onUnauthenticated();
        }
    }

    public void removeAuthenticationListener(AuthenticationListener listener) {
        this.authenticationListeners.remove(listener);
    }

    /**
     * Only asks the door to sync time; it does not authenticate.
     */
    public void connectDoor() {
        this.door.syncTime();
    }

    public long getServerTimeOffset() {
        return this.doorAuthStore.getServerClientTimeOffset();
    }

    private HashMap<String, String> buildLocationParams() {
        // With no provider set, an empty map is sent, so auth goes ahead without location data.
        return this.locationProvider != null ? this.locationProvider.getLocationParams() : new HashMap();
    }

    /**
     * Reads the store on each call and returns null when no secret has been stored.
     */
    public byte[] getSharedSecret() {
        return this.doorAuthStore.getSharedSecret();
    }

    public String getClientSessionId() {
        return this.doorAuthStore.getClientSessionId();
    }

    public void addSessionInvalidationListener(SessionInvalidationListener sessionInvalidationListener) {
        this.sessionInvalidationListeners.add(sessionInvalidationListener);
    }

    public long getSessionCounter() {
        return this.doorAuthStore.getSessionCounter();
    }


    /**
     * onUnauthenticated fires on disconnect and on each auth failure reported through the future,
     * possibly several times in a row.
     */
    public interface AuthenticationListener {
        void onAuthenticated();

        void onUnauthenticated();
    }

    public interface SessionInvalidationListener {
        void onSessionInvalidated(boolean isLoggedOut, String failureReason);
    }
}
