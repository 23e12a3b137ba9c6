/*
 * Models a payment receipt: receipt and payment identifiers, the amount, payer and payee details,
 * debits and credits as raw JSON objects, attributes and reversal amounts. The public string
 * constants name receipt types, user types, receiver roles, instrument types and several dotted
 * keys. Parcelling carries only part of the state: the identifiers, type, transaction code, time,
 * value, payee and payer info, debits, attributes and reversalInfo. Headers, transactionHash,
 * paymentFrom, paymentTo, credits and towards are not written, so they are null after a round
 * trip. Debits are converted to JSON strings and back by the two debit helpers, and the maps
 * travel as Gson JSON.
 */
package in.zeta.android.payment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import in.zeta.android.commons.util.money.Money;
import in.zeta.apollo.push.PushData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class PaymentReceipt extends ParcelableBase implements PushData{

    public static final String PAYMENT_RECEIPT_PUSH_MSG_TYPE = "Receipt";

    public static final String RECEIPT_TYPE_AUTHORIZATION = "AUTHORIZATION";

    public static final String RECEIPT_TYPE_REVERSAL       = "REVERSAL";

    public static final String RECEIPT_TYPE_PAYMENT        = "PAYMENT";

    public static final String USER_TYPE_INTERNAL = "ZETA_INDIVIDUAL";

    /**
     * Holds the same five values as the INSTRUMENT_TYPE_ constants below.
     */
    private static final List<String> KNOWN_INSTRUMENTS = Lists.newArrayList(
            "CASH",
            "MCC_CASHBACK_RECIPIENT",
            "CASHLESS_CAFETERIA_RECIPIENT",
            "COUNTER",
            "MCC_VOUCHER_RECIPIENT"
    );

    public static final String USER_TYPE_EXTERNAL = "EXTERNAL_INDIVIDUAL";

    public static final String RECEIVER_ROLE_PAYER = "payer";
    public static final String RECEIVER_ROLE_PAYEE = "payee";

    public static final String INSTRUMENT_TYPE_CASH = "CASH";
    public static final String INSTRUMENT_TYPE_CASHLESS_CAFETRIA =  "CASHLESS_CAFETERIA_RECIPIENT";
    public static final String INSTRUMENT_TYPE_COUNTER =  "COUNTER";
    public static final String INSTRUMENT_TYPE_CASH_BACK = "MCC_CASHBACK_RECIPIENT";
    public static final String INSTRUMENT_TYPE_VOUCHER = "MCC_VOUCHER_RECIPIENT";

    public static final String NON_ZETA_CHANNEL_TYPE = "nonZetaOrderChannel";

    public static final String CHANNEL_TYPE = "payment.channelType";

    public static final String SUPER_CARD_CHANNEL_TYPE = "SUPER_CARD";

    public static final String MASKED_PAN = "maskedPan";

    public static final String OFFLINE_CLIENT_PAYMENT_ID = "zpos.offlineClientPaymentID";

    public static final String EXPRESS_DEVICE_ID = "express.deviceID";

    public static final String EXPRESS_USER_ID = "express.userLoggedIn";

    public static final String EXPRESS_ORDERINFO_BSCS = "express.multiStore.bscs";

    public static final String EXPRESS_ORDERINFO_AMOUNTS = "express.multiStore.amounts";

    public static final String EXPRESS_ORDERINFO_ORDERIDS = "express.multiStore.orderIds";

    public static final String EXPRESS_ORDERINFO_PARENT_ORDER_ID = "express.multiStore.parentOrderID";


    /**
     * Not written to the parcel, so a receipt rebuilt from a Parcel has null headers.
     */
    private ReceiptHeaders headers;

    static public class ReceiptHeaders {

        private String signature;
        private String signatureJID;

        /**
         * Maps the JSON key receiver-role, whose hyphen cannot appear in a Java field name.
         */
        @SerializedName(value = "receiver-role")
        private String receiverRole;

        @Override
        public String toString() {
            return "Headers{" +
                    "signature='"     + signature     + '\'' +
                    ", signatureJID='" + signatureJID  + '\'' +
                    ", receiverRole='" + receiverRole  + '\'' +
                    '}';
        }
    }

    private String receiptType;

    private String paymentID;

    private String paymentRequestID;

    private String receiptID;

    private String reversedReceiptID;

    private String transactionCode;

    private String transactionHash;

    private Money  value;

    private String paymentFrom;
    private String paymentTo;

    private String time;

    private List<com.google.gson.JsonObject> debits;

    private List<com.google.gson.JsonObject> credits;

    private String towards;

    private Map<String, String> attributes;

    private UserInfo payerInfo;

    private UserInfo payeeInfo;

    private Map<String, Money> reversalInfo;


    public String getReceiptType() {
        return receiptType;
    }

    public String getPaymentID() {
        return paymentID;
    }

    public String getReceiptID() {
        return receiptID;
    }

    public String getTransactionCode() {
        return transactionCode;
    }

    public Money getValue() {
        return value;
    }

    public UserInfo getPayeeInfo() {
        return payeeInfo;
    }

    /**
     * Returns 0 when value is null, so a missing value and a zero amount look the same to callers.
     */
    public long getValueAmount(){
        return getValue() == null ? 0 : getValue().getAmount();
    }


    /**
     * A null field yields a new, mutable empty list. Otherwise the result is a read-only view
     * backed by the field, so later changes to debits show through the view.
     */
    public List<com.google.gson.JsonObject> getDebits() {
        return debits == null ? new ArrayList<>() : Collections.unmodifiableList(debits);
    }

    /**
     * Must read in writeToParcel's order. Fields that writeToParcel skips keep their default null.
     */
    public PaymentReceipt(Parcel in) {
        this.receiptID          = in.readString();
        this.paymentID          = in.readString();
        this.paymentRequestID   = in.readString();
        this.reversedReceiptID  = in.readString();
        this.receiptType        = in.readString();

        this.transactionCode    = in.readString();
        this.time               = in.readString();

        this.value              = in.readParcelable(Money.class.getClassLoader());

        // Payee is read before payer, mirroring the write order.
        this.payeeInfo          = in.readParcelable(UserInfo.class.getClassLoader());
        this.payerInfo          = in.readParcelable(UserInfo.class.getClassLoader());

        this.debits             = readDebits(in);

        // Each map arrives as a Gson JSON string. The text null produces a null map.
        this.attributes = new Gson().fromJson(in.readString(),
                new TypeToken<Map<String, String>>(){}.getType());

        this.reversalInfo = new Gson().fromJson(in.readString(),
                new TypeToken<Map<String, Money>>(){}.getType());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString (this.receiptID);
        dest.writeString (this.paymentID);
        dest.writeString (this.paymentRequestID);
        dest.writeString (this.reversedReceiptID);
        dest.writeString (this.receiptType);

        dest.writeString (this.transactionCode);
        dest.writeString (this.time);

        dest.writeParcelable(this.value, flags);

        dest.writeParcelable(this.payeeInfo, flags);
        dest.writeParcelable(this.payerInfo, flags );

        // Goes through getDebits, so null debits are written as an empty list. After unparcelling,
        // debits is an empty list rather than null.
        writeDebits(dest, this.getDebits());

        dest.writeString(new Gson().toJson(attributes));

        dest.writeString(new Gson().toJson(reversalInfo));
    }

    public static final Parcelable.Creator<PaymentReceipt> CREATOR
            = new Parcelable.Creator<PaymentReceipt>() {

        @Override
        public PaymentReceipt createFromParcel(Parcel in) {
            return new PaymentReceipt(in);
        }

        @Override
        public PaymentReceipt[] newArray(int size) {
            return new PaymentReceipt[size];
        }
    };

    // Debits are parcelled as a list of their JSON strings.
    private  List<com.google.gson.JsonObject> readDebits(Parcel in) {
        // Each parcelled string is parsed and cast to JsonObject. A string holding a JSON array or
        // primitive would fail the cast with ClassCastException.
        List<com.google.gson.JsonObject> debits = new ArrayList<>();

        JsonParser jsonParser = new JsonParser();

        // writeDebits always writes a non-null list, so this read yields a list to iterate. An
        // empty list produces empty debits.
        ArrayList<String> strings = in.createStringArrayList();
        for (int ii=0;ii<strings.size();ii++) {
            debits.add((com.google.gson.JsonObject) jsonParser.parse(strings.get(ii)));
        }

        return debits;
    }

    /**
     * JsonObject.toString produces the object's JSON text, which readDebits parses back into an
     * equivalent object.
     */
    private void writeDebits(Parcel dest, List<com.google.gson.JsonObject> debits){

        List<String> strings = new ArrayList<>(debits.size());

        for (int ii=0;ii<debits.size();ii++){
            strings.add(debits.get(ii).toString());
        }
                dest.writeStringList(strings);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "PaymentReceipt{" +
                "receiptType='"        + receiptType        + '\'' +
                ", paymentID='"        + paymentID          + '\'' +
                ", paymentRequestID='" + paymentRequestID   + '\'' +
                ", receiptID='"        + receiptID          + '\'' +
                ", reversedReceiptID='"+ reversedReceiptID  + '\'' +
                ", transactionCode='"  + transactionCode    + '\'' +
                ", transactionHash='"  + transactionHash    + '\'' +
                ", value="             + value              +
                ", paymentFrom='"      + paymentFrom        + '\'' +
                ", paymentTo='"        + paymentTo          + '\'' +
                ", time='"             + time               + '\'' +
                ", debits="            + debits             +
                ", credits="           + credits            +
                ", towards='"          + towards            + '\'' +
                ", attributes="        + attributes         +
                ", payerInfo="         + payerInfo          +
                ", payeeInfo="         + payeeInfo          +
                ", headers="           + headers            +
                ", reversalInfo="      + reversalInfo       +
                '}';
    }
}
