package in.zeta.android.commons.util.currency;

/**
 * A currency as the currencies collection describes it, e.g. code "PHP", symbol "₱" and 100
 * subunits per unit.
 */
public class CurrencyInfo {

    private String code;
    private String name;
    private String symbol;
    private int subunitsPerUnit;

    public String getName() {
        return name;
    }

    public String getSymbol() {
        return symbol;
    }

    public int getSubunitsPerUnit() {
        return subunitsPerUnit;
    }
}
