package in.zeta.android.supercard;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A super card as the super card service describes it, without its CVV and dates (those live in
 * SecuredSuperCard). The card number picks the card's config; see SuperCardConfigService.
 */
public class SuperCard implements Parcelable {

    @SerializedName("cardID")
    public final String cardID;

    @SerializedName("cardNumber")
    private final String cardNumber;

    @SerializedName("enabled")
    private final boolean enabled;

    @SerializedName("isPhysical")
    private boolean physical;

    @SerializedName("isRestricted")
    private boolean restricted;

    public SuperCard(String cardID, String cardNumber, boolean enabled) {
        this.cardID = cardID;
        this.cardNumber = cardNumber;
        this.enabled = enabled;
    }

    /**
     * The plain card of a secured one, dropping its CVV and dates.
     */
    public SuperCard(SecuredSuperCard securedSuperCard) {
        this(securedSuperCard.getCardId(), securedSuperCard.getCardNumber(), securedSuperCard.isEnabled());
        this.physical = ((SuperCard) securedSuperCard).physical;
        this.restricted = ((SuperCard) securedSuperCard).restricted;

    }

    public String getCardId() {
        return cardID;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * A card not enabled yet, for example a physical card whose PIN has not been set.
     */
    public boolean isInactive() {
        return !enabled;
    }

    /**
     * A restricted card takes no PIN or security changes from the app.
     */
    public boolean isRestricted() {
        return restricted;
    }

    /**
     * Only a holder of a virtual card may order the physical one.
     */
    public boolean canRequestPhysicalCard() {
        return !physical;
    }

    /**
     * Configs are matched against the card number (see SuperCardConfig.matches).
     */
    public String getConfigKey() {
        return cardNumber;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cardID);
        dest.writeString(cardNumber);
        dest.writeInt(enabled ? 1 : 0);
        dest.writeInt(physical ? 1 : 0);
        dest.writeInt(restricted ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SuperCard> CREATOR = new Parcelable.Creator<SuperCard>() {
        public SuperCard createFromParcel(Parcel in) {
            SuperCard superCard = new SuperCard(in.readString(), in.readString(), in.readInt() != 0);
            superCard.physical = in.readInt() != 0;
            superCard.restricted = in.readInt() != 0;
            return superCard;
        }

        public SuperCard[] newArray(int size) {
            return new SuperCard[size];
        }
    };
}
