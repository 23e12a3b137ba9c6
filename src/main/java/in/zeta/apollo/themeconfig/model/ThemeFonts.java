/*
 * Holds font names that Gson fills from JSON. The key fontNormal maps to fontRegular, and any
 * missing key keeps the default name set by the initializer.
 */
package in.zeta.apollo.themeconfig.model;

import com.google.gson.annotations.SerializedName;

public class ThemeFonts {

	@SerializedName(value = "fontNormal")       private String fontRegular = "ProximaNova-Regular";
	@SerializedName(value = "fontBold")       private String fontBold = "ProximaNova-Bold";
	@SerializedName(value = "fontSemibold")       private String fontSemiBold = "ProximaNova-Semibold";


	public String getFontRegular() {
		return fontRegular;
	}
	public String getFontBold() {
		return fontBold;
	}
	public String getFontSemiBold() {
		return fontSemiBold;
	}
}
