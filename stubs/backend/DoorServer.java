package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;

/**
 * Stands in for the door server: a TLS listener on 127.0.0.1 with a key of its own
 * (door-keystore.p12), speaking the protocol as the app's Transport and JsonSocket write and read
 * it. Each frame is a 4-byte big-endian length and that many bytes of UTF-8 JSON, one Packet per
 * frame, both directions deflated (zlib, sync-flushed per frame) when the client compresses; a
 * compressing client's first byte is the zlib header 0x78, which no frame length starts with.
 *
 * Packets are answered as DoorServiceImpl expects: ping with pong, timeSync with
 * timeSyncResponse and the server's epochTime, auth with authSuccess or authFailure carrying the
 * request's requestID, request with response packets whose responseData carries the requestID,
 * from, and either the payload (fragments first, flagged fragment) or, under type "error", a
 * ServerError. Pushes go out as message packets.
 */
final class DoorServer {
    private static final int ZLIB_HEADER = 0x78;
    /** serializeNulls like JsonSocket; HTML escaping off so payload strings pass unchanged. */
    private static final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final State state;
    private final SSLServerSocket serverSocket;
    private final Map<Connection, Boolean> connections = new ConcurrentHashMap<>();

    DoorServer(State state, File keystore, int port) throws IOException {
        this.state = state;
        try (InputStream in = new FileInputStream(keystore)) {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(in, Backend.KEYSTORE_PASSWORD.toCharArray());
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keyStore, Backend.KEYSTORE_PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keyManagers.getKeyManagers(), null, null);
            serverSocket = (SSLServerSocket) context.getServerSocketFactory()
                    .createServerSocket(port, 50, InetAddress.getByName(Backend.HOST));
        } catch (GeneralSecurityException e) {
            throw new IOException("Door key store " + keystore + " cannot be used", e);
        }
    }

    int port() {
        return serverSocket.getLocalPort();
    }

    void start() {
        Thread acceptor = new Thread(() -> {
            while (!serverSocket.isClosed()) {
                try {
                    Connection connection = new Connection(serverSocket.accept());
                    connections.put(connection, true);
                    Thread reader = new Thread(connection, "backend-door-" + connections.size());
                    reader.setDaemon(true);
                    reader.start();
                } catch (IOException e) {
                    // the server socket was closed by stop()
                }
            }
        }, "backend-door-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    void stop() {
        try {
            serverSocket.close();
        } catch (IOException ignored) {
            // closing anyway
        }
        for (Connection connection : connections.keySet()) {
            connection.close();
        }
    }

    /** One door connection: its streams, its authenticated session and its subscriptions. */
    final class Connection implements Runnable, State.Peer {
        private final Socket socket;
        private DataOutputStream out;
        private volatile State.Session session;
        private volatile JsonObject uaInfo;

        Connection(Socket socket) {
            this.socket = socket;
        }

        @Override
        public void run() {
            try {
                PushbackInputStream raw = new PushbackInputStream(socket.getInputStream(), 1);
                int first = raw.read();
                if (first < 0) {
                    return;
                }
                raw.unread(first);
                boolean compressed = first == ZLIB_HEADER;
                DataInputStream in = new DataInputStream(compressed ? new InflaterInputStream(raw) : raw);
                out = new DataOutputStream(compressed
                        ? new DeflaterOutputStream(socket.getOutputStream(), true)
                        : new BufferedOutputStream(socket.getOutputStream()));
                while (true) {
                    int length = in.readInt();
                    if (length < 0) {
                        throw new IOException("Invalid frame length: " + length);
                    }
                    byte[] frame = new byte[length];
                    in.readFully(frame);
                    onPacket(new String(frame, StandardCharsets.UTF_8));
                }
            } catch (IOException e) {
                // the app closed the connection, or it broke
            } finally {
                close();
            }
        }

        private void onPacket(String text) throws IOException {
            JsonObject packet;
            try {
                packet = new JsonParser().parse(text).getAsJsonObject();
            } catch (RuntimeException e) {
                send(errorPacket("InvalidPacketException", "Packet is not a JSON object"));
                return;
            }
            String type = Json.str(packet, "type");
            switch (type == null ? "" : type) {
                case "start":
                    JsonObject payload = Json.obj(Json.obj(packet, "requestData"), "payload");
                    uaInfo = Json.obj(payload, "uaInfo");
                    break;
                case "ping":
                    send(typed("pong"));
                    break;
                case "timeSync":
                    JsonObject timeSync = typed("timeSyncResponse");
                    timeSync.addProperty("epochTime", System.currentTimeMillis());
                    send(timeSync);
                    break;
                case "auth":
                    onAuth(Json.obj(packet, "authInfo"));
                    break;
                case "request":
                    onRequest(Json.obj(packet, "requestData"));
                    break;
                default:
                    send(errorPacket("UnknownPacketTypeException", "Packet type " + type + " is not served"));
            }
        }

        private void onAuth(JsonObject authInfo) throws IOException {
            if (authInfo == null) {
                send(errorPacket("InvalidPacketException", "auth packet without authInfo"));
                return;
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("requestID", Json.str(authInfo, "requestID"));
            reply.addProperty("authData", Json.str(authInfo, "authData"));
            reply.addProperty("clientSessionID", Json.str(authInfo, "clientSessionID"));
            try {
                State.Session minted = state.authenticate(Json.str(authInfo, "authData"),
                        Json.str(authInfo, "authToken"), this);
                session = minted;
                reply.addProperty("authToken", minted.token);
                reply.addProperty("validTill", minted.validTill);
                reply.addProperty("sessionJid", minted.user.jid + "/" + Json.str(authInfo, "clientSessionID"));
                JsonObject packet = typed("authSuccess");
                packet.add("authInfo", reply);
                send(packet);
            } catch (ServiceException e) {
                reply.add("error", e.toServerError());
                JsonObject packet = typed("authFailure");
                packet.add("authInfo", reply);
                send(packet);
            }
        }

        private void onRequest(JsonObject requestData) throws IOException {
            if (requestData == null) {
                send(errorPacket("InvalidPacketException", "request packet without requestData"));
                return;
            }
            String to = Json.str(requestData, "to");
            String requestId = Json.str(requestData, "requestID");
            Call call = new Call(state, this, session, to, Json.str(requestData, "version"),
                    Json.str(requestData, "method"), requestData.get("payload"), requestId);
            JsonObject responseData = new JsonObject();
            responseData.addProperty("from", to);
            responseData.addProperty("requestID", requestId);
            try {
                JsonElement result = Services.dispatch(call);
                responseData.addProperty("type", "response");
                // No payload key at all for a void answer: the app reads an absent payload as
                // null without decoding it.
                if (result != null && !result.isJsonNull()) {
                    responseData.add("payload", result);
                }
                responseData.addProperty("fragment", false);
            } catch (ServiceException e) {
                responseData.addProperty("type", "error");
                responseData.add("error", e.toServerError());
            }
            JsonObject packet = typed("response");
            packet.add("responseData", responseData);
            send(packet);
        }

        /** A fragment of the answer to requestId, sent before the final response. */
        void sendFragment(String from, String requestId, JsonElement payload) {
            JsonObject responseData = new JsonObject();
            responseData.addProperty("type", "response");
            responseData.addProperty("from", from);
            responseData.addProperty("requestID", requestId);
            responseData.add("payload", payload);
            responseData.addProperty("fragment", true);
            JsonObject packet = typed("response");
            packet.add("responseData", responseData);
            trySend(packet);
        }

        /**
         * A message packet: payloads maps each listener key of the app's PushMessageHandler to its
         * data; a fresh pushID lets the app drop a repeated delivery.
         */
        @Override
        public void push(String from, JsonObject payloads) {
            JsonObject message = new JsonObject();
            message.addProperty("from", from);
            message.addProperty("body", from);
            message.add("payloads", payloads);
            message.addProperty("pushID", UUID.randomUUID().toString());
            message.add("attributes", new JsonObject());
            JsonObject packet = typed("message");
            packet.add("message", message);
            trySend(packet);
        }

        @Override
        public State.Session session() {
            return session;
        }

        @Override
        public void endSession() {
            session = null;
        }

        JsonObject uaInfo() {
            return uaInfo;
        }

        private void trySend(JsonObject packet) {
            try {
                send(packet);
            } catch (IOException e) {
                close();
            }
        }

        private synchronized void send(JsonObject packet) throws IOException {
            if (out == null) {
                throw new IOException("Connection not started");
            }
            byte[] frame = gson.toJson(packet).getBytes(StandardCharsets.UTF_8);
            out.writeInt(frame.length);
            out.write(frame);
            out.flush();
        }

        void close() {
            connections.remove(this);
            state.forget(this);
            try {
                socket.close();
            } catch (IOException ignored) {
                // closing anyway
            }
        }
    }

    private static JsonObject typed(String type) {
        JsonObject packet = new JsonObject();
        packet.addProperty("type", type);
        return packet;
    }

    private static JsonObject errorPacket(String type, String message) {
        JsonObject packet = typed("error");
        packet.add("error", new ServiceException(type, message).toServerError());
        return packet;
    }
}
