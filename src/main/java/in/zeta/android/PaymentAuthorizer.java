/*
 * Builds payment instructions and signs them as the user. requestSignedPush builds an instruction
 * around one authorization the caller has already signed. buildPaymentRequest first has
 * AuthorizationService sign one authorization for each funded suggestion, waits for all of them,
 * and only then builds the instruction. Both paths end in sign, which asks the SigningAuthority to
 * sign the instruction's signable bytes and attaches the result with the user's jid. authorize
 * does the same for a denial, but waits for the signature on the calling thread.
 */
package in.zeta.android;

import com.google.common.base.Function;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import in.zeta.android.commons.util.money.Money;
import in.zeta.android.payment.DenyPaymentRequest;
import in.zeta.android.payment.PaymentInstruction;
import in.zeta.android.payment.PaymentNotification;
import in.zeta.android.payment.PaymentSuggestion;
import in.zeta.android.payment.PullPaymentRequest;
import in.zeta.android.payment.TypedAuthorization;
import in.zeta.apollo.auth.UserAuthManager;
import in.zeta.apollo.signatory.SigningAuthority;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Builds the signed instructions that move money: a push to a credit address, or the payment of a
 * request addressed to the user, each carrying the signed authorizations of the cards it debits.
 */
public class PaymentAuthorizer {

    /**
     * A push instruction is valid for 5 minutes from the moment it is built.
     */
    private static final long PUSH_VALIDITY_MS = TimeUnit.MINUTES.toMillis(5);

    private final AuthorizationService authorizationService;
    @Named("signingAuthority")
    private final SigningAuthority signingAuthority;
    @Named("userAuthManager")
    private final UserAuthManager userAuthManager;

    @Inject
    public PaymentAuthorizer(AuthorizationService authorizationService,
                             @Named("signingAuthority") SigningAuthority signingAuthority,
                             @Named("userAuthManager") UserAuthManager userAuthManager) {
        this.authorizationService = authorizationService;
        this.signingAuthority = signingAuthority;
        this.userAuthManager = userAuthManager;
    }

    /**
     * An instruction paying value to creditTo with the given (already signed) authorization,
     * signed by the user.
     */
    public ListenableFuture<PaymentInstruction> requestSignedPush(Money value, String creditTo,
                                                                  Map<String, String> attributes,
                                                                  TypedAuthorization authorization) {
        // Each call gets a new random payment id. validUntil is the build time plus five minutes,
        // e.g. built at 1,700,000,000,000 ms it gives 1,700,000,300,000.
        PaymentInstruction paymentInstruction = new PaymentInstruction.PaymentInstructionBuilder()
                .setPaymentID(UUID.randomUUID().toString())
                .setPaymentTo(creditTo)
                .setValue(value)
                .setValidUntil(System.currentTimeMillis() + PUSH_VALIDITY_MS)
                .setTowards("Payment to " + creditTo)
                .setAttributes(attributes)
                .addAuthorizations(authorization)
                .build();
        // The returned future completes when the signature arrives and holds this same instruction
        // object, now signed.
        return sign(paymentInstruction);
    }

    /**
     * An instruction paying the request of the notification: each suggested card with a value
     * authorizes its share, debited from its ledger, and the instruction is signed once all are.
     */
    public ListenableFuture<PaymentInstruction> buildPaymentRequest(PaymentNotification paymentNotification) {
        // The notification must carry a payload with a payment request; if either is null, a
        // NullPointerException is thrown here, before any signing starts.
        final PullPaymentRequest request = paymentNotification.payload.paymentRequest;
        List<ListenableFuture<TypedAuthorization>> authorizations = new ArrayList<>();
        // With null suggestions the list stays empty, and Futures.allAsList of an empty list
        // completes at once with an empty list, so the instruction is built with no
        // authorizations.
        if (paymentNotification.payload.suggestions != null) {
            for (PaymentSuggestion suggestion : paymentNotification.payload.suggestions) {
                // A suggestion with no value or a zero or negative amount is skipped, e.g.
                // suggestions of 500, 0 and 300 give two authorizations.
                if (suggestion.value != null && suggestion.value.getAmount() > 0) {
                    // Each authorization covers the suggestion's value, is debited from that
                    // suggestion's ledger, and names the requester as the party being paid.
                    authorizations.add(authorizationService.signAuthorization(suggestion.value,
                            suggestion.ledgerId, request.getRequestFrom()));
                }
            }
        }
        // allAsList fails as soon as any one authorization fails, and then no instruction is built
        // or signed. On success, the signed authorizations keep the order of the suggestions.
        return Futures.transformAsync(Futures.allAsList(authorizations),
                new AsyncFunction<List<TypedAuthorization>, PaymentInstruction>() {
                    @Override
                    public ListenableFuture<PaymentInstruction> apply(List<TypedAuthorization> signedAuthorizations) {
                        // The value is taken from the first entry of the request's payment value
                        // list, and validity is the request's due-by time rather than the
                        // five-minute push window. An empty value list throws here, which fails
                        // the returned future.
                        PaymentInstruction paymentInstruction = new PaymentInstruction.PaymentInstructionBuilder()
                                .setPaymentID(UUID.randomUUID().toString())
                                .setPaymentRequestID(request.getPaymentRequestId())
                                .setPaymentTo(request.getRequestFrom())
                                .setValue(request.getPaymentValueList().get(0))
                                .setValidUntil(request.getDueBy())
                                .setTowards(request.getTowards())
                                .setAttributes(request.attributes)
                                .addAllAuthorizations(signedAuthorizations)
                                .build();
                        return sign(paymentInstruction);
                    }
                });
    }

    /**
     * Signs the denial in place and returns it. Blocks until the signature is ready.
     */
    public DenyPaymentRequest authorize(DenyPaymentRequest denyPaymentRequest) {
        // getUnchecked blocks the calling thread until the signature is ready, and rethrows a
        // signing failure as an unchecked exception.
        String signature = Futures.getUnchecked(signingAuthority.sign(denyPaymentRequest.getSignableBytes()));
        denyPaymentRequest.sign(userAuthManager.getUserJid(), signature);
        return denyPaymentRequest;
    }

    /**
     * The bytes are taken from the instruction before it is signed; the signature is then attached
     * to that same object in the callback, so the instruction must not change while the signature
     * is pending.
     */
    private ListenableFuture<PaymentInstruction> sign(final PaymentInstruction paymentInstruction) {
        return Futures.transform(signingAuthority.sign(paymentInstruction.getSignableBytes()),
                new Function<String, PaymentInstruction>() {
                    @Override
                    public PaymentInstruction apply(String signature) {
                        // The user's jid is read when the signature arrives, not when signing was
                        // requested.
                        paymentInstruction.sign(userAuthManager.getUserJid(), signature);
                        return paymentInstruction;
                    }
                });
    }
}
