/*
 * Produces a signed push payment request asynchronously in two signing rounds. First a
 * PaymentRequestDetails record holding the amount, an expiry five minutes past server time and two
 * addresses is signed, serialized to JSON, Base64-encoded and put into a header map. Only after
 * that future completes is the PushPaymentRequest built with those headers and then signed in
 * turn. Both signatures come from the same SigningAuthority and are attached with the current
 * user's JID from UserAuthManager. A failure in either signing step fails the returned future.
 */
package in.zeta.android;

import com.google.common.base.Charsets;
import com.google.common.base.Function;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.Gson;

import in.apollo.android.currency.CurrencyRepository;
import in.zeta.android.commons.server.ServerStateManager;
import in.zeta.android.commons.util.money.Money;
import in.zeta.android.payment.PaymentAttributes;
import in.zeta.android.payment.PaymentRequestDetails;
import in.zeta.android.payment.PushPaymentRequest;
import in.zeta.apollo.auth.UserAuthManager;
import in.zeta.apollo.signatory.SigningAuthority;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Named;

public class PaymentRequestBuilder {

  /**
   * Header key under which the Base64-encoded JSON of the signed PaymentRequestDetails travels
   * with the push request.
   */
  private static final String PUSH_PAYMENT_AUTH_HEADER = "credentials.user.auth";
  private static final long MILLIS_IN_A_MINUTE = 60 * 1000L;
  /**
   * Validity window for the signed details: 5 × 60,000 = 300,000 ms, added to server time rather
   * than device time.
   */
  private static final long PUSH_PAYMENT_VALIDITY_MS = 5 * MILLIS_IN_A_MINUTE;

  @Named("serverStateManager")
  private ServerStateManager serverStateManager;

  @Named("signingAuthority")
  private SigningAuthority signingAuthority;

  @Named("userAuthManager")
  private UserAuthManager userAuthManager;

  private CurrencyRepository currencyService;

  @Inject
  public PaymentRequestBuilder(
      @Named("serverStateManager") ServerStateManager serverStateManager,
      @Named("signingAuthority") SigningAuthority signingAuthority,
      @Named("userAuthManager") UserAuthManager userAuthManager,
      CurrencyRepository currencyService) {
    this.serverStateManager = serverStateManager;
    this.signingAuthority = signingAuthority;
    this.userAuthManager = userAuthManager;
    this.currencyService = currencyService;
  }

  /**
   * Chains header building and request signing into one future that completes with the fully
   * signed request, or fails if either signature fails. dueBy and ifi are copied into the request
   * as given, while the details' expiry is computed separately from server time.
   */
  public ListenableFuture<PushPaymentRequest> buildPaymentRequest(
      final String paymentRequestId, final String creditAddress, final long ifi,
      final Map<String, String> attributes, final long dueBy,
      final PaymentAttributes paymentAttributes, final Money money) {

    // Positional mapping: paymentRequestId fills the paymentTo parameter and creditAddress fills
    // requestFrom of the signed details.
    ListenableFuture<Map<String, String>> headers =
        buildPushHeaders(paymentRequestId, creditAddress, money);
    return Futures.transformAsync(headers, new AsyncFunction<Map<String, String>, PushPaymentRequest>() {
      @Override
      public ListenableFuture<PushPaymentRequest> apply(final Map<String, String> headers) throws Exception {

        // The request takes a list of amounts; this path always sends exactly one.
        List<Money> paymentValueList = new ArrayList<>();
        paymentValueList.add(money);

        // Built inside the callback because the header map holding the signed details must exist
        // before the request is assembled; the description is the text "Payment to " followed by
        // the credit address.
        final PushPaymentRequest request = new PushPaymentRequest.
            PushPaymentRequestBuilder().withPaymentRequestId(paymentRequestId)
            .withPaymentTo(creditAddress)
            .withPaymentValueList(paymentValueList)
            .withDueBy(dueBy)
            .withIfi(ifi)
            .withPaymentAttributes(paymentAttributes)
            .withTowardsDesc("Payment to " + creditAddress)
            .withHeaders(headers)
            .withAttributes(attributes)
            .build();
        // Second signature, over the request's own signable bytes; the captured request is mutated
        // by sign() in the callback and then returned.
        final ListenableFuture<String> sign = signingAuthority.sign(request.getSignableBytes());
        return Futures.transform(sign, new Function<String, PushPaymentRequest>() {
          @Override
          public PushPaymentRequest apply(String sign) {
            request.sign(userAuthManager.getUserJid(), sign);
            return request;
          }
        });
      }
    });
  }

  private ListenableFuture<Map<String, String>> buildPushHeaders(final String paymentTo,
                                                                 final String requestFrom,
                                                                 final Money money) {

    // A new map per call, so each request gets its own header map holding just the one auth entry.
    final Map<String, String> headers = new ConcurrentHashMap<>();
    final Gson gson = new Gson();
    ListenableFuture<PaymentRequestDetails> paymentRequestDetailsListenableFuture =
        buildPushPaymentAuth(paymentTo, requestFrom, money);

    return Futures.transform(paymentRequestDetailsListenableFuture, new Function<PaymentRequestDetails,
        Map<String, String>>() {
      @Override
      public Map<String, String> apply(PaymentRequestDetails details) {
        // The signed details become JSON, then UTF-8 bytes, then standard Base64, so the header
        // value is plain ASCII text.
        headers.put(PUSH_PAYMENT_AUTH_HEADER,
            com.google.common.io.BaseEncoding.base64().encode(gson.toJson(details)
                .getBytes(Charsets.UTF_8)));
        return headers;
      }
    });
  }

  private ListenableFuture<PaymentRequestDetails> buildPushPaymentAuth(final String paymentTo,
                                                                       final String requestFrom,
                                                                       final Money money) {
    // Example: a server time of 1,700,000 ms gives expiresAt 2,000,000 ms.
    final long expiresAt = PUSH_PAYMENT_VALIDITY_MS + serverStateManager.getServerTime();
    final PaymentRequestDetails pushPaymentAuth =
        new PaymentRequestDetails(money, expiresAt, paymentTo,
            requestFrom);

    // The details are signed before being serialized, so the JSON written into the header already
    // carries the JID and signature set in the callback below.
    final ListenableFuture<String> sign = signingAuthority.sign(pushPaymentAuth.getSignableBytes());
    return Futures.transform(sign, new Function<String, PaymentRequestDetails>() {
      @Override
      public PaymentRequestDetails apply(String sign) {
        pushPaymentAuth.sign(userAuthManager.getUserJid(), sign);
        return pushPaymentAuth;
      }
    });
  }
}
