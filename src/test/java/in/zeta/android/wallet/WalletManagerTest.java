/*
 * Robolectric tests of the wallet manager, each building a fresh TestGraph whose canned transport
 * answers "getWalletV2" with a fixed wallet. A fetch fills the observable, card lookup, IFI list,
 * sync time and merged payload, and the last assertions build a second graph to show the wallet
 * survives a restart. Ledger pushes go through the push message handler, and the test checks that
 * only the matching card's balance and listeners change. The last test captures the payload the
 * SSC client sends to confirm the card-state criteria it carries.
 */
package in.zeta.android.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import in.zeta.android.TestGraph;
import in.zeta.android.ssc.SscClient;
import in.zeta.android.wallet.model.CardProgram;
import in.zeta.android.wallet.model.Wallet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WalletManagerTest {

    @Test
    public void aFetchedWalletIsWhatTheHomeScreenAndItsTemplatesRead() throws Exception {
        TestGraph graph = new TestGraph();
        graph.door.answers.put("getWalletV2", TestGraph.WALLET_ANSWER);
        // Puts server time one hour (3,600,000 ms) behind the device, so a sync time stamped in
        // server time can be told apart from device time.
        graph.serverStateManager.setTimeOffset(-3_600_000L);
        // Taken before the fetch so the sync time can be bounded on both sides.
        long before = System.currentTimeMillis();

        Wallet wallet = graph.walletManager.fetchWallet().get();

        // The resolved future and the observable must hold the same instance, not an equal copy.
        assertSame(wallet, graph.walletManager.walletObservable.getValue());
        CardProgram meal = graph.walletManager.getCard("meal-1");
        assertEquals(50000, meal.amount);
        assertEquals("PHP", meal.value.getCurrencyCode());
        // The wallet's IFI ids come back as one comma-joined string.
        assertEquals("12,34", graph.walletManager.getAvailableIfis());
        // "Last synced" is server time.
        long syncTime = graph.walletManager.getLastServerSyncTime();
        // With the −1 h offset the stamp must lie between (before − 3,600,000) and (now −
        // 3,600,000); a stamp in device time would fall an hour past the upper bound.
        assertTrue(syncTime >= before - 3_600_000L && syncTime <= System.currentTimeMillis() - 3_600_000L);
        assertEquals("green", mealInMergedPayload(graph).get("theme").getAsString());
        // After a restart the stored wallet is read back.
        assertEquals(50000, new TestGraph().walletManager.getCard("meal-1").amount);
    }

    @Test
    public void aLedgerPushChangesTheBalanceOfItsOwnCardOnly() throws Exception {
        TestGraph graph = new TestGraph();
        graph.door.answers.put("getWalletV2", TestGraph.WALLET_ANSWER);
        graph.walletManager.fetchWallet().get();
        List<CardProgram> balanceChanges = new ArrayList<>();
        // Records every card passed to balance listeners, so the count shows how many pushes
        // changed a balance.
        graph.walletManager.addBalanceListener(balanceChanges::add);

        // A ledger id that no card uses; it must change nothing and notify no listener.
        pushTransaction(graph, "{\"ledgerID\":\"other-ledger\",\"newBalance\":1}", "push-1");
        pushTransaction(graph, "{\"ledgerID\":\"ledger-1\",\"newBalance\":42000}", "push-2");

        CardProgram meal = graph.walletManager.getCard("meal-1");
        assertEquals(42000, meal.amount);
        assertEquals(42000, meal.value.getAmount());
        // One entry only: the "other-ledger" push above produced no notification.
        assertEquals(1, balanceChanges.size());
        // The push also rewrites the card inside the merged original payload, not just the model
        // object.
        assertEquals(42000, mealInMergedPayload(graph).get("amount").getAsLong());
        assertEquals(42000, new TestGraph().walletManager.getCard("meal-1").amount);
    }

    @Test
    public void theSscWalletRequestCarriesTheCardCriteria() {
        List<Object> sent = new ArrayList<>();
        // Subclass of the canned transport that records each payload before the normal reply, so
        // the request body can be inspected.
        new SscClient(new TestGraph.CannedDoor() {
            @Override
            public <T> ListenableFuture<T> sendWhenAuthenticated(String serviceAddress, String packageUrl,
                    String methodName, Object payload, Class<T> responseType) {
                sent.add(payload);
                return super.sendWhenAuthenticated(serviceAddress, packageUrl, methodName, payload, responseType);
            }
        }, "appId").getWalletV2("42", new TestGraph().walletManager.getCardCriteria());
        // Serialises the recorded payload with Gson and takes the criteria under the "*" key,
        // which the test treats as the rule for all cards.
        JsonObject all = new Gson().toJsonTree(sent.get(0)).getAsJsonObject().getAsJsonObject("cardCriteria")
                .getAsJsonObject("*");
        assertEquals("[\"ENABLED\",\"CLOSED\",\"DISABLED\",\"BLOCKED\"]", all.get("states").toString());
    }

    /**
     * Wraps a ledger-transaction JSON under a "Transaction" key and hands it to the push handler
     * as a "Door" push; callers pass a distinct push id each time.
     */
    private static void pushTransaction(TestGraph graph, String ledgerTransaction, String pushId) {
        JsonObject data = new JsonObject();
        data.add("Transaction", new JsonParser().parse(ledgerTransaction));
        graph.pushMessageHandler.handlePush("Door", null, null, data, null, pushId, null);
    }

    /**
     * First entry of wallet.cardPrograms in the merged payload, which in the canned wallet is the
     * meal card.
     */
    private static JsonObject mealInMergedPayload(TestGraph graph) {
        return graph.walletManager.getMergedOriginalPayload().getAsJsonObject("wallet")
                .getAsJsonArray("cardPrograms").get(0).getAsJsonObject();
    }
}
