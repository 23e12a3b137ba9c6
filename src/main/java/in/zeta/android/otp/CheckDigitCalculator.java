package in.zeta.android.otp;

/**
 * Luhn (mod 10) check digit for numeric codes.
 */
public final class CheckDigitCalculator {

    private CheckDigitCalculator() {
    }

    /**
     * The digit that makes prefix + code pass the Luhn check, e.g. prefix "00000" and code "1234"
     * give "4" ("0000012344" is valid).
     */
    public static String calculate(String code, String prefix) {
        String digits = prefix + code;
        int sum = 0;
        boolean doubleDigit = true;
        for (int i = digits.length() - 1; i >= 0; i--) {
            int digit = Character.digit(digits.charAt(i), 10);
            if (digit < 0) {
                throw new IllegalArgumentException("Not a numeric code: " + digits);
            }
            if (doubleDigit) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
            doubleDigit = !doubleDigit;
        }
        return String.valueOf((10 - sum % 10) % 10);
    }
}
