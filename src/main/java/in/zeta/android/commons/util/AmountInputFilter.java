package in.zeta.android.commons.util;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Lets an amount field hold only the currency symbol followed by up to maxDigits whole digits
 * and maxDecimals decimals; an edit that would break that is dropped.
 */
public class AmountInputFilter implements InputFilter {

    private final Pattern pattern;

    public AmountInputFilter(String currencySymbol, int maxDigits, int maxDecimals) {
        String decimalsPart = maxDecimals > 0 ? "(\\.\\d{0," + maxDecimals + "})?" : "";
        this.pattern = Pattern.compile("(" + Pattern.quote(currencySymbol) + ")?\\d{0," + maxDigits + "}" + decimalsPart);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        return pattern.matcher(result).matches() ? null : "";
    }
}
