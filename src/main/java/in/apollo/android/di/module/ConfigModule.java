/*
 * Reads the build facts from the injected Context each time one is asked for, since no provider
 * here is scoped; the version code and name both come through packageInfo, which asks the
 * PackageManager about the app's own package.
 */
package in.apollo.android.di.module;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import javax.inject.Named;

import dagger.Module;
import dagger.Provides;

/**
 * The build facts the framework reports with its requests: the app id (package name), its
 * version code and name, the OS name, whether it is a debug build and the device id.
 */
@Module
public class ConfigModule {

    private static final String OS_NAME = "ANDROID";

    @Provides
    @Named("appId")
    String provideAppId(Context context) {
        return context.getPackageName();
    }

    @Provides
    @Named("appVersion")
    String provideAppVersion(Context context) {
        // The int version code is turned into text, so a code of 42 is reported as "42".
        return String.valueOf(packageInfo(context).versionCode);
    }

    @Provides
    @Named("versionName")
    String provideVersionName(Context context) {
        return packageInfo(context).versionName;
    }

    @Provides
    @Named("osName")
    String provideOsName() {
        return OS_NAME;
    }

    @Provides
    @Named("isDebug")
    boolean provideIsDebug(Context context) {
        // Masks the debuggable bit out of the manifest flags, so other set bits never change the
        // answer.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Provides
    @Named("deviceID")
    String provideDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Flags of 0 ask for no extra package details.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("The app's own package is not installed", e);
        }
    }
}
