package in.zeta.android.commons.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.view.Window;

public final class ColorUtils {

    private static final float OUTLINE_WIDTH_DP = 1;

    private ColorUtils() {
    }

    /**
     * The colour with its alpha set to the given percentage of full opacity (0 to 100).
     */
    public static int applyAlpha(int color, int alphaPercent) {
        int alpha = Math.round(255 * Math.max(0, Math.min(100, alphaPercent)) / 100f);
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Fills the drawable top to bottom with the colours, or with solidColor alone when fewer than
     * two colours are given.
     */
    public static void applyGradient(GradientDrawable drawable, int[] colors, int solidColor) {
        if (colors != null && colors.length >= 2) {
            drawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
            drawable.setColors(colors);
        } else {
            drawable.setColor(solidColor);
        }
    }

    /**
     * Gives the drawable a 1dp outline in the colour and makes it the view's background.
     */
    public static void applyOutlinedBackground(View view, GradientDrawable background, int outlineColor) {
        background.setStroke((int) DimenUtil.dpToPx(view.getContext(), OUTLINE_WIDTH_DP), outlineColor);
        view.setBackground(background);
    }

    /**
     * The status bar takes the first colour; the window background is a top-to-bottom gradient of
     * all of them.
     */
    public static void applyWindowColors(Window window, int[] colors) {
        if (window == null || colors == null || colors.length == 0) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(colors[0]);
        }
        if (colors.length >= 2) {
            window.setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors));
        } else {
            window.getDecorView().setBackgroundColor(colors[0]);
        }
    }

    /**
     * Sets the drawable as background; before Jelly Bean, where views cannot take one, the plain
     * colour is used.
     */
    public static void setBackground(View view, Drawable background, int fallbackColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(background);
        } else {
            view.setBackgroundColor(fallbackColor);
        }
    }

    /**
     * Fills the drawable with the colour and rounds its corners, each radius given in dp.
     */
    public static void setupRoundedDrawable(Context context, GradientDrawable drawable, int color,
                                            float topLeftDp, float topRightDp,
                                            float bottomRightDp, float bottomLeftDp) {
        float topLeft = DimenUtil.dpToPx(context, topLeftDp);
        float topRight = DimenUtil.dpToPx(context, topRightDp);
        float bottomRight = DimenUtil.dpToPx(context, bottomRightDp);
        float bottomLeft = DimenUtil.dpToPx(context, bottomLeftDp);
        drawable.setColor(color);
        drawable.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight,
                bottomRight, bottomRight, bottomLeft, bottomLeft});
    }
}
