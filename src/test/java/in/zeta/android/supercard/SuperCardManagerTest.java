/*
 * Runs SuperCardManager against an OkHttp interceptor that answers as the super card service. The
 * interceptor takes the request's client public key, agrees a key with a fresh server key pair,
 * and returns CARD encrypted under that key. The test fetches, waits for the listener, and checks
 * that the stored preference does not hold the card number in plain form. It then builds a second
 * manager from a new TestGraph, which only reads back what the first stored.
 */
package in.zeta.android.supercard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.google.common.io.BaseEncoding;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import in.zeta.android.TestGraph;
import in.zeta.android.commons.crypto.aes.EncryptionService;
import in.zeta.android.commons.crypto.random.RandomBytes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SuperCardManagerTest {

    private static final String CARD = "{\"cardID\":\"sc-1\",\"cardNumber\":\"4111222233334444\",\"enabled\":true,"
            + "\"cvv\":\"123\",\"validFrom\":\"01/24\",\"expiry\":\"01/29\"}";

    @Test
    public void fetchedSuperCardsAreStoredEncryptedAndReadBackAfterARestart() throws Exception {
        TestGraph graph = new TestGraph();
        graph.signingAuthority.getClientPublicKey();
        graph.encryptedStoreService.initialize();
        SuperCardManager manager = superCardManager(graph);
        CountDownLatch stored = new CountDownLatch(1);
        // fetchSuperCards returns before the cards are stored, so the listener's countdown is
        // awaited for up to 10 seconds.
        manager.addListener(stored::countDown);

        manager.fetchSuperCards();

        assertTrue(stored.await(10, TimeUnit.SECONDS));
        assertFalse(manager.shouldFetchSuperCards());
        String kept = graph.context.getSharedPreferences("superCardStore", Context.MODE_PRIVATE)
                .getString(SuperCardManager.SUPER_CARDS_KEY, "");
        // The stored value is Base64; its decoded bytes must not contain the card number's first
        // digits.
        assertFalse(new String(BaseEncoding.base64().decode(kept), StandardCharsets.UTF_8).contains("4111"));

        TestGraph restart = new TestGraph();
        restart.encryptedStoreService.initialize();
        // The second manager is never asked to fetch, so its cards can only come from the state
        // the first manager stored.
        SuperCardManager restarted = superCardManager(restart);
        List<SuperCard> cards = restarted.getCards();
        assertEquals(1, cards.size());
        assertEquals("4111222233334444", restarted.getCardById("sc-1").getCardNumber());
        assertTrue(cards.get(0).isEnabled());
        // The timeout on get makes a future that never completes fail the test rather than hang
        // it.
        SecuredSuperCard secured = restarted.fetchSecuredCard("sc-1").get(10, TimeUnit.SECONDS);
        assertEquals("123", secured.cvv);
        assertEquals("01/29", secured.expiry);
    }

    /**
     * As AppModule builds it; the super card service's answer comes from {@link #serve}.
     */
    private static SuperCardManager superCardManager(TestGraph graph) {
        OkHttpClient httpClient = new OkHttpClient();
        // The interceptor answers without calling proceed, so the unreachable base URL below is
        // never dialled. The request body is copied into a buffer to read its JSON.
        httpClient.interceptors().add(chain -> {
            Buffer body = new Buffer();
            chain.request().body().writeTo(body);
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.parse("application/json"), serve(body.readUtf8())))
                    .build();
        });
        return new SuperCardManager(graph.context, new SuperCardClient("http://127.0.0.1:1", httpClient, graph.bgPool),
                graph.userAuthManager, graph.serverStateManager, graph.signingAuthority, graph.walletManager,
                graph.bgPool, graph.encryptedStoreService);
    }

    /**
     * The service's side of getsupercards: the card encrypted under the key agreed with the
     * request's public key.
     */
    private static String serve(String request) throws IOException {
        // get returns null when clientPubKey is absent, and getAsString then throws.
        String clientKey = new JsonParser().parse(request).getAsJsonObject().get("clientPubKey").getAsString();
        try {
            KeyPair serverKeys = RandomBytes.generateKeyPair();
            // Key agreement of the client's public key with the server's private key gives the
            // shared secret, and deriveKeyBytes turns it into the encryption key. The client can
            // derive the same key from the publicKey field sent back.
            byte[] key = RandomBytes.deriveKeyBytes(RandomBytes.computeSharedSecret(
                    RandomBytes.parsePublicKey(BaseEncoding.base64().decode(clientKey)), serverKeys.getPrivate()));
            // A fresh 16-byte IV is made for each answer and sent in Base64 beside the cipher
            // text.
            byte[] iv = RandomBytes.generate(16);
            JsonObject card = new JsonObject();
            card.addProperty("cipherText", BaseEncoding.base64().encode(
                    EncryptionService.encrypt(CARD.getBytes(StandardCharsets.UTF_8), key, iv).cipher));
            card.addProperty("iv", BaseEncoding.base64().encode(iv));
            return "{\"cards\":[" + card + "],\"publicKey\":\""
                    + BaseEncoding.base64().encode(serverKeys.getPublic().getEncoded()) + "\"}";
        } catch (GeneralSecurityException e) {
            // IOException is the only checked exception an interceptor may throw, so key errors
            // are wrapped in one.
            throw new IOException(e);
        }
    }
}
