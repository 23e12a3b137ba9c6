package in.zeta.apollo.themeconfig.drawable;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;

import in.zeta.android.commons.util.ColorUtils;
import in.zeta.apollo.themeconfig.model.ThemeColors;

/**
 * Builds drawables from static colors shared across the process. Each factory reads the colors at
 * call time, so drawables made before applyColors keep the old colors.
 */
public class ThemeDrawableFactory {

    /**
     * These defaults apply until applyColors runs.
     */
    private static int primaryTop = Color.parseColor("#633EA5");
    private static int primaryBottom = Color.parseColor("#38235C");
    private static int secondaryColor = Color.parseColor("#FFBC00");
    private static int accentColor = Color.parseColor("#CFBEEF");
    private static int backgroundTop = Color.parseColor("#633EA5");
    private static int backgroundBottom = Color.parseColor("#38235C");

    private static void setPrimaryTop(int primaryTop) {
        ThemeDrawableFactory.primaryTop = primaryTop;
    }

    private static void setPrimaryBottom(int primaryBottom) {
        ThemeDrawableFactory.primaryBottom = primaryBottom;
    }

    private static void setSecondaryColor(int secondaryColor) {
        ThemeDrawableFactory.secondaryColor = secondaryColor;
    }

    private static void setAccentColor(int accentColor) {
        ThemeDrawableFactory.accentColor = accentColor;
    }

    private static void setBackgroundTop(int backgroundTop) {
        ThemeDrawableFactory.backgroundTop = backgroundTop;
    }

    private static void setBackgroundBottom(int backgroundBottom) {
        ThemeDrawableFactory.backgroundBottom = backgroundBottom;
    }

    /**
     * Overwrites all six colors together; colorModel must not be null.
     */
    public static void applyColors(ThemeColors colorModel) {
        setPrimaryTop(colorModel.getPrimaryTop());
        setPrimaryBottom(colorModel.getPrimaryBottom());
        setSecondaryColor(colorModel.getSecondaryColor());
        setAccentColor(colorModel.getAccentColor());
        setBackgroundTop(colorModel.getBackgroundTop());
        setBackgroundBottom(colorModel.getBackgroundBottom());
    }

    public static Drawable createBackgroundGradient() {
        int[] colors = { backgroundTop, backgroundBottom };
        GradientDrawable background = new GradientDrawable();
        background.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        background.setColors(colors);
        return background;
    }

    public static Drawable createRoundedFill() {
        GradientDrawable background = new GradientDrawable();
        background.setColor(primaryTop);
        // The 18dp radius is converted with the system display metrics, giving 54px at density
        // 3.0.
        background.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, Resources.getSystem().getDisplayMetrics()));
        return background;
    }

    public static Drawable createPillFill() {
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setColor(primaryTop);
        // A radius larger than half the view's height gives fully rounded, pill-shaped ends.
        background.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, Resources.getSystem().getDisplayMetrics()));
        return background;
    }

    public static Drawable createTopRoundedFill() {
        float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, Resources.getSystem().getDisplayMetrics());
        GradientDrawable background = new GradientDrawable();
        background.setColor(accentColor);
        // Radii are x/y pairs starting top-left and going clockwise, so only the top two corners
        // are rounded.
        background.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        return background;
    }

    public static Drawable createSmallRoundedFill() {
        float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, Resources.getSystem().getDisplayMetrics());
        GradientDrawable background = new GradientDrawable();
        background.setColor(accentColor);
        background.setCornerRadius(radius);
        return background;
    }

    public static Drawable createOutlinedDrawable() {
        int[] colors = { primaryTop, primaryBottom };
        float borderWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, Resources.getSystem().getDisplayMetrics());
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        background.setColors(colors);
        // setStroke takes whole pixels, so the width is rounded; 4dp at density 1.5 gives 6px.
        background.setStroke(Math.round(borderWidth), Color.WHITE);
        return background;
    }

    public static Drawable createPrimaryColorDrawable() {
        ColorDrawable colorDrawable = new ColorDrawable();
        colorDrawable.setColor(primaryBottom);
        return colorDrawable;
    }

    public static Drawable createScrimDrawable() {
        ColorDrawable colorDrawable = new ColorDrawable();
        colorDrawable.setColor(primaryBottom);
        // Alpha ranges from 0 to 255, so 95 is about 37% opacity.
        colorDrawable.setAlpha(95);
        colorDrawable.setColorFilter(ColorUtils.applyAlpha(Color.BLACK, 40), PorterDuff.Mode.OVERLAY);
        return colorDrawable;
    }
}
