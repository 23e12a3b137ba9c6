/*
 * Turns "call" deep links into a dial intent. isCallDeeplink checks the URI's authority, and
 * createCallIntent reads the "number" query parameter and builds an ACTION_DIAL intent for it as a
 * tel: URI.
 */
package in.zeta.android.util;

import android.content.Intent;
import android.net.Uri;
import timber.log.Timber;

public class CallUtils {
    private static final String DEEPLINKING_AUTHORITY = "call";
    private static final String ARG_PHONE_NUMBER = "number";
    private static final String ZETA_DEFAULT_PHONE_NUMBER = "+910000000000";
    private static final String ZETA_PHONE_NUMBER_PREFIX = "tel:";


    public static boolean isCallDeeplink(Uri uri) {
        return uri.getAuthority().equals(DEEPLINKING_AUTHORITY);
    }

    public static Intent createCallIntent(Uri uri) {

        String phoneNumber = uri.getQueryParameter(ARG_PHONE_NUMBER);
        // If the number query parameter is missing, the fixed default number is dialled instead of
        // failing.
        if (phoneNumber == null) {
            Timber.w("Missing phone number information: %s", "Calling the default number");
            phoneNumber = ZETA_DEFAULT_PHONE_NUMBER;
        }
        return new Intent(Intent.ACTION_DIAL, Uri.parse(ZETA_PHONE_NUMBER_PREFIX + phoneNumber));
    }
}
