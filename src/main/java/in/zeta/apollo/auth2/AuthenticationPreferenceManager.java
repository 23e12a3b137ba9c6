package in.zeta.apollo.auth2;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Preferences of the PIN and device-lock flows. Subclasses persist the values; this class keeps
 * the arguments for the next authentication screen and the activity in the foreground, from which
 * that screen is started.
 */
public abstract class AuthenticationPreferenceManager {
    private WeakReference<Activity> foregroundActivity = new WeakReference<>(null);
    private Bundle authArguments;

    protected AuthenticationPreferenceManager() {
        Application application = ActivityThread.currentApplication();
        if (application != null) {
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    foregroundActivity = new WeakReference<>(activity);
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    foregroundActivity = new WeakReference<>(activity);
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    if (foregroundActivity.get() == activity) {
                        foregroundActivity = new WeakReference<>(null);
                    }
                }
            });
        }
    }

    public abstract void setAuthType(String type);

    public abstract String getAuthType();

    public abstract void markDeviceLockPrompted();

    public abstract void setBackupPinDays(int backupPinDays);

    public abstract boolean isDeviceLockInInvalidState();

    public abstract void markDeviceLockInvalid();

    public abstract void clearDeviceLockInvalid();

    public abstract boolean isBackupPinDue();

    public abstract void markBackupPinPrompted();

    /**
     * The activity most recently created or resumed, or null once it is destroyed.
     */
    public Activity getActivity() {
        return foregroundActivity.get();
    }

    /**
     * Extras for the next authentication screen, or null when none were set.
     */
    public Bundle getArguments() {
        return authArguments;
    }

    public void setAuthArguments(Bundle arguments) {
        this.authArguments = arguments;
    }

    /**
     * Forgets the chosen lock type and any invalid device-lock mark.
     */
    public void clearLockPreferences() {
        setAuthType(null);
        clearDeviceLockInvalid();
    }

    public void clearPreferences() {
        clearLockPreferences();
        authArguments = null;
    }
}
