package in.zeta.apollo.auth;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import dagger.Lazy;

import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.commons.util.UserDataConnector;
import in.zeta.apollo.signatory.SigningAuthority;
import in.zeta.apollo.sso.model.SsoResponse;
import in.zeta.apollo.userauth.UserAuthManagerStore;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import timber.log.Timber;

/**
 * The signed-in user's session. SSO hands over the user JID and a first auth token; door
 * authentication then replaces the token with a session token, which the REST clients send.
 */
public class UserAuthManager implements UserDataConnector {
    private final UserAuthManagerStore store;
    private final Lazy<DoorAuthenticator> doorAuthenticator;
    private final SigningAuthority signingAuthority;
    private final List<SettableFuture<String>> pendingTokenFutures = new CopyOnWriteArrayList<>();
    private volatile boolean isInvalidationListenerAdded = false;

    public UserAuthManager(UserAuthManagerStore store, Lazy<DoorAuthenticator> doorAuthenticator,
                           SigningAuthority signingAuthority) {
        this.store = store;
        this.doorAuthenticator = doorAuthenticator;
        this.signingAuthority = signingAuthority;
    }

    /**
     * Completes at once with a valid token. Otherwise the door is asked to authenticate and the
     * future completes with the token it returns, or fails when the session is invalidated.
     */
    public ListenableFuture<String> getAuthToken() {
        if (!isLoggedIn()) {
            return Futures.immediateFailedFuture(new IllegalStateException("User is not logged in"));
        }
        if (store.isAuthTokenValid()) {
            return Futures.immediateFuture(store.getAuthToken());
        }
        SettableFuture<String> tokenFuture = SettableFuture.create();
        pendingTokenFutures.add(tokenFuture);
        doorAuthenticator().sendAuthPacket();
        return tokenFuture;
    }

    public String getUserJid() {
        return store.getUserJid();
    }

    /**
     * The part of the user JID before '@', e.g. "1234" for "1234@zeta.in".
     */
    public String getUserId() {
        String userJid = store.getUserJid();
        if (userJid == null) {
            return null;
        }
        int at = userJid.indexOf('@');
        return at < 0 ? userJid : userJid.substring(0, at);
    }

    public boolean isLoggedIn() {
        return hasUserData() && !store.isLoggedOut();
    }

    public boolean isAuthenticated() {
        return isLoggedIn() && doorAuthenticator().isAuthenticated();
    }

    /**
     * Stores the session from SSO and its certificate, then authenticates the door with it.
     */
    public void onSsoResponse(SsoResponse ssoResponse) {
        store.saveSession(ssoResponse.getResourceJID(), ssoResponse.getAuthToken(), ssoResponse.getValidTill());
        if (ssoResponse.getCertificate() != null) {
            signingAuthority.setCertificate(ssoResponse.getCertificate());
        }
        doorAuthenticator().sendAuthPacket();
    }

    /**
     * The user stays signed out; tokens of an earlier session are dropped.
     */
    public void onSsoFailure() {
        Timber.w("SSO failed, user stays logged out");
        store.markLoggedOut();
        failPendingTokens(new IllegalStateException("SSO failed"));
    }

    public void logout() {
        store.markLoggedOut();
        failPendingTokens(new IllegalStateException("User logged out"));
    }

    /**
     * The encrypted store lost its keys, so the session can no longer be trusted.
     */
    public void onStoreUnrecoverable() {
        Timber.w("Encrypted store unrecoverable, logging out");
        logout();
    }

    @Override
    public boolean hasUserData() {
        return !StringUtils.isBlank(store.getUserJid()) && !StringUtils.isBlank(store.getAuthToken());
    }

    @Override
    public boolean isLoggedOut() {
        return store.isLoggedOut();
    }

    /**
     * A user who signed in before and is now logged out signs in again softly.
     */
    @Override
    public boolean isSoftLoginEnabled() {
        return !StringUtils.isBlank(store.getUserJid()) && store.isLoggedOut();
    }

    @Override
    public String getAuthPrincipal() {
        return store.getUserJid();
    }

    @Override
    public String getAuthCredential() {
        return store.getAuthToken();
    }

    @Override
    public void updateAuthToken(String authToken, Long validTill, String clientSessionId) {
        store.updateAuthToken(authToken, validTill, clientSessionId);
        for (SettableFuture<String> tokenFuture : pendingTokenFutures) {
            pendingTokenFutures.remove(tokenFuture);
            tokenFuture.set(authToken);
        }
    }

    private DoorAuthenticator doorAuthenticator() {
        DoorAuthenticator authenticator = doorAuthenticator.get();
        if (!isInvalidationListenerAdded) {
            isInvalidationListenerAdded = true;
            authenticator.addSessionInvalidationListener(new DoorAuthenticator.SessionInvalidationListener() {
                @Override
                public void onSessionInvalidated(boolean isLoggedOut, String failureReason) {
                    failPendingTokens(new IllegalStateException("Session invalidated: " + failureReason));
                    if (isLoggedOut) {
                        logout();
                    }
                }
            });
        }
        return authenticator;
    }

    private void failPendingTokens(Exception e) {
        for (SettableFuture<String> tokenFuture : pendingTokenFutures) {
            pendingTokenFutures.remove(tokenFuture);
            tokenFuture.setException(e);
        }
    }
}
