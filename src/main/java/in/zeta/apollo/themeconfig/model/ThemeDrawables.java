/*
 * Gives the theme's predefined drawables by role. Each getter calls a static ThemeDrawableFactory
 * method on every call, and the class keeps no state of its own.
 */
package in.zeta.apollo.themeconfig.model;

import android.graphics.drawable.Drawable;

import in.zeta.apollo.themeconfig.drawable.ThemeDrawableFactory;

/**
 * Predefined drawables
 */
public class ThemeDrawables {
	/**
	 * BindingViewModel creates one of these as the fallback when its drawable LiveData is still
	 * empty.
	 */
	public ThemeDrawables() {

	}

	public Drawable getPrimaryDrawable() {
		return ThemeDrawableFactory.createBackgroundGradient();
	}

	public Drawable getSecondaryDrawable() {
		return ThemeDrawableFactory.createRoundedFill();
	}

	public Drawable getAccentDrawable() {
		return ThemeDrawableFactory.createPillFill();
	}

	public Drawable getNeutralDrawable() {
		return ThemeDrawableFactory.createOutlinedDrawable();
	}

	public Drawable getBackgroundDrawable(){
		return ThemeDrawableFactory.createPrimaryColorDrawable();
	}

	public Drawable getLogoDrawable() {
		return ThemeDrawableFactory.createTopRoundedFill();
	}

	public Drawable getIconDrawable(){
		return ThemeDrawableFactory.createSmallRoundedFill();
	}
	public Drawable getToolbarDrawable() {
		return ThemeDrawableFactory.createScrimDrawable();
	}


}
