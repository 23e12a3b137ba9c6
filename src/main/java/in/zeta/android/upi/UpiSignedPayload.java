/*
 * Signable payload carrying one UPI transaction response that Gson maps to and from JSON. Several
 * fields are renamed to match the JSON keys' capitalised ID suffix; for example, merchantTxnId is
 * read from merchantTxnID. The two numeric ids are boxed Long, so a missing value stays null
 * instead of becoming zero, and amount uses the Money type.
 */
package in.zeta.android.upi;

import com.google.gson.annotations.SerializedName;

import in.zeta.android.commons.util.money.Money;
import in.zeta.apollo.signatory.model.SignablePayload;

public class UpiSignedPayload extends SignablePayload {

    private UpiResponse upiResponse;

    public static class UpiResponse {
        @SerializedName(value = "merchantTxnID")
        private String merchantTxnId;

        @SerializedName(value = "paymentRequestID")
        private String paymentRequestId;

        /**
         * No annotation, so the JSON key must match the field name tempReferenceID exactly.
         */
        private String tempReferenceID;

        @SerializedName(value = "yblTxnID")
        private Long yblTxnId;

        @SerializedName(value = "npciTxnID")
        private String npciTxnId;

        private String responseCode;

        private String payeeAadhaar;

        private String payeeVpa;

        private String payerVpa;

        private String approvalNo;

        private String status;

        private String additionalField1;

        private String additionalField2;

        private String additionalField3;

        private String additionalField4;

        private String additionalField5;

        private String additionalField6;

        private String additionalField7;

        private String additionalField8;

        private String additionalField9;

        private String additionalField10;

        private String transactionAuthDate;

        private String payeeAccountNo;

        private String payeeIFSCCode;

        private String payeeName;

        private String payerAccountNo;

        private String payerAccountName;

        private String payerIFSCCode;

        private Money amount;

        private String statusDesc;

        private Long customerRefID;
    }
}
