/*
 * Holds SDK settings: base URLs, two host and port pairs, a compression flag, collection ids,
 * locale and file lists, a map of string lists, and Mercury, currency and auth ids. It offers
 * read-only getters and value semantics. equals, hashCode and toString each cover all 28 fields,
 * but there are only 25 getters; doorHostName, doorHostPort and shouldUseTls can be seen only
 * through those three methods. No method here assigns any field, and there are no setters. A field
 * that is never assigned reads as null, 0 or false.
 */
package in.apollo.android.n;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Map;

public final class ApolloSdkConfig {

    public final String getSdkAuthBaseUrl() {
        return sdkAuthBaseUrl;
    }

    public final String getApolloUserBaseUrl() {
        return apolloUserBaseUrl;
    }

    public final String getAppName() {
        return appName;
    }

    public final String getSdkVersion() {
        return sdkVersion;
    }

    public final String getDoorTlsHostName() {
        return doorTlsHostName;
    }

    public final int getDoorTlsHostPort() {
        return doorTlsHostPort;
    }

    public final boolean getEnableCompression() {
        return enableCompression;
    }

    /**
     * Returns the stored list, not a copy; a change made through it alters this object's equals
     * and hashCode results.
     */
    public final List<String> getPrioritizedTemplateCollectionIds() {
        return prioritizedTemplateCollectionIds;
    }

    public final String getAppConfigCollectionId() {
        return appConfigCollectionId;
    }

    public final String getShopHookCollectionId() {
        return shopHookCollectionId;
    }

    public final String getShopHookCategoriesCollectionId() {
        return shopHookCategoriesCollectionId;
    }

    public final String getThemeConfigCollectionId() {
        return themeConfigCollectionId;
    }

    public final String getCurrencyConfigCollectionId() {
        return currencyConfigCollectionId;
    }

    public final List<String> getLocalCollectionsFileNames() {
        return localCollectionsFileNames;
    }

    /**
     * Also returns the stored map itself, and each value is a list compared by its own equals.
     */
    public final Map<String, List<String>> getDomainSslCertConfig() {
        return domainSslCertConfig;
    }

    public final List<String> getSupportedLocales() {
        return supportedLocales;
    }

    public final String getThemeId() {
        return themeId;
    }

    public final String getScheme() {
        return scheme;
    }

    public final String getProjectId() {
        return projectId;
    }

    public final String getPackageName() {
        return packageName;
    }

    public final String getMercuryScopeId() {
        return mercuryScopeId;
    }

    public final String getMercuryPlatformId() {
        return mercuryPlatformId;
    }

    public final String getMercuryScopeName() {
        return mercuryScopeName;
    }

    public final String getCurrency() {
        return currency;
    }

    public final String getAuthId() {
        return authId;
    }

    /**
     * The same reference returns true at once. Otherwise the labeled block returns false unless
     * every field matches, in which case the break reaches the true result.
     */
    public boolean equals(Object other) {
        boolean result;
        if (this != other) {
            // the block is left early only when every field matches
            allFieldsEqual: {
                // A null argument fails instanceof, so equals(null) returns false without reading
                // any field.
                if (other instanceof ApolloSdkConfig) {
                    ApolloSdkConfig config = (ApolloSdkConfig)other;
                    // Intrinsics.areEqual treats two nulls as equal and null against non-null as
                    // unequal. The chain stops at the first mismatch. List fields compare by
                    // position, so ["a","b"] and ["b","a"] make two configs unequal.
                    if (Intrinsics.areEqual(this.sdkAuthBaseUrl, config.sdkAuthBaseUrl) && Intrinsics.areEqual(this.apolloUserBaseUrl, config.apolloUserBaseUrl) && Intrinsics.areEqual(this.appName, config.appName) && Intrinsics.areEqual(this.sdkVersion, config.sdkVersion) && Intrinsics.areEqual(this.doorHostName, config.doorHostName) && this.doorHostPort == config.doorHostPort && Intrinsics.areEqual(this.doorTlsHostName, config.doorTlsHostName) && this.doorTlsHostPort == config.doorTlsHostPort && this.enableCompression == config.enableCompression && this.shouldUseTls == config.shouldUseTls && Intrinsics.areEqual(this.prioritizedTemplateCollectionIds, config.prioritizedTemplateCollectionIds) && Intrinsics.areEqual(this.appConfigCollectionId, config.appConfigCollectionId) && Intrinsics.areEqual(this.shopHookCollectionId, config.shopHookCollectionId) && Intrinsics.areEqual(this.shopHookCategoriesCollectionId, config.shopHookCategoriesCollectionId) && Intrinsics.areEqual(this.themeConfigCollectionId, config.themeConfigCollectionId) && Intrinsics.areEqual(this.currencyConfigCollectionId, config.currencyConfigCollectionId) && Intrinsics.areEqual(this.localCollectionsFileNames, config.localCollectionsFileNames) && Intrinsics.areEqual(this.domainSslCertConfig, config.domainSslCertConfig) && Intrinsics.areEqual(this.supportedLocales, config.supportedLocales) && Intrinsics.areEqual(this.themeId, config.themeId) && Intrinsics.areEqual(this.scheme, config.scheme) && Intrinsics.areEqual(this.projectId, config.projectId) && Intrinsics.areEqual(this.packageName, config.packageName) && Intrinsics.areEqual(this.mercuryScopeId, config.mercuryScopeId) && Intrinsics.areEqual(this.mercuryPlatformId, config.mercuryPlatformId) && Intrinsics.areEqual(this.mercuryScopeName, config.mercuryScopeName) && Intrinsics.areEqual(this.currency, config.currency) && Intrinsics.areEqual(this.authId, config.authId)) {
                        break allFieldsEqual;
                    }
                }

                // Reached when the type differs or any field differs.
                result = false;
                return result;
            }
        }

        result = true;
        return result;
    }
    public int hashCode() {
        // Each step folds the next field into the running value as result*31 plus its hash, in the
        // same field order equals uses, so equal configs get equal hashes. A null object field
        // adds 0. Example: if every field is null, 0 or false, the result is 0. If only authId is
        // set, the result is authId.hashCode(), since every earlier term is 0.
        int result = this.sdkAuthBaseUrl != null ? this.sdkAuthBaseUrl.hashCode() : 0;
        result = result * 31 + (this.apolloUserBaseUrl != null ? this.apolloUserBaseUrl.hashCode() : 0);
        result = result * 31 + (this.appName != null ? this.appName.hashCode() : 0);
        result = result * 31 + (this.sdkVersion != null ? this.sdkVersion.hashCode() : 0);
        result = result * 31 + (this.doorHostName != null ? this.doorHostName.hashCode() : 0);
        // Ports are added as their raw int values.
        result = result * 31 + this.doorHostPort;
        result = result * 31 + (this.doorTlsHostName != null ? this.doorTlsHostName.hashCode() : 0);
        result = result * 31 + this.doorTlsHostPort;
        // Booleans add 1 for true and 0 for false.
        result = result * 31 + (this.enableCompression ? 1 : 0);
        result = result * 31 + (this.shouldUseTls ? 1 : 0);
        result = result * 31 + (this.prioritizedTemplateCollectionIds != null ? this.prioritizedTemplateCollectionIds.hashCode() : 0);
        result = result * 31 + (this.appConfigCollectionId != null ? this.appConfigCollectionId.hashCode() : 0);
        result = result * 31 + (this.shopHookCollectionId != null ? this.shopHookCollectionId.hashCode() : 0);
        result = result * 31 + (this.shopHookCategoriesCollectionId != null ? this.shopHookCategoriesCollectionId.hashCode() : 0);
        result = result * 31 + (this.themeConfigCollectionId != null ? this.themeConfigCollectionId.hashCode() : 0);
        result = result * 31 + (this.currencyConfigCollectionId != null ? this.currencyConfigCollectionId.hashCode() : 0);
        result = result * 31 + (this.localCollectionsFileNames != null ? this.localCollectionsFileNames.hashCode() : 0);
        result = result * 31 + (this.domainSslCertConfig != null ? this.domainSslCertConfig.hashCode() : 0);
        result = result * 31 + (this.supportedLocales != null ? this.supportedLocales.hashCode() : 0);
        result = result * 31 + (this.themeId != null ? this.themeId.hashCode() : 0);
        result = result * 31 + (this.scheme != null ? this.scheme.hashCode() : 0);
        result = result * 31 + (this.projectId != null ? this.projectId.hashCode() : 0);
        result = result * 31 + (this.packageName != null ? this.packageName.hashCode() : 0);
        result = result * 31 + (this.mercuryScopeId != null ? this.mercuryScopeId.hashCode() : 0);
        result = result * 31 + (this.mercuryPlatformId != null ? this.mercuryPlatformId.hashCode() : 0);
        result = result * 31 + (this.mercuryScopeName != null ? this.mercuryScopeName.hashCode() : 0);
        result = result * 31 + (this.currency != null ? this.currency.hashCode() : 0);
        // Multiplying by 31 overflows and wraps silently in int arithmetic, which is acceptable
        // for a hash.
        return result * 31 + (this.authId != null ? this.authId.hashCode() : 0);
    }
    public String toString() {
        // Lists every field in declaration order, written as name=value; nulls print as "null",
        // and lists and the map print through their own toString.
        return "ApolloSdkConfig(sdkAuthBaseUrl=" + this.sdkAuthBaseUrl + ", apolloUserBaseUrl=" + this.apolloUserBaseUrl + ", appName=" + this.appName + ", sdkVersion=" + this.sdkVersion + ", doorHostName=" + this.doorHostName + ", doorHostPort=" + this.doorHostPort + ", doorTlsHostName=" + this.doorTlsHostName + ", doorTlsHostPort=" + this.doorTlsHostPort + ", enableCompression=" + this.enableCompression + ", shouldUseTls=" + this.shouldUseTls + ", prioritizedTemplateCollectionIds=" + this.prioritizedTemplateCollectionIds + ", appConfigCollectionId=" + this.appConfigCollectionId + ", shopHookCollectionId=" + this.shopHookCollectionId + ", shopHookCategoriesCollectionId=" + this.shopHookCategoriesCollectionId + ", themeConfigCollectionId=" + this.themeConfigCollectionId + ", currencyConfigCollectionId=" + this.currencyConfigCollectionId + ", localCollectionsFileNames=" + this.localCollectionsFileNames + ", domainSslCertConfig=" + this.domainSslCertConfig + ", supportedLocales=" + this.supportedLocales + ", themeId=" + this.themeId + ", scheme=" + this.scheme + ", projectId=" + this.projectId + ", packageName=" + this.packageName + ", mercuryScopeId=" + this.mercuryScopeId + ", mercuryPlatformId=" + this.mercuryPlatformId + ", mercuryScopeName=" + this.mercuryScopeName + ", currency=" + this.currency + ", authId=" + this.authId + ")";
    }

    /**
     * None of these fields is final, yet nothing in this class writes them, so instances act as
     * read-only once they are built.
     */
    private String sdkAuthBaseUrl;
    private String apolloUserBaseUrl;

    private String appName;
    private String sdkVersion;
    /**
     * doorHostName, doorHostPort and shouldUseTls have no getter.
     */
    private String doorHostName;
    private  int doorHostPort;
    private  String doorTlsHostName;
    private  int doorTlsHostPort;
    private boolean enableCompression;
    private  boolean shouldUseTls;
    private  List<String>  prioritizedTemplateCollectionIds;
    private String appConfigCollectionId;
    private String shopHookCollectionId;
    private String shopHookCategoriesCollectionId;
    private String themeConfigCollectionId;
    private String currencyConfigCollectionId;
   private  List<String> localCollectionsFileNames;
    /**
     * Keyed by strings, with a list of strings for each key; equals and hashCode compare it as a
     * whole map.
     */
    private  Map<String, List<String>> domainSslCertConfig;
    private  List<String> supportedLocales;
    private String themeId;
    private String scheme;
    private  String projectId;
    private String packageName;

    private String mercuryScopeId;
    private String mercuryPlatformId;
    private String mercuryScopeName;
    private String currency;
    private String authId;
}
