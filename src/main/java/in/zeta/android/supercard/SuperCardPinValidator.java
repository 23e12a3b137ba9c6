package in.zeta.android.supercard;

/**
 * Checks a super card PIN as typed: four digits that are not easy to guess, so neither one digit
 * repeated (1111) nor a run up or down (1234, 9876).
 */
public class SuperCardPinValidator {

    private static final int PIN_LENGTH = 4;

    private SuperCardPinValidator() {
    }

    public static boolean isValidPin(char[] pin) {
        if (pin == null || pin.length != PIN_LENGTH) {
            return false;
        }
        for (char digit : pin) {
            if (!Character.isDigit(digit)) {
                return false;
            }
        }
        boolean repeated = true;
        boolean ascending = true;
        boolean descending = true;
        for (int i = 1; i < pin.length; i++) {
            int step = pin[i] - pin[i - 1];
            repeated &= step == 0;
            ascending &= step == 1;
            descending &= step == -1;
        }
        return !repeated && !ascending && !descending;
    }
}
