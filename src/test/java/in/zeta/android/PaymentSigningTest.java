/*
 * Checks that payment requests and card authorizations come out signed with the user's EC key.
 * Each signing test builds the signed object, rebuilds the same fields without a signature, and
 * verifies the carried signature over those bytes with SHA256withECDSA and the client public key.
 * Both signing tests call getClientPublicKey before signing. The third test leaves that call out
 * and expects both builders to fail with "No signing keys".
 */
package in.zeta.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.google.common.io.BaseEncoding;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import in.zeta.android.commons.util.money.Money;
import in.zeta.android.payment.CashCardPaymentAuthorization;
import in.zeta.android.payment.PaymentRequestDetails;
import in.zeta.android.payment.PushPaymentRequest;
import in.zeta.android.payment.TypedAuthorization;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

/**
 * PaymentRequestBuilder and AuthorizationService built as AppComponentImpl builds them, signing
 * with the user's real key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaymentSigningTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own graph and
     * services built over it.
     */
    private final TestGraph graph = new TestGraph();
    private final PaymentRequestBuilder paymentRequestBuilder = new PaymentRequestBuilder(
            graph.serverStateManager, graph.signingAuthority, graph.userAuthManager, null);
    private final AuthorizationService authorizationService =
            new AuthorizationService(graph.signingAuthority, graph.userAuthManager);
    /**
     * The same Money value is signed and then put into the rebuilt unsigned objects, so the
     * signable bytes match only if the code under test signs this value unchanged.
     */
    private final Money money = new Money("PHP", 25000);
    private final Map<String, String> attributes = Collections.singletonMap("zeta.transactionType", "qr");

    @Test
    public void aPaymentRequestCarriesTheUsersSignatureAndASignedAuthValidFiveServerMinutes()
            throws Exception {
        graph.signingAuthority.getClientPublicKey();
        // Sets the server clock one hour behind the device. The expected validUntil is therefore
        // computed in server time: device time minus 3,600,000 ms.
        graph.serverStateManager.setTimeOffset(-3_600_000L);
        // Taken after the offset is set, so it is the earliest server time at which the request
        // can have been built.
        long before = System.currentTimeMillis() - 3_600_000L;

        PushPaymentRequest request = paymentRequestBuilder.buildPaymentRequest(
                "request-1", "shop-9@zeta.in", 12L, attributes, 99L, null, money).get();

        assertEquals(TestGraph.USER_JID, request.getSignatoryJID());
        // The rebuilt request has empty headers. The signature can therefore verify only over
        // bytes that leave out the auth header. The expected description is "Payment to " followed
        // by the payee.
        PushPaymentRequest unsigned = new PushPaymentRequest.PushPaymentRequestBuilder()
                .withPaymentRequestId("request-1").withPaymentTo("shop-9@zeta.in")
                .withPaymentValueList(Collections.singletonList(money)).withDueBy(99L).withIfi(12L)
                .withTowardsDesc("Payment to shop-9@zeta.in").withAttributes(attributes)
                .withHeaders(new HashMap<String, String>()).build();
        assertTrue(verifies(unsigned.getSignableBytes(), request.getSignature()));

        // The credentials.user.auth header holds base64 of a UTF-8 JSON object.
        JsonObject auth = new JsonParser().parse(new String(BaseEncoding.base64().decode(
                request.getHeader("credentials.user.auth")), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals("request-1", auth.get("requestID").getAsString());
        assertEquals("shop-9@zeta.in", auth.get("paymentTo").getAsString());
        long validUntil = auth.get("validUntil").getAsLong();
        // The expiry is five server minutes (300,000 ms) after building. Worked example: building
        // at device time T gives server time T-3,600,000, so validUntil must lie between
        // before+300,000 and T'-3,300,000, where T' is the device time at this check.
        assertTrue(validUntil >= before + 300_000L
                && validUntil <= System.currentTimeMillis() - 3_600_000L + 300_000L);
        JsonObject authHeaders = auth.getAsJsonObject("headers");
        assertEquals(TestGraph.USER_JID, authHeaders.get("signatoryJID").getAsString());
        // The inner signature covers the details of money, validUntil, request id and payee, and
        // is checked with the same user key.
        assertTrue(verifies(new PaymentRequestDetails(money, validUntil, "request-1", "shop-9@zeta.in")
                .getSignableBytes(), authHeaders.get("signature").getAsString()));
    }

    @Test
    public void anAuthorizationIsSignedForItsLedgerAndValidSevenDays() throws Exception {
        graph.signingAuthority.getClientPublicKey();
        long before = System.currentTimeMillis();

        TypedAuthorization typed = authorizationService.signAuthorization(money, "ledger-1", "shop-9@zeta.in").get();

        assertEquals("ZETA_CARD", typed.type);
        CashCardPaymentAuthorization authorization = (CashCardPaymentAuthorization) typed.authorization;
        assertEquals(TestGraph.USER_JID, authorization.getSignatoryJID());
        // validUntil and authID are read through a Gson tree of the authorization, where
        // validUntil appears as a string that is parsed to a long.
        JsonObject json = new Gson().toJsonTree(authorization).getAsJsonObject();
        long validUntil = Long.parseLong(json.get("validUntil").getAsString());
        // No server offset is set here, so the seven days (604,800,000 ms) count from the device
        // clock.
        assertTrue(validUntil >= before + TimeUnit.DAYS.toMillis(7)
                && validUntil <= System.currentTimeMillis() + TimeUnit.DAYS.toMillis(7));
        // authID is copied from the signed authorization because the service chooses it, and the
        // rebuilt object has to match it field for field.
        CashCardPaymentAuthorization unsigned = new CashCardPaymentAuthorization.Builder()
                .setAuthID(json.get("authID").getAsString()).setDebitLedgerID("ledger-1")
                .setCreditTo("shop-9@zeta.in").setValidUntil(json.get("validUntil").getAsString())
                .setValue(money).build();
        assertTrue(verifies(unsigned.getSignableBytes(), authorization.getSignature()));
    }

    @Test
    public void withoutASigningKeyNeitherARequestNorAnAuthorizationComesOut() {
        // getClientPublicKey is never called in this test, so both calls below run without a key.
        assertFailsForWantOfKeys(paymentRequestBuilder.buildPaymentRequest(
                "request-1", "shop-9@zeta.in", 12L, attributes, 99L, null, money));
        assertFailsForWantOfKeys(authorizationService.signAuthorization(money, "ledger-1", "shop-9@zeta.in"));
    }

    /**
     * Expects the future to fail, with the cause's message naming the missing keys.
     */
    private static void assertFailsForWantOfKeys(ListenableFuture<?> future) {
        try {
            future.get();
            fail("built without a signature");
        } catch (InterruptedException | ExecutionException e) {
            assertEquals("No signing keys", e.getCause().getMessage());
        }
    }

    /**
     * Rebuilds the EC public key from its base64 X.509 encoding, then checks the base64 signature
     * over the given bytes with SHA256withECDSA.
     */
    private boolean verifies(byte[] signed, String signature) throws Exception {
        Signature verifier = Signature.getInstance("SHA256withECDSA");
        verifier.initVerify(KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(
                BaseEncoding.base64().decode(graph.signingAuthority.getClientPublicKey()))));
        verifier.update(signed);
        return verifier.verify(BaseEncoding.base64().decode(signature));
    }
}
