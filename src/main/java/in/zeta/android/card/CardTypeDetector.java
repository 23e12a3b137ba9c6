package in.zeta.android.card;

/**
 * Tells a card's network from the leading digits (BIN) of its number.
 */
public class CardTypeDetector {

    private CardTypeDetector() {
    }

    /**
     * Spaces and other non-digits are ignored, so formatted and masked numbers work as long as
     * their leading digits are kept. Too few digits to tell give UNKNOWN.
     */
    public static CardType detect(String cardNumber) {
        String digits = cardNumber == null ? "" : cardNumber.replaceAll("[^\\d]", "");
        if (digits.isEmpty()) {
            return CardType.UNKNOWN;
        }
        if (digits.startsWith("4")) {
            return CardType.VISA;
        }
        if (digits.length() < 2) {
            return CardType.UNKNOWN;
        }
        int two = Integer.parseInt(digits.substring(0, 2));
        if (two >= 51 && two <= 55) {
            return CardType.MASTERCARD;
        }
        if (digits.length() >= 4) {
            int four = Integer.parseInt(digits.substring(0, 4));
            if (four >= 2221 && four <= 2720) {
                return CardType.MASTERCARD;
            }
            if (four >= 6521 && four <= 6531) {
                return CardType.RUPAY;
            }
        }
        if (two == 60 || two == 81 || two == 82 || digits.startsWith("508") || digits.startsWith("353")
                || digits.startsWith("356")) {
            return CardType.RUPAY;
        }
        if (two == 50 || (two >= 56 && two <= 58) || two == 63 || two == 67 || digits.startsWith("6")) {
            return CardType.MAESTRO;
        }
        return CardType.UNKNOWN;
    }
}
