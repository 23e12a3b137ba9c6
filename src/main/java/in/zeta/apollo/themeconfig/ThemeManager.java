/*
 * Picks the active theme and publishes its data to subscribers. The theme ID is custom whenever
 * ThemeConfigService holds a config under that key, and otherwise it comes from ThemeSource.
 * updateTheme compares the ID and its color and font JSON with the last applied values and stops
 * early if nothing changed. Otherwise it stores the new values in static fields read by
 * getCurrentColor and getCurrentFont, then emits the ThemeData followed by the refresh flag. The
 * per-theme color getters fall back first to related keys and then to fixed hex defaults.
 */
package in.zeta.apollo.themeconfig;

import android.annotation.SuppressLint;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import in.zeta.android.commons.util.StringUtils;
import in.zeta.apollo.analytics.ZetaAnalyticsManager;
import in.zeta.apollo.themeconfig.model.ThemeData;
import in.zeta.apollo.themeconfig.source.ThemeSource;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

@Singleton
public class ThemeManager {
  private static final String KEY_PRIMARY_TOP = "primaryTop";
  private static final String KEY_PRIMARY_BOTTOM = "primaryBottom";
  private static final String KEY_TOOLBAR_COLOR = "toolbarColor";
  private static final String KEY_BOTTOM_TOOLBAR_COLOR = "bottomToolbarColor";
  private static final String KEY_BACKGROUND_TOP = "backgroundTop";
  private static final String KEY_BACKGROUND_BOTTOM = "backgroundBottom";
  private static final String KEY_CUSTOM_THEME_ID = "custom";

  /**
   * Static so that getCurrentColor and getCurrentFont can be called without an instance. They are
   * written only by updateTheme.
   */
  private static String currentThemeID;
  private static JsonObject currentColorConfig;
  private static JsonObject currentFontConfig;
  private final Context context;
  private final ThemeConfigService themeConfigService;
  private final ThemeSource themeConfigConnector;
  private final ZetaAnalyticsManager zetaAnalyticsManager;
  private Gson gson;

  /**
   * PublishSubjects give each subscriber only the values emitted after it subscribes, with no
   * replay of the current theme.
   */
  private final io.reactivex.subjects.PublishSubject<ThemeData> themeConfigItemObservable = io.reactivex.subjects.PublishSubject.create();
  private final io.reactivex.subjects.PublishSubject<Boolean> refreshThemeDependentsObservable = io.reactivex.subjects.PublishSubject.create();

  @Inject
  public ThemeManager(Context context, ThemeConfigService themeConfigService, ThemeSource themeConfigConnector, ZetaAnalyticsManager zetaAnalyticsManager, Gson gson) {
    this.context = context;
    this.themeConfigService = themeConfigService;
    this.themeConfigConnector = themeConfigConnector;
    this.zetaAnalyticsManager = zetaAnalyticsManager;
    this.gson = gson;
  }

  @SuppressLint("CheckResult")
  public void observeThemeConnector() {
    // Each flag emission triggers a refresh on the computation scheduler, so those theme updates
    // are published off the caller's thread.
    themeConfigConnector.observeFlag().observeOn(io.reactivex.schedulers.Schedulers.computation()).subscribe(aBoolean -> refreshTheme());
    // Applies the theme right away instead of waiting for the first flag emission.
    refreshTheme();
  }

  public void refreshTheme() {
    updateTheme(true);
  }

  public void updateTheme(boolean refreshThemeDependents) {
    final String newThemeID = resolveThemeId();

    // The update is skipped only when a non-blank ID matches the new one ignoring case and both
    // stored configs still equal what the store now holds. A changed color or font entry under the
    // same ID is therefore still republished.
    if(!StringUtils.isBlank(currentThemeID) &&
      newThemeID.equalsIgnoreCase(currentThemeID) &&
      currentColorConfig != null &&
      currentFontConfig != null &&
      currentColorConfig.equals(getColorConfig(newThemeID)) &&
      currentFontConfig.equals(getFontConfig(newThemeID))) {

      Timber.d("Theme Manager: No changes in theme config for new themeID. " +
        "current themeID: " + currentThemeID +
        ", currentColorConfig: " + currentColorConfig +
        ", currentFontConfig: " + currentFontConfig +
        ", new themeID: " + newThemeID);
      return;
    }

    // The ID is assigned first because the color and font lookups below are keyed by it.
    currentThemeID = newThemeID;
    Timber.d("Theme Manager: Current themeID is set to " + currentThemeID);

    currentColorConfig = getColorConfig(currentThemeID);
    Timber.d("Theme Manager: Current currentColorConfig is set to " + currentColorConfig);

    currentFontConfig = getFontConfig(currentThemeID);
    Timber.d("Theme Manager: Current currentFontConfig is set to " + currentFontConfig);

    ThemeData themeConfigItem = themeConfigService.getThemeConfig(currentThemeID);
    if (themeConfigItem != null) {
      // The theme data is emitted before the refresh flag, so flag subscribers can rely on the
      // matching data already having been sent.
      themeConfigItemObservable.onNext(themeConfigItem);
      refreshThemeDependentsObservable.onNext(refreshThemeDependents);
      Timber.d("Theme Manager: Published theme config to model handler. Theme config item: " + gson.toJson(themeConfigItem));
    } else {
      // With no stored config, the static ID and configs are still updated (the configs to null),
      // but nothing is published and the failure is sent to analytics.
      String errorMessage = "Theme Manager: Theme config is null for theme ID " + currentThemeID;
      Timber.e(errorMessage);
      zetaAnalyticsManager.trackEvent(errorMessage);
    }
  }

  private String resolveThemeId() {
    // If a custom theme config is provided, it takes precedence over the default theme
    if (themeConfigService.getThemeConfig(KEY_CUSTOM_THEME_ID) == null) {
      return getDefaultThemeId();
    } else {
      return KEY_CUSTOM_THEME_ID;
    }
  }

  public io.reactivex.subjects.PublishSubject<ThemeData> getThemeConfigItemObservable() {
    return themeConfigItemObservable;
  }

  public io.reactivex.subjects.PublishSubject<Boolean> getRefreshThemeDependentsObservable() {
    return refreshThemeDependentsObservable;
  }

  /**
   * The default ID comes straight from ThemeSource and ignores any custom config.
   */
  public String getDefaultThemeId() {
    return themeConfigConnector.getKey();
  }

  /**
   * Maps a numeric value to a theme ID through ThemeSource, unless a custom config exists.
   */
  public String getThemeId(Long value) {
    // If a custom theme config is provided, it takes precedence over the connector's theme
    if (themeConfigService.getThemeConfig(KEY_CUSTOM_THEME_ID) == null) {
      return themeConfigConnector.lookupValue(value);
    } else {
      return KEY_CUSTOM_THEME_ID;
    }
  }

  /**
   * Returns null when no theme has been applied, when the key is missing, or when its value is
   * blank.
   */
  public static String getCurrentColor(String key) {
    if (currentColorConfig != null && currentColorConfig.has(key) && !StringUtils.isBlank(currentColorConfig.get(key).getAsString())) {
      return currentColorConfig.get(key).getAsString();
    } else {
      return null;
    }
  }

  public static String getCurrentFont(String key) {
    if (currentFontConfig != null && currentFontConfig.has(key) && !StringUtils.isBlank(currentFontConfig.get(key).getAsString())) {
      return currentFontConfig.get(key).getAsString();
    } else {
      return null;
    }
  }

  /**
   * Reads the stored ThemeData again on every call, and returns null for a null ID or when nothing
   * is stored under it.
   */
  private JsonObject getColorConfig(String themeID) {
    JsonObject colorConfig = null;

    if (themeID != null) {
      ThemeData themeConfigItem = themeConfigService.getThemeConfig(themeID);
      if (themeConfigItem != null) {
        colorConfig = themeConfigItem.getColors().getAsJsonObject();
      }
    }

    return colorConfig;
  }

  private JsonObject getFontConfig(String themeID) {
    JsonObject fontConfig = null;

    if (themeID != null) {
      ThemeData themeConfigItem = themeConfigService.getThemeConfig(themeID);
      if (themeConfigItem != null) {
        fontConfig = themeConfigItem.getFonts().getAsJsonObject();
      }
    }
    return fontConfig;
  }

  /**
   * Reads the store again rather than returning what was last published, so it shows any later
   * save under the same ID.
   */
  public ThemeData getCurrentThemeConfig() {
    return themeConfigService.getThemeConfig(currentThemeID);
  }

  /**
   * Falls back to #633EA5 when there is no config, no primaryTop key, or a blank value.
   */
  public String getPrimaryTopColor(String themeID) {
    JsonObject colorConfig = getColorConfig(themeID);
    return colorConfig != null && colorConfig.has(KEY_PRIMARY_TOP) && !StringUtils.isBlank(colorConfig.get(KEY_PRIMARY_TOP).getAsString()) ?
            colorConfig.get(KEY_PRIMARY_TOP).getAsString() : "#633EA5";
  }

  public String getPrimaryBottomColor(String themeID) {
    JsonObject colorConfig = getColorConfig(themeID);
    return colorConfig != null && colorConfig.has(KEY_PRIMARY_BOTTOM) && !StringUtils.isBlank(colorConfig.get(KEY_PRIMARY_BOTTOM).getAsString()) ?
            colorConfig.get(KEY_PRIMARY_BOTTOM).getAsString() : "#38235C";
  }

  /**
   * Fallback chain example: with primaryTop set to #112233 and no toolbarColor, this returns
   * #112233, and with neither key it returns #633EA5.
   */
  public String getToolbarColor(String themeID) {
    JsonObject colorConfig = getColorConfig(themeID);
    return colorConfig != null && colorConfig.has(KEY_TOOLBAR_COLOR) && !StringUtils.isBlank(colorConfig.get(KEY_TOOLBAR_COLOR).getAsString()) ?
            colorConfig.get(KEY_TOOLBAR_COLOR).getAsString() : getPrimaryTopColor(themeID);
  }

  /**
   * Falls back to getPrimaryBottomColor, which in turn falls back to #38235C.
   */
  public String getBottomToolbarColor(String themeID) {
    JsonObject colorConfig = getColorConfig(themeID);
    return colorConfig != null && colorConfig.has(KEY_BOTTOM_TOOLBAR_COLOR) && !StringUtils.isBlank(colorConfig.get(KEY_BOTTOM_TOOLBAR_COLOR).getAsString()) ?
            colorConfig.get(KEY_BOTTOM_TOOLBAR_COLOR).getAsString() : getPrimaryBottomColor(themeID);
  }

  public String getBackgroundTopColor(String themeID) {
    JsonObject colorConfig = getColorConfig(themeID);
    return colorConfig != null && colorConfig.has(KEY_BACKGROUND_TOP) && !StringUtils.isBlank(colorConfig.get(KEY_BACKGROUND_TOP).getAsString()) ?
            colorConfig.get(KEY_BACKGROUND_TOP).getAsString() : "#633EA5";
  }

  public String getBackgroundBottomColor(String themeID) {
    JsonObject colorConfig = getColorConfig(themeID);
    return colorConfig != null && colorConfig.has(KEY_BACKGROUND_BOTTOM) && !StringUtils.isBlank(colorConfig.get(KEY_BACKGROUND_BOTTOM).getAsString()) ?
            colorConfig.get(KEY_BACKGROUND_BOTTOM).getAsString() : "#38235C";
  }
}
