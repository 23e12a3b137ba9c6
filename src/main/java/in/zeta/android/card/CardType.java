package in.zeta.android.card;

/**
 * Card network of a debit or credit card.
 */
public enum CardType {
    VISA("Visa", true),
    MASTERCARD("Mastercard", true),
    RUPAY("RuPay", true),
    MAESTRO("Maestro", false),
    ZETA_MASTERCARD("Zeta Mastercard", true),
    ZETA_RUPAY("Zeta RuPay", true),
    UNKNOWN("Unknown", false);

    private final String displayName;
    private final boolean sixteenDigits;

    CardType(String displayName, boolean sixteenDigits) {
        this.displayName = displayName;
        this.sixteenDigits = sixteenDigits;
    }

    public static String getDisplayName(CardType cardType) {
        return cardType.displayName;
    }

    /**
     * True when the network of the (possibly spaced) number always issues 16-digit numbers.
     * Maestro numbers run from 12 to 19 digits and unknown networks are not assumed either way.
     */
    public static boolean isSixteenDigitCard(String cardNumber) {
        return CardTypeDetector.detect(cardNumber).sixteenDigits;
    }
}
