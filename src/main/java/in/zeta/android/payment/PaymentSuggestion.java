/*
 * Represents one payment option: the card, the authorization type and the related Money amounts.
 * It is passed between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor mirror each other field by field. Money fields travel through writeValue/readValue,
 * so null amounts are preserved. Two static helpers work on lists of suggestions: one picks the
 * first ZETA_CARD entry and the other drops entries whose amount is zero.
 */
package in.zeta.android.payment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.collect.Lists;
import com.google.gson.annotations.SerializedName;

import in.zeta.android.commons.util.money.Money;

import java.util.List;

public class PaymentSuggestion implements Parcelable {

    public final String       cardProgramID;
    public final String       cardID;
    public final String       authorizationType;
    public Money              value;
    public final String       programType;
    public Money              allowedValue;
    public final boolean      isOptional;
    public final String       declaration;
    public Money              balance;
    public final String       productType;

    /**
     * The JSON key ledgerID maps onto this differently cased field.
     */
    @SerializedName(value = "ledgerID")
    public final String       ledgerId;

    // Constants
    private static final String MEAL_VOUCHER_PROGRAM_TYPE   = "MEAL_VOUCHER";

    /**
     * The reads must stay in writeToParcel's order. readValue returns null where a null Money was
     * written.
     */
    protected PaymentSuggestion(Parcel in) {
        cardProgramID = in.readString();
        cardID = in.readString();
        authorizationType = in.readString();
        value = (Money) in.readValue(Money.class.getClassLoader());
        programType = in.readString();
        allowedValue = (Money) in.readValue(Money.class.getClassLoader());
        // The boolean is stored as a byte, where 1 means true and any other value reads as false.
        isOptional = in.readByte() != 0;
        declaration = in.readString();
        balance = (Money) in.readValue(Money.class.getClassLoader());
        productType = in.readString();
        ledgerId = in.readString();
    }

    public static final Creator<PaymentSuggestion> CREATOR = new Creator<PaymentSuggestion>() {
        @Override
        public PaymentSuggestion createFromParcel(Parcel in) {
            return new PaymentSuggestion(in);
        }

        @Override
        public PaymentSuggestion[] newArray(int size) {
            return new PaymentSuggestion[size];
        }
    };

    @Override
    public String toString() {
        return "PaymentSuggestion{" +
                "cardProgramID='" + cardProgramID + '\'' +
                ", cardID='" + cardID + '\'' +
                ", authorizationType='" + authorizationType + '\'' +
                ", value=" + value +
                ", programType='" + programType + '\'' +
                ", allowedValue=" + allowedValue +
                ", isOptional=" + isOptional +
                ", declaration='" + declaration + '\'' +
                ", balance=" + balance +
                ", productType='" + productType + '\'' +
                ", ledgerId='" + ledgerId + '\'' +
                '}';
    }

    /**
     * Scans in list order and returns the first ZETA_CARD match. Returns null for an empty list or
     * when nothing matches.
     */
    public static PaymentSuggestion findZetaCard(List<PaymentSuggestion> suggestions) {
        PaymentSuggestion zetaCardType = null;
        for (PaymentSuggestion suggestion : suggestions) {
            if (isZetaCard(suggestion)) {
                zetaCardType = suggestion;
                break;
            }
        }
        return zetaCardType;
    }

    private static boolean isZetaCard(PaymentSuggestion suggestion) {
        // Case-insensitive, so zeta_card also matches. A suggestion with a null authorizationType
        // throws NullPointerException here.
        return suggestion.authorizationType.equalsIgnoreCase("ZETA_CARD");
    }

    /**
     * Builds a new list and leaves the input unchanged. Order is kept and negative amounts pass
     * the filter. For example, amounts 500, 0 and -100 give a list holding the 500 and -100
     * entries. A suggestion with a null value throws NullPointerException.
     */
    public static List<PaymentSuggestion> filterNonZeroValue(List<PaymentSuggestion> suggestions){
        List<PaymentSuggestion> filteredList = Lists.newArrayList();

        for (PaymentSuggestion suggestion : suggestions) {
            if(suggestion.value.getAmount() != 0){
                filteredList.add(suggestion);
            }
        }

        return filteredList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cardProgramID);
        dest.writeString(cardID);
        dest.writeString(authorizationType);
        // writeValue records a type marker before the Money, which lets readValue restore it,
        // including null.
        dest.writeValue(value);
        dest.writeString(programType);
        dest.writeValue(allowedValue);
        dest.writeByte((byte) (isOptional ? 1 : 0));
        dest.writeString(declaration);
        dest.writeValue(balance);
        dest.writeString(productType);
        dest.writeString(ledgerId);
    }
}
