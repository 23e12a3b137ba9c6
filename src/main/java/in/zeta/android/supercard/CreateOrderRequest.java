/*
 * Request body for a physical-card order, filled field by field through the nested Builder and
 * mapped to JSON keys by the SerializedName annotations. The private constructor copies every
 * builder field once, so a built request cannot change and later setter calls on the same builder
 * do not affect it. Unset fields stay null, and with Gson's default configuration they are left
 * out of the JSON rather than sent as null.
 */
package in.zeta.android.supercard;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the order for a physical super card: where to deliver it, who to, and the IFI and initial
 * amount of the card.
 */
public class CreateOrderRequest {

    @SerializedName("addressLine1")
    private final String addressLine1;

    @SerializedName("addressLine2")
    private final String addressLine2;

    @SerializedName("firstName")
    private final String firstName;

    @SerializedName("lastName")
    private final String lastName;

    @SerializedName("phoneNumber")
    private final String phoneNumber;

    @SerializedName("city")
    private final String city;

    @SerializedName("pincode")
    private final String pincode;

    @SerializedName("state")
    private final String state;

    @SerializedName("addressType")
    private final String addressType;

    @SerializedName("email")
    private final String email;

    /**
     * This is a boxed Long so that an amount never set stays null instead of becoming 0, which
     * would look like a real zero amount.
     */
    @SerializedName("amount")
    private final Long amount;

    @SerializedName("ifiTitle")
    private final String ifiTitle;

    /**
     * Only build() calls this constructor. The builder can be reused, and each build() captures
     * its values at that moment.
     */
    private CreateOrderRequest(Builder builder) {
        this.addressLine1 = builder.addressLine1;
        this.addressLine2 = builder.addressLine2;
        this.firstName = builder.firstName;
        this.lastName = builder.lastName;
        this.phoneNumber = builder.phoneNumber;
        this.city = builder.city;
        this.pincode = builder.pincode;
        this.state = builder.state;
        this.addressType = builder.addressType;
        this.email = builder.email;
        this.amount = builder.amount;
        this.ifiTitle = builder.ifiTitle;
    }

    /**
     * Setters return the builder for chaining and check nothing. For example, new
     * Builder().setFirstName("A").setAmount(500L).build() yields a request with only firstName and
     * amount set.
     */
    public static class Builder {
        private String addressLine1;
        private String addressLine2;
        private String firstName;
        private String lastName;
        private String phoneNumber;
        private String city;
        private String pincode;
        private String state;
        private String addressType;
        private String email;
        private Long amount;
        private String ifiTitle;

        public Builder setAddressLine1(String addressLine1) {
            this.addressLine1 = addressLine1;
            return this;
        }

        public Builder setAddressLine2(String addressLine2) {
            this.addressLine2 = addressLine2;
            return this;
        }

        public Builder setFirstName(String firstName) {
            this.firstName = firstName;
            return this;
        }

        public Builder setLastName(String lastName) {
            this.lastName = lastName;
            return this;
        }

        public Builder setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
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

        public Builder setAddressType(String addressType) {
            this.addressType = addressType;
            return this;
        }

        public Builder setEmail(String email) {
            this.email = email;
            return this;
        }

        public Builder setAmount(Long amount) {
            this.amount = amount;
            return this;
        }

        public Builder setIfiTitle(String ifiTitle) {
            this.ifiTitle = ifiTitle;
            return this;
        }

        /**
         * No field is required, so a request without a name or an address still builds.
         */
        public CreateOrderRequest build() {
            return new CreateOrderRequest(this);
        }
    }
}
