/*
 * Supplies the theme configuration as a raw Gson JsonElement.
 */
package in.apollo.android.config;

import com.google.gson.JsonElement;

public interface ThemeConfigProvider {
  JsonElement getThemeConfig();

}
