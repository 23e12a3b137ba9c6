/*
 * Static helpers that style Android views from theme values. Fonts are resolved from a
 * case-insensitive table of names to asset files, with a default regular font for blank or
 * unmatched names. Colors are set on toolbars, text views, image view backgrounds and tab strips.
 */
package in.zeta.apollo.themeconfig.view;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;

import in.zeta.android.commons.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class ViewStyler {

    /**
     * Default font path returned whenever resolveFontPath cannot match a name.
     */
    private static final String PROXIMA_NOVA_REGULAR_FONT_PATH = "fonts/ProximaNova-Regular.otf";
    private static final String PROXIMA_NOVA_SEMI_BOLD_FONT_PATH = "fonts/ProximaNova-Semibold.otf";
    private static final String PROXIMA_NOVA_BOLD_FONT_PATH = "fonts/ProximaNova-Bold.otf";
    private static final String OCRA_EXT_FONT_PATH = "fonts/ocraextended.ttf";
    private static final String ALTE_DIN_EXT_FONT_PATH = "fonts/AlteDin.ttf";
    private static final String ROBOTO_REGULAR_EXT_FONT_PATH = "fonts/Roboto-Regular.ttf";
    private static final String ABALC_FONT_PATH = "fonts/Abalc.ttf";
    private static final String IBMPLEXSANS_REGULAR_FONT_PATH = "fonts/ibmplexsans_regular.otf";
    private static final String IBMPLEXSANS_MEDIUM_FONT_PATH = "fonts/ibmplexsans_medium.otf";
    private static final String IBMPLEXSANS_SEMIBOLD_FONT_PATH = "fonts/ibmplexsans_semibold.otf";
    private static final String IBMPLEXSANS_BOLD_FONT_PATH = "fonts/ibmplexsans_bold.otf";

    // Lower-cased font names mapped to their asset paths
    private static final Map<String, String> fontMap = new HashMap<>();

    static {
        // Keys are lower-cased here and lookups lower-case the input too, so "ABALC" and "Abalc"
        // reach the same entry.
        fontMap.put("ProximaNova-Regular".toLowerCase(), PROXIMA_NOVA_REGULAR_FONT_PATH);
        fontMap.put("ProximaNova-Semibold".toLowerCase(), PROXIMA_NOVA_SEMI_BOLD_FONT_PATH);
        fontMap.put("ProximaNova-Bold".toLowerCase(), PROXIMA_NOVA_BOLD_FONT_PATH);
        fontMap.put("OCRAExtFont".toLowerCase(), OCRA_EXT_FONT_PATH);
        fontMap.put("AlteDin".toLowerCase(), ALTE_DIN_EXT_FONT_PATH);
        fontMap.put("Roboto-Regular".toLowerCase(), ROBOTO_REGULAR_EXT_FONT_PATH);
        fontMap.put("Abalc".toLowerCase(), ABALC_FONT_PATH);
        fontMap.put("IBMPlexSans-Regular".toLowerCase(), IBMPLEXSANS_REGULAR_FONT_PATH);
        fontMap.put("IBMPlexSans-Medium".toLowerCase(), IBMPLEXSANS_MEDIUM_FONT_PATH);
        fontMap.put("IBMPlexSans-Semibold".toLowerCase(), IBMPLEXSANS_SEMIBOLD_FONT_PATH);
        fontMap.put("IBMPlexSans-Bold".toLowerCase(), IBMPLEXSANS_BOLD_FONT_PATH);
    }

    private static String resolveFontPath(String fontName) {
        // A blank name skips the lookup and gets the default path.
        if(StringUtils.isBlank(fontName)) {
            return PROXIMA_NOVA_REGULAR_FONT_PATH;
        } else {
            fontName = fontName.toLowerCase();
            // The map is read twice; the default is returned when StringUtils.isBlank reports the
            // mapped path blank, otherwise the mapped path is returned.
            return StringUtils.isBlank(fontMap.get(fontName)) ? PROXIMA_NOVA_REGULAR_FONT_PATH : fontMap.get(fontName);
        }
    }

    public static void applyFont(TextView textView, String fontName) {
        // Typeface.createFromAsset loads the font from the view's assets on every call; nothing
        // here caches the result.
        textView.setTypeface(Typeface.createFromAsset(textView.getContext().getAssets(), resolveFontPath(fontName)));
    }

    public static void applyFont(Button button, String fontName) {
        button.setTypeface(Typeface.createFromAsset(button.getContext().getAssets(), resolveFontPath(fontName)));
    }

    public static void applyToolbarColors(Toolbar toolbar, int color) {
        // Title and subtitle always get the same color; applyToolbarTextColor below has the same
        // effect.
        toolbar.setTitleTextColor(color);
        toolbar.setSubtitleTextColor(color);
    }

    // alpha is a hexadecimal string; when given it replaces the color's own alpha
    public static void applyTextColor(TextView textView, int color, String alpha) {
        // A color of 0 leaves the text untouched, so fully transparent black cannot be set through
        // this method.
        if(color != 0) {
            if (alpha == null || alpha.isEmpty()) {
                textView.setTextColor(color);
            } else {
                // Keeps red, green and blue and swaps in the parsed alpha; for example, color
                // 0xFF112233 with alpha "80" gives argb(128, 0x11, 0x22, 0x33) = 0x80112233, and a
                // non-hex alpha makes Integer.parseInt throw NumberFormatException.
                int intColor = Color.argb(Integer.parseInt(alpha, 16), Color.red(color), Color.green(color), Color.blue(color));
                textView.setTextColor(intColor);
            }
        }
    }

    public static void applyBackgroundColor(ImageView view, int color){
        // Unlike applyTextColor there is no zero check, so 0 sets a transparent background.
        view.setBackgroundColor(color);
    }

    public static void applyIndicatorColor(PagerSlidingTabStrip pagerSlidingTabStrip, int indicatorColor) {
        pagerSlidingTabStrip.setIndicatorColor(indicatorColor);
    }

    public static void applyTabTextColor(PagerSlidingTabStrip pagerSlidingTabStrip, int textColor) {
        pagerSlidingTabStrip.setTextColor(textColor);
    }

    public static void applyToolbarTextColor(Toolbar view, int textColor) {
        view.setTitleTextColor(textColor);
        view.setSubtitleTextColor(textColor);
    }
}
