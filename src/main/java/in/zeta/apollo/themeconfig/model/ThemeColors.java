/*
 * Holds a theme's colors as packed ARGB ints that Gson fills from JSON, with each field tied to
 * its key by @SerializedName. The class has a no-argument constructor, so Gson runs the field
 * initializers first. A key missing from the JSON keeps its default, and a key that is present
 * overwrites it. Getters return the stored ints for direct use in Android color setters, and two
 * of them expose a field under a role name: the error color and the toolbar icon color.
 */
package in.zeta.apollo.themeconfig.model;

import android.graphics.Color;

import com.google.gson.annotations.SerializedName;

public class ThemeColors {

	/**
	 * These four have no initializer, so when the JSON omits them they stay 0, which as ARGB is
	 * fully transparent.
	 */
	@SerializedName(value = "complementaryColor1")       private int complementaryColor1;
	@SerializedName(value = "complementaryColor2")       private int complementaryColor2;
	@SerializedName(value = "complementaryColor3")       private int complementaryColor3;
	@SerializedName(value = "linkColor")       private int linkColor;

	/**
	 * Color.parseColor reads each "#RRGGBB" default as an opaque color with alpha 0xFF, and it
	 * throws IllegalArgumentException at construction for a malformed string.
	 */
	@SerializedName(value = "primaryTop")       private int primaryTop = Color.parseColor("#633EA5");
	@SerializedName(value = "primaryBottom")    private int primaryBottom = Color.parseColor("#38235C");
	@SerializedName(value = "accentColor")      private int accentColor = Color.parseColor("#CFBEEF");
	@SerializedName(value = "secondaryColor")   private int secondaryColor = Color.parseColor("#FFBC00");
	@SerializedName(value = "positiveColor")    private int positiveColor = Color.parseColor("#00B898");
	@SerializedName(value = "negativeColor")    private int negativeColor = Color.parseColor("#D94A49");
	@SerializedName(value = "neutralColor")     private int neutralColor = Color.parseColor("#FFBC00");

	@SerializedName(value = "textColorLight")     private int textColorLight = Color.parseColor("#FFFFFF");
	@SerializedName(value = "textColorDark")     private int textColorDark = Color.parseColor("#000000");

	@SerializedName(value = "toolbarColor")      private int toolbarColor = Color.parseColor("#633EA5");
	@SerializedName(value = "bottomToolbarColor")      private int bottomToolbarColor = Color.parseColor("#38235C");

	@SerializedName(value = "backgroundTop")      private int backgroundTop = Color.parseColor("#633EA5");
	@SerializedName(value = "backgroundBottom")      private int backgroundBottom = Color.parseColor("#38235C");

	@SerializedName(value = "textColorOnPrimary")      private int textColorOnPrimary = Color.parseColor("#FFFFFF");

	@SerializedName(value = "textColorOnToolbar")      private int textColorOnToolbar = Color.parseColor("#FFFFFF");
	@SerializedName(value = "textColorOnBackground")      private int textColorOnBackground = Color.parseColor("#000000");
	@SerializedName(value = "textColorOnSecondary")      private int textColorOnSecondary= Color.parseColor("#FFFFFF");

	public int getPrimaryTop() {
		return primaryTop;
	}

	public int getPrimaryBottom() {
		return primaryBottom;
	}

	public int getAccentColor() {
		return accentColor;
	}

	public int getSecondaryColor() {
		return secondaryColor;
	}

	public int getTextColorLight() {
		return textColorLight;
	}

	public int getTextColorDark() {
		return textColorDark;
	}

	public int getToolbarColor() {
		return toolbarColor;
	}

	public int getBottomToolbarColor() {
		return bottomToolbarColor;
	}

	public int getBackgroundTop() {
		return backgroundTop;
	}

	public int getBackgroundBottom() {
		return backgroundBottom;
	}

	public int getTextColorOnBackground() {
		return textColorOnBackground;
	}

	public int getTextOnPrimary() {
		return textColorOnPrimary;
	}

	/**
	 * Errors are shown in the negative color.
	 */
	public int getErrorColor() {
		return negativeColor;
	}

	/**
	 * Icons on the toolbar take the color of its text.
	 */
	public int getIconColor() {
		return textColorOnToolbar;
	}
}
