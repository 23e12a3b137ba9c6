/*
 * Sends user trigger items to AppTriggerHandler.onItemReceived the way the collection sync does,
 * backed by the fakes of a TestGraph. It checks that a wallet refresh, a data injection and an
 * inbox push carrying a ledger balance each take effect. It also checks that deleted items, and
 * items expired or overdue by server time, change nothing. The assertions follow each call
 * directly, so the effects must be complete when onItemReceived returns.
 */
package in.zeta.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import in.zeta.android.datainjection.DataInjectionStore;
import in.zeta.android.shadowcard.ShadowCardService;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.apollo.collections.model.CollectionChange;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * AppTriggerHandler built as AppServiceFactory builds it. The services its tested triggers never
 * reach (profile, super cards, payments, corporate config, rating, logs, auth wipe) are left null.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppTriggerHandlerTest {

    private final TestGraph graph = new TestGraph();
    private final DataInjectionStore dataInjectionStore = new DataInjectionStore(graph.context);
    private final AppTriggerHandler handler = new AppTriggerHandler(graph.context, null, null,
            graph.doorAuthenticator, new ShadowCardService(graph.context, graph.door, graph.walletManager),
            graph.encryptedStoreService, graph.walletManager, graph.walletAuthService, graph.signingAuthority,
            graph.collectionSyncManager, null, null, new IfiConfigManager(graph.context,
                    graph.collectionSyncManager, graph.walletManager, graph.doorAuthenticator,
                    graph.sscPaymentService, "IFI.IFIConfig"), null, graph.pushMessageHandler,
            dataInjectionStore, null, graph.gatekeeperManager, new LifecycleManager(graph.context),
            graph.serverStateManager, null, graph.userAuthManager);

    @Test
    public void eachTriggerReachesItsHandler() {
        // The fake door answers getWalletV2 with a canned wallet in which meal-1 holds 50000.
        graph.door.answers.put("getWalletV2", TestGraph.WALLET_ANSWER);

        receive("t1", "{\"actionType\":\"wallet.RefreshWallet\"}", false);
        assertEquals(50000, graph.walletManager.getCard("meal-1").amount);

        // The injection is stored under the trigger's item id, t2.
        receive("t2", "{\"actionType\":\"app.injectData\",\"payload\":{\"banner\":\"lunch\"}}", false);
        assertEquals("{\"t2\":{\"banner\":\"lunch\"}}", dataInjectionStore.getInjections().toString());

        // A null expiry puts no deadline on the push, and its ledger payload sets meal-1 to 42000.
        receive("t3", inboxPushOfANewBalance(null), false);
        assertEquals(42000, graph.walletManager.getCard("meal-1").amount);
    }

    @Test
    public void deletedTriggersAndThoseExpiredOrOverdueByServerTimeAreDropped() throws Exception {
        graph.door.answers.put("getWalletV2", TestGraph.WALLET_ANSWER);
        // Fetches first so meal-1 starts at 50000. Clearing the call log then leaves only calls
        // made by the triggers.
        graph.walletManager.fetchWallet().get();
        graph.door.calledMethods.clear();
        // The server's clock is a day ahead of the device's.
        graph.serverStateManager.setTimeOffset(86_400_000L);
        // By the device clock this is an hour ahead, but with the server a day (86,400,000 ms)
        // ahead it lies 23 hours in the past. Both the expiry and the dueBy below are therefore
        // already passed.
        long inAnHour = System.currentTimeMillis() + 3_600_000L;

        // A valid injection, sent only to show that the deleted flag alone drops it.
        receive("t1", "{\"actionType\":\"app.injectData\",\"payload\":{\"banner\":\"lunch\"}}", true);
        receive("t2", inboxPushOfANewBalance(inAnHour), false);
        receive("t3", "{\"actionType\":\"wallet.RefreshWallet\",\"payload\":{\"paymentRequest\":{\"dueBy\":"
                + inAnHour + "}}}", false);

        assertEquals("{}", dataInjectionStore.getInjections().toString());
        assertEquals(50000, graph.walletManager.getCard("meal-1").amount);
        // The overdue refresh is dropped before it reaches the backend, so getWalletV2 is never
        // called.
        assertFalse(graph.door.calledMethods.contains("getWalletV2"));
    }

    /**
     * Builds the CollectionChange from JSON with the item id and deleted flag, then hands the
     * parsed trigger to the handler under collection user_triggers.42.
     */
    private void receive(String itemId, String trigger, boolean deleted) {
        CollectionChange change = new Gson().fromJson(
                "{\"itemID\":\"" + itemId + "\",\"isDeleted\":" + deleted + "}", CollectionChange.class);
        handler.onItemReceived("user_triggers.42", new JsonParser().parse(trigger), change);
    }

    /**
     * An inbox push carrying a ledger push that sets meal-1's balance to 42000.
     */
    private static String inboxPushOfANewBalance(Long expiry) {
        // The expiry is concatenated into the text, so a null Long becomes a JSON null.
        return "{\"actionType\":\"inbox.push\",\"expiry\":" + expiry + ",\"payload\":{\"pushID\":\"push-1\","
                + "\"payloads\":{\"Transaction\":{\"ledgerID\":\"ledger-1\",\"newBalance\":42000}}}}";
    }
}
