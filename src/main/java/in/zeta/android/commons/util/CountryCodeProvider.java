package in.zeta.android.commons.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Locale;

/**
 * The ISO 3166 region of the user, for reading and formatting phone numbers.
 */
public class CountryCodeProvider {

    private final Context context;

    public CountryCodeProvider(Context context) {
        this.context = context;
    }

    /**
     * Upper-case region code: the SIM's country, else the network's, else the locale's.
     */
    public String getCountryCode() {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony != null) {
            if (!StringUtils.isBlank(telephony.getSimCountryIso())) {
                return telephony.getSimCountryIso().toUpperCase(Locale.US);
            }
            if (!StringUtils.isBlank(telephony.getNetworkCountryIso())) {
                return telephony.getNetworkCountryIso().toUpperCase(Locale.US);
            }
        }
        return context.getResources().getConfiguration().locale.getCountry().toUpperCase(Locale.US);
    }
}
