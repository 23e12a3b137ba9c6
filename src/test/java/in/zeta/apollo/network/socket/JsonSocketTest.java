/*
 * Checks the socket stack the door transport uses: JSON objects written through JsonSocket over
 * CompressedSocket on one loopback end arrive equal and in order at the other, in both directions.
 * It also checks that FramedSocket's frame reader turns a truncated frame or a negative length
 * prefix into an IOException instead of a bad read.
 */
package in.zeta.apollo.network.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.common.base.Strings;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class JsonSocketTest {

    /** Both ends wrap a loopback socket as the door transport does: deflated, framed, JSON. */
    @Test
    public void jsonObjectsRoundTripOverACompressedLoopbackSocket() throws Exception {
        // Port 0 takes any free port; the backlog of one queues the client's connection, so
        // accept() returns without a second thread.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
             Socket client = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort());
             Socket accepted = server.accept()) {
            JsonSocket app = new JsonSocket(new CompressedSocket(client), "app");
            JsonSocket peer = new JsonSocket(new CompressedSocket(accepted), "peer");
            // The second frame is longer than one 8192-byte read chunk and counts UTF-8 bytes.
            String longText = Strings.repeat("é", 10000);

            app.writeObject(text("café"));
            app.writeObject(text(longText));
            assertEquals(text("café"), peer.readObject(JsonObject.class));
            assertEquals(text(longText), peer.readObject(JsonObject.class));

            peer.writeObject(text("ok"));
            assertEquals(text("ok"), app.readObject(JsonObject.class));
        }
    }

    @Test
    public void aFrameCutShortOrWithANegativeLengthIsRefused() {
        // The four-byte prefix announces 5 bytes but only 2 follow, so the read hits end of
        // stream.
        FramedSocket.FramedInputStream cutShort = new FramedSocket.FramedInputStream(
                new ByteArrayInputStream(new byte[] {0, 0, 0, 5, 'a', 'b'}));
        assertThrows(EOFException.class, cutShort::readFrame);

        // Read as a big-endian signed int, 0xFFFFFFFE is -2, the length the message reports.
        FramedSocket.FramedInputStream negative = new FramedSocket.FramedInputStream(
                new ByteArrayInputStream(new byte[] {-1, -1, -1, -2}));
        IOException refused = assertThrows(IOException.class, negative::readFrame);
        assertEquals("Invalid frame length: -2", refused.getMessage());
    }

    private static JsonObject text(String value) {
        JsonObject object = new JsonObject();
        object.addProperty("text", value);
        return object;
    }
}
