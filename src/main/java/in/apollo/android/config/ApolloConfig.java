package in.apollo.android.config;

import in.apollo.android.ApolloApplication.GoogleServicesConfig;

/**
 * What the parent app hands to ApolloApplication.init: test and debug flags, its Google services
 * keys, its branding and the workflow template that decides the screens shown from launch to home.
 */
public class ApolloConfig {

    private final boolean testMode;
    private final boolean debugMode;
    private final GoogleServicesConfig googleServicesConfig;
    private final AppBranding appBranding;
    private final String workflowTemplate;

    private ApolloConfig(Builder builder) {
        this.testMode = builder.testMode;
        this.debugMode = builder.debugMode;
        this.googleServicesConfig = builder.googleServicesConfig;
        this.appBranding = builder.appBranding;
        this.workflowTemplate = builder.workflowTemplate;
    }

    /**
     * True for a test (staging) build, false for production.
     */
    public boolean isTestMode() {
        return testMode;
    }

    /**
     * True for a debug build.
     */
    public boolean isDebugMode() {
        return debugMode;
    }

    public GoogleServicesConfig getGoogleServicesConfig() {
        return googleServicesConfig;
    }

    public AppBranding getAppBranding() {
        return appBranding;
    }

    /**
     * An underscore template whose output is the JSON of the next workflow task.
     */
    public String getWorkflowTemplate() {
        return workflowTemplate;
    }

    /**
     * The app's name, notification icon and theme colour, as resource ids.
     */
    public static class AppBranding {
        private final int appNameRes;
        private final int iconRes;
        private final int colorRes;

        public AppBranding(int appNameRes, int iconRes, int colorRes) {
            this.appNameRes = appNameRes;
            this.iconRes = iconRes;
            this.colorRes = colorRes;
        }

        public int getAppNameRes() {
            return appNameRes;
        }

        public int getIconRes() {
            return iconRes;
        }

        public int getColorRes() {
            return colorRes;
        }
    }

    public static class Builder {
        private boolean testMode;
        private boolean debugMode;
        private GoogleServicesConfig googleServicesConfig;
        private AppBranding appBranding;
        private String workflowTemplate;

        public Builder setTestMode(boolean testMode) {
            this.testMode = testMode;
            return this;
        }

        public Builder setDebugMode(boolean debugMode) {
            this.debugMode = debugMode;
            return this;
        }

        public Builder setGoogleServicesConfig(GoogleServicesConfig googleServicesConfig) {
            this.googleServicesConfig = googleServicesConfig;
            return this;
        }

        public Builder setAppBranding(AppBranding appBranding) {
            this.appBranding = appBranding;
            return this;
        }

        public Builder setWorkflowTemplate(String workflowTemplate) {
            this.workflowTemplate = workflowTemplate;
            return this;
        }

        public ApolloConfig build() {
            return new ApolloConfig(this);
        }
    }
}
