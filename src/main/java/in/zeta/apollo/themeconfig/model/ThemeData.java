package in.zeta.apollo.themeconfig.model;

import com.google.gson.j;

public class ThemeData {

	private String themeID;

	private String themeName;

	private j colors;

	private j fonts;

	/**
	 * Nothing here assigns the fields, so both getters may return null.
	 */
	public j getColors() {
		return colors;
	}

	public j getFonts() {
		return fonts;
	}
}
