/*
 * Connection kinds: Wi-Fi, 2G, 3G, 4G, or unknown.
 */
package in.zeta.android.commons.util;

public enum NetworkType {
    WIFI,
    TWO_G,
    THREE_G,
    FOUR_G,
    UNKNOWN
}
