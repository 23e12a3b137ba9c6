package in.zeta.android.commons.util.uainfo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import in.zeta.android.commons.kvstore.JsonKVStore;

import java.util.Arrays;
import java.util.List;
import timber.log.Timber;

/**
 * Static helpers that read device state through the given context. Only getImei checks whether its
 * system service is null.
 */
public class DeviceInfoHelper {

    /**
     * Device model names of supported POS devices.
     */
    private static final List<String> POS_DEVICE_MODEL = Arrays.asList("rk3288","Allwinner-Tablet");
    private static final String KEY_IMEI_NUMBER = "imeiNumber";
    private static final String KEY_DEVICE_ID = "deviceId";

    /**
     * Method to check if the device has a front facing camera
     *
     * @param context     the context to get the package manager
     * @return - returns true if front camera is present otherwise false
     */
    public static boolean hasFrontCamera(final Context context) {
        return context.getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
    }

    /**
     * Method to check if the device has a nfc
     *
     * @param context     the context to get the package manager
     * @return - returns true if nfc is present otherwise false
     */
    public static boolean hasNfc(final Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC);
    }

    public static boolean isWifiEnabled(final Context context) {
        final WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return wifiManager.isWifiEnabled();
    }

    /**
     * Returns null when the Wi-Fi manager has no connection info; otherwise returns whatever
     * WifiInfo reports.
     */
    public static String getMacAddress(final Context context) {

        String macAddress = null;
        final WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        final WifiInfo wifiInfo = wifiMan.getConnectionInfo();

        if (wifiInfo != null) {
            macAddress = wifiInfo.getMacAddress();
        }
        return macAddress;
    }

    /**
     * Get user's device screen resolution and return a string composed of
     * height x width
     *
     * @param context the context to get window manager
     * @return the screen resolution
     */
    public static String getScreenResolution(final Context context) {

        final DisplayMetrics metrics = new DisplayMetrics();
        final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        // Height comes first: a display 1080 pixels wide and 1920 high gives "1920x1080".
        return String.valueOf(metrics.heightPixels) + "x" + String.valueOf(metrics.widthPixels);
    }

    /**
     * Resolves the android id; currently always {@link Settings.Secure#ANDROID_ID}.
     *
     * @param context     context to get contentResolver
     * @param buildSerial not used
     * @param store       not used
     * @return resolved android id
     */
    public static String resolveAndroidId(final Context context, final String buildSerial,
                                          final JsonKVStore store) {
        // Gives the same result as getAndroidId(context) for any buildSerial and store.
        return getAndroidId(context);
    }

    /**
     * Get user's IMEI number
     *
     * @param context to get telephony manager
     * @return user IMEI number or null if not able to find it
     */
    @SuppressLint("HardwareIds")
    public static String getImei(final Context context) {
        // Returns null when there is no telephony service, or when the lookup throws
        // SecurityException. The exception goes to Timber.w and is not rethrown.
        final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String iemiNumber = null;

        if (telephonyManager != null) {
            try {
                // From Oreo on, getImei is used instead of getDeviceId.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    iemiNumber = telephonyManager.getImei();
                } else {
                    iemiNumber = telephonyManager.getDeviceId();
                }
            } catch (SecurityException e) {
                Timber.w(e);
            }
        }
        return iemiNumber;
    }

    /**
     * Get user's Operators name
     *
     * @param context to get telephony manager
     * @return the network operator name
     */
    public static String getOperatorName(final Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getNetworkOperatorName();
    }


    /**
     * Get user's android id
     *
     * @param context to get contentResolver
     * @return user android id entry
     */
    public static String getAndroidId(final Context context) {

        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }


}
