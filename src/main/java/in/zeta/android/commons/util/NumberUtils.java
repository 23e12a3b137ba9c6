/*
 * Checks whether a string parses as a long greater than zero.
 */
package in.zeta.android.commons.util;

import timber.log.Timber;

public class NumberUtils {

    public static boolean isPositiveLong(String stringValue) {
        boolean validPositiveLong = false;
        if (!StringUtils.isBlank(stringValue)) {
            try {
                if (Long.parseLong(stringValue) > 0) {
                    validPositiveLong = true;
                }
            } catch (NumberFormatException e) {
                // Out-of-range values such as 9223372036854775808 and non-numeric text such as
                // "12a" or " 5" land here, and the method returns false.
                Timber.w(e, "String exceeded long type limit");
            }
        }
        return validPositiveLong;
    }

}
