/*
 * Assembles the SDK's door stack through the app's own provider modules and points it at a
 * LoopbackDoor, so a test can drive the app's side through `door`, `authenticator` and `handyDoor`
 * and play the server through `peer`. Fields are built in declaration order, so the peer exists
 * before its endpoint feeds the transport and the door module. The user session is saved in the
 * constructor before the authenticators are made. Call connect() before exchanging packets and
 * close() when done.
 */
package in.zeta.apollo.door;

import android.app.Application;

import com.google.gson.JsonObject;

import in.zeta.android.commons.server.ServerStateManager;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.commons.util.uainfo.UAInfoProvider;
import in.zeta.apollo.analytics.ZetaAnalyticsManager;
import in.zeta.apollo.auth.DoorAuthenticator;
import in.zeta.apollo.auth.UserAuthManager;
import in.zeta.apollo.core.di.CoreModule;
import in.zeta.apollo.door.handy.HandyDoorApi;
import in.zeta.apollo.door.model.SslSettings;
import in.zeta.apollo.migration.module.AuthManagerModule;
import in.zeta.apollo.migration.module.HandyDoorModule;
import in.zeta.apollo.migration.module.UserAuthManagerModule;
import in.zeta.apollo.push.PushMessageHandler;
import in.zeta.apollo.userauth.UserAuthManagerStore;

import org.robolectric.RuntimeEnvironment;

import java.io.Closeable;
import java.io.IOException;

import javax.net.SocketFactory;

/**
 * The SDK's door stack as the app's modules build it, for a signed-in user, with a plain socket to
 * a LoopbackDoor in place of TLS to the door server.
 */
public final class SdkDoor implements Closeable {
    public final Application context = RuntimeEnvironment.getApplication();
    public final LoopbackDoor peer = new LoopbackDoor();
    private final CoreModule core = new CoreModule();
    public final ServerStateManager serverState = core.provideServerStateManager(context);
    public final PushMessageHandler pushHandler = core.providePushMessageHandler(context, serverState);
    public final UAInfoProvider uaInfo = core.provideUAInfoProvider(context, "app", "NA", "appId");
    public final ThreadPoolService bgpool =
            new ThreadPoolService.Builder("bgpool").setCorePoolSize(2).setMaxPoolSize(4).build();
    /**
     * The default SocketFactory gives a plain, unencrypted socket to the peer's loopback port,
     * which the peer then reads through CompressedSocket.
     */
    public final ReconnectingTransport transport =
            new ReconnectingTransport(peer.endpoint(), SocketFactory.getDefault(), "ApolloDoor");
    public final DoorService door = new DoorModule(peer.endpoint(), context, new SslSettings(false, false))
            .provideDoorService(transport, pushHandler, uaInfo);
    public final DoorAuthenticator authenticator;
    public final HandyDoorApi handyDoor;

    public SdkDoor() throws IOException {
        UserAuthManagerModule users = new UserAuthManagerModule();
        UserAuthManagerStore userStore = users.provideAuthMangerStore(context, serverState);
        userStore.saveSession("1234@zeta.in", "token", 0L);
        // The user manager and the door authenticator each need the other; the supplier reads
        // holder[0] only when called, so it yields null until the assignment below fills it.
        DoorAuthenticator[] holder = new DoorAuthenticator[1];
        UserAuthManager user = users.provideAuthManager(userStore, () -> holder[0],
                core.provideSigningAuthority(core.provideSecureStore(context)));
        AuthManagerModule auth = new AuthManagerModule();
        authenticator = holder[0] = auth.provideDoorAuthenticator(door, auth.provideDoorAuthStore(context),
                uaInfo, bgpool, () -> user, serverState);
        handyDoor = new HandyDoorModule().provideHandyDoor(context, door, authenticator,
                new ZetaAnalyticsManager(), false);
    }

    /** Connects the transport and returns the start packet the peer receives. */
    public JsonObject connect() throws IOException {
        // The peer's server accepts with a 15-second timeout, so accept() waits for the connection
        // the transport opens and skips packets until the start packet.
        transport.connect();
        return peer.accept();
    }

    @Override
    public void close() throws IOException {
        // Stops the transport first, then closes the peer's connection and server socket, then
        // ends the background pool.
        transport.disconnect();
        peer.close();
        bgpool.terminate();
    }
}
