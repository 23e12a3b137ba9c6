/*
 * Builds a round 40dp avatar drawable that shows the uppercase first non-space character of a
 * name. The tile is colored by the contacts palette keyed on the name and drawn in a bold font
 * loaded from assets.
 */
package in.zeta.android.commons.util;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import com.amulyakhare.textdrawable.TextDrawable;

public class LetterTileProvider {

    public Drawable createIcon(String displayName, Context context){
        Drawable drawable;

        int letterTileColor = TileColorPalette.CONTACTS.getColor(displayName);

        // Converts sp and dp into pixels for the current display; for example, 40dp becomes 120px
        // at density 3.
        int fontSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, context.getResources().getDisplayMetrics());
        int diameterDp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics());
        drawable = TextDrawable.builder().beginConfig()
                .fontSize(fontSize)
                .useFont(Typeface.createFromAsset(context.getAssets(), "fonts/ProximaNova-Bold.otf"))
                .bold()
                .width(diameterDp)
                .height(diameterDp)
                .toUpperCase()
                .endConfig()
                .buildRound(String.valueOf(displayName.trim().charAt(0)), letterTileColor);

        return drawable;
    }
}
