/*
 * Defines a signed payment instruction that is assembled with a builder and passed between Android
 * components as a Parcelable. Chained setters on PaymentInstructionBuilder collect the values, and
 * build() copies them into the instruction's final fields. writeToParcel writes the fields in a
 * fixed order: attributes and authorizations go as Gson JSON strings, followed by the signatory
 * JID and signature held by the SignablePayload base. The Parcel constructor reads the fields back
 * in exactly that order and restores the signature through sign().
 */
package in.zeta.android.payment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.annotations.JsonAdapter;

import in.zeta.android.commons.util.money.Money;
import in.zeta.android.commons.util.gson.NullSerializingTypeAdapterFactory;
import in.zeta.apollo.signatory.model.SignablePayload;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Gson serialisation and deserialisation of this class are routed through
 * NullSerializingTypeAdapterFactory.
 */
@JsonAdapter(value = NullSerializingTypeAdapterFactory.class)
public class PaymentInstruction extends SignablePayload implements Parcelable {

    final private String paymentID;

    final private String paymentRequestID;

    final private String paymentTo;

    final private Money value;

    final private long  validUntil;

    final private String towards;

    final private Map<String, String> attributes;

    final private List<TypedAuthorization>   authorizations;

    public String getPaymentID() {
        return paymentID;
    }

    /**
     * The builder's values are copied by reference, so the attributes map and the authorizations
     * list are shared with the builder. Calling addAuthorizations on the same builder after
     * build() also changes this instance's list.
     */
    public PaymentInstruction(PaymentInstructionBuilder paymentInstructionBuilder) {
        this.paymentID = paymentInstructionBuilder.paymentID;
        this.paymentRequestID = paymentInstructionBuilder.paymentRequestID;
        this.paymentTo = paymentInstructionBuilder.paymentTo;
        this.value = paymentInstructionBuilder.value;
        this.validUntil = paymentInstructionBuilder.validUntil;
        this.towards = paymentInstructionBuilder.towards;
        this.attributes = paymentInstructionBuilder.attributes;
        this.authorizations = paymentInstructionBuilder.authorizations;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This write order is a contract with the Parcel constructor. Adding or reordering a field
     * means changing both in step, or every later read shifts onto the wrong value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(paymentID);
        dest.writeString(paymentRequestID);
        dest.writeString(paymentTo);
        dest.writeParcelable(value, flags);
        dest.writeLong(validUntil);
        dest.writeString(towards);
        // Gson writes a null map or list as the JSON text null, which reads back as null, so null
        // collections survive the round trip.
        Gson gson = new Gson();
        dest.writeString(gson.toJson(attributes));
        dest.writeString(gson.toJson(authorizations));

        dest.writeString(this.getSignatoryJID());
        dest.writeString(this.getSignature());
    }

    /**
     * Reads each value in the same order writeToParcel wrote it. The signature fields come last.
     */
    protected PaymentInstruction(Parcel in) {
        this.paymentID = in.readString();
        this.paymentRequestID = in.readString();
        this.paymentTo = in.readString();
        this.value = in.readParcelable(Money.class.getClassLoader());
        this.validUntil = in.readLong();
        this.towards = in.readString();
        Gson gson = new Gson();
        // An anonymous TypeToken subclass keeps the generic type Map<String, String>, which
        // erasure would otherwise lose. Gson needs that type to build the right collection.
        Type attributesType = new TypeToken<Map<String, String>>(){}.getType();
        this.attributes = gson.fromJson(in.readString(), attributesType);
        Type authorizationsType = new TypeToken<List<TypedAuthorization>>(){}.getType();
        this.authorizations = gson.fromJson(in.readString(), authorizationsType);

        // Java evaluates arguments left to right, so the first read is the signatory JID and the
        // second is the signature, matching the order they were written.
        this.sign(in.readString(), in.readString());
    }

    public static final Creator<PaymentInstruction> CREATOR = new Creator<PaymentInstruction>() {
        @Override
        public PaymentInstruction createFromParcel(Parcel source) {
            return new PaymentInstruction(source);
        }

        @Override
        public PaymentInstruction[] newArray(int size) {
            return new PaymentInstruction[size];
        }
    };

    public static class PaymentInstructionBuilder {
        private String paymentID;

        private String paymentRequestID;

        private String paymentTo;

        private Money value;

        private long validUntil;

        /**
         * Defaults to an empty string, so an instruction built without setTowards carries "" here.
         * The other strings default to null and validUntil defaults to 0.
         */
        private String towards = "";

        private Map<String, String> attributes;

        private List<TypedAuthorization>   authorizations;

        public PaymentInstructionBuilder setPaymentID(String paymentID) {
            this.paymentID = paymentID;
            return this;
        }

        public PaymentInstructionBuilder setPaymentRequestID(String paymentRequestID) {
            this.paymentRequestID = paymentRequestID;
            return this;
        }

        public PaymentInstructionBuilder setPaymentTo(String paymentTo) {
            this.paymentTo = paymentTo;
            return this;
        }

        public PaymentInstructionBuilder setValue(Money value) {
            this.value = value;
            return this;
        }

        public PaymentInstructionBuilder setValidUntil(long validUntil) {
            this.validUntil = validUntil;
            return this;
        }

        public PaymentInstructionBuilder setTowards(String towards) {
            this.towards = towards;
            return this;
        }

        public PaymentInstructionBuilder setAttributes(Map<String, String> attributes) {
            this.attributes = attributes;
            return this;
        }

        /**
         * Creates the list the first time it is needed, then appends each argument in order.
         * Duplicates are kept, so calling this twice with the same authorization adds it twice.
         */
        public PaymentInstructionBuilder addAuthorizations(TypedAuthorization... authorizations) {
            if(this.authorizations == null)
                this.authorizations = new ArrayList<>();

            for ( TypedAuthorization authorization : authorizations ) {
                this.authorizations.add(authorization);
            }
            return this;
        }

        /**
         * Appends the whole list after any authorizations already added. The same lazy creation
         * rule applies as in addAuthorizations.
         */
        public PaymentInstructionBuilder addAllAuthorizations(List<TypedAuthorization> authorizations) {
            if(this.authorizations == null)
                this.authorizations = new ArrayList<>();

            this.authorizations.addAll(authorizations);
            return this;
        }

        public PaymentInstruction build() {
            return new PaymentInstruction(this);
        }
    }
}
