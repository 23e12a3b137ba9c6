/*
 * An amount paired with a currency code, both final, that can be sent in an Intent or Bundle
 * through Parcelable. For example, amount 1250 with code "INR" means 12.50 when the currency has
 * 100 subunits per unit.
 */
package in.zeta.android.commons.util.money;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An amount in the minor units (paise, centavos) of a currency.
 */
public class Money implements Parcelable {

    private final String currency;
    private final long amount;

    public Money(String currency, long amount) {
        this.currency = currency;
        this.amount = amount;
    }

    /**
     * Fields are read in the order writeToParcel writes them: currency, then amount. Changing one
     * order without the other breaks unparcelling.
     */
    protected Money(Parcel in) {
        currency = in.readString();
        amount = in.readLong();
    }

    public String getCurrencyCode() {
        return currency;
    }

    public long getAmount() {
        return amount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(currency);
        dest.writeLong(amount);
    }

    /**
     * Android uses CREATOR to rebuild a Money from a parcel and to size arrays of Money.
     */
    public static final Creator<Money> CREATOR = new Creator<Money>() {
        @Override
        public Money createFromParcel(Parcel in) {
            return new Money(in);
        }

        @Override
        public Money[] newArray(int size) {
            return new Money[size];
        }
    };
}
