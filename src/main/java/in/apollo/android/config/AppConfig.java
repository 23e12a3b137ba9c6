/*
 * Plain holder for app configuration: locale, default currency and theme JSON, app, country,
 * deeplink and theme identifiers, and supported locales. Only the locale, currency config, theme
 * config and theme ID have setters, and only the theme ID can be read back.
 */
package in.apollo.android.config;

import com.google.gson.JsonElement;

import java.util.List;

public final class AppConfig {
  private String currentLocale;
  private JsonElement defaultCurrencyConfig;
  private JsonElement themeConfig;

  private String appID;

  private String countryCode;

  private String deeplinkName;
  private String themeID;

  //currency data
  private String defaultCurrency;

  //languages
  private List<String> supportedLocales;

  public void setCurrentLocale(String currentLocale) {
    this.currentLocale = currentLocale;
  }

  public void setDefaultCurrencyConfig(JsonElement defaultCurrencyConfig) {
    this.defaultCurrencyConfig = defaultCurrencyConfig;
  }

  public void setThemeConfig(JsonElement themeConfig) {
    this.themeConfig = themeConfig;
  }

  public void setThemeId(String themeId) {
    this.themeID = themeId;
  }

  public String getThemeId() {
    return themeID;
  }
}
