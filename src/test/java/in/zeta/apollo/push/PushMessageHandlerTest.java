/*
 * Drives the push handler built by CoreModule with a listener keyed "Note" that records each
 * delivered text. It shows that handlePush acknowledges a repeated push ID without dispatching it
 * again until purgeExpired drops the ID, that an already-expired push is acknowledged but not
 * dispatched, and that a payload with no matching listener returns false. JUnit makes a new
 * instance per test, so `received` starts empty each time. The server clock is moved through
 * setTimeOffset on the same ServerStateManager the handler was given.
 */
package in.zeta.apollo.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import in.zeta.android.commons.server.ServerStateManager;
import in.zeta.apollo.core.di.CoreModule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushMessageHandlerTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private final ServerStateManager serverState = new CoreModule().provideServerStateManager(context);
    private final PushMessageHandler handler = new CoreModule().providePushMessageHandler(context, serverState);
    private final List<String> received = new ArrayList<>();

    static class Note implements PushData {
        String text;
    }

    @Before
    public void registerListener() {
        handler.registerListener(new PushMessageListener<Note>(Note.class) {
            @Override
            public String getKey() {
                return "Note";
            }

            @Override
            protected void onPush(String collapseKey, String communicationId, Note note, JsonElement options) {
                received.add(note.text);
            }
        });
    }

    @Test
    public void aPushIdIsDispatchedOnceUntilItsSevenDaysArePurged() {
        // The second push with the same ID is still reported handled, yet the listener runs only
        // once.
        assertTrue(push("p1", null));
        assertTrue(push("p1", null));
        assertEquals(1, received.size());

        // With a six-day offset the ID survives purgeExpired, so p1 is still a duplicate; at eight
        // days it is purged and dispatched again.
        serverState.setTimeOffset(TimeUnit.DAYS.toMillis(6));
        handler.purgeExpired();
        assertTrue(push("p1", null));
        assertEquals(1, received.size());

        serverState.setTimeOffset(TimeUnit.DAYS.toMillis(8));
        handler.purgeExpired();
        assertTrue(push("p1", null));
        assertEquals(2, received.size());
    }

    @Test
    public void anExpiredPushIsAcknowledgedButNotDispatched() {
        JsonObject options = new JsonObject();
        // An expiry one second before the current server time is already past.
        options.addProperty("expiry", serverState.getServerTime() - 1000);
        assertTrue(push("p2", options));
        assertEquals(0, received.size());

        // A push that no listener takes is reported as not handled.
        assertFalse(handler.handlePush("Door", "", "", json("{\"Unknown\":{}}"), null, "p3", null));
    }

    private boolean push(String pushId, JsonObject options) {
        return handler.handlePush("Door", "", "", json("{\"Note\":{\"text\":\"hello\"}}"), null, pushId, options);
    }

    private static JsonObject json(String text) {
        return new JsonParser().parse(text).getAsJsonObject();
    }
}
