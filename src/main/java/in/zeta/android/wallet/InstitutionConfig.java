/*
 * Institution settings parsed from JSON by Gson: branding text and image URLs, feature switches,
 * support contacts and amount limits. @SerializedName maps JSON keys whose names differ from the
 * Java fields; for example, IFIName fills ifiName and ourStoryURL fills blogUrl. Booleans absent
 * from the JSON stay false, and absent object, string and Long fields stay null. Getters return
 * fields as stored; only getSocialMedia substitutes a value, an empty list, for null.
 */
package in.zeta.android.wallet;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class InstitutionConfig {
    /**
     * getSuperCardBrandName does not fall back to this constant, so callers decide when to use it.
     */
    public static final String DEFAULT_SUPER_CARD_BRAND_NAME = "Super Card";

    @SerializedName(value = "IFIName")
    private String ifiName;
    private String superCardBrandName;
    private String displayName;
    /**
     * The JSON value is an object with default, square and gray keys, read into IfiLogo.
     */
    @SerializedName(value = "IFILogo")
    private IfiLogo ifiLogo;
    @SerializedName(value = "IFILargeLogo")
    private String ifiLargeLogo;
    private boolean shouldEnableP2B;
    private boolean shouldEnableIMPSIN;
    private boolean shouldEnableP2P;
    private boolean shouldEnableP2PGift;
    private boolean shouldEnableRetailGifting;
    private String superTagTemplateID;
    private String superTagImageUrl;
    private String superTagLinkUrl;
    private boolean shouldEnableAddMoneyViaNetBanking;
    @SerializedName(value = "tncURL")
    private String tncUrl;
    @SerializedName(value = "grievanceURL")
    private String grievanceUrl;
    @SerializedName(value = "websiteURL")
    private String websiteUrl;

    /**
     * The JSON key ourStoryURL fills blogUrl, so a key named blogUrl in the JSON would not be
     * read.
     */
    @SerializedName(value = "ourStoryURL")
    private String blogUrl;
    @SerializedName(value = "aboutUsLogo")
    private String aboutUsLogoUrl;

    /**
     * Declared as ArrayList, but getSocialMedia exposes it as List and returns an empty list when
     * the key is absent.
     */
    @SerializedName(value = "socialMedia")
    private ArrayList<SocialMediaLink> socialMedia;

    private boolean shouldEnableClaimCard;
    private boolean shouldShowBlockedSupercards;
    private boolean shouldEnableOffers;
    private boolean shouldShowClosedCards;
    private boolean shouldEnableShopPayments;
    private boolean shouldShowActivitiesTabForRnR;
    private boolean shouldShowActivitiesTabForClaims;
    private boolean shouldShowActivitiesTabForAddon;
    private boolean isBqrEnabled;
    private boolean shouldShowActivitiesTabForExpense;
    private boolean shouldEnableZapps;
    private boolean shouldEnablePlasticCardActivation;
    /**
     * The annotation repeats the field name, which fixes the JSON key even if the field is
     * renamed.
     */
    @SerializedName(value = "isMinKycRequired")
    private boolean isMinKycRequired;
    /**
     * A boxed Long, so an absent limit is null rather than 0.
     */
    @SerializedName(value = "maxTransactionAmountInPs")
    private Long maxTransactionAmountInPs;
    @SerializedName(value = "isUPIEnabled")
    private boolean isUPIEnabled;

    /**
     * Holds per-key booleans from a JSON object; it is null when the key is absent, and
     * getShouldShowEducation returns it unchanged.
     */
    @SerializedName(value = "shouldShowEducation")
    private Map<String, Boolean> shouldShowEducation;

    @SerializedName(value = "enableManageBeneficiaries")
    private boolean enableManageBeneficiaries;

    @SerializedName(value = "fundsTransferCoolingPeriodText")
    private String fundsTransferCoolingPeriodText;

    @SerializedName(value = "enableTransactionLimits")
    private boolean enableTransactionLimits;

    private boolean shouldShowZetaBranding;

    @SerializedName(value = "enableCloseAccount")
    private boolean enableCloseAccount;

    private boolean shouldShowGenericP2BMsgs;

    private boolean shouldEnableAddMoneyViaUPI;

    private String inviteCode;

    /**
     * Read from the JSON key isBank; its getter is named getBank.
     */
    private boolean isBank;
    private String supportPhoneNumber;

    private boolean disableChatSupport;

    private boolean enableZetaCredit;

    /**
     * Package-private, with no getter here; Gson still fills it from the JSON.
     */
    boolean shouldEnableMerchantDirectoryV2;

    private boolean shouldEnableRequestPlasticCard;

    /**
     * Each bound is null when its key is absent, independently of the other.
     */
    private Long maxAddFundAmountInPs;
    private Long minAddFundAmountInPs;

    /**
     * These limits are split by KYC status, and the annotations fix the JSON keys to these exact
     * names.
     */
    @SerializedName(value = "maxAddFundAmountWithKYCInPs")
    private Long maxAddFundAmountWithKYCInPs;
    @SerializedName(value = "maxAddFundAmountWithoutKYCInPs")
    private Long maxAddFundAmountWithoutKYCInPs;

    private String merchantDirectoryURL;
    private boolean shouldEnableSSKYC;
    private boolean shouldEnableReplaceCard;

    private boolean shouldEnableAddOnCards;

    private boolean shouldEnableNotificationSettings;
    private String themeID;

    public String getIfiName() {
        return ifiName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getSuperCardBrandName() {
        return superCardBrandName ;
    }

    /**
     * May return null when the JSON omits IFILogo.
     */
    public in.zeta.android.wallet.InstitutionConfig.IfiLogo getIfiLogo() {
        return ifiLogo;
    }

    public String getIfiLargeLogo() {
        return ifiLargeLogo;
    }

    public boolean getShouldEnableP2B() {
        return shouldEnableP2B;
    }

    public boolean getShouldEnableIMPSIN() {
        return shouldEnableIMPSIN;
    }

    public boolean getShouldEnableP2P() {
        return shouldEnableP2P;
    }

    public boolean getShouldEnableP2PGift() {
        return shouldEnableP2PGift;
    }

    public boolean getShouldEnableRetailGifting() {
        return shouldEnableRetailGifting;
    }

    public boolean getShouldEnableAddMoneyViaNetBanking() {
        return shouldEnableAddMoneyViaNetBanking;
    }

    public String getTncUrl() {
        return tncUrl;
    }

    public String getGrievanceUrl() {
        return grievanceUrl;
    }

    public String getWebsiteUrl() {
        return websiteUrl;
    }

    public String getBlogUrl() {
        return blogUrl;
    }

    public String getAboutUsLogoUrl() {
        return aboutUsLogoUrl;
    }

    /**
     * The empty-list fallback from Collections.emptyList is immutable, so adding to the result
     * throws when the key was absent. Otherwise the stored list itself is returned, so changes
     * made through it alter this object.
     */
    public List<in.zeta.android.wallet.InstitutionConfig.SocialMediaLink> getSocialMedia() {
        return socialMedia == null
                ? Collections.emptyList()
                : socialMedia;
    }

    public boolean getShouldEnableShopPayments() {
        return shouldEnableShopPayments;
    }

    public boolean getShouldEnableAddOnCards() {
        return shouldEnableAddOnCards;
    }

    public Map<String, Boolean> getShouldShowEducation() {
        return shouldShowEducation;
    }

    public boolean getShouldEnableAddMoneyViaUPI() {
        return shouldEnableAddMoneyViaUPI;
    }

    /**
     * An inner (non-static) class, so each instance holds a reference to an enclosing
     * InstitutionConfig; the JSON keys icon and url fill iconUrl and actionUrl.
     */
    public class SocialMediaLink {
        @SerializedName(value = "icon")
        private String iconUrl;

        @SerializedName(value = "url")
        private String actionUrl;

        public String getIconUrl() {
            return iconUrl;
        }

        public String getActionUrl() {
            return actionUrl;
        }
    }

    /**
     * Holds three logo URLs from the default, square and gray keys; only the gray one has a
     * getter.
     */
    public class IfiLogo {
        @SerializedName(value = "default")
        private String defaultURL;

        @SerializedName(value = "square")
        private String squareURL;

        @SerializedName(value = "gray")
        private String grayURL;

        public String getGrayUrl() {
            return grayURL;
        }
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public boolean getBank() {
        return isBank;
    }

    public boolean getShouldShowGenericP2BMsgs() {
        return shouldShowGenericP2BMsgs;
    }

    public String getSupportPhoneNumber() {
        return supportPhoneNumber;
    }

    public boolean getDisableChatSupport() {
        return disableChatSupport;
    }

    /**
     * Package-private, so only code in in.zeta.android.wallet can call it.
     */
    boolean getEnableZetaCredit() {
        return enableZetaCredit;
    }

    public String getFundsTransferCoolingPeriodText() {
        return fundsTransferCoolingPeriodText;
    }

    /**
     * Returns the boxed value as stored; unboxing it throws NullPointerException when the limit
     * was absent from the JSON.
     */
    public Long getMaxTransactionAmountInPs() {
        return maxTransactionAmountInPs;
    }

    public Long getMaxAddFundAmountInPs() {
        return maxAddFundAmountInPs;
    }

    public Long getMinAddFundAmountInPs() {
        return minAddFundAmountInPs;
    }

    public boolean getShouldShowBlockedSupercards() {
        return shouldShowBlockedSupercards;
    }

    public String getThemeID() {
        return themeID;
    }
}
