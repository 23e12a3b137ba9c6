package in.apollo.android.di.module;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import in.apollo.android.AuthPreferenceStore;
import in.apollo.android.DeviceLockAuthHandler;
import in.apollo.android.ui.activity.PinActivity;
import in.apollo.android.ui.activity.PinSetActivity;
import in.zeta.apollo.analytics.ZetaAnalyticsManager;
import in.zeta.apollo.auth2.AuthenticationPreferenceManager;
import in.zeta.apollo.auth2.AuthenticationService;

import javax.inject.Named;
import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * The app lock: PIN or device lock through DeviceLockAuthHandler, with PinActivity as the
 * unlock screen and PinSetActivity as the screen that sets the PIN.
 */
@Module
public class SecurityModule {

    /**
     * One store of the lock preferences, which the lock handler and the app config share.
     */
    @Provides
    @Singleton
    AuthenticationPreferenceManager provideAuthenticationPreferenceManager(Context context) {
        return new AuthPreferenceStore(context);
    }

    /**
     * The lock the user set up (PIN or device lock); none until the lock is set up.
     */
    @Provides
    @Named("authenticationType")
    String provideAuthenticationType(AuthenticationPreferenceManager authenticationPreferenceManager) {
        return authenticationPreferenceManager.getAuthType();
    }

    @Provides
    @Singleton
    AuthenticationService provideAuthenticationService(final Context context,
            AuthenticationPreferenceManager authenticationPreferenceManager,
            final ZetaAnalyticsManager zetaAnalyticsManager) {
        return new DeviceLockAuthHandler(context,
            new Intent(context, PinActivity.class),
            PinSetActivity.createIntent(context),
            authenticationPreferenceManager,
            new in.apollo.android.AnalyticsEventSender() {
                @Override
                public void logEvent(String name) {
                    zetaAnalyticsManager.logEvent(name);
                }

                @Override
                public void logEventWithParams(String name, Bundle params) {
                    zetaAnalyticsManager.logEvent(name, params);
                }
            },
            // The condition holds while the app is in the background: no screen of it is in the
            // foreground, so no lock screen is shown.
            () -> {
                ActivityManager.RunningAppProcessInfo state = new ActivityManager.RunningAppProcessInfo();
                ActivityManager.getMyMemoryState(state);
                return state.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            });
    }
}
