/*
 * A card that also carries its CVV, valid-from and expiry strings and can be passed between
 * Android components as a Parcelable. writeToParcel and the private Parcel constructor must handle
 * the same six values in the same order.
 */
package in.zeta.android.supercard;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Objects;

import in.zeta.android.commons.crypto.hash.HashUtils;

public class SecuredSuperCard extends SuperCard
    implements Parcelable {
  public final String cvv;
  public final String validFrom;
  public final String expiry;

  private SecuredSuperCard(Parcel in) {
    // Java evaluates arguments left to right, so the card ID, card number and enabled flag are
    // read in the order writeToParcel wrote them. The int is 1 for enabled and 0 otherwise.
    super(in.readString(), in.readString(), in.readInt() != 0);
    this.cvv = in.readString();
    this.validFrom = in.readString();
    this.expiry = in.readString();
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(getCardId());
    dest.writeString(getCardNumber());
    dest.writeInt(isEnabled() ? 1 : 0);
    dest.writeString(cvv);
    dest.writeString(validFrom);
    dest.writeString(expiry);
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    SecuredSuperCard that = (SecuredSuperCard) o;
    return Objects.equal(isEnabled(), that.isEnabled()) &&
        Objects.equal(getCardId(), that.getCardId()) &&
        Objects.equal(getCardNumber(), that.getCardNumber()) &&
        Objects.equal(cvv, that.cvv) &&
        Objects.equal(validFrom, that.validFrom) &&
        Objects.equal(expiry, that.expiry);
  }

  @Override public int hashCode() {
    return Objects.hashCode(getCardId(), getCardNumber(), cvv, validFrom, expiry, isEnabled());
  }

  public String getCacheKey() {
    // Hashes the card number joined directly with the CVV; a null CVV is appended as the text
    // "null".
    return HashUtils.hash(getCardNumber() + cvv);
  }

  public static final Parcelable.Creator<SecuredSuperCard> CREATOR = new Parcelable.Creator<SecuredSuperCard>() {
    public SecuredSuperCard createFromParcel(Parcel in) {
      return new SecuredSuperCard(in);
    }

    public SecuredSuperCard[] newArray(int size) {
      return new SecuredSuperCard[size];
    }
  };
}
