/*
 * Converts dp to pixels with the display metrics of the given resources. The Context overload only
 * looks up the context's resources and delegates.
 */
package in.zeta.android.commons.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

public final class DimenUtil {

    private DimenUtil() {
    }

    public static float dpToPx(Resources resources, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    public static float dpToPx(Context context, float dp) {
        return dpToPx(context.getResources(), dp);
    }
}
