/*
 * Checks a card number by its digit count and the Luhn checksum alone.
 */
package in.zeta.android.commons.util.card;

public final class CardNumberValidator {

    private static final int MIN_LENGTH = 12;
    private static final int MAX_LENGTH = 19;

    private CardNumberValidator() {
    }

    /**
     * True for 12 to 19 digits (spaces and dashes ignored) that pass the Luhn check.
     */
    public static boolean isValid(String cardNumber) {
        if (cardNumber == null) {
            return false;
        }
        // Only whitespace and dashes are removed; any other character fails the digits check
        // below.
        String digits = cardNumber.replaceAll("[\\s-]", "");
        if (digits.length() < MIN_LENGTH || digits.length() > MAX_LENGTH || !digits.matches("\\d+")) {
            return false;
        }
        int sum = 0;
        boolean doubleIt = false;
        // Walking from the rightmost digit, every second digit is doubled, and 9 is subtracted
        // when the result exceeds 9. For example, 7 doubles to 14 and counts as 5.
        for (int i = digits.length() - 1; i >= 0; i--) {
            int digit = digits.charAt(i) - '0';
            if (doubleIt) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
            doubleIt = !doubleIt;
        }
        return sum % 10 == 0;
    }
}
