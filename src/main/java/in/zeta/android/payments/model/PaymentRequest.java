/*
 * Gathers what a payment needs about its destination, whether a contact, a bank account or a shop,
 * into one immutable object. It can only be made from a PaymentRequestBuilder. Callers chain
 * setters, each of which returns the same builder, and build copies every builder field into the
 * final fields of a new request. Later setter calls therefore leave requests already built
 * unchanged, one builder can produce several requests, and any field never set keeps the builder's
 * default.
 */
package in.zeta.android.payments.model;

public class PaymentRequest {

    private final int bankId;
    private final long contactId;
    private final String phoneNumber;
    private final String avatarUri;
    private final String timestamp;
    private final String contactName;
    private final String bankName;
    private final String bankDisplayName;
    private final String bankAccountNumber;
    private final String ifscCode;
    private final String shopId;
    private final String creditAddress;
    private final boolean launchedFromQRCode;
    private final boolean isVendingMachinePayment;
    private final boolean launchedFromShortcut;
    private final String scannedUri;

    /**
     * Reads the builder's private fields directly, which Java allows because the builder is nested
     * in this class; the builder's isLaunchedFromShortcut lands in launchedFromShortcut.
     */
    public PaymentRequest(PaymentRequestBuilder builder) {
        this.bankId = builder.bankId;
        this.contactId = builder.contactId;
        this.phoneNumber = builder.phoneNumber;
        this.avatarUri = builder.avatarUri;
        this.timestamp = builder.timestamp;
        this.contactName = builder.contactName;
        this.bankName = builder.bankName;
        this.bankDisplayName = builder.bankDisplayName;
        this.bankAccountNumber = builder.bankAccountNumber;
        this.ifscCode = builder.ifscCode;
        this.shopId = builder.shopId;
        this.creditAddress = builder.creditAddress;
        this.launchedFromQRCode = builder.launchedFromQRCode;
        this.isVendingMachinePayment = builder.isVendingMachinePayment;
        this.launchedFromShortcut = builder.isLaunchedFromShortcut;
        this.scannedUri = builder.scannedUri;
    }

    /**
     * Returns -1 when setContactId was never called, which is the builder's default.
     */
    public long getContactId() {
        return contactId;
    }

    /**
     * Returns 0 when setBankId was never called, since the builder leaves bankId at the int
     * default.
     */
    public int getBankId() {
        return bankId;
    }

    public String getAvatarUri() {
        return avatarUri;
    }

    public String getContactName() {
        return contactName;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankDisplayName() {
        return bankDisplayName;
    }

    public String getBankAccountNumber() {
        return bankAccountNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getIfscCode() {
        return ifscCode;
    }

    public String getShopId() {
        return shopId;
    }

    public String getCreditAddress() {
        return creditAddress;
    }

    public String getScannedUri() {
        return scannedUri;
    }

    /**
     * These three flags are false unless the matching builder setter was called with true.
     */
    public boolean isLaunchedFromQRCode() {
        return launchedFromQRCode;
    }

    public boolean isVendingMachinePayment() {
        return isVendingMachinePayment;
    }

    public boolean isLaunchedFromShortcut() {
        return launchedFromShortcut;
    }

    public static class PaymentRequestBuilder {
        /**
         * Defaults to -1 rather than 0; getContactId returns it unchanged when no contact id is
         * set.
         */
        private long contactId = -1;
        private String phoneNumber;
        private String avatarUri = null;
        private String contactName = null;
        private String bankName = null;
        private String bankDisplayName = null;
        private String ifscCode = null;
        private String bankAccountNumber = null;
        /**
         * Has no initializer, so bankId stays 0 until setBankId is called, unlike contactId with
         * its -1 default.
         */
        private int bankId;
        private String timestamp = null;
        private String shopId = null;
        private String creditAddress = null;
        private String scannedUri = null;
        private boolean launchedFromQRCode = false;
        private boolean isVendingMachinePayment = false;
        private boolean isLaunchedFromShortcut = false;

        /**
         * Each setter stores its argument as given, with no checks, and returns this so that calls
         * chain, e.g. new PaymentRequestBuilder().setBankId(5).setIfscCode(code).build().
         */
        public PaymentRequestBuilder setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
            return this;
        }

        public PaymentRequestBuilder setAvatarUri(String avatarUri) {
            this.avatarUri = avatarUri;
            return this;
        }

        public PaymentRequestBuilder setContactName(String contactName) {
            this.contactName = contactName;
            return this;
        }

        public PaymentRequestBuilder setBankName(String bankName) {
            this.bankName = bankName;
            return this;
        }

        public PaymentRequestBuilder setBankDisplayName(String bankDisplayName) {
            this.bankDisplayName = bankDisplayName;
            return this;
        }

        public PaymentRequestBuilder setBankAccountNumber(String bankAccountNumber) {
            this.bankAccountNumber = bankAccountNumber;
            return this;
        }

        public PaymentRequestBuilder setIfscCode(String ifscCode) {
            this.ifscCode = ifscCode;
            return this;
        }

        public PaymentRequestBuilder setTimestamp(String timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        /**
         * Replaces the -1 default; any long, negative values included, is stored as given.
         */
        public PaymentRequestBuilder setContactId(long contactId) {
            this.contactId = contactId;
            return this;
        }

        public PaymentRequestBuilder setBankId(int bankId) {
            this.bankId = bankId;
            return this;
        }

        public PaymentRequestBuilder setShopId(String shopId) {
            this.shopId = shopId;
            return this;
        }

        public PaymentRequestBuilder setCreditAddress(String creditAddress) {
            this.creditAddress = creditAddress;
            return this;
        }

        public PaymentRequestBuilder setScannedUri(String scannedUri) {
            this.scannedUri = scannedUri;
            return this;
        }

        /**
         * Only records the flag; the builder does not check it against shopId, creditAddress or
         * scannedUri, which are set separately.
         */
        public PaymentRequestBuilder setLaunchedFromQRCode(boolean launchedFromQRCode) {
            this.launchedFromQRCode = launchedFromQRCode;
            return this;
        }

        public PaymentRequestBuilder setVendingMachinePayment(boolean vendingMachinePayment) {
            isVendingMachinePayment = vendingMachinePayment;
            return this;
        }

        public PaymentRequestBuilder setLaunchedFromShortcut(boolean launchedFromShortcut) {
            isLaunchedFromShortcut = launchedFromShortcut;
            return this;
        }

        /**
         * Returns a new request on each call, taking the builder's current values; the builder
         * stays usable afterwards.
         */
        public PaymentRequest build() {
            return new PaymentRequest(this);
        }

    }
}
