package in.zeta.android.commons.util;

import in.zeta.android.commons.util.currency.CurrencyInfo;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Amounts of one currency. Amounts are held in minor units (paise, centavos); text typed by the
 * user is in major units and may start with the currency symbol, as the amount fields show it.
 */
public class CurrencyUtil {

    private final CurrencyInfo currencyInfo;
    private final int decimals;
    private final Pattern amountPattern;
    private final DecimalFormat displayFormat;

    public CurrencyUtil(CurrencyInfo currencyInfo) {
        this.currencyInfo = currencyInfo;
        this.decimals = (int) Math.round(Math.log10(Math.max(1, currencyInfo.getSubunitsPerUnit())));
        this.amountPattern = Pattern.compile(decimals > 0 ? "\\d*(\\.\\d{0," + decimals + "})?" : "\\d*");
        StringBuilder pattern = new StringBuilder("#,##0");
        if (decimals > 0) {
            pattern.append('.');
            for (int i = 0; i < decimals; i++) {
                pattern.append('0');
            }
        }
        this.displayFormat = new DecimalFormat(pattern.toString(), DecimalFormatSymbols.getInstance(Locale.US));
    }

    /**
     * Minor units as major units with grouping, e.g. 1234550 as "12,345.50".
     */
    public String formatAmount(long minorUnits) {
        return displayFormat.format(BigDecimal.valueOf(minorUnits).movePointLeft(decimals));
    }

    /**
     * Minor units as the plain major-unit text the amount fields take, e.g. 400000 as "4000.00".
     */
    public String formatPaisa(long minorUnits) {
        return BigDecimal.valueOf(minorUnits).movePointLeft(decimals).toPlainString();
    }

    public String formatWithSymbol(String amount) {
        return currencyInfo.getSymbol() + amount;
    }

    /**
     * Typed text, with or without the symbol, in minor units: "₱12.5" gives 1250. Text that holds
     * no amount gives 0; digits past the currency's decimals are dropped.
     */
    public long parseAmount(String amount) {
        String number = stripSymbol(amount).replace(",", "");
        if (number.isEmpty() || ".".equals(number)) {
            return 0;
        }
        try {
            return new BigDecimal(number).movePointRight(decimals).longValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * True unless the text is digits with at most the currency's decimals, after the symbol. An
     * empty amount, as left when the field holds only the symbol, is well formed.
     */
    public boolean hasInvalidFormat(String amount) {
        return amount == null || !amountPattern.matcher(stripSymbol(amount)).matches();
    }

    public long toMinorUnits(long majorUnits) {
        return majorUnits * currencyInfo.getSubunitsPerUnit();
    }

    /**
     * Whole major units; the minor part is dropped.
     */
    public long toMajorUnits(long minorUnits) {
        return minorUnits / currencyInfo.getSubunitsPerUnit();
    }

    private String stripSymbol(String amount) {
        String text = amount == null ? "" : amount.trim();
        String symbol = currencyInfo.getSymbol();
        if (symbol != null && !symbol.isEmpty() && text.startsWith(symbol)) {
            text = text.substring(symbol.length()).trim();
        }
        return text;
    }
}
