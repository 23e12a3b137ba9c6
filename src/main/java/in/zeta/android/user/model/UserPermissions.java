/*
 * Holds feature switches stored as "disable" flags, alongside a corporate name and a merchant
 * directory URL.
 */
package in.zeta.android.user.model;

/**
 * No setters or constructor are shown, so an unfilled flag stays false, which means the feature
 * counts as enabled.
 */
public class UserPermissions {
    private boolean disableAddOnCards;
    private boolean disableSupercardActivation;
    private boolean disableP2B;
    private boolean disableP2PGift;
    private boolean disableShopPayments;
    private boolean disableP2P;
    private boolean disableFundsAddition;
    private boolean disableRequestSupercard;
    private boolean disableZapps;
    private boolean disableSSKYC;
    private String corpName;
    private boolean disableMerchantDirectory;
    private String merchantDirectoryURL;
    private boolean disableAcceptMoney;
    private boolean disableAllEducation;

    /**
     * The "Enabled" getters negate the stored flag; for example, disableFundsAddition = false
     * makes this return true.
     */
    public boolean isFundsAdditionEnabled() {
        return !disableFundsAddition;
    }

    public boolean isSupercardActivationEnabled() {
        return !disableSupercardActivation;
    }

    public boolean isP2PEnabled() {
        return !disableP2P;
    }

    public boolean isAddOnCardsEnabled() {
        return !disableAddOnCards;
    }

    /**
     * From here on the getters return the stored flag unchanged, so true means the feature is off;
     * callers must watch the polarity.
     */
    public boolean isP2BDisabled() {
        return disableP2B;
    }

    public boolean isP2PGiftDisabled() {
        return disableP2PGift;
    }

    public boolean isShopPaymentsDisabled() {
        return disableShopPayments;
    }

    public boolean isAllEducationDisabled() {
        return disableAllEducation;
    }
}
