/*
 * Immutable delivery address, filled through the nested Builder and mapped to JSON keys by its
 * SerializedName annotations. Unlike CreateOrderRequest, it holds one name field instead of first
 * and last names, and it has no email, amount or address type.
 */
package in.zeta.android.supercard;

import com.google.gson.annotations.SerializedName;

/**
 * The delivery address of a requested physical super card, as saved in the user's collection.
 */
public class SuperCardAddress {

    @SerializedName("name")
    private final String name;

    @SerializedName("phoneNumber")
    private final String phoneNumber;

    @SerializedName("addressLine1")
    private final String addressLine1;

    @SerializedName("addressLine2")
    private final String addressLine2;

    @SerializedName("city")
    private final String city;

    @SerializedName("pincode")
    private final String pincode;

    @SerializedName("state")
    private final String state;

    /**
     * Copies the builder's values at build() time, so changing the builder afterwards does not
     * affect an address already built.
     */
    private SuperCardAddress(Builder builder) {
        this.name = builder.name;
        this.phoneNumber = builder.phoneNumber;
        this.addressLine1 = builder.addressLine1;
        this.addressLine2 = builder.addressLine2;
        this.city = builder.city;
        this.pincode = builder.pincode;
        this.state = builder.state;
    }

    /**
     * Setters chain and accept any value, null included, and a field never set stays null.
     */
    public static class Builder {
        private String name;
        private String phoneNumber;
        private String addressLine1;
        private String addressLine2;
        private String city;
        private String pincode;
        private String state;

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
            return this;
        }

        public Builder setAddressLine1(String addressLine1) {
            this.addressLine1 = addressLine1;
            return this;
        }

        public Builder setAddressLine2(String addressLine2) {
            this.addressLine2 = addressLine2;
            return this;
        }

        public Builder setCity(String city) {
            this.city = city;
            return this;
        }

        public Builder setPincode(String pincode) {
            this.pincode = pincode;
            return this;
        }

        public Builder setState(String state) {
            this.state = state;
            return this;
        }

        /**
         * No field is checked, so an address with every field null still builds.
         */
        public SuperCardAddress build() {
            return new SuperCardAddress(this);
        }
    }
}
