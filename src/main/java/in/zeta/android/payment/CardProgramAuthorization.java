/*
 * Represents a signable card-program authorization that can travel between Android components as a
 * Parcelable. Once signed, it can be wrapped as a TypedAuthorization of type CARD_PROGRAM. The
 * parcel constructor and writeToParcel must keep the same field order. The attributes map crosses
 * the parcel as a Gson JSON string.
 */
package in.zeta.android.payment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Preconditions;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import in.zeta.android.commons.util.money.Money;
import in.zeta.apollo.signatory.model.SignablePayload;

import java.lang.reflect.Type;
import java.util.Map;

public class CardProgramAuthorization extends SignablePayload implements Parcelable {

    /**
     * Parcelable factory the Android framework calls to rebuild instances and to allocate typed
     * arrays.
     */
    public static final Creator<CardProgramAuthorization> CREATOR = new
        Creator<CardProgramAuthorization>() {
            @Override
            public CardProgramAuthorization createFromParcel(final Parcel in) {
                return new CardProgramAuthorization(in);
            }

            @Override
            public CardProgramAuthorization[] newArray(final int size) {
                return new CardProgramAuthorization[size];
            }
        };

    public final String cardProgramID;
    public final String cardID;
    /**
     * Gson maps cloudCardType to the JSON key type.
     */
    @SerializedName("type")
    public final String cloudCardType;
    public final Money value;
    public final Map<String, String> attributes;

    public CardProgramAuthorization(final String cardProgramID, final String cardID,
                                    final String cloudCardType,
                                    final Money value, final Map<String, String> attributes) {
        this.cardProgramID = cardProgramID;
        this.cardID = cardID;
        this.cloudCardType = cloudCardType;
        this.value = value;
        this.attributes = attributes;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A null attributes map is
     * written as the JSON text null, and Gson reads that back as null.
     */
    protected CardProgramAuthorization(final Parcel in) {
        cardProgramID = in.readString();
        cardID = in.readString();
        cloudCardType = in.readString();
        value = in.readParcelable(Money.class.getClassLoader());
        final Type type = new TypeToken<Map<String, String>>() {}.getType();
        attributes = new Gson().fromJson(in.readString(), type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Only the five declared fields are written; state held by SignablePayload is not part of
        // the parcel.
        dest.writeString(cardProgramID);
        dest.writeString(cardID);
        dest.writeString(cloudCardType);
        dest.writeParcelable(value, flags);
        dest.writeString(new Gson().toJson(attributes));
    }

    /**
     * Must be called after the payload is signed: a null getSignature() makes Preconditions throw
     * NullPointerException with the message shown.
     */
    public TypedAuthorization toCardProgramAuthorization() {
        Preconditions.checkNotNull(getSignature(), "signature can't be null");
        return new TypedAuthorization("CARD_PROGRAM", this);
    }
}
