/*
 * Holds one snapshot of device, OS, network and app details, turned into JSON by toJson using the
 * keys given in @SerializedName. The constructor sets every field at once. Twenty fields are
 * final. The last six (authenticationType, appID, androidId, apolloInstallationId, isApolloAgent,
 * sdkAuthId) are public and not final, so callers can change them after construction. The nested
 * enums give text forms through toString.
 */
package in.zeta.android.commons.util.uainfo;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.Locale;

public class UAInfo {
    /**
     * Regex character class matching any one character other than an ASCII letter, digit, '.', '-'
     * or '_'.
     */
    private static final String UNSAFE_VALUES = "[^0-9a-zA-Z\\.\\-_]";
    /**
     * Regex character class matching any one character other than a digit or '.'.
     */
    private static final String UNSAVE_VERSION_VALUES = "[^0-9\\.]";

    /**
     * Device Type Enum
     */
    public enum DeviceType {
        MOBILE, DESKTOP, BROWSER, CRX
    }

    /**
     * Network Type Enum
     */
    public enum DeviceNetworkType {
        /**
         * Gson writes an enum by its constant name, so connectionType appears as "WIFI" or
         * "CELLULAR_4G" in toJson output, not as the lower-case text below.
         */
        WIFI("wifi"), CELLULAR_4G("cellular-4g"), CELLULAR_3G("cellular-3g"), CELLULAR(
                "cellular");
        private final String text;

        /**
         * Constructor
         *
         * @param text networkTypeText
         */
        DeviceNetworkType(final String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            // Gives the hyphenated text, e.g. CELLULAR_3G gives "cellular-3g"; only string
            // concatenation or explicit calls see this.
            return text;
        }
    }

    /**
     * OS Enum
     */
    public enum OS {
        ANDROID("Android"), IOS("iOS"), WINDOWSPHONE("WindowsPhone"), WINDOWS(
                "Windows"), OSX("OSX"), LINUX("Linux"), UNKNOWN("Unknown");

        private final String text;

        /**
         * Constructor
         *
         * @param text OSText
         */
        OS(final String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            // Returns display text such as "iOS" for IOS; Gson output still uses the constant
            // name, e.g. "IOS".
            return text;
        }
    }

    /**
     * Keys mix hyphenated and camel-case forms, so anything reading this JSON must use these exact
     * strings, not the Java field names.
     */
    @SerializedName("device-type")
    public final DeviceType deviceType;

    @SerializedName("os")
    public final OS os;

    @SerializedName("sdkVersion")
    public final int sdkVersion;

    @SerializedName("OSVersion")
    public final String OSVersion;

    @SerializedName("app-name")
    public final String appName;

    @SerializedName("appVersion")
    public final String appVersion;

    @SerializedName("screenResolution")
    public final String screenResolution;

    @SerializedName("operators")
    public final String operators;

    @SerializedName("imei")
    public final String imei;

    @SerializedName("macAddress")
    public final String macAddress;

    @SerializedName("device-id")
    public final String deviceId;

    @SerializedName("hasFrontCamera")
    public final boolean hasFrontCamera;

    @SerializedName("hasNFC")
    public final boolean hasNFC;

    @SerializedName("isLocationEnabled")
    public final boolean isLocationEnabled;

    @SerializedName("isWifiEnabled")
    public final boolean isWifiEnabled;

    @SerializedName("connectionType")
    public final DeviceNetworkType networkType;

    /**
     * Gson's built-in Locale support writes this as a single string made from language, country
     * and variant, e.g. "en_US".
     */
    @SerializedName("locale")
    public final Locale locale;

    @SerializedName("deviceManufacturer")
    public final String deviceManufacturer;

    @SerializedName("deviceModel")
    public final String deviceModel;

    @SerializedName("buildNumber")
    public final int buildNumber;

    /**
     * From here on the fields are not final, so they can be reassigned after construction.
     */
    @SerializedName("authenticationType")
    public String authenticationType;

    @SerializedName("appID")
    public String appID;

    @SerializedName("androidId")
    public String androidId;

    @SerializedName("apollo-installation-id")
    public String apolloInstallationId;

    @SerializedName("is-apollo-agent")
    public boolean isApolloAgent;

    @SerializedName("sdk-auth-id")
    public String sdkAuthId;

    /**
     * Constructor of UAInfo
     */
    public UAInfo(
            final DeviceType deviceType, final OS os, final int sdkVersion, final String OSVersion,
            final String appName, final String appVersion, final String screenResolution,
            final String operators, final String imei, final String macAddress, final String deviceId,
            final boolean hasFrontCamera, final boolean hasNFC, final boolean isLocationEnabled,
            final boolean isWifiEnabled, final DeviceNetworkType networkType, final Locale locale,
            final String deviceManufacturer, final String deviceModel,
            final int buildNumber, String authenticationType, String appID, String androidId,
            String apolloInstallationId, boolean isApolloAgent, String sdkAuthId) {
        // Values are stored exactly as passed, with no checks, so null strings, enums or locale
        // are kept as null.
        this.deviceType = deviceType;
        this.os = os;
        this.sdkVersion = sdkVersion;
        this.OSVersion = OSVersion;
        this.appName = appName;
        this.appVersion = appVersion;
        this.screenResolution = screenResolution;
        this.operators = operators;
        this.imei = imei;
        this.macAddress = macAddress;
        this.deviceId = deviceId;
        this.hasFrontCamera = hasFrontCamera;
        this.hasNFC = hasNFC;
        this.isLocationEnabled = isLocationEnabled;
        this.isWifiEnabled = isWifiEnabled;
        this.networkType = networkType;
        this.locale = locale;
        this.deviceManufacturer = deviceManufacturer;
        this.deviceModel = deviceModel;
        this.buildNumber = buildNumber;
        this.authenticationType = authenticationType;
        this.appID = appID;
        this.androidId = androidId;
        this.apolloInstallationId = apolloInstallationId;
        this.isApolloAgent = isApolloAgent;
        this.sdkAuthId = sdkAuthId;

    }

    public String toJson() {
        // A new default Gson is made on each call with null serialization off, so any null field
        // has no key at all (a null imei gives no "imei"). Primitive fields always appear, e.g.
        // hasNFC as false and buildNumber as 0.
        return new Gson().toJson(this);
    }
}
