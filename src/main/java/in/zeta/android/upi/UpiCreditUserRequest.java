/*
 * Gson request body whose payload field is written to and read from the JSON key signedPayload.
 */
package in.zeta.android.upi;

import com.google.gson.annotations.SerializedName;

public class UpiCreditUserRequest {

    private static final String UPI_CREDIT_USER_REQUEST_VERSION = "1.0";

    private String instrumentType;
    private String version;

    @SerializedName(value = "signedPayload")
    private UpiSignedPayload payload;
}
