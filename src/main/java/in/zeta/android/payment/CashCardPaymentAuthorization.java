/*
 * Models a signable cash-card payment authorization that is built through its Builder and passed
 * between Android components as a Parcelable. Once signed, it is wrapped as a ZETA_CARD
 * TypedAuthorization. The Builder collects values, build() copies them into the immutable object,
 * and writeToParcel and the parcel constructor move the same eight fields in the same order.
 * Equality and hashing cover all eight fields, so two authorizations with equal values behave as
 * one key in sets and maps.
 */
package in.zeta.android.payment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.annotations.JsonAdapter;

import in.zeta.android.commons.util.money.Money;
import in.zeta.android.commons.util.gson.NullSerializingTypeAdapterFactory;
import in.zeta.apollo.signatory.model.SignablePayload;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Gson serializes this type through the adapter factory named here instead of its default
 * reflective adapter.
 */
@JsonAdapter(NullSerializingTypeAdapterFactory.class)
public class CashCardPaymentAuthorization extends SignablePayload implements Parcelable {

    public static final Creator<CashCardPaymentAuthorization> CREATOR = new
        Creator<CashCardPaymentAuthorization>() {
            @Override
            public CashCardPaymentAuthorization createFromParcel(final Parcel in) {
                return new CashCardPaymentAuthorization(in);
            }

            @Override
            public CashCardPaymentAuthorization[] newArray(final int size) {
                return new CashCardPaymentAuthorization[size];
            }
        };
    private final String authID;
    private final String debitLedgerID;
    private final String creditTo;
    private final Money value;
    /**
     * Stored as an unparsed string, unlike the long timestamps of the app-to-app types.
     */
    private final String validUntil;
    private final String predecessor;
    private final String otp;
    private final Map<String, String> attributes;

    /**
     * The only way to build an instance from code. It copies each builder field, so changing the
     * builder after build() leaves earlier instances unchanged.
     */
    private CashCardPaymentAuthorization(final Builder builder) {
        authID = builder.authID;
        debitLedgerID = builder.debitLedgerID;
        creditTo = builder.creditTo;
        value = builder.value;
        validUntil = builder.validUntil;
        predecessor = builder.predecessor;
        otp = builder.otp;
        attributes = builder.attributes;
    }

    /**
     * Must read in the order writeToParcel writes: three strings, the Money parcelable, three more
     * strings, then the attributes JSON. A written null map arrives as the text null, and Gson
     * turns it back into null.
     */
    protected CashCardPaymentAuthorization(final Parcel in) {
        authID = in.readString();
        debitLedgerID = in.readString();
        creditTo = in.readString();
        value = in.readParcelable(Money.class.getClassLoader());
        validUntil = in.readString();
        predecessor = in.readString();
        otp = in.readString();
        final Gson gson = new Gson();
        final Type type = new TypeToken<Map<String, String>>() {}.getType();
        attributes = gson.fromJson(in.readString(), type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(authID);
        dest.writeString(debitLedgerID);
        dest.writeString(creditTo);
        dest.writeParcelable(value, flags);
        dest.writeString(validUntil);
        dest.writeString(predecessor);
        dest.writeString(otp);
        // The map travels as Gson JSON text; the parcel constructor parses it back with a
        // Map<String, String> type token.
        dest.writeString(new Gson().toJson(attributes));
    }

    @Override
    public String toString() {
        return "CashCardPaymentAuthorization{" +
            "authID='" + authID + '\'' +
            ", debitLedgerID=" + debitLedgerID +
            ", creditTo='" + creditTo + '\'' +
            ", value=" + value +
            ", validUntil=" + validUntil +
            ", predecessor='" + predecessor + '\'' +
            ", otp='" + otp + '\'' +
            ", attributes=" + attributes +
            '}';
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // The getClass comparison means a subclass instance never equals a
        // CashCardPaymentAuthorization, even with identical fields.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final CashCardPaymentAuthorization that = (CashCardPaymentAuthorization) o;
        // Objects.equal treats two nulls as equal, so unset builder fields still compare. The same
        // eight fields feed hashCode, keeping equal objects on equal hashes.
        return Objects.equal(debitLedgerID, that.debitLedgerID) &&
            Objects.equal(validUntil, that.validUntil) &&
            Objects.equal(authID, that.authID) &&
            Objects.equal(creditTo, that.creditTo) &&
            Objects.equal(value, that.value) &&
            Objects.equal(predecessor, that.predecessor) &&
            Objects.equal(otp, that.otp) &&
            Objects.equal(attributes, that.attributes);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(authID, debitLedgerID, creditTo, value, validUntil, predecessor, otp,
            attributes);
    }

    /**
     * Requires a signature first: with getSignature() null, Preconditions throws
     * NullPointerException. Otherwise it wraps this object under the type ZETA_CARD.
     */
    public TypedAuthorization toZetaCardAuthorization() {
        Preconditions.checkNotNull(getSignature(), "signature can't be null");
        return new TypedAuthorization("ZETA_CARD", this);
    }

    /**
     * Fluent builder: each setter stores its value and returns the same builder, e.g. new
     * Builder().setAuthID(a).setValue(v).build(). Fields never set reach the object as null.
     */
    public static class Builder {

        private String authID;
        private String debitLedgerID;
        private String creditTo;
        private Money value;
        private String validUntil;
        private String predecessor;
        private String otp;
        private Map<String, String> attributes;

        public Builder setAuthID(final String authID) {
            this.authID = authID;
            return this;
        }

        public Builder setDebitLedgerID(final String debitLedgerID) {
            this.debitLedgerID = debitLedgerID;
            return this;
        }

        public Builder setCreditTo(final String creditTo) {
            this.creditTo = creditTo;
            return this;
        }

        public Builder setValue(final Money value) {
            this.value = value;
            return this;
        }

        public Builder setValidUntil(final String validUntil) {
            this.validUntil = validUntil;
            return this;
        }

        /**
         * Each call creates a new instance from the builder's current values, so one builder can
         * produce several objects.
         */
        public CashCardPaymentAuthorization build() {
            return new CashCardPaymentAuthorization(this);
        }
    }
}
