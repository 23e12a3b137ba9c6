package in.zeta.android.supercard;

/**
 * A super card security setting. The key is the name the wallet uses for it in a card's
 * securitySettings map.
 */
public enum SecurityFlag {
    SWIPE("swipe", "Swipe"),
    SUPER_OTP("superOTP", "SuperOTP"),
    LOCATION("location", "Location");

    private final String key;
    private final String analyticsName;

    SecurityFlag(String key, String analyticsName) {
        this.key = key;
        this.analyticsName = analyticsName;
    }

    public String getKey() {
        return key;
    }

    /**
     * The flag whose key equals the given one, ignoring case, or null when none does.
     */
    public static SecurityFlag fromKey(String key) {
        for (SecurityFlag flag : values()) {
            if (flag.key.equalsIgnoreCase(key)) {
                return flag;
            }
        }
        return null;
    }

    public static String analyticsName(SecurityFlag flag) {
        return flag.analyticsName;
    }
}
