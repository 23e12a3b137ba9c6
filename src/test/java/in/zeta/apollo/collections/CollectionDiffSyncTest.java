/*
 * Drives the theme config collection through the peer in SdkDoor. Setup builds a
 * CollectionSyncManager from CollectionsModule and wires a ThemeConfigService whose listener
 * releases a semaphore on each call. It then authenticates and checks that the first request is a
 * fragmented diff fetch starting from V0. Tests answer that captured fetch with fragment packets
 * and a closing summary, or send push messages that each carry one diff, then wait on the
 * semaphore before reading stored colors. Diffs chain from previousVersion to version, so the
 * order the store applies them in, not the order they arrive in, decides the result.
 */
package in.zeta.apollo.collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import in.zeta.android.commons.util.GzipUtil;
import in.zeta.apollo.analytics.ZetaAnalyticsManager;
import in.zeta.apollo.door.SdkDoor;
import in.zeta.apollo.migration.module.CollectionsModule;
import in.zeta.apollo.themeconfig.ThemeConfigService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/** The theme config collection, synced as the SDK syncs it: diff fragments on auth, diffs by push. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CollectionDiffSyncTest {
    /**
     * V0 is the version the store starts from, as the setup's fetch asserts; V1 to V4 are
     * successive versions used as previousVersion and version pairs to chain diffs.
     */
    private static final String V0 = "19700101000000_000000";
    private static final String V1 = "20240101000000_000001";
    private static final String V2 = "20240101000000_000002";
    private static final String V3 = "20240101000000_000003";
    private static final String V4 = "20240101000000_000004";

    private SdkDoor sdk;
    private ThemeConfigService themes;
    /**
     * Starts with no permits and gains one per listener call, so tryAcquire(n, ...) waits until n
     * updates have been reported.
     */
    private final Semaphore saved = new Semaphore(0);
    /**
     * Kept so each test can send its fragments and final response to the same request the setup
     * saw.
     */
    private JsonObject fetch;

    @Before
    public void fetchOnAuthentication() throws Exception {
        sdk = new SdkDoor();
        CollectionsModule module = new CollectionsModule();
        // The manager shares the door's context, push handler, authenticator and background pool,
        // so both the fetch and the pushes go through sdk.peer.
        CollectionSyncManager sync = module.provideCollectionsService(sdk.context,
                module.provideCollectionVersionStore(sdk.context), sdk.pushHandler,
                module.provideCollectionsClient(sdk.handyDoor, false), sdk.authenticator, new GzipUtil(),
                Collections.emptyList(), new ZetaAnalyticsManager(), false, sdk.bgpool, () -> false,
                false, "1.0", Collections.emptyList());
        // Binds the service to collection id theme_config, the same id the diffs carry and the id
        // in the asserted address.
        themes = new ThemeConfigService(sdk.context, sync, "theme_config");
        themes.addThemeConfigListener(saved::release);
        // Subscribing before authentication makes the diff fetch the first request the peer sees
        // below.
        themes.subscribeToThemeConfig();
        sdk.connect();
        sdk.peer.authenticate();

        fetch = sdk.peer.next("request");
        JsonObject sent = fetch.getAsJsonObject("requestData");
        assertEquals("theme_config@collections.zeta.in", sent.get("to").getAsString());
        assertEquals("getCollectionDiffFragmented", sent.get("method").getAsString());
        // The fetch asks for every change since V0, so both tests start from an empty store at
        // that version.
        assertEquals(V0, sent.getAsJsonObject("payload").get("collectionVersion").getAsString());
    }

    @After
    public void close() throws Exception {
        sdk.close();
    }

    @Test
    public void diffFragmentsApplyToTheStoreInVersionOrder() throws Exception {
        // The newer change arrives first and waits for the one it follows.
        sdk.peer.respond(fetch, diff(V1, V2, "light", "#eeeeee"), true);
        // A true flag sends the packet as a fragment; the false flag below ends the fragmented
        // response.
        sdk.peer.respond(fetch, diff(V0, V1, "light", "#ffffff"), true);
        // The summary names V2 and two packets; the V1-to-V2 diff can only go on after V0-to-V1,
        // so light ends at #eeeeee rather than #ffffff.
        sdk.peer.respond(fetch, "{\"collectionID\":\"theme_config\",\"collectionVersion\":\"" + V2
                + "\",\"numPackets\":2}", false);

        // Waits for two listener calls.
        assertTrue(saved.tryAcquire(2, 5, TimeUnit.SECONDS));
        assertEquals("#eeeeee", primary("light"));
    }

    @Test
    public void aPushedDiffAppliesOnlyOnTopOfTheStoredVersion() throws Exception {
        // One fragment brings the store from V0 to V1, and the summary below closes the fetch at
        // V1.
        sdk.peer.respond(fetch, diff(V0, V1, "light", "#ffffff"), true);
        sdk.peer.respond(fetch, "{\"collectionID\":\"theme_config\",\"collectionVersion\":\"" + V1
                + "\",\"numPackets\":1}", false);
        assertTrue(saved.tryAcquire(1, 5, TimeUnit.SECONDS));

        // One continues from a version already passed, one from a version not yet received.
        push("p1", diff(V0, "20240101000000_000000", "stale", "#000000"));
        // p2 continues from V3, which the store has not reached, so it is not applied.
        push("p2", diff(V3, V4, "ahead", "#000000"));
        // p3 continues from the stored V1, so it is the only push that moves the store, to V2.
        push("p3", diff(V1, V2, "light", "#dddddd"));

        // Waits for the update from p3.
        assertTrue(saved.tryAcquire(1, 5, TimeUnit.SECONDS));
        assertEquals("#dddddd", primary("light"));
        // Neither rejected diff left an item behind.
        assertNull(themes.getThemeConfig("stale"));
        assertNull(themes.getThemeConfig("ahead"));
    }

    /**
     * Wraps a diff as the CollectionItemDiff payload of a push message from collections; the
     * pushId keeps the three pushes apart.
     */
    private void push(String pushId, String diff) throws Exception {
        sdk.peer.send("{\"type\":\"message\",\"message\":{\"from\":\"collections\",\"pushID\":\"" + pushId
                + "\",\"payloads\":{\"CollectionItemDiff\":" + diff + "}}}");
    }

    private String primary(String itemId) {
        return themes.getThemeConfig(itemId).getColors().getAsJsonObject().get("primary").getAsString();
    }

    /**
     * Builds a one-change diff whose data field is itself a JSON string, hence the escaped quotes,
     * and whose updatedAt reuses the version. Example: diff(V0, V1, "light", "#ffffff") sets item
     * light's primary color to #ffffff when moving from V0 to V1.
     */
    private static String diff(String previousVersion, String version, String itemId, String primary) {
        String data = "{\\\"themeName\\\":\\\"" + itemId + "\\\",\\\"colors\\\":{\\\"primary\\\":\\\"" + primary + "\\\"}}";
        return "{\"collectionID\":\"theme_config\",\"previousVersion\":\"" + previousVersion + "\",\"version\":\""
                + version + "\",\"change\":{\"itemID\":\"" + itemId + "\",\"updatedAt\":\"" + version
                + "\",\"data\":\"" + data + "\"}}";
    }
}
