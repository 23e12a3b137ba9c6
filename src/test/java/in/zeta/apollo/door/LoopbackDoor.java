package in.zeta.apollo.door;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import in.zeta.apollo.network.socket.CompressedSocket;
import in.zeta.apollo.network.socket.JsonSocket;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * A minimal door peer on a loopback socket, speaking through the app's own socket classes: it
 * reads the app's packets and writes the answers a test gives it.
 */
public final class LoopbackDoor implements Closeable {
    private static final int TIMEOUT_MILLIS = 15000;
    private final ServerSocket server;
    private JsonSocket socket;

    public LoopbackDoor() throws IOException {
        server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        server.setSoTimeout(TIMEOUT_MILLIS);
    }

    /** A compressed endpoint, as the app's door endpoint is. */
    public EndpointConfig endpoint() {
        return new EndpointConfig("127.0.0.1", server.getLocalPort(), true);
    }

    /** Takes the app's next connection and returns its start packet. */
    public JsonObject accept() throws IOException {
        Socket accepted = server.accept();
        accepted.setSoTimeout(TIMEOUT_MILLIS);
        socket = new JsonSocket(new CompressedSocket(accepted), "peer");
        return next("start");
    }

    /** The next packet of this type; packets of other types (pings, time syncs) are passed over. */
    public JsonObject next(String type) throws IOException {
        while (true) {
            JsonObject packet = socket.readObject(JsonObject.class);
            if (type.equals(packet.get("type").getAsString())) {
                return packet;
            }
        }
    }

    /** Answers a request packet with a success (or fragment) payload, or with an error. */
    public void respond(JsonObject request, String payload, boolean fragment) throws IOException {
        write(request, "success", "\"payload\":" + payload + ",\"fragment\":" + fragment);
    }

    public void fail(JsonObject request, String errorType) throws IOException {
        write(request, "error", "\"error\":{\"type\":\"" + errorType + "\",\"message\":\"failed\"}");
    }

    /** Accepts the app's auth packet, echoing its auth info as authSuccess. */
    public void authenticate() throws IOException {
        JsonObject auth = next("auth");
        auth.addProperty("type", "authSuccess");
        socket.writeObject(auth);
    }

    public void send(String packetJson) throws IOException {
        socket.writeObject(new JsonParser().parse(packetJson));
    }

    /** Drops the connection from the door's side. */
    public void drop() throws IOException {
        socket.close();
    }

    @Override
    public void close() throws IOException {
        if (socket != null) {
            socket.close();
        }
        server.close();
    }

    private void write(JsonObject request, String type, String body) throws IOException {
        JsonObject requestData = request.getAsJsonObject("requestData");
        send("{\"type\":\"response\",\"responseData\":{\"type\":\"" + type + "\",\"from\":\""
                + requestData.get("to").getAsString() + "\",\"requestID\":\""
                + requestData.get("requestID").getAsString() + "\"," + body + "}}");
    }
}
