/*
 * Carries an error name and description, with constants naming exception types that the value from
 * getError can be compared against.
 */
package in.zeta.android.payment;

public class ErrorInfo {

    public static final String ERROR_EFFECTING_TRANSACTION = "ErrorEffectingTransactionException";
    public static final String AUTHENTICATION_FAILED_EXCEPTION = "AuthenticationFailedException";
    public static final String SHADOW_CARD_SERVICE_EXCEPTION = "ShadowCardServiceException";
    public static final String CARD_EXCEPTION = "CardException";
    public static final String INVALID_SIGNATURE_EXCEPTION = "InvalidSignatureException";
    public static final String REJECTED_BY_GATEWAY = "RejectedByGatewayException";
    public static final String UNSUPPORTED_CREDIT_ADDRESS_EXCEPTION = "UnsupportedCreditAddressException";

    private String error;
    private String description;

    /**
     * Returns the stored error name as is, which is null when it was never assigned.
     */
    public String getError() {
        return error;
    }

}
