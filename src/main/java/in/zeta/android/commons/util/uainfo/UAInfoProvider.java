/*
 * Assembles a fresh UAInfo on each buildUAInfo call from Context services, Build constants and
 * DeviceInfoHelper lookups, adding the app details passed to the constructor. The installation id
 * is read once from the "uaInfoStore" key-value store when the provider is made.
 * setApolloInstallationId replaces it in memory and in the store, so builds after that call carry
 * the new value. Network types are converted through the static NETWORK_TYPE_MAPPING, and any type
 * without a mapping falls back to CELLULAR.
 */
package in.zeta.android.commons.util.uainfo;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import in.zeta.android.commons.kvstore.JsonKVStore;
import in.zeta.android.commons.util.LocationUtils;
import in.zeta.android.commons.util.NetworkType;
import in.zeta.android.commons.util.NetworkUtils;
import in.zeta.android.commons.util.StringUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.inject.Named;
import timber.log.Timber;

/**
 * Provider that captures the user agent information (such as os version, network type, device details etc...)
 */
public class UAInfoProvider {

    /**
     * Filled once by the static block. Both TWO_G and UNKNOWN map to plain CELLULAR, so the output
     * cannot tell them apart.
     */
    public static final Map<NetworkType, UAInfo.DeviceNetworkType> NETWORK_TYPE_MAPPING =
            new HashMap<>();

    public static final String UA_INFO_STORE_NAME = "uaInfoStore";
    public static final String APOLLO_INSTALLATION_ID = "apolloInstallationId";
    private final Context context;
    private final String appName;
    private final String appId;
    private final JsonKVStore store;
    private final boolean isApolloAgent;
    private final String sdkAuthId;
    /**
     * Not final because setApolloInstallationId replaces it after construction.
     */
    private String apolloInstallationId;
    /**
     * Not final because buildUAInfo overwrites a blank value with "NA", and that value then stays
     * for every later build.
     */
    private String authenticationType;

    static {
        NETWORK_TYPE_MAPPING.put(NetworkType.TWO_G, UAInfo.DeviceNetworkType.CELLULAR);
        NETWORK_TYPE_MAPPING.put(NetworkType.THREE_G, UAInfo.DeviceNetworkType.CELLULAR_3G);
        NETWORK_TYPE_MAPPING.put(NetworkType.FOUR_G, UAInfo.DeviceNetworkType.CELLULAR_4G);
        NETWORK_TYPE_MAPPING.put(NetworkType.WIFI, UAInfo.DeviceNetworkType.WIFI);
        NETWORK_TYPE_MAPPING.put(NetworkType.UNKNOWN, UAInfo.DeviceNetworkType.CELLULAR);
    }

    /**
     * Creates the instance of the provider
     *
     * @param context    the default context of the application
     * @param appName    the name of the application
     * @param appId      the app id
     * @param isApolloAgent whether this is an Apollo agent
     */
    public UAInfoProvider(final Context context, final String appName,
                          final String authenticationType, final @Named("appId") String appId,
                          final boolean isApolloAgent, String sdkAuthId) {
        this.context = context;
        this.appName = appName;
        this.authenticationType = authenticationType;
        this.appId = appId;
        this.store = new JsonKVStore(context, UA_INFO_STORE_NAME);
        this.isApolloAgent = isApolloAgent;
        this.sdkAuthId = sdkAuthId;
        // Read only here, so other writes to this key are not seen unless they go through this
        // instance's setter.
        apolloInstallationId = store.getString(APOLLO_INSTALLATION_ID);
    }

    /**
     * Builds the user agent info
     *
     * @return the user agent info
     */
    public UAInfo buildUAInfo() {

        UAInfo.DeviceNetworkType networkType = null;
        // A SecurityException from the network lookup is logged and leaves networkType null, and
        // the check below then applies.
        try {
            final NetworkType netType = NetworkUtils.getNetworkType(context);
            networkType = NETWORK_TYPE_MAPPING.get(netType);
        } catch (SecurityException e) {
            Timber.w(e);
        }
        // Covers both a failed lookup and a NetworkType with no mapping entry, so connectionType
        // is never null.
        if (networkType == null) {
            networkType = UAInfo.DeviceNetworkType.CELLULAR;
        }
        final Locale locale = context.getResources().getConfiguration().locale;
        final String deviceManufacturer = Build.MANUFACTURER;
        // Uses Build.DEVICE, the device codename, not Build.MODEL.
        final String deviceModel = Build.DEVICE;
        int buildNumber = 0;

        String applicationVersion = null;
        try {
            // If the package lookup throws, the version stays null and buildNumber stays 0, and
            // UAInfo is still built.
            applicationVersion = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            buildNumber = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (final PackageManager.NameNotFoundException e) {
            Timber.w(e, "Could not fetch package name and version");
        }
        // Replaces a null, empty or blank value with "NA" in the field itself, not just in this
        // UAInfo.
        if (StringUtils.isBlank(authenticationType)) {
            authenticationType = "NA";
        }


        // Arguments are matched by position, and many are Strings, so reordering them would
        // compile but put values in the wrong fields. resolveAndroidId ignores deviceModel and
        // store and returns ANDROID_ID, so deviceId and androidId always hold the same value.
        final UAInfo ua = new UAInfo(UAInfo.DeviceType.MOBILE, UAInfo.OS.ANDROID,
                Build.VERSION.SDK_INT, Build.VERSION.RELEASE, appName, applicationVersion,
                DeviceInfoHelper.getScreenResolution(context),
                DeviceInfoHelper.getOperatorName(context),
                DeviceInfoHelper.getImei(context),
                DeviceInfoHelper.getMacAddress(context),
                DeviceInfoHelper.resolveAndroidId(context, deviceModel, store),
                DeviceInfoHelper.hasFrontCamera(context),
                DeviceInfoHelper.hasNfc(context), LocationUtils.isLocationEnabled(context),
                DeviceInfoHelper.isWifiEnabled(context),
                networkType, locale, deviceManufacturer, deviceModel, buildNumber, authenticationType,
                appId, DeviceInfoHelper.getAndroidId(context), apolloInstallationId, isApolloAgent, sdkAuthId);
        // Serializes the info on every call for Timber.d; null fields are absent from this
        // string.
        Timber.d("UAInfo : %s", ua.toJson());
        return ua;
    }

    public void setApolloInstallationId(String apolloInstallationId) {
        this.apolloInstallationId = apolloInstallationId;
        // Saves the value so later provider instances load it in their constructor.
        store.putString(APOLLO_INSTALLATION_ID, apolloInstallationId);
    }
}
