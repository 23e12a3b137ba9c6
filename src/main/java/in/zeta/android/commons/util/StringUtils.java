package in.zeta.android.commons.util;

import com.google.common.base.Strings;

import java.math.BigDecimal;
import java.util.regex.Pattern;
import timber.log.Timber;

public class StringUtils {

    public static final String WEBVIEW_DEFAULT_ERROR_TITLE = "webpage not available";
    private static final String SPACE = " ";
    private static final Pattern URL_PATTERN = Pattern.compile("(^http(s?)://)|(^[a-z0-9-]+\\.[a-z0-9-]+\\.[a-z0-9-]+)");

    /**
     * Returns true if a String is null or blank after removal of preceding and trailing whitespace.
     *
     * @param aString the string on which the test should operate.
     * @return true if the String is null or blank, false otherwise.
     */
    public static boolean isBlank(final String aString) {
        return null == aString || aString.trim().isEmpty();
    }

    /**
     * Null, padded or out-of-range input fails parsing and gives false; a leading '+' is accepted.
     */
    public static boolean isInt(String x) {
        boolean retval = false;

        try {
            Integer.parseInt(x);
            retval = true;
        } catch (NumberFormatException e) {

        }

        return retval;
    }

    /**
     * Same rules as isInt, over the long range.
     */
    public static boolean isLong(String x) {
        boolean retval = false;

        try {
            Long.parseLong(x);
            retval = true;
        } catch (NumberFormatException e) {

        }

        return retval;
    }

    /**
     * x must not be null: BigDecimal throws NullPointerException for it, and that is not caught.
     * Exponent forms like "1E3" count as decimal.
     */
    public static boolean isDecimal(String x) {
        boolean result = false;
        try {
            new BigDecimal(x);
            result = true;
        } catch (NumberFormatException e) {

        }
        return result;
    }

    /**
     * If string is not empty only first letter capitalised and others to lower case otherwise make the upper case
     *
     * @param nullableString
     * @return non-nullable string
     */
    public static String capitalize(final String nullableString) {
        final String nonNullString = Strings.nullToEmpty(nullableString);
        // Blank or single-character input is only upper-cased. Otherwise "hELLO" gives "Hello",
        // and null gives "".
        if (isBlank(nonNullString) || nonNullString.length() == 1) {
            return nonNullString.toUpperCase();
        }
        return nonNullString.substring(0, 1).toUpperCase() + nonNullString.substring(1).toLowerCase();
    }

    public static String extractDigits(String s) {
        String result = "";

        if (isBlank(s)) {
            return result;
        }

        for (int i = 0; i < s.length(); ++i) {
            if (Character.isDigit(s.charAt(i))) {
                result += s.charAt(i);
            }
        }

        return result;
    }

    /**
     * Splits into space-separated chunks of three, with a shorter last chunk: "abcdefgh" gives
     * "abc def gh". Blank input gives "".
     */
    public static String formatInGroupsOfThree(String address) {
        if(isBlank(address)) {
            Timber.d("Trying to to format empty address");
            return "";
        }

        String result = "";
        int stringSize = address.length();
        for(int i = 0; i < stringSize; i+=3) {
            result += address.substring(i, Math.min(i + 3, stringSize));
            if(i + 3< address.length()) {
                result += SPACE;
            }
        }
        return result;
    }

    /**
     * url must not be null. The pattern's anchors make this a prefix test.
     */
    public static boolean isUrl(final String url) {
        return URL_PATTERN.matcher(url).find();
    }

    /**
     * Case-insensitive; null gives false.
     */
    public static boolean isDefaultErrorTitle(final String title) {
        return WEBVIEW_DEFAULT_ERROR_TITLE.equalsIgnoreCase(title);
    }
}
