/*
 * Pays and declines the pending payment request through the app's payment service, with the user
 * SignedIn.ANA signed in against the backend that the SignedIn rule starts for each test. A
 * notification listener catches the pending request, and the test then pays or declines it. The
 * meal card balance is read back after a wallet fetch. Every asynchronous result passes through
 * SignedIn.get, which idles the main looper until the future is done, so callbacks posted there
 * can run.
 */
package in.zeta.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import in.zeta.android.di.component.ZetaComponent;
import in.zeta.android.payment.PaymentNotification;
import in.zeta.android.payment.PaymentNotificationEvent;
import in.zeta.android.payment.PaymentReceipt;
import in.zeta.apollo.door.DoorServiceException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.concurrent.ExecutionException;

/**
 * The seeded Corner Cafe request (185.00) reaches the signed-in user through her triggers
 * collection, and is paid as the swipe-and-pay dialog pays it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PaymentServiceTest {
    /**
     * JUnit runs the rule's before() and after() around each test method, so each test gets its
     * own backend; both tests therefore expect the meal card to hold 225000 before anything is
     * paid.
     */
    @Rule public final SignedIn backend = new SignedIn();

    @Test
    public void payingThePendingRequestMovesItsAmountFromTheMealCardToTheMerchant() throws Exception {
        // Creates the lazily loaded application and returns only once the door is authenticated,
        // so it has to come before any service is used.
        ZetaComponent app = backend.as(SignedIn.ANA);
        // The request comes to the listener that pendingRequest registers; get idles the main
        // looper until the listener has completed the future.
        PaymentNotification request = SignedIn.get(pendingRequest(app.getSupercardService()));

        PaymentReceipt receipt = SignedIn.get(app.getSupercardService().initiatePayment(request));

        // Amounts are in hundredths, so the 185.00 request is 18500.
        assertEquals(18500, receipt.getValueAmount());
        assertEquals("Corner Cafe", receipt.getPayeeInfo().getName());
        // The first debit entry names the ledger that was charged, here the meal card's.
        assertEquals("ledger-meal-100001", receipt.getDebits().get(0).get("ledgerID").getAsString());
        // The card amount is read from the wallet manager, so the wallet is fetched again first to
        // pick up the balance after the payment.
        SignedIn.get(app.getWalletManager().fetchWallet());
        // Worked example: 225000 - 18500 = 206500 left on the meal card.
        assertEquals(225000 - 18500, app.getWalletManager().getCard("card-meal-100001").amount);
        System.out.println("receipt " + receipt);
    }

    @Test
    public void aDeclinedRequestIsRefusedWhenPaidAndTheCallerGetsTheServersReason() throws Exception {
        ZetaComponent app = backend.as(SignedIn.ANA);
        PaymentService payments = app.getSupercardService();
        PaymentNotification request = SignedIn.get(pendingRequest(payments));
        // Declines the same request first, so the payment below is made on a closed request.
        SignedIn.get(payments.denyPayment(request));

        // A failed future makes get throw ExecutionException, whose cause is the door's refusal;
        // reaching fail means the payment went through.
        try {
            SignedIn.get(payments.initiatePayment(request));
            fail("paid a declined request");
        } catch (ExecutionException e) {
            DoorServiceException refusal = (DoorServiceException) e.getCause();
            // The server's error type is read from the refusal's wrapped error response.
            assertEquals("PaymentRequestClosedException", refusal.getErrorResponse().unwrap().type);
            assertEquals("The payment request is PAYMENT_REQUEST_DECLINED", refusal.getMessage());
        }
        SignedIn.get(app.getWalletManager().fetchWallet());
        // The refused payment left the balance at 225000.
        assertEquals(225000, app.getWalletManager().getCard("card-meal-100001").amount);
    }

    /** The app's store zetlet reads a key its plain store lacks as null. */
    @Test
    public void theStoreZetletReadsAKeyThePlainStoreLacksAsNull() throws Exception {
        ZetaComponent app = backend.as(SignedIn.ANA);
        JsonObject params = new JsonParser().parse("{\"store\": \"zetletDrafts\", \"key\": \"note\"}").getAsJsonObject();
        // The missing key reads as JsonNull.INSTANCE, not as a Java null.
        assertEquals(JsonNull.INSTANCE, app.getPaymentRequestService().fetchData(params).blockingGet());
    }

    /** As the home screen listens for payment requests. */
    private static ListenableFuture<PaymentNotification> pendingRequest(PaymentService payments) {
        // A SettableFuture takes only its first value: set returns false on later calls, so later
        // notifications do not replace the first request.
        SettableFuture<PaymentNotification> request = SettableFuture.create();
        payments.addPaymentNotificationListener(new PaymentService.PaymentNotificationListener() {
            @Override
            public void onPaymentNotification(PaymentNotification paymentNotification) {
                request.set(paymentNotification);
            }

            @Override
            public void onInsufficientBalance(PaymentNotificationEvent event) {
            }
        });
        // Returned before any notification has come; the listener stays registered with the
        // service after the future completes.
        return request;
    }
}
