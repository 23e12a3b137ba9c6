package backend;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Stand-in for the app's backend, which cannot be reached from here: the door (the TLS socket
 * carrying Packet JSON that Transport, JsonSocket and DoorServiceImpl speak), the door services
 * behind it, the REST services the Retrofit and OkHttp clients call and the sign-up page of the
 * SSO flow. One process serves all of them on 127.0.0.1, over in-memory state seeded from
 * seed.json in this folder.
 *
 * The app finds it through two system properties, which {@link #startForApp()} sets:
 * backend.door ("host:port" of the door) and backend.http (base URL of the REST services and of
 * the sign-up page, ending in "/"). The door host is door.backend.home.arpa, which this folder's
 * network_security_config.xml pins for TrustKit to the door's key, when the JVM resolves it to
 * loopback through this folder's hosts file (-Djdk.net.hosts.file, a JVM start option); without
 * it, "localhost", which TrustKit leaves unpinned (it refuses IP addresses). On the JVM it also
 * names this folder's trust store in javax.net.ssl.trustStore, the JVM's counterpart of the trust
 * anchor the network security config gives the door host on a device.
 */
public final class Backend {
    /** Loopback only: the stand-in is never reachable from another machine. */
    static final String HOST = "127.0.0.1";
    /** The door's name in the pinned network security config entry (RFC 8375 local use). */
    static final String PINNED_DOOR_HOST = "door.backend.home.arpa";
    static final String KEYSTORE_PASSWORD = "backend";

    final State state;
    private final DoorServer door;
    private final RestServer rest;

    private Backend(File dir, int doorPort, int httpPort) throws IOException {
        state = State.load(new File(dir, "seed.json"));
        door = new DoorServer(state, new File(dir, "door-keystore.p12"), doorPort);
        rest = new RestServer(state, httpPort);
        state.httpBase = "http://" + HOST + ":" + rest.port() + "/";
    }

    /** Port 0 picks a free port. */
    public static Backend start(int doorPort, int httpPort) throws IOException {
        Backend backend = new Backend(folder(), doorPort, httpPort);
        backend.door.start();
        backend.rest.start();
        return backend;
    }

    /**
     * Starts on free ports and points the app at this process: the settings the app reads are set
     * as system properties, so call this before the Application is created.
     */
    public static Backend startForApp() throws IOException {
        Backend backend = start(0, 0);
        backend.exportSettings();
        return backend;
    }

    public int doorPort() {
        return door.port();
    }

    public String httpBase() {
        return state.httpBase;
    }

    /** What the stand-in recorded of a kind ("pushTokens", "lockerFiles", ...), oldest first. */
    public List<JsonObject> records(String kind) {
        return state.records(kind);
    }

    /** The merchant a shop id names (seeded, or assigned to a user), as the stand-in holds it; null when none. */
    public JsonObject merchant(String shopId) {
        return state.merchants.get(shopId);
    }

    public void stop() {
        door.stop();
        rest.stop();
    }

    /** backend.doorHost overrides the door host name the app is given. */
    static String doorHost() {
        return System.getProperty("backend.doorHost",
                System.getProperty("jdk.net.hosts.file") != null ? PINNED_DOOR_HOST : "localhost");
    }

    private void exportSettings() {
        System.setProperty("backend.door", doorHost() + ":" + doorPort());
        System.setProperty("backend.http", httpBase());
        System.setProperty("javax.net.ssl.trustStore",
                new File(folder(), "door-truststore.p12").getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", KEYSTORE_PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    /** The folder holding seed.json and the key stores; backend.dir overrides it. */
    private static File folder() {
        return new File(System.getProperty("backend.dir", "stubs/backend"));
    }

    /**
     * Runs the stand-in on its own: java backend.Backend [doorPort httpPort] (default 8443 8080),
     * until the process is stopped. It prints the settings to pass to the app's JVM.
     */
    public static void main(String[] args) throws Exception {
        int doorPort = args.length > 0 ? Integer.parseInt(args[0]) : 8443;
        int httpPort = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        Backend backend = start(doorPort, httpPort);
        System.out.println("-Djdk.net.hosts.file=" + new File(folder(), "hosts").getAbsolutePath()
                + " -Dbackend.door=" + PINNED_DOOR_HOST + ":" + backend.doorPort()
                + " -Dbackend.http=" + backend.httpBase()
                + " -Djavax.net.ssl.trustStore=" + new File(folder(), "door-truststore.p12").getAbsolutePath()
                + " -Djavax.net.ssl.trustStorePassword=" + KEYSTORE_PASSWORD
                + " -Djavax.net.ssl.trustStoreType=PKCS12");
        Thread.currentThread().join();
    }
}
