/*
 * Enumerates payment states: request, authorization, effect, capture and reversal stages, and
 * decline and failure outcomes.
 */
package in.zeta.android.payment;

public enum PaymentStatus2 {
    PAYMENT_REQUESTED,
    PAYMENT_AUTHORIZATION_REQUESTED,
    PAYMENT_AUTHORIZATION_RECEIVED,
    PAYMENT_EFFECTED,
    PAYMENT_CAPTURED,
    REVERSAL_INITIATED,
    PAYMENT_REVERSED,

    PAYMENT_REQUEST_DECLINED,
    PAYMENT_REQUEST_FAILED,

    PAYMENT_DECLINED,
    PAYMENT_FAILED
}
