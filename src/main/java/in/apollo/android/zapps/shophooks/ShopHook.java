/*
 * Models a shop hook item, either read from JSON by Gson or assembled through the nested builder,
 * with a raw attributes element that is decoded on demand. The plain getters return stored fields.
 * The flag and loader getters decode attributes through getParsedAttributes into the nested
 * ShopHookAttributes tree. They fall back to false, null or an empty list whenever the attributes,
 * or their common or android section, are absent or unreadable. launchUrl and originalPayload stay
 * mutable so callers can replace them after decoding.
 */
package in.apollo.android.zapps.shophooks;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.google.gson.JsonSyntaxException;

import in.apollo.android.shophooks.ShopHookCategory;

import java.util.Collections;
import java.util.List;

import timber.log.Timber;

public class ShopHook {

  /**
   * Each SerializedName value is the JSON key; the Java field names can change freely, but these
   * strings must match the payload.
   */
  @SerializedName("displayName")
  private final String displayName;
  @SerializedName("launchUrl")
  private String launchUrl;
  @SerializedName("iconUrl")
  private final String iconUrl;
  @SerializedName("shopHookId")
  private final String shopHookId;
  @SerializedName("urlPattern")
  private final String urlPattern;
  @SerializedName("scriptBundleUrl")
  private final String scriptBundleUrl;
  /**
   * A builder that never calls withSortOrder leaves this at 0.
   */
  @SerializedName("sortOrder")
  private final long sortOrder;
  /**
   * Kept as an undecoded JSON tree; getParsedAttributes turns it into ShopHookAttributes on each
   * call.
   */
  @SerializedName("attributes")
  private final JsonElement attributes;
  /**
   * Has no SerializedName; the collection listener fills it with the full item JSON after
   * decoding.
   */
  private JsonElement originalPayload;
  private ShopHookCategory zappsCategory;

  public String getDisplayName() {
    return displayName;
  }

  public String getLaunchUrl() {
    return launchUrl;
  }

  public String getIconUrl() {
    return iconUrl;
  }

  public String getShopHookId() {
    return shopHookId;
  }

  public String getUrlPattern() {
    return urlPattern;
  }

  public String getScriptBundleUrl() {
    return scriptBundleUrl;
  }

  public long getSortOrder() {
    return sortOrder;
  }

  /**
   * Assembles a ShopHook without JSON. Unset fields stay null, or 0 for sortOrder, and each with
   * method returns the same builder for chaining.
   */
  public static class ShopHookBuilder {
    private String displayName;
    private String launchUrl;
    private String iconUrl;
    private String shopHookId;
    private String urlPattern;
    private String scriptBundleUrl;
    private long sortOrder;
    private JsonElement attributes;
    private JsonElement originalPayload;

    public ShopHookBuilder withDisplayName(String displayName) {this.displayName = displayName; return this; }
    public ShopHookBuilder withLaunchUrl(String launchUrl) {this.launchUrl = launchUrl; return this; }
    public ShopHookBuilder withIconUrl(String iconUrl) {this.iconUrl = iconUrl; return this; }
    public ShopHookBuilder withShopHookId(String shopHookId) {this.shopHookId = shopHookId; return this; }
    public ShopHookBuilder withUrlPattern(String urlPattern) {this.urlPattern = urlPattern; return this; }
    public ShopHookBuilder withScriptBundleUrl(String scriptBundleUrl) {this.scriptBundleUrl = scriptBundleUrl; return this; }
    public ShopHookBuilder withSortOrder(long sortOrder) {this.sortOrder = sortOrder; return this; }
    public ShopHookBuilder withAttributes(JsonElement attributes) {this.attributes = attributes; return this; }
    public ShopHookBuilder withOriginalPayload(JsonElement originalPayload) {this.originalPayload = originalPayload; return this; }

    public ShopHook build() {return new ShopHook(this);}
  }

  /**
   * Copies the nine builder values by reference, so JsonElements given to the builder are shared
   * with the built hook.
   */
  private ShopHook(ShopHookBuilder b) {
    displayName = b.displayName;
    launchUrl = b.launchUrl;
    iconUrl = b.iconUrl;
    shopHookId = b.shopHookId;
    urlPattern = b.urlPattern;
    scriptBundleUrl = b.scriptBundleUrl;
    sortOrder = b.sortOrder;
    originalPayload = b.originalPayload;
    attributes = b.attributes;
  }

  public JsonElement getOriginalPayload() {
    return originalPayload;
  }

  /**
   * Parses attributes again on every call, so each flag getter below parses up to three times.
   * Returns null when attributes is null or when parsing throws JsonSyntaxException.
   */
  public ShopHookAttributes getParsedAttributes() {
    ShopHookAttributes sha;
    try {
      // Decodes with the Gson instance held by ShopHooksService, not a local one.
      sha = ShopHooksService.gson.fromJson(attributes, ShopHookAttributes.class);
    } catch (JsonSyntaxException e) {
      Timber.w(e, "Can't parse attributes for shophook: %s", shopHookId);
      sha = null;
    }
    return sha;
  }

  public JsonElement getAttributes() {
    return attributes;
  }

  /**
   * Example: attributes {"common":{"removeNavigationBar":true}} gives true here, while the same
   * JSON without that key, or without a common section, gives false.
   */
  public boolean shouldRemoveActionBar() {
    return getParsedAttributes() != null && getParsedAttributes().getCommonAttributes() != null  && getParsedAttributes().getCommonAttributes().shouldRemoveActionBar();
  }

  public boolean shouldRemoveRefreshing() {
    return getParsedAttributes() != null && getParsedAttributes().getCommonAttributes() != null && getParsedAttributes().getCommonAttributes().shouldRemoveRefreshing();
  }

  public boolean shouldRemoveBlockingLoader() {
    return getParsedAttributes() != null && getParsedAttributes().getCommonAttributes() != null && getParsedAttributes().getCommonAttributes().shouldRemoveBlockingLoader();
  }

  public boolean canGoBack() {
    return getParsedAttributes() != null && getParsedAttributes().getCommonAttributes() != null && getParsedAttributes().getCommonAttributes().canGoBack();
  }

  /**
   * The three adds flags map to the JSON keys addUserIdentificationToken, addSessionAuthToken and
   * addUserID, and each stays false unless the common section sets it to true.
   */
  public boolean addsUserIdentificationToken() {
    return getParsedAttributes() != null && getParsedAttributes().getCommonAttributes() != null && getParsedAttributes().getCommonAttributes().addsUserIdentificationToken();
  }

  public boolean addsSessionAuthToken() {
    return getParsedAttributes() != null && getParsedAttributes().getCommonAttributes() != null && getParsedAttributes().getCommonAttributes().addsSessionAuthToken();
  }

  public boolean addsUserId() {
    return getParsedAttributes() != null && getParsedAttributes().getCommonAttributes() != null && getParsedAttributes().getCommonAttributes().addsUserId();
  }

  /**
   * Unlike the boolean getters, the two loader getters return null rather than a default when the
   * common section or the loader entry is missing, so callers must check for null.
   */
  public ShopHookAttributes.TemplateConfig getTransitionLoader() {
    return getParsedAttributes() != null && getParsedAttributes().getCommonAttributes() != null ? getParsedAttributes().getCommonAttributes().getTransitionLoader() : null;
  }

  public ShopHookAttributes.TemplateConfig getStartLoader() {
    return getParsedAttributes() != null && getParsedAttributes().getCommonAttributes() != null ? getParsedAttributes().getCommonAttributes().getStartLoader() : null;
  }

  public boolean usesBasicPlugins() {
    return getParsedAttributes() != null && getParsedAttributes().getCommonAttributes() != null &&  getParsedAttributes().getCommonAttributes().usesBasicPlugins();
  }

  /**
   * Never returns null: a missing common section gives an empty list here, and a missing
   * requiredPlugins key gives an empty list inside CommonAttributes.
   */
  public List<String> getRequiredPlugins() {
     return (getParsedAttributes() != null && getParsedAttributes().getCommonAttributes() != null) ?  getParsedAttributes().getCommonAttributes().getRequiredPlugins() : Collections.<String>emptyList();
  }

  public boolean requiresLocation() {
    return getParsedAttributes() != null && getParsedAttributes().getCommonAttributes() != null &&  getParsedAttributes().getCommonAttributes().requiresLocation();
  }

  /**
   * Target of attributes decoding: the android key holds platform switches, and the common key
   * holds display, loader, plugin and token settings.
   */
  public static class ShopHookAttributes {
    @SerializedName("android")
    private AndroidAttributes androidAttrs;
    @SerializedName("common")
    private CommonAttributes commonAttrs;

    public AndroidAttributes getAndroidAttributes() {
      return androidAttrs;
    }

    public CommonAttributes getCommonAttributes() {
      return commonAttrs;
    }

    /**
     * Settings under the android key, read by isAndroidDisabled and getDisabledConfiguration
     * below.
     */
    public static class AndroidAttributes {
      @SerializedName("isDisabled")
      private boolean isDisabled;
      @SerializedName("minSupportedVersion")
      private int minVersion;
      @SerializedName("maxSupportedVersion")
      private int maxVersion;
      @SerializedName("disabledConfiguration")
      private DisabledConfiguration disabledConfiguration;

      public boolean isDisabled() {
        return isDisabled;
      }

      public DisabledConfiguration getDisabledConfiguration() {
        return disabledConfiguration;
      }
    }

    public static class CommonAttributes {

      /**
       * The JSON key removeNavigationBar feeds the field named shouldRemoveActionBar, so trace the
       * payload by key rather than by field name.
       */
      @SerializedName("removeNavigationBar")
      private boolean shouldRemoveActionBar;
      @SerializedName("removeRefreshing")
      private boolean shouldRemoveRefreshing;
      @SerializedName("removeBlockingLoader")
      private boolean shouldRemoveBlockingLoader;
      @SerializedName("canGoBack")
      private boolean canGoBack;
      @SerializedName("transitionLoader")
      private TemplateConfig transitionLoader;
      @SerializedName("startLoader")
      private TemplateConfig startLoader;
      @SerializedName("useBasicPlugins")
      private boolean useBasicPlugins;
      @SerializedName("requiredPlugins")
      private List<String> requiredPlugins;
      @SerializedName("requiresLocation")
      private boolean requiresLocation;
      @SerializedName("addUserIdentificationToken") private boolean addUserIdentificationToken;
      @SerializedName("addSessionAuthToken") private boolean addSessionAuthToken;
      @SerializedName("addCreditAddress") private boolean addCreditAddress;
      @SerializedName("addUserID") private boolean addUserId;
      @SerializedName("disabledConfiguration") private DisabledConfiguration disabledConfiguration;
      @SerializedName("backgroundColor") private String backgroundColor;
      @SerializedName("category") private String category;
      @SerializedName("publicKey") private String publicKey;

      public boolean addsUserIdentificationToken() {
        return addUserIdentificationToken;
      }

      public boolean addsSessionAuthToken() {
        return addSessionAuthToken;
      }

      public boolean addsUserId() {
        return addUserId;
      }

      public boolean usesBasicPlugins() {
        return useBasicPlugins;
      }

      public List<String> getRequiredPlugins() {
        // Replaces a missing key with an immutable empty list, so adding to the result throws.
        return requiredPlugins != null ? requiredPlugins : Collections.<String> emptyList();
      }

      public boolean shouldRemoveActionBar() {
        return shouldRemoveActionBar;
      }

      public boolean shouldRemoveRefreshing() {
        return shouldRemoveRefreshing;
      }

      public boolean shouldRemoveBlockingLoader() {
        return shouldRemoveBlockingLoader;
      }

      public boolean canGoBack() {
        return canGoBack;
      }

      /**
       * Private, yet ShopHook calls these directly, which Java allows because both classes are
       * nested in the same top-level class.
       */
      private TemplateConfig getTransitionLoader() {
        return transitionLoader;
      }

      private TemplateConfig getStartLoader() {
        return startLoader;
      }

      private boolean requiresLocation() {
        return requiresLocation;
      }

      public DisabledConfiguration getDisabledConfiguration() {
        return disabledConfiguration;
      }

      public String getPublicKey() {
        return publicKey;
      }
    }

    /**
     * Names a loader template by templateID and carries its templateData as raw JSON.
     */
    public static class TemplateConfig {
      @SerializedName("templateID")
      private String templateId;
      @SerializedName("templateData")
      private JsonElement templateData;

      public String getTemplateId() {
        return templateId;
      }

      public JsonElement getTemplateData() {
        return templateData;
      }
    }

    /**
     * Text, action and auth fields describing a disabled hook, found under either the android or
     * the common section.
     */
    public static class DisabledConfiguration {
      @SerializedName("title") private String title;
      @SerializedName("description") private String description;
      @SerializedName("actionText") private String actionText;
      @SerializedName("actionUrl") private String actionUrl;
      @SerializedName("isAuthRequired") private boolean isAuthRequired;

      public String getTitle() {
        return title;
      }

      public String getDescription() {
        return description;
      }

      public String getActionText() {
        return actionText;
      }

      public String getActionUrl() {
        return actionUrl;
      }

      public boolean isAuthRequired() {
        return isAuthRequired;
      }
    }
  }

  public void setOriginalPayload(JsonElement originalPayload) {
    this.originalPayload = originalPayload;
  }

  /**
   * Reads the android section only, so a hook counts as disabled just when android.isDisabled is
   * true, whatever the common section says.
   */
  public boolean isAndroidDisabled() {
    return getParsedAttributes() != null && getParsedAttributes().androidAttrs != null && getParsedAttributes().androidAttrs.isDisabled();
  }

  public void setLaunchUrl(String launchUrl) {
    this.launchUrl = launchUrl;
  }

  /**
   * Example: if android and common both carry a disabledConfiguration, the android one is
   * returned. If android is absent or lacks one, common's is used. With neither, or with
   * unreadable attributes, the result is null.
   */
  public ShopHookAttributes.DisabledConfiguration getDisabledConfiguration() {
    ShopHookAttributes.DisabledConfiguration disabledConfiguration = null;
    if(getParsedAttributes()!=null) {
      ShopHookAttributes.AndroidAttributes androidAttributes = getParsedAttributes().getAndroidAttributes();
      if(androidAttributes!=null && androidAttributes.getDisabledConfiguration()!=null) {
        disabledConfiguration= androidAttributes.getDisabledConfiguration();
      } else {
        ShopHookAttributes.CommonAttributes commonAttributes = getParsedAttributes().getCommonAttributes();
        if(commonAttributes!=null) {
          disabledConfiguration = commonAttributes.getDisabledConfiguration();
        }
      }
    }
    return disabledConfiguration;
  }
}
