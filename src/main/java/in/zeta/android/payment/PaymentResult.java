/*
 * Immutable result of a payment request, carrying a version, request id, certificate id, decline
 * code and decline description, which can be written to an Android Parcel and serialized through a
 * Gson adapter factory. The Parcel constructor and writeToParcel form a pair that must keep the
 * same field order. ErrorCode lists the decline reasons, each with a number, readable text and an
 * event name.
 */
package in.zeta.android.payment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.JsonAdapter;

import in.zeta.android.commons.util.gson.NullSerializingTypeAdapterFactory;

@JsonAdapter(NullSerializingTypeAdapterFactory.class)
public class PaymentResult implements Parcelable {

  private final String version;
  private final String requestId;
  private final String certificateId;
  private final String declineCode;
  private final String declineDescription;

  public PaymentResult(String version, String requestId, String certificateId, String declineCode,
      String declineDescription) {
    this.version = version;
    this.requestId = requestId;
    this.certificateId = certificateId;
    this.declineCode = declineCode;
    this.declineDescription = declineDescription;
  }

  /**
   * Reads the five strings in exactly the order writeToParcel writes them; adding or reordering a
   * field on one side only would shift every later value.
   */
  protected PaymentResult(Parcel in) {
    version = in.readString();
    requestId = in.readString();
    certificateId = in.readString();
    declineCode = in.readString();
    declineDescription = in.readString();
  }

  /**
   * Android requires this static CREATOR field to rebuild PaymentResult objects from a Parcel.
   */
  public static final Creator<PaymentResult> CREATOR = new Creator<PaymentResult>() {
    @Override
    public PaymentResult createFromParcel(Parcel in) {
      return new PaymentResult(in);
    }

    @Override
    public PaymentResult[] newArray(int size) {
      return new PaymentResult[size];
    }
  };

  @Override
  public int describeContents() {
    // Zero means the parcel holds no file descriptors.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(version);
    dest.writeString(requestId);
    dest.writeString(certificateId);
    dest.writeString(declineCode);
    dest.writeString(declineDescription);
  }

  /**
   * Codes in the 300s and 400s are grouped separately; each constant holds a numeric code, a
   * description and an event name, e.g. TIMEOUT gives 304, "User didn’t respond in time" and
   * "Timeout".
   */
  public enum ErrorCode {
    DECLINED_BY_USER(300, "Declined By User", "UserDeclined"),
    ABUSE_LIMITS(301, "Abuse Limits", "AbuseLimits"),
    REPEATED_REQUEST(302, "Repeated Request ID with same certificate", "RepeatedReq"),
    STALE_REQUEST(303, "Stale Request", "StaleReq"),
    TIMEOUT(304, "User didn’t respond in time", "Timeout"),
    UNSUPPORTED_CURRENCY(305, "Unsupported currency", "BadCurrency"),
    USER_NOT_LOGGED_IN(306, "User is not logged in", "LoggedOut"),

    INVALID_CERT(400, "Invalid Cert", "InvalidCert"),
    MISSING_PARAMS(401, "Missing parameters", "BadParams"),
    INVALID_DATA_TYPE(402, "Invalid Data Types for parameters", "BadDataType"),
    UNSUPPORTED_VERSION(403, "Unsupported Version", "BadVersion");

    private final int errorCode;
    private final String errorDescription;
    private final String firebaseEventName;

    ErrorCode(int errorCode, String errorDescription, String firebaseEventName) {
      this.errorCode = errorCode;
      this.errorDescription = errorDescription;
      this.firebaseEventName = firebaseEventName;
    }

    public int getErrorCode() {
      return errorCode;
    }

    public String getErrorDescription() {
      return errorDescription;
    }

    public String getFirebaseEventName() {
      return firebaseEventName;
    }
  }
}
