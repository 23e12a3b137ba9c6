package in.zeta.android;

import com.sodexo.philippines.R;

import in.zeta.android.card.CardType;

import java.util.List;
import java.util.Locale;

/**
 * Formatting and checks of card numbers, expiry dates and issuer names as the card screens show
 * them: numbers in groups of four ("4111 1111 1111 1111") and expiry as "MM/YY".
 */
public class CardUtils {

    private static final int GROUP_SIZE = 4;
    private static final char MASK_CHAR = 'X';
    private static final int VISIBLE_DIGITS = 4;
    private static final int FORMATTED_EXPIRY_LENGTH = 5;
    private static final int[] BANK_COLORS = {
            R.drawable.bank_color_1, R.drawable.bank_color_2, R.drawable.bank_color_3, R.drawable.bank_color_4};

    private CardUtils() {
    }

    /**
     * The digits of the number in groups of four, e.g. "41111111" gives "4111 1111".
     */
    public static String formatCardNumber(String cardNumber) {
        String digits = cardNumber == null ? "" : cardNumber.replaceAll("[^\\dXx]", "");
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % GROUP_SIZE == 0) {
                formatted.append(' ');
            }
            formatted.append(digits.charAt(i));
        }
        return formatted.toString();
    }

    /**
     * True when the text already reads as formatCardNumber would write it, or when the user is
     * deleting (the text got shorter), which is left as typed.
     */
    public static boolean isCardNumberFormatted(String cardNumber, int previousLength) {
        return cardNumber.length() < previousLength || cardNumber.equals(formatCardNumber(cardNumber));
    }

    /**
     * All but the last four digits replaced with X, keeping the grouping, e.g. "4111 1111 1111
     * 1234" gives "XXXX XXXX XXXX 1234".
     */
    public static String maskCardNumber(String cardNumber) {
        String formatted = formatCardNumber(cardNumber);
        StringBuilder masked = new StringBuilder(formatted);
        int digitsSeen = 0;
        int digitCount = formatted.replace(" ", "").length();
        for (int i = 0; i < masked.length(); i++) {
            if (masked.charAt(i) != ' ') {
                if (digitsSeen < digitCount - VISIBLE_DIGITS) {
                    masked.setCharAt(i, MASK_CHAR);
                }
                digitsSeen++;
            }
        }
        return masked.toString();
    }

    /**
     * The first two digits, a slash, then up to two more: "1" stays "1", "122" gives "12/2".
     */
    public static String formatExpiry(String expiry) {
        String digits = expiry == null ? "" : expiry.replaceAll("[^\\d]", "");
        if (digits.length() <= 2) {
            return digits;
        }
        return digits.substring(0, 2) + "/" + digits.substring(2, Math.min(digits.length(), 4));
    }

    /**
     * True when the text already reads as formatExpiry would write it, or when the user is
     * deleting.
     */
    public static boolean isExpiryFormatted(String expiry, int previousLength) {
        return expiry.length() < previousLength || expiry.equals(formatExpiry(expiry));
    }

    /**
     * True once a full "MM/YY" has been typed. Every network uses the same expiry form.
     */
    public static boolean isExpiryComplete(CardType cardType, String formattedExpiry) {
        return formattedExpiry != null && formattedExpiry.length() == FORMATTED_EXPIRY_LENGTH;
    }

    /**
     * A card's expiry as "MM/YY", from the "MMYY" or "MM/YY" form it is stored in. Anything else
     * is shown as it is.
     */
    public static String formatExpiryDate(String expiry) {
        if (expiry == null) {
            return "";
        }
        String digits = expiry.replaceAll("[^\\d]", "");
        return digits.length() == 4 ? formatExpiry(digits) : expiry;
    }

    /**
     * True when the typed number can still be one of the card patterns (leading digits, e.g.
     * "6069"): it starts with a pattern, or is a beginning of one. No patterns allow any number.
     */
    public static boolean matchesCardPatterns(String cardNumber, List<String> patterns) {
        if (patterns == null || patterns.isEmpty()) {
            return true;
        }
        String digits = cardNumber.replaceAll("[^\\d]", "");
        for (String pattern : patterns) {
            if (digits.startsWith(pattern) || pattern.startsWith(digits)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The issuer name in title case, e.g. "HDFC BANK" gives "Hdfc Bank". Blank gives "".
     */
    public static String formatBankName(String bankName) {
        if (bankName == null || bankName.trim().isEmpty()) {
            return "";
        }
        StringBuilder formatted = new StringBuilder();
        for (String word : bankName.trim().toLowerCase(Locale.ENGLISH).split("\\s+")) {
            if (formatted.length() > 0) {
                formatted.append(' ');
            }
            formatted.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return formatted.toString();
    }

    /**
     * The badge colour of an issuer: one of a few colours, always the same for the same name.
     */
    public static int getBankColor(String bankName) {
        String key = bankName == null ? "" : bankName.trim().toUpperCase(Locale.ENGLISH);
        return BANK_COLORS[Math.abs(key.hashCode() % BANK_COLORS.length)];
    }
}
