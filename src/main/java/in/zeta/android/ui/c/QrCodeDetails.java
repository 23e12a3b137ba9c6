/*
 * Holds the values read from a pay QR code as an immutable object: the constructor sets each final
 * field once and the getters return them unchanged. Nothing is checked or normalised here, so null
 * strings are stored as passed.
 */
package in.zeta.android.ui.c;

/**
 * The fields read from a pay QR code: who to pay, how the shop is shown, and the optional amount,
 * request id and code version.
 */
public class QrCodeDetails {

    private final String counterAddress;

    private final String storeName;

    private final String profilePicUrl;

    private final String attributes;

    private final String type;

    private final long amount;

    private final String currency;

    private final String requestId;

    private final int version;

    /**
     * amount and version are primitives, so unlike the strings they can never be null; the caller
     * must always supply some number.
     */
    public QrCodeDetails(final String counterAddress, final String storeName, final String profilePicUrl,
                         final String attributes, final String type, final long amount,
                         final String currency, final String requestId, final int version) {
        this.counterAddress = counterAddress;
        this.storeName = storeName;
        this.profilePicUrl = profilePicUrl;
        this.attributes = attributes;
        this.type = type;
        this.amount = amount;
        this.currency = currency;
        this.requestId = requestId;
        this.version = version;
    }

    public String getCounterAddress() {
        return counterAddress;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getProfilePicUrl() {
        return profilePicUrl;
    }

    public String getAttributes() {
        return attributes;
    }

    public String getType() {
        return type;
    }

    public long getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    public String getRequestId() {
        return requestId;
    }

    public int getVersion() {
        return version;
    }
}
