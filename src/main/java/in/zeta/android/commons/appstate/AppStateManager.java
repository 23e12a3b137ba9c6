package in.zeta.android.commons.appstate;

import android.content.Context;

import java.util.Currency;
import java.util.Locale;

/**
 * App-wide state derived from the app's configuration.
 */
public class AppStateManager {

    private final Context context;

    public AppStateManager(Context context) {
        this.context = context;
    }

    /**
     * ISO 4217 code of the currency of the locale the app's resources are configured for, e.g.
     * "PHP" for en_PH.
     */
    public String getCurrentCode() {
        Locale locale = context.getResources().getConfiguration().locale;
        try {
            return Currency.getInstance(locale).getCurrencyCode();
        } catch (IllegalArgumentException e) {
            try {
                return Currency.getInstance(Locale.getDefault()).getCurrencyCode();
            } catch (IllegalArgumentException ignored) {
                return null;
            }
        }
    }
}
