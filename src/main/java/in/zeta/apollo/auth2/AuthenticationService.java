/*
 * Defines the contract an authentication backend implements: PIN setup and checks, lock and
 * unlock, session start and end, and data wipe. It also keeps a shared sign-on freshness window
 * itself. markAuthenticated stamps the monotonic elapsed-realtime clock, isAuthenticationValid
 * accepts that stamp for thirty minutes, and clearAuthentication resets it to zero, which the
 * check treats as never authenticated. Setup success is broadcast on a static callbacks channel,
 * and a package-private setter installs the state listener kept for subclasses.
 */
package in.zeta.apollo.auth2;

import android.content.Intent;
import android.os.SystemClock;

import com.google.common.util.concurrent.ListenableFuture;

import in.zeta.android.commons.events.Callbacks;

import java.util.concurrent.TimeUnit;

public abstract class AuthenticationService {
    public static final Callbacks<Void> AUTHENTICATION_SETUP_SUCCESS_EVENT = new Callbacks<>();
    protected AuthenticationStateListener authenticationStateListener;
    /**
     * 1800 seconds is 1,800,000 ms, so a stamp taken at elapsed time 10,000 passes the check until
     * just before 1,810,000.
     */
    private static final long SIGNON_TOKEN_VALIDITY_MILLIS = TimeUnit.SECONDS.toMillis(1800);
    private long lastAuthenticatedAt = 0L;

    public abstract Intent getLoginIntent();

    public abstract ListenableFuture<Void> verifyPin(char[] pin, boolean unlock);

    public abstract void setPinEnabled(boolean enabled);

    public abstract void setPin(char[] pin);

    public abstract void onSessionStarted();

    protected abstract void onSessionEnded();

    protected abstract void onLocked();

    public abstract void lock();

    public abstract void unlock();

    public abstract ListenableFuture<Void> clearDeviceLock();

    public abstract boolean isLocked();

    public abstract boolean isPinSet();

    public abstract void resetPin();

    public abstract void wipeData();

    public void markAuthenticated() {
        lastAuthenticatedAt = SystemClock.elapsedRealtime();
    }

    public void clearAuthentication() {
        lastAuthenticatedAt = 0;
    }

    public boolean isAuthenticationValid() {
        // Elapsed realtime ignores wall-clock changes, so adjusting the device time cannot stretch
        // or shorten the window; a zero stamp fails before any subtraction.
        return (lastAuthenticatedAt != 0)
            && (SystemClock.elapsedRealtime() - lastAuthenticatedAt < SIGNON_TOKEN_VALIDITY_MILLIS);
    }

    /**
     * True when device lock is the chosen lock but the device no longer offers a usable one.
     */
    protected boolean isDeviceLockInvalidated() {
        return isLocked() && !isPinSet();
    }

    public void notifySetupSuccess() {
        // Posts null because the event type is Void and carries no payload.
        AUTHENTICATION_SETUP_SUCCESS_EVENT.post(null);
    }

    void setAuthenticationStateListener(AuthenticationStateListener authenticationStateListener) {
        this.authenticationStateListener = authenticationStateListener;
    }

    public interface AuthenticationStateListener {
        void onLockedState();

        void onLockChanged(boolean lock);

        void onExpired() throws Exception;

        ListenableFuture<Void> refreshToken();

        ListenableFuture<Void> verifyPin(char[] pin, boolean unlock);

        void onLogout();

        void onUnlocked();

        void onPinSet(char[] pin);
    }

}
