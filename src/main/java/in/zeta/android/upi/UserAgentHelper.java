package in.zeta.android.upi;

import android.content.Context;

import kotlin.jvm.internal.DefaultConstructorMarker;
import in.zeta.android.commons.util.uainfo.DeviceInfoHelper;

/**
 * The static getUserAgent delegates to one shared Companion instance.
 */
final public class UserAgentHelper {

    public static final Companion Companion = new Companion(null);

    /**
     * Returns the IMEI, or the Android ID as fallback when the IMEI is not available.
     * @param context Activity/Service Context
     * @return String value for User Agent
     */
    public static String getUserAgent(Context context) {
        return Companion.getUserAgent(context);
    }

    public final static class Companion {
        private Companion() {

        }

        /**
         * The marker argument is ignored; null is passed when Companion is created.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final String getUserAgent(Context context) {
            String imeiId;

            imeiId = DeviceInfoHelper.getImei(context);
            // The Android ID is read only when getImei gives null. A null context skips that step,
            // so the result can still be null.
            if (imeiId == null) {
                imeiId = context != null ? DeviceInfoHelper.getAndroidId(context) : null;
            }

            return imeiId;
        }
    }
}
