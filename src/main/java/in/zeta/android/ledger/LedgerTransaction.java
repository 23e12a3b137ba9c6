/*
 * Immutable ledger entry whose fields are mapped to JSON keys by SerializedName and are also
 * rebuilt from the local table. It holds IDs, balances, timestamp, amount, record type, remarks
 * and two raw JSON objects. The record type drives classification: isDebit matches "DEBIT"
 * ignoring case, while isUnknownType needs an exact "DEBIT" or "CREDIT". getOtherUser picks the
 * counterparty out of otherLegInfo, and parseUser turns it into a TransactionUser.
 */
package in.zeta.android.ledger;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import in.zeta.android.commons.util.StringUtils;

import java.util.Map;
import java.util.Set;

@SuppressWarnings("unused")
public class LedgerTransaction {

    public static final String RECORD_TYPE_DEBIT = "DEBIT";
    public static final String RECORD_TYPE_CREDIT = "CREDIT";

    @SerializedName(value = "ledgerID")
    private final String ledgerID;

    @SerializedName(value = "postingID")
    private final String postingID;

    @SerializedName(value = "transactionID")
    private final String transactionID;

    @SerializedName(value = "previousBalance")
    private final long previousBalance;

    @SerializedName(value = "newBalance")
    private final long newBalance;

    @SerializedName(value = "timestamp")
    private final long timestamp;

    @SerializedName(value = "amount")
    private final long amountInPaise;

    @SerializedName(value = "recordType")
    private final String recordType;

    @SerializedName(value = "remarks")
    private final String remarks;

    @SerializedName(value = "otherLegInfo")
    private final JsonObject otherLegInfo;

    @SerializedName(value = "attributes")
    private final JsonObject attributes;

    public LedgerTransaction(String ledgerID, String postingID, String transactionID,
                             long previousBalance, long newBalance, long timestamp, long amountInPaise,
                             String recordType, String remarks, JsonObject otherLegInfo, JsonObject attributes) {
        this.ledgerID = ledgerID;
        this.postingID = postingID;
        this.transactionID = transactionID;
        this.previousBalance = previousBalance;
        this.newBalance = newBalance;
        this.timestamp = timestamp;
        this.amountInPaise = amountInPaise;
        this.recordType = recordType;
        this.remarks = remarks;
        this.otherLegInfo = otherLegInfo;
        this.attributes = attributes;
    }

    public String getPostingId() {
        return postingID;
    }

    public String getTransactionId() {
        return transactionID;
    }

    public long getPreviousBalance() {
        return previousBalance;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getAmountInPaise() {
        return amountInPaise;
    }

    public String getRecordType() {
        return recordType;
    }

    /**
     * Throws NullPointerException when recordType is null, and isUnknownType does the same.
     */
    public boolean isDebit() {
        return recordType.equalsIgnoreCase(RECORD_TYPE_DEBIT);
    }

    public String getRemarks() {
        return remarks;
    }

    public JsonObject getOtherLegInfo() {
        return otherLegInfo;
    }

    public JsonObject getAttributes() {
        return attributes;
    }

    /**
     * Returns the user built from the first entry of otherLegInfo with a non-null value; that
     * entry's key is ignored. Gson's getAsJsonObject throws IllegalStateException if the value is
     * not a JSON object. The loop stops at that first entry even when parseUser returns null for
     * it. Returns null when otherLegInfo is null or has no such entry.
     */
    public TransactionUser getOtherUser() {
        if (otherLegInfo != null) {
            Set<Map.Entry<String, JsonElement>> entries = otherLegInfo.entrySet();
            for (Map.Entry<String, JsonElement> pair : entries) {
                if (pair.getValue() != null) {
                    JsonObject user = pair.getValue().getAsJsonObject();
                    return parseUser(user);
                }
            }
        }
        return null;
    }

    /**
     * The name defaults to an empty string. The image URL comes from "imageURL", or from
     * "profilePicURL" only when "imageURL" is absent. Example: {"name": "", "profilePicURL":
     * "p.png"} gives a user with an empty name and image "p.png". If both name and URL are blank,
     * the result is null.
     */
    private static TransactionUser parseUser(JsonObject user) {
        String userName = "";
        String imageURL = "";
        if (user.get("name") != null) {
            userName = user.get("name").getAsString();
        }

        if (user.get("imageURL") != null) {
            imageURL = user.get("imageURL").getAsString();
        } else if (user.get("profilePicURL") != null) {
            imageURL = user.get("profilePicURL").getAsString();

        }

        if (StringUtils.isBlank(userName) && StringUtils.isBlank(imageURL)) {
            return null;
        }
        return new TransactionUser(userName, imageURL);
    }

    /**
     * Exact, case-sensitive comparison against the two constants; the repository drops
     * transactions for which this is true before caching them.
     */
    public boolean isUnknownType() {
        return !recordType.equals(RECORD_TYPE_DEBIT) &&
                !recordType.equals(RECORD_TYPE_CREDIT);
    }

    public String getLedgerId() {
        return this.ledgerID;
    }

    public long getNewBalance() {
        return newBalance;
    }

    @Override
    public String toString() {
        return "LedgerTransaction{" +
                "postingID='" + postingID + '\'' +
                ", transactionID='" + transactionID + '\'' +
                ", previousBalance=" + previousBalance +
                ", timestamp=" + timestamp +
                ", amountInPaise=" + amountInPaise +
                ", recordType='" + recordType + '\'' +
                ", remarks='" + remarks + '\'' +
                ", otherLegInfo=" + otherLegInfo +
                ", attributes=" + attributes +
                '}';
    }
}
