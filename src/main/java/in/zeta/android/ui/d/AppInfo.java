/*
 * Holds the app's name, version, feedback details, policy and web links, logos, user details and a
 * server time offset. Because the constructor is private, an instance can only come from the
 * nested AppInfoBuilder. The builder collects values through chained setters, and build passes
 * them all positionally to the constructor. Getters return the stored values directly, including
 * the social media map.
 */
package in.zeta.android.ui.d;

import java.util.HashMap;

public class AppInfo {
    private final String appName;
    private final String versionName;
    private final String feedbackEmailAddress;
    private final String feedbackEmailSubject;
    private final String tncUrl;
    private final String grievancePolicyUrl;
    private final String debugInfo;
    private final String userName;
    private final String userEmail;
    /**
     * Stays 0 unless setServerTimeSyncOffset is called on the builder, because the builder field
     * is a primitive long.
     */
    private final long serverTimeSyncOffset;
    /**
     * Unlike the fields above, these are not final, though no code here changes them after
     * construction.
     */
    private String ourStoryUrl;
    private String websiteUrl;
    /**
     * Held by reference, so later changes to the map passed to the builder also show through
     * getSocialMediaUrls.
     */
    private HashMap<String, String> socialMediaUrls;
    private String aboutUsLogo;
    private String bankViewLogo;

    /**
     * build must pass arguments in exactly this order. Most parameters are String, so swapping two
     * still compiles yet stores each value under the wrong name.
     */
    private AppInfo(final String appName, final String versionName, final String feedbackEmailAddress,
        final String feedbackEmailSubject, final String tncUrl, final String grievancePolicyUrl,
        final String debugInfo, final String userName, final String userEmail, final long serverTimeSyncOffset,
        final String ourStoryUrl, final String websiteUrl, final HashMap<String, String> socialMediaUrls,
        final String aboutUsLogo, final String bankViewLogo) {

        this.appName = appName;
        this.versionName = versionName;
        this.feedbackEmailAddress = feedbackEmailAddress;
        this.feedbackEmailSubject = feedbackEmailSubject;
        this.tncUrl = tncUrl;
        this.grievancePolicyUrl = grievancePolicyUrl;
        this.debugInfo = debugInfo;
        this.userName = userName;
        this.userEmail = userEmail;
        this.serverTimeSyncOffset = serverTimeSyncOffset;
        this.ourStoryUrl = ourStoryUrl;
        this.websiteUrl = websiteUrl;
        this.socialMediaUrls = socialMediaUrls;
        this.aboutUsLogo = aboutUsLogo;
        this.bankViewLogo = bankViewLogo;
    }

    public String getAppName() {
        return appName;
    }

    public String getFeedbackEmailAddress() {
        return feedbackEmailAddress;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getFeedbackEmailSubject() {
        return feedbackEmailSubject;
    }

    public String getTncUrl() {
        return tncUrl;
    }

    public String getGrievancePolicyUrl() {
        return grievancePolicyUrl;
    }

    public String getDebugInfo() {
        return debugInfo;
    }

    public long getServerTimeSyncOffset() {
        return serverTimeSyncOffset;
    }

    public String getOurStoryUrl() {
        return ourStoryUrl;
    }

    public String getWebsiteUrl() {
        return websiteUrl;
    }

    public HashMap<String, String> getSocialMediaUrls() {
        return socialMediaUrls;
    }

    public String getAboutUsLogo() {
        return aboutUsLogo;
    }

    public String getBankViewLogo() {
        return bankViewLogo;
    }

    /**
     * Each setter returns the builder for chaining, and any value not set stays null, or 0 for the
     * offset. The builder can be reused: each build makes a new AppInfo from its current values.
     */
    public static class AppInfoBuilder {
        private String appName;
        private String versionName;
        private String feedbackEmailAddress;
        private String feedbackEmailSubject;
        private String tncUrl;
        private String debugInfo;
        private String userEmail;
        private long serverTimeSyncOffset;
        private String grievancePolicyUrl;
        private String userName;
        private String ourStoryUrl;
        private String websiteUrl;
        private HashMap<String, String> socialMediaUrls;
        private String aboutUsLogo;
        private String bankViewLogo;

        public AppInfoBuilder setAppName(final String appName) {
            this.appName = appName;
            return this;
        }

        public AppInfoBuilder setVersionName(final String versionName) {
            this.versionName = versionName;
            return this;
        }

        public AppInfoBuilder setTncUrl(final String tncUrl) {
            this.tncUrl = tncUrl;
            return this;
        }

        public AppInfoBuilder setGrievancePolicyUrl(final String grievancePolicyUrl) {
            this.grievancePolicyUrl = grievancePolicyUrl;
            return this;
        }

        public AppInfoBuilder setDebugInfo(final String debugInfo) {
            this.debugInfo = debugInfo;
            return this;
        }

        public AppInfoBuilder setUserEmail(final String userEmail) {
            this.userEmail = userEmail;
            return this;
        }

        public AppInfoBuilder setUserName(final String userName) {
            this.userName = userName;
            return this;
        }

        public AppInfoBuilder setServerTimeSyncOffset(final long serverTimeSyncOffset) {
            this.serverTimeSyncOffset = serverTimeSyncOffset;
            return this;
        }

        public AppInfoBuilder setOurStoryUrl(final String ourStoryUrl) {
            this.ourStoryUrl = ourStoryUrl;
            return this;
        }

        public AppInfoBuilder setWebsiteUrl(final String websiteUrl) {
            this.websiteUrl = websiteUrl;
            return this;
        }

        /**
         * Stores the map itself without copying, so every AppInfo built afterward shares it.
         */
        public AppInfoBuilder setSocialMediaUrls(final HashMap<String, String> socialMediaUrls) {
            this.socialMediaUrls = socialMediaUrls;
            return this;
        }

        public AppInfoBuilder setAboutUsLogo(final String aboutUsLogo) {
            this.aboutUsLogo = aboutUsLogo;
            return this;
        }

        public AppInfoBuilder setBankViewLogo(final String bankViewLogo) {
            this.bankViewLogo = bankViewLogo;
            return this;
        }

        /**
         * Argument order matches the constructor's parameters one for one. For example,
         * grievancePolicyUrl is passed sixth, right after tncUrl, even though the builder declares
         * it later.
         */
        public AppInfo build() {

            return new AppInfo(appName, versionName, feedbackEmailAddress, feedbackEmailSubject, tncUrl,
                grievancePolicyUrl, debugInfo, userName, userEmail, serverTimeSyncOffset, ourStoryUrl, websiteUrl,
                socialMediaUrls, aboutUsLogo, bankViewLogo);
        }
    }
}
