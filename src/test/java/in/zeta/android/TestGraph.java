package in.zeta.android;

import android.content.Context;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.squareup.okhttp.OkHttpClient;

import in.apollo.android.AuthPreferenceStore;
import in.zeta.android.cloudcard.CloudCardService;
import in.zeta.android.commons.crypto.aes.EncryptionService;
import in.zeta.android.commons.server.ServerStateManager;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.commons.util.GzipUtil;
import in.zeta.android.commons.util.uainfo.UAInfoProvider;
import in.zeta.android.ssc.PaymentService;
import in.zeta.android.ssc.SscClient;
import in.zeta.android.ssc.SscProteusClient;
import in.zeta.android.ssc.SscProteusNetworkProvider;
import in.zeta.android.token.TokenManager;
import in.zeta.android.wallet.WalletApiClient;
import in.zeta.android.wallet.WalletManager;
import in.zeta.apollo.analytics.ZetaAnalyticsManager;
import in.zeta.apollo.auth.DoorAuthStore;
import in.zeta.apollo.auth.DoorAuthenticator;
import in.zeta.apollo.auth.UserAuthManager;
import in.zeta.apollo.auth2.EncryptedStoreService;
import in.zeta.apollo.collections.CollectionSyncManager;
import in.zeta.apollo.collections.CollectionVersionStore;
import in.zeta.apollo.collections.CollectionsClient;
import in.zeta.apollo.config.GatekeeperClient;
import in.zeta.apollo.config.GatekeeperManager;
import in.zeta.apollo.door.DoorServiceImpl;
import in.zeta.apollo.door.EndpointConfig;
import in.zeta.apollo.door.JsonMessageListener;
import in.zeta.apollo.door.ReconnectingTransport;
import in.zeta.apollo.door.ResponseCallback;
import in.zeta.apollo.door.handy.HandyDoorApi;
import in.zeta.apollo.push.PushMessageHandler;
import in.zeta.apollo.signatory.SigningAuthorityImpl;
import in.zeta.apollo.signatory.store.SecureStore;
import in.zeta.apollo.userauth.UserAuthManagerStore;
import in.zeta.apollo.wallet.WalletAuthService;
import in.zeta.apollo.wallet.WalletAuthServiceClient;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.SocketFactory;

/**
 * The services the tested classes take, built with the arguments the app's modules give them, for
 * user 42 signed in. The door never connects: {@link CannedDoor} answers the methods a test gives
 * it, as HandyDoorImpl decodes a door answer, and leaves other calls pending.
 */
public class TestGraph {
    /**
     * The session saved in the constructor belongs to this user, and the signing tests expect it
     * as the signatory JID.
     */
    public static final String USER_JID = "42@zeta.in";
    /**
     * The wallet service's getWalletV2 answer: one meal card on ledger-1. "theme" is a field the app
     * has no model for, which the templates still read.
     */
    public static final String WALLET_ANSWER = "{\"wallet\":{\"walletID\":7,\"cardPrograms\":[{"
            + "\"cardID\":\"meal-1\",\"cardProgramID\":\"meal\",\"ledgerID\":\"ledger-1\",\"name\":\"Meal\","
            + "\"productType\":\"Meal\",\"state\":\"ENABLED\",\"ifi\":12,\"amount\":50000,"
            + "\"value\":{\"currency\":\"PHP\",\"amount\":50000},\"theme\":\"green\"}],"
            + "\"availableIFIs\":{\"12\":\"Sodexo\",\"34\":\"Bank\"}}}";

    /**
     * Field initialisers run in declaration order before the constructor body, so everything
     * declared up to encryptedStoreService is ready when the constructor starts. Each one may use
     * only fields declared above it.
     */
    public final Context context = RuntimeEnvironment.getApplication();
    public final ServerStateManager serverStateManager = new ServerStateManager(context);
    public final SigningAuthorityImpl signingAuthority = new SigningAuthorityImpl(new SecureStore(context));
    public final UserAuthManagerStore userAuthManagerStore = new UserAuthManagerStore(context, serverStateManager);
    /**
     * One background pool, 2 core threads and at most 4, shared by every service below that takes
     * bgPool.
     */
    public final ThreadPoolService bgPool =
            new ThreadPoolService.Builder("bgpool").setCorePoolSize(2).setMaxPoolSize(4).build();
    public final PushMessageHandler pushMessageHandler = new PushMessageHandler(context, serverStateManager, "test");
    public final UAInfoProvider uaInfoProvider = new UAInfoProvider(context, "Sodexo", "ZETA", "appId", false, null);
    public final CannedDoor door = new CannedDoor();
    public final ZetaAnalyticsManager analyticsManager = new ZetaAnalyticsManager();
    /**
     * Gets two separate AuthPreferenceStore instances over the same context, and nulls for the
     * lock handler's other arguments.
     */
    public final EncryptedStoreService encryptedStoreService =
            new EncryptedStoreService(context, new AuthPreferenceStore(context), new in.apollo.android.DeviceLockAuthHandler(
                    context, null, null, new AuthPreferenceStore(context), null, null));
    public final UserAuthManager userAuthManager;
    public final DoorAuthenticator doorAuthenticator;
    public final GatekeeperManager gatekeeperManager;
    public final CollectionSyncManager collectionSyncManager;
    public final WalletAuthService walletAuthService;
    public final PaymentService sscPaymentService;
    public final WalletManager walletManager;
    public final CloudCardService cloudCardService;

    public TestGraph() {
        // The session is stored before UserAuthManager is built over the same store, so the
        // manager starts with user 42 signed in.
        userAuthManagerStore.saveSession(USER_JID, "authToken", Long.MAX_VALUE);
        // UserAuthManager and DoorAuthenticator each need the other. The array slot is filled on
        // the next statement, so the lambda returns null if called before that.
        DoorAuthenticator[] doorAuthenticatorRef = new DoorAuthenticator[1];
        userAuthManager = new UserAuthManager(userAuthManagerStore, () -> doorAuthenticatorRef[0], signingAuthority);
        doorAuthenticator = doorAuthenticatorRef[0] = new DoorAuthenticator(
                new DoorServiceImpl(new ReconnectingTransport(new EndpointConfig("127.0.0.1", 1, true),
                        SocketFactory.getDefault(), "ApolloDoor"), pushMessageHandler, uaInfoProvider),
                new DoorAuthStore(context, "device"), uaInfoProvider, bgPool, () -> userAuthManager,
                serverStateManager);
        gatekeeperManager = new GatekeeperManager(context, "appId", new GatekeeperClient(door, uaInfoProvider),
                "Sodexo", bgPool, doorAuthenticator);
        collectionSyncManager = new CollectionSyncManager(context, new CollectionVersionStore(context, "test"),
                pushMessageHandler, new CollectionsClient(door, false), doorAuthenticator, new GzipUtil(),
                analyticsManager, false, Collections.<String>emptyList(), bgPool, () -> false, false, "1",
                Collections.<String>emptyList());
        walletAuthService = new WalletAuthService(context, signingAuthority, new WalletAuthServiceClient(door),
                encryptedStoreService, userAuthManager, uaInfoProvider, bgPool);
        // One SscClient is shared by the payment service and the wallet API client, so both send
        // through the same CannedDoor.
        SscClient sscClient = new SscClient(door, "appId");
        sscPaymentService = new PaymentService(sscClient, userAuthManager, uaInfoProvider, "1", "Android", "appId",
                gatekeeperManager, new SscProteusClient(userAuthManager,
                        new SscProteusNetworkProvider("http://127.0.0.1:1/", false), new Gson()));
        // WalletManager and CloudCardService need each other; the same array-and-lambda pattern
        // closes this cycle once cloudCardService is assigned below.
        CloudCardService[] cloudCardServiceRef = new CloudCardService[1];
        walletManager = new WalletManager(context, userAuthManager, new WalletApiClient(door, sscClient),
                walletAuthService, doorAuthenticator,
                new TokenManager(context, "http://127.0.0.1:1/", encryptedStoreService, new OkHttpClient(), bgPool),
                new EncryptionService(), signingAuthority, () -> cloudCardServiceRef[0], encryptedStoreService,
                pushMessageHandler, bgPool, gatekeeperManager, sscPaymentService, analyticsManager,
                serverStateManager);
        cloudCardService = cloudCardServiceRef[0] =
                new CloudCardService(context, walletManager, collectionSyncManager, bgPool);
    }

    /**
     * Answers a method named in {@link #answers} at once with that JSON, and records the method of
     * each call.
     */
    public static class CannedDoor implements HandyDoorApi {
        /**
         * Keyed by method name only; a method with no entry gets a future that never completes.
         */
        public final Map<String, String> answers = new HashMap<>();
        /**
         * Every call is appended in order, including unanswered ones and fragment subscriptions,
         * so tests can check what was sent and how often.
         */
        public final List<String> calledMethods = new ArrayList<>();
        private final Gson gson = new Gson();

        @SuppressWarnings("unchecked")
        private <T> ListenableFuture<T> answer(String methodName, Type responseType) {
            calledMethods.add(methodName);
            if (!answers.containsKey(methodName)) {
                return SettableFuture.create();
            }
            // The JSON is parsed again on every call, so a test may change an answer between
            // calls.
            JsonElement payload = new JsonParser().parse(answers.get(methodName));
            Object ret = gson.fromJson(payload, responseType);
            if (ret instanceof JsonMessageListener) {
                ((JsonMessageListener) ret).onMessage(payload);
            }
            // Already complete, so listeners added by the caller run directly on the adding
            // thread.
            return Futures.immediateFuture((T) ret);
        }

        /**
         * Service address, package URL and payload are ignored, so the answer depends only on the
         * method name.
         */
        @Override
        public <T> ListenableFuture<T> sendWhenConnectedType(String serviceAddress, String packageUrl,
                String methodName, Object payload, Type retType) {
            return answer(methodName, retType);
        }

        /**
         * The dedup id is ignored, so a repeated call is recorded and answered again.
         */
        @Override
        public <T> ListenableFuture<T> sendWhenConnectedWithDedupId(String serviceAddress, String packageUrl,
                String methodName, String dedupId, Object payload, Class<T> clazz) {
            return answer(methodName, clazz);
        }

        @Override
        public <T> ListenableFuture<T> sendWhenAuthenticated(String serviceAddress, String packageUrl,
                String methodName, Object payload, Class<T> responseType) {
            return answer(methodName, responseType);
        }

        /**
         * Only recorded; the callback is never invoked, so a subscriber gets no response or
         * fragments.
         */
        @Override
        public <U, V> void subscribeFragments(String serviceAddress, String packageUrl, String methodName,
                Object payload, Class<U> responseType, Class<V> fragmentType, ResponseCallback<U, V> callback) {
            calledMethods.add(methodName);
        }

        @Override
        public <T> ListenableFuture<T> sendWhenAuthenticatedType(String serviceAddress, String packageUrl,
                String methodName, Object payload, Type retType) {
            return answer(methodName, retType);
        }

        @Override
        public <T> ListenableFuture<T> sendWhenAuthenticatedWithDedupId(String serviceAddress, String packageUrl,
                String methodName, String dedupId, Object payload, Class<T> retType) {
            return answer(methodName, retType);
        }
    }
}
