/*
 * Checks gatekeeper flags fetched over the door. Setup builds a GatekeeperManager through
 * CoreModule and authenticates. It answers the first getListGKsWithResultV2 request for list
 * sodexo with two flags and waits for a listener update carrying both. Tests then call refresh,
 * answer or fail the next request, and read flags through isEnabled, whose second argument is
 * returned for names absent from the stored list. A second manager built on the same context reads
 * what the first one stored.
 */
package in.zeta.apollo.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.JsonObject;

import in.zeta.apollo.core.di.CoreModule;
import in.zeta.apollo.door.DoorServiceException;
import in.zeta.apollo.door.SdkDoor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GatekeeperManagerTest {
    private SdkDoor sdk;
    private GatekeeperManager gatekeepers;

    /** The list named after the app is fetched once the door authenticates. */
    @Before
    public void fetchOnAuthentication() throws Exception {
        sdk = new SdkDoor();
        // Built before connecting so that authentication triggers its fetch.
        gatekeepers = newGatekeeperManager();
        BlockingQueue<Map<String, Boolean>> updates = new LinkedBlockingQueue<>();
        // Each listener call delivers the whole flag map.
        gatekeepers.addListener(updates::add);
        sdk.connect();
        sdk.peer.authenticate();

        JsonObject fetch = sdk.peer.next("request");
        JsonObject sent = fetch.getAsJsonObject("requestData");
        assertEquals("gatekeeper.example", sent.get("to").getAsString());
        assertEquals("getListGKsWithResultV2", sent.get("method").getAsString());
        // The list id is the third argument passed in newGatekeeperManager, not the app id before
        // it.
        assertEquals("sodexo", sent.getAsJsonObject("payload").get("listID").getAsString());
        answer(fetch, "{\"on\":true,\"off\":false}");
        // A size of 2 shows both flags of the answer arrived in one update.
        assertEquals(2, updates.poll(5, TimeUnit.SECONDS).size());
    }

    @After
    public void close() throws Exception {
        sdk.close();
    }

    @Test
    public void isEnabledReadsTheStoredListWhichALaterFetchReplaces() throws Exception {
        assertTrue(gatekeepers.isEnabled("on", false));
        assertFalse(gatekeepers.isEnabled("off", true));
        // A name missing from the list falls back to the default passed in.
        assertTrue(gatekeepers.isEnabled("unknown", true));

        ListenableFuture<Void> refreshed = gatekeepers.refresh();
        // The refreshed list holds only on, so off drops out and falls back to its default of
        // true, as asserted below.
        answer(sdk.peer.next("request"), "{\"on\":false}");
        refreshed.get(5, TimeUnit.SECONDS);
        assertFalse(gatekeepers.isEnabled("on", true));
        assertTrue(gatekeepers.isEnabled("off", true));
        // The flags are kept on disk, so the next start reads them before its own fetch.
        assertFalse(newGatekeeperManager().isEnabled("on", true));
    }

    @Test
    public void aFailedFetchFailsTheRefreshAndKeepsTheStoredFlags() throws Exception {
        ListenableFuture<Void> refreshed = gatekeepers.refresh();
        // The peer answers with an error of type GatekeeperException instead of a result.
        sdk.peer.fail(sdk.peer.next("request"), "GatekeeperException");

        ExecutionException failed = assertThrows(ExecutionException.class, () -> refreshed.get(5, TimeUnit.SECONDS));
        // The door's error surfaces as the cause of the future's failure.
        assertTrue(failed.getCause() instanceof DoorServiceException);
        // on still reads true from the list stored during setup.
        assertTrue(gatekeepers.isEnabled("on", false));
    }

    /**
     * Each call makes a fresh manager over the same context; setup uses one, and the first test
     * builds another to read the persisted flags.
     */
    private GatekeeperManager newGatekeeperManager() {
        return new CoreModule().provideGatekeeperManager(sdk.context, "appId", "sodexo", sdk.handyDoor,
                sdk.uaInfo, sdk.bgpool, sdk.authenticator);
    }

    private void answer(JsonObject fetch, String results) throws Exception {
        // Wraps the flag map in the response shape, echoing list id sodexo.
        sdk.peer.respond(fetch, "{\"listID\":\"sodexo\",\"GKsWithResults\":" + results + "}", false);
    }
}
