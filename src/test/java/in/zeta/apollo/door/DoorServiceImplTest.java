/*
 * Exercises the door request layer against the peer in SdkDoor. Each test connects, sends requests
 * through sdk.door, reads what the peer receives with next, and answers with respond or fail, or
 * drops the connection. The tests check that responses find their request whatever the reply order
 * and that a dedupe id shares one future while its request is pending. They also check that
 * fragments reach onSuccess in order before onRequest gets the final response, and that a dropped
 * connection is reported and then re-established.
 */
package in.zeta.apollo.door;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import in.zeta.apollo.door.model.FragmentResponse;
import in.zeta.apollo.door.model.Request2;
import in.zeta.apollo.door.model.SuccessResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DoorServiceImplTest {
    private SdkDoor sdk;

    @Before
    public void connect() throws Exception {
        sdk = new SdkDoor();
        JsonObject start = sdk.connect();
        // On every connect the client info goes out.
        assertEquals("ANDROID", start.getAsJsonObject("requestData").getAsJsonObject("payload")
                .getAsJsonObject("uaInfo").get("os").getAsString());
    }

    @After
    public void close() throws Exception {
        sdk.close();
    }

    @Test
    public void requestsLeaveWholeAndInOrderAndEachResponseFindsItsRequest() throws Exception {
        // Fifty requests are sent before any is read, each with a null dedupe id.
        List<ListenableFuture<SuccessResponse>> futures = new ArrayList<>();
        List<JsonObject> sent = new ArrayList<>();
        for (int i = 0; i < 50; i++) {
            futures.add(sdk.door.sendRequest(request("m" + i), null));
        }
        for (int i = 0; i < 50; i++) {
            // The peer sees them in send order, m0 to m49.
            sent.add(sdk.peer.next("request"));
            assertEquals("m" + i, method(sent.get(i)));
        }
        // Answered last to first, the first one with an error.
        for (int i = 49; i > 0; i--) {
            // Each payload is its own index, so a response matched to the wrong request would show
            // a wrong number.
            sdk.peer.respond(sent.get(i), String.valueOf(i), false);
        }
        // The error for request 0 arrives last, after every other answer.
        sdk.peer.fail(sent.get(0), "NotFoundException");

        for (int i = 1; i < 50; i++) {
            assertEquals(i, futures.get(i).get(5, TimeUnit.SECONDS).payload.getAsInt());
        }
        ExecutionException failed = assertThrows(ExecutionException.class, () -> futures.get(0).get(5, TimeUnit.SECONDS));
        assertEquals("NotFoundException",
                ((DoorServiceException) failed.getCause()).getErrorResponse().error.type);
    }

    @Test
    public void aDedupeIdInFlightSharesOneRequestUntilItsResponse() throws Exception {
        ListenableFuture<SuccessResponse> first = sdk.door.sendRequest(request("first"), "same");
        // A second send with the same id while the first is pending returns the same future and
        // sends no second packet.
        assertSame(first, sdk.door.sendRequest(request("first"), "same"));
        sdk.peer.respond(sdk.peer.next("request"), "{}", false);
        first.get(5, TimeUnit.SECONDS);

        ListenableFuture<SuccessResponse> again = sdk.door.sendRequest(request("again"), "same");
        // Once the response has arrived the id is free again, so a new future and a new packet are
        // made.
        assertNotSame(first, again);
        // Had the shared call gone out, its packet would come before this one.
        assertEquals("again", method(sdk.peer.next("request")));
    }

    @Test
    public void fragmentsReachTheCallbackInOrderBeforeTheFinalResponse() throws Exception {
        BlockingQueue<String> done = new LinkedBlockingQueue<>();
        List<Integer> received = new CopyOnWriteArrayList<>();
        // onSuccess gets each fragment, onRequest the final response and onFailure any error; the
        // final callback records how many fragments had arrived by then.
        sdk.door.sendFragmentedRequest(request("page"), new ResponseCallback<SuccessResponse, FragmentResponse>() {
            @Override public void onRequest(SuccessResponse response) {
                done.add("final after " + received.size());
            }

            @Override public void onSuccess(FragmentResponse fragment) {
                received.add(fragment.payload.getAsInt());
            }

            @Override public void onFailure(Throwable exception) {
                done.add("failed");
            }
        }, null);
        JsonObject sent = sdk.peer.next("request");
        List<Integer> fragments = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            fragments.add(i);
            // A true flag marks each packet as a fragment; the closing false response is the final
            // one.
            sdk.peer.respond(sent, String.valueOf(i), true);
        }
        sdk.peer.respond(sent, "{}", false);

        // The text final after 100 shows onRequest ran only once all 100 fragments had been
        // delivered.
        assertEquals("final after 100", done.poll(5, TimeUnit.SECONDS));
        // Equal lists show the fragment order was kept.
        assertEquals(fragments, received);
    }

    @Test
    public void reconnectsAfterTheDoorDropsTheConnection() throws Exception {
        BlockingQueue<String> events = new LinkedBlockingQueue<>();
        AtomicBoolean dropped = new AtomicBoolean();
        sdk.door.addConnectionListener(new DoorService.ConnectionListener() {
            @Override public void onConnect() {
                // Only the connect after the drop counts; the first may be told more than once.
                if (dropped.get()) {
                    events.add("connect");
                }
            }

            // dropped is set before the event is queued, so any onConnect after this point counts.
            @Override public void onDisconnect() {
                dropped.set(true);
                events.add("disconnect");
            }
        });

        // The peer closes the connection from its side.
        sdk.peer.drop();
        assertEquals("disconnect", events.poll(5, TimeUnit.SECONDS));
        // The transport waits out its 5 s back-off, then connects afresh.
        sdk.peer.accept();
        // Only a connect after the drop is queued, so this proves a fresh connection.
        assertEquals("connect", events.poll(5, TimeUnit.SECONDS));
        assertTrue(sdk.door.isConnected());

        // A request sent after reconnecting is answered over the new connection.
        ListenableFuture<SuccessResponse> answered = sdk.door.sendRequest(request("afterReconnect"), null);
        sdk.peer.respond(sdk.peer.next("request"), "{\"ok\":true}", false);
        assertTrue(answered.get(5, TimeUnit.SECONDS).payload.getAsJsonObject().get("ok").getAsBoolean());
    }

    /**
     * Reads the method name from a request packet as the peer received it.
     */
    private static String method(JsonObject packet) {
        return packet.getAsJsonObject("requestData").get("method").getAsString();
    }

    /**
     * Every test request goes to service.example version 1.0 with payload {"q":1}; only the method
     * varies.
     */
    private static Request2 request(String method) {
        return new Request2("service.example", "1.0", method, new JsonParser().parse("{\"q\":1}"));
    }
}
