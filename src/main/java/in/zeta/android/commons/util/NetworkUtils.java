/*
 * Reports whether the device has a connected network and classifies that network as Wi-Fi or as
 * 2G, 3G or 4G mobile. Both answers come from the active network info that getActiveNetwork looks
 * up. A missing connectivity service counts as having no network.
 */
package in.zeta.android.commons.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public final class NetworkUtils {

    private NetworkUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo network = getActiveNetwork(context);
        return network != null && network.isConnected();
    }

    /**
     * The kind of the active connection; UNKNOWN when there is none or its kind cannot be told.
     */
    public static NetworkType getNetworkType(Context context) {
        NetworkInfo network = getActiveNetwork(context);
        // A network that exists but is still connecting counts as unknown, just as
        // isNetworkAvailable reports false for it.
        if (network == null || !network.isConnected()) {
            return NetworkType.UNKNOWN;
        }
        if (network.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkType.WIFI;
        }
        // Any connected type that is neither Wi-Fi nor mobile, such as Ethernet or Bluetooth, ends
        // here.
        if (network.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NetworkType.UNKNOWN;
        }
        // The subtype names the radio technology. For example, a mobile connection on HSPA+
        // (NETWORK_TYPE_HSPAP) maps to THREE_G. Any subtype not listed falls through to UNKNOWN.
        switch (network.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NetworkType.TWO_G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return NetworkType.THREE_G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetworkType.FOUR_G;
            default:
                return NetworkType.UNKNOWN;
        }
    }

    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when there is no default network, and callers treat that
        // the same as a missing service.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
