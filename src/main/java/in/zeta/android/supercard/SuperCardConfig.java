package in.zeta.android.supercard;

import com.google.gson.annotations.SerializedName;

/**
 * How the app presents and lets the user manage one kind of super card, as its config collection
 * item describes it. A config applies to cards whose number starts with its card pattern.
 */
public class SuperCardConfig {

    @SerializedName("cardPattern")
    String cardPattern;

    @SerializedName("name")
    String name;

    @SerializedName("logoURL")
    private String logoUrl;

    @SerializedName("templateID")
    private String templateId;

    @SerializedName("isBlockable")
    private boolean blockable;

    @SerializedName("isDeletable")
    private boolean deletable;

    @SerializedName("isPinSettable")
    private boolean pinSettable;

    @SerializedName("secureShieldOptions")
    private SecureShieldOptions options;

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getTemplateId() {
        return templateId;
    }

    public boolean isBlockable() {
        return blockable;
    }

    public boolean isDeletable() {
        return deletable;
    }

    public boolean isPinSettable() {
        return pinSettable;
    }

    public SecureShieldOptions getOptions() {
        return options;
    }

    /**
     * Which security settings the card supports, and which of them the Secure Shield screen shows
     * as options.
     */
    public static class SecureShieldOptions {

        @SerializedName("supportsSwipeToPay")
        private boolean supportsSwipeToPay;

        @SerializedName("supportsSuperOtp")
        private boolean supportsSuperOtp;

        @SerializedName("supportsLocationShield")
        private boolean supportsLocationShield;

        @SerializedName("showSwipeOption")
        private boolean swipeOptionShown;

        @SerializedName("showSuperOtpOption")
        private boolean superOtpOptionShown;

        @SerializedName("showLocationOption")
        private boolean locationOptionShown;

        public boolean supportsSwipeToPay() {
            return supportsSwipeToPay;
        }

        public boolean supportsSuperOtp() {
            return supportsSuperOtp;
        }

        public boolean supportsLocationShield() {
            return supportsLocationShield;
        }

        public boolean isSwipeOptionShown() {
            return swipeOptionShown;
        }

        public boolean isSuperOtpOptionShown() {
            return superOtpOptionShown;
        }

        public boolean isLocationOptionShown() {
            return locationOptionShown;
        }
    }
}
