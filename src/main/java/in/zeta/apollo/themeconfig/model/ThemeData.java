/*
 * Carries a theme's id and name, plus its colors and fonts as raw Gson JSON trees that are not yet
 * mapped to typed models.
 */
package in.zeta.apollo.themeconfig.model;

import com.google.gson.JsonElement;

public class ThemeData {

	private String themeID;

	private String themeName;

	private JsonElement colors;

	private JsonElement fonts;

	public JsonElement getColors() {
		return colors;
	}

	public JsonElement getFonts() {
		return fonts;
	}
}
