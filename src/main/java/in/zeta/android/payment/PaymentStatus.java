/*
 * Payment outcomes with a lenient lookup by name.
 */
package in.zeta.android.payment;

public enum PaymentStatus {
    PENDING, SUCCESS, FAILURE, UNKNOWN;

    /**
     * Uses a case-sensitive exact match. Null or any other text, e.g. success, returns UNKNOWN
     * instead of throwing.
     */
    public static PaymentStatus fromName(String name) {
        for (final PaymentStatus status : PaymentStatus.values()) {
            if (status.name().equals(name)) {
                return status;
            }
        }
        return UNKNOWN;
    }
}
