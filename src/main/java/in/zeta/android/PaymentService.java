/*
 * Coordinates payment operations against the payment client: paying a received pull request,
 * denying it, requesting a payment, creating a signed push request and fetching payment info.
 * Operations needing a signature first sign the request's bytes with the SigningAuthority, then
 * attach that signature and the user's JID, and only then send, all chained on ListenableFutures.
 * Incoming payment and insufficient-balance notifications fan out to registered listeners under
 * the listener set's lock. When none are registered, the latest event of each kind is parked and
 * handed to the next listener that registers. A separate set records receipt ids already shown.
 */
package in.zeta.android;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import in.apollo.android.resources.LocationServiceManager;
import in.zeta.android.address.AddressAllocationService;
import in.zeta.android.client.PaymentChannelClient;
import in.zeta.android.client.PaymentDoorClient;
import in.zeta.android.commons.events.Callbacks;
import in.zeta.android.commons.util.FutureUtils;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.commons.util.money.Money;
import in.zeta.android.commons.util.uainfo.UAInfoProvider;
import in.zeta.android.payment.DenyPaymentRequest;
import in.zeta.android.payment.PaymentAttributes;
import in.zeta.android.payment.PaymentInfoRequest;
import in.zeta.android.payment.PaymentInfoResponse;
import in.zeta.android.payment.PaymentInstruction;
import in.zeta.android.payment.PaymentNotification;
import in.zeta.android.payment.PaymentNotificationEvent;
import in.zeta.android.payment.PaymentReceipt;
import in.zeta.android.payment.PullPaymentRequest;
import in.zeta.android.payment.PushPaymentRequest;
import in.zeta.apollo.auth.UserAuthManager;
import in.zeta.apollo.wallet.WalletAuthService;

import in.zeta.apollo.signatory.SigningAuthority;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;
import javax.inject.Named;

import timber.log.Timber;

public class PaymentService {
    public static final String USER_ACTION_INSUFFICIENT_BALANCE = "wallet.InsufficientBalance";
    public static final String USER_ACTION_PAYMENT_NOTIFICATION = "wallet.PaymentNotification";
    /**
     * Attribute key and value checked by handlePaymentNotification; the value is compared ignoring
     * case.
     */
    private final String PAYMENT_NOTIF_ATTR_STATE = "state";
    private final String PAYMENT_NOTIF_STATE_CANCELED = "CANCELED";
    private final String BHARAT_QR_PAY_ATTR_VALID_TILL = "validUntil";
    private final String BHARAT_QR_PAY_ATTR_PAY_TO = "paymentTo";
    private final PaymentDoorClient client;
    private final PaymentAuthorizer paymentPushBuilder;
    @Named("userAuthManager") private UserAuthManager userAuthManager;
    @Named("signingAuthority") private SigningAuthority signingAuthority;
    private final AddressAllocationService addressAllocationService;
    private PaymentRequestBuilder paymentRequestBuilder;
    /**
     * Single-slot buffers: each holds at most one undelivered event, and a newer event replaces an
     * older one while no listener is registered.
     */
    private PaymentNotification pendingPaymentNotification;
    private PaymentNotificationEvent pendingInsufficientBalanceNotification;
    /**
     * Copy-on-write set: notify loops iterate a snapshot, so adding or removing a listener during
     * delivery does not disturb the loop. Its monitor also guards the two pending fields.
     */
    private final Set<PaymentNotificationListener> paymentNotificationListener = new CopyOnWriteArraySet<>();
    private final PaymentChannelClient paymentChannelClient;
    private WalletAuthService walletAuthService;
    private final LocationServiceManager locationServiceManager;
    @Named("uaInfoGenerator") private final UAInfoProvider uaInfoGenerator;
    public final Callbacks<String> smsReceiptReceivedEvent = new Callbacks<>();

    /**
     * Receipt ids marked as shown; this class only adds to the set and never removes from it.
     */
    private Set<String> idsOfShownReceipts = new CopyOnWriteArraySet<>();

    @Inject
    public PaymentService(PaymentDoorClient client,
                          PaymentAuthorizer paymentPushBuilder,
                          AddressAllocationService addressAllocationService,
                          @Named("userAuthManager") UserAuthManager userAuthManager,
                          PaymentRequestBuilder paymentRequestBuilder,
                          @Named("signingAuthority")SigningAuthority signingAuthority,
                          PaymentChannelClient paymentChannelClient,
                          WalletAuthService walletAuthService, LocationServiceManager locationServiceManager, @Named("uaInfoGenerator") UAInfoProvider uaInfoGenerator) {
        this.client = client;
        this.paymentPushBuilder = paymentPushBuilder;
        this.addressAllocationService = addressAllocationService;
        this.userAuthManager = userAuthManager;
        this.signingAuthority = signingAuthority;
        this.paymentRequestBuilder = paymentRequestBuilder;
        this.signingAuthority = signingAuthority;
        this.paymentChannelClient = paymentChannelClient;
        this.walletAuthService = walletAuthService;
        this.locationServiceManager = locationServiceManager;
        this.uaInfoGenerator = uaInfoGenerator;
    }

    /**
     * The set ignores duplicates, so marking the same receipt twice has no further effect.
     */
    public synchronized void addShownReceipt(String receiptID) {
        idsOfShownReceipts.add(receiptID);
    }

    public synchronized boolean hasShownReceipt(String receiptId) {
        return idsOfShownReceipts.contains(receiptId);
    }

    public interface PaymentNotificationListener {
        void onPaymentNotification(PaymentNotification paymentNotification);
        void onInsufficientBalance(PaymentNotificationEvent event);
    }

    /**
     * Registration and flushing of parked events share the set's lock with the notify methods, so
     * an event cannot be parked between the add and the pending check and then missed. Only the
     * first listener registered after an event was parked receives it, and the slot is cleared
     * afterwards. If that listener throws, the exception reaches this caller and the event stays
     * parked.
     */
    public void addPaymentNotificationListener(PaymentNotificationListener paymentNotificationListener) {
        synchronized (this.paymentNotificationListener) {
            this.paymentNotificationListener.add(paymentNotificationListener);
            if(this.pendingPaymentNotification != null){
                paymentNotificationListener.onPaymentNotification(this.pendingPaymentNotification);
                pendingPaymentNotification = null;
            }
            if(this.pendingInsufficientBalanceNotification != null){
                paymentNotificationListener.onInsufficientBalance(this.pendingInsufficientBalanceNotification);
                pendingInsufficientBalanceNotification = null;
            }
        }
    }

    /**
     * Not taken under the set's lock; the copy-on-write set copes with the concurrent removal
     * itself, and any parked event is left as it is.
     */
    public void removePaymentNotificationListener(PaymentNotificationListener paymentNotificationListener) {
        this.paymentNotificationListener.remove(paymentNotificationListener);
    }

    /**
     * Builds the payment instruction from the notification, sends it, and returns the client's
     * receipt future unchanged; a failure while building skips the send entirely.
     */
    public ListenableFuture<PaymentReceipt> initiatePayment(PaymentNotification paymentNotification) {
        return Futures.transformAsync(paymentPushBuilder.buildPaymentRequest(paymentNotification), new AsyncFunction<PaymentInstruction, PaymentReceipt>() {
            @Override
            public ListenableFuture<PaymentReceipt> apply(PaymentInstruction paymentInstruction) throws Exception {
                final ListenableFuture<PaymentReceipt> paymentInfo = client.initiatePayment(paymentInstruction);
                // Address allocation is refreshed once the send settles, whether it succeeded or
                // failed; this callback does not change the returned future's outcome.
                Futures.addCallback(paymentInfo, new FutureCallback<PaymentReceipt>() {
                    @Override
                    public void onSuccess(PaymentReceipt result) {
                        addressAllocationService.refresh();
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        addressAllocationService.refresh();
                    }
                });
                return paymentInfo;
            }
        });
    }

    /**
     * Unlike the other operations, authorization here is synchronous: authorize returns the
     * request directly, and only the send is asynchronous.
     */
    public ListenableFuture<Void> denyPayment(PaymentNotification paymentNotification) {
        // Build Deny pull request and deny the payment.
        final PullPaymentRequest request = paymentNotification.payload.paymentRequest;
        DenyPaymentRequest denyPaymentRequest = new DenyPaymentRequest(request.getPaymentRequestId(), request.getRequestFrom());
        DenyPaymentRequest paymentRequestDeny = paymentPushBuilder.authorize(denyPaymentRequest);
        return client.denyPayment(paymentRequestDeny);
    }

    public void handlePaymentNotification(PaymentNotification notification) {
        Map<String, String> attributes = notification.payload.attributes;
        // A missing state attribute lets the notification through; only a state equal to CANCELED
        // in any case, such as "canceled", is dropped, reaching neither listeners nor the pending
        // slot.
        if((attributes.containsKey(PAYMENT_NOTIF_ATTR_STATE) &&
                attributes.get(PAYMENT_NOTIF_ATTR_STATE).equalsIgnoreCase(PAYMENT_NOTIF_STATE_CANCELED))){
            return;
        }
        notifyPaymentListeners(notification);
    }

    /**
     * Builds and signs a pull payment request and sends it through the payment client.
     *
     * @param transactionToken a token for the transaction
     * @param creditAddress    the credit address the payment is requested from
     * @param paymentValueList the list of {@link Money} amounts being requested
     * @param dueByMillis      the epoch time by which the request should be paid
     * @param towardsDesc      a description of what the payment is towards
     * @param attributes       attributes sent with the request, also used as its headers
     * @return ListenableFuture of the {@link PaymentReceipt} for this request.
     */
    public ListenableFuture<PaymentReceipt> requestPayment(
            final String transactionToken,
            final String creditAddress,
            final List<Money> paymentValueList,
            final long dueByMillis, final String towardsDesc,
            final Map<String, String> attributes) {
        // Each call gets a fresh random UUID as the request id, so a retry creates a distinct
        // request.
        final PullPaymentRequest request = new PullPaymentRequest.PullPaymentRequestBuilder()
                .withPaymentRequestId(UUID.randomUUID().toString())
                .withTo(transactionToken)
                .withFrom(creditAddress)

                .setPaymentValueList(paymentValueList)
                .withDueBy(dueByMillis)
                .withTowards(towardsDesc)
                .withAttributes(attributes)
                .withHeaders(attributes)
                .build();
        // Signing comes before the send; if the signature future fails, client.requestPayment is
        // never called and the returned future fails.
        ListenableFuture<String> signatureFuture = signingAuthority.sign(request.getSignableBytes());
        ListenableFuture<PaymentReceipt> result = Futures.transformAsync(signatureFuture, new AsyncFunction<String,
                PaymentReceipt>() {
                  @Override
                  public ListenableFuture<PaymentReceipt> apply(String signature) throws Exception {
                      request.sign(userAuthManager.getUserJid(), signature);
                      return client.requestPayment(request);
                  }
              }
        );
        return result;
    }


    /**
     * With no listener registered the notification is parked, overwriting any earlier parked one.
     * Otherwise every listener is called in turn, and a throw from one is logged so the rest still
     * run. Delivery happens on the caller's thread while holding the set's lock.
     */
    public void notifyPaymentListeners(final PaymentNotification paymentNotification) {
        synchronized (paymentNotificationListener) {
            if(paymentNotificationListener.size() == 0)
                this.pendingPaymentNotification = paymentNotification;
            else {
                for (final PaymentNotificationListener listener : paymentNotificationListener) {
                    try {
                        listener.onPaymentNotification(paymentNotification);
                    } catch (Throwable throwable) {
                        Timber.w(throwable, "Exception while firing payment notification listeners");
                    }
                }
            }
        }
    }

    /**
     * Same parking and fan-out rules as notifyPaymentListeners, but with its own separate pending
     * slot.
     */
    public void notifyInsufficientBalance(final PaymentNotificationEvent paymentNotificationEvent) {
        synchronized (paymentNotificationListener) {
            if (paymentNotificationListener.size() == 0)
                this.pendingInsufficientBalanceNotification = paymentNotificationEvent;
            else {
                for (final PaymentNotificationListener listener : paymentNotificationListener) {
                    try {
                        listener.onInsufficientBalance(paymentNotificationEvent);
                    } catch (Throwable throwable) {
                        Timber.w(throwable, "Exception while firing insufficient notification listeners");
                    }
                }
            }
        }
    }

    /**
     * A non-null attributes map belonging to the caller is modified in place, and a null one is
     * replaced by a new HashMap. Example: ifi 42 and crn "C1" add zeta.ifi="42" and zeta.crn="C1";
     * a null ifi or a blank crn leaves that key out.
     */
    public ListenableFuture<PushPaymentRequest> createPaymentRequest(String transactionToken,
                                                                     String creditAddress,
                                                                     Map<String, String> attributes,
                                                                     Long ifi, String crn,
                                                                     long dueBy,
                                                                     PaymentAttributes paymentAttributes,
                                                                     Money money) {
        if(attributes == null) {
            attributes = new HashMap<>();
        }
        if(ifi != null) {
            attributes.put("zeta.ifi",
                    String.valueOf(ifi));
        }

        if(!StringUtils.isBlank(crn)) {
            attributes.put("zeta.crn", crn);
        }

        return paymentRequestBuilder.buildPaymentRequest(transactionToken,
                creditAddress, ifi, attributes, dueBy, paymentAttributes, money);
    }


    /**
     * Looks the payment up by all three identifiers carried on the receipt.
     */
    public ListenableFuture<PaymentInfoResponse> fetchPaymentInfo(final PaymentReceipt receipt) {
        return fetchPaymentInfo(receipt.getPaymentID(), receipt.getReceiptID(), receipt.getTransactionCode());
    }

    /**
     * Looks the payment up by payment id alone; the receipt id and transaction code are sent as
     * null.
     */
    public ListenableFuture<PaymentInfoResponse> fetchPaymentInfoById(final String paymentId) {
        return fetchPaymentInfo(paymentId, null, null);
    }

    public ListenableFuture<PaymentInfoResponse> fetchPaymentInfo(final String paymentId, final String receiptId, final String txCode) {
        final PaymentInfoRequest paymentInfoRequest = new PaymentInfoRequest(paymentId, receiptId, txCode);
        final ListenableFuture<String> sign = signingAuthority.sign(paymentInfoRequest.getSignableBytes());
        return Futures.transformAsync(sign, new AsyncFunction<String, PaymentInfoResponse>() {
            @Override
            public ListenableFuture<PaymentInfoResponse> apply(String sign) {
                paymentInfoRequest.sign(userAuthManager.getUserJid(), sign);
                ListenableFuture<PaymentInfoResponse> paymentInfo = client.getPaymentInfo(paymentInfoRequest);
                // The client future is wrapped with FutureUtils.withTimeout using the value 15,
                // and it is the wrapped future that is logged and returned to the caller.
                ListenableFuture<PaymentInfoResponse> paymentInfoResponseListenableFuture = FutureUtils.withTimeout(paymentInfo, 15l);
                // The logging callback only observes the outcome and does not alter the result.
                Futures.addCallback(paymentInfoResponseListenableFuture, new FutureCallback<PaymentInfoResponse>() {
                    @Override
                    public void onSuccess(PaymentInfoResponse result) {
                        Timber.d("Payment info call result: " + result);
                    }
                    @Override
                    public void onFailure(Throwable error) {
                        Timber.v(error, "Payment info call failed");
                    }
                });
                return paymentInfoResponseListenableFuture;
            }

        });
    }
}
