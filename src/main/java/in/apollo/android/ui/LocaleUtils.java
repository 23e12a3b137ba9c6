package in.apollo.android.ui;

import android.content.Context;

import java.util.Locale;

/**
 * The locale the app's resources are shown in.
 */
public final class LocaleUtils {

    private LocaleUtils() {
    }

    /**
     * The language code, such as "en".
     */
    public static String getLanguage(Context context) {
        return getCurrentLocale(context).getLanguage();
    }

    /**
     * The language tag, such as "en-US".
     */
    public static String getLocale(Context context) {
        return getCurrentLocale(context).toLanguageTag();
    }

    private static Locale getCurrentLocale(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0);
    }
}
