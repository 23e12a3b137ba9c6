/*
 * Carries an error from the SDK auth service as an ApiException with a message, an error code and
 * a trace id, plus a public errorType. The factory methods fix the code to "ERR_002" for server
 * errors and "ERR_003" for client errors. parseErrorResponse builds an instance from a JSON error
 * body.
 */
package in.zeta.apollo.sdkauth;

import com.google.gson.JsonObject;

import in.zeta.android.commons.exception.ApiException;

import timber.log.Timber;

public class SdkAuthException extends ApiException {
  public final String errorType;
  
  private static final String KEY_ERR_CODE = "errorCode";
  private static final String KEY_ERR_MSG = "errorMessage";
  private static final String KEY_TRACE_ID = "traceId";
  private static final String KEY_ERROR_TYPE = "errorType";

  public static SdkAuthException createServerError(String errorMessage, String traceId, String errorType) {
    return new SdkAuthException(errorMessage, "ERR_002", traceId, errorType);
  }

  public static SdkAuthException createClientError(String errorMessage, String traceId, String errorType) {
    return new SdkAuthException(errorMessage, "ERR_003", traceId, errorType);
  }

  /**
   * Reads traceId, errorMessage and errorType when they are present, falling back to null, the
   * given msg and null. errorCode has no fallback, so a body without it, or one that is not a JSON
   * object, ends in the catch. Example: {"errorCode":"E1"} with msg "Bad Request" gives message
   * "Bad Request", code "E1", and a null trace id and type.
   */
  static SdkAuthException parseErrorResponse(String errorResponse, String msg) {
    SdkAuthException result;
    try {
      String traceId;
      String errMsg;
      String errorType;
      JsonObject errJson = new com.google.gson.JsonParser().parse(errorResponse).getAsJsonObject();
      if (errJson.has(KEY_TRACE_ID)) {
        traceId = errJson.get(KEY_TRACE_ID).getAsString();
      } else {
        traceId = null;
      }
      if (errJson.has(KEY_ERR_MSG)) {
        errMsg = errJson.get(KEY_ERR_MSG).getAsString();
      } else {
        errMsg = msg;
      }
      if (errJson.has(KEY_ERROR_TYPE)) {
        errorType = errJson.get(KEY_ERROR_TYPE).getAsString();
      } else {
        errorType = null;
      }
      result = new SdkAuthException(errMsg, errJson.get(KEY_ERR_CODE).getAsString(), traceId, errorType);
    } catch (Exception exception) {
      Timber.v((Throwable)exception, "Exception in parsing the response");
      // In the fallback, the raw body text becomes the message with code ERR_002, so the unparsed
      // text still reaches the caller.
      result = new SdkAuthException(errorResponse, "ERR_002", null, null);
    }
    return result;
  }

  public SdkAuthException(String errorMessage, String errorCode, String traceId, String errorType) {
    super(errorMessage, errorCode, traceId);
    this.errorType = errorType;
  }
}
