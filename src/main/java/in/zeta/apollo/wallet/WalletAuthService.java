/*
 * Gets a per-device wallet secret and reports when it is ready. authenticate() builds a request
 * from the user id and device id, has it signed, and sends it through the door client. The
 * returned base64 secret is decoded and written to the encrypted store, and only after that write
 * succeeds is a plain "setup done" flag saved. The in-flight flag is then cleared and every
 * registered listener is called. isAuthenticated() needs both the flag and the stored secret.
 * getWalletSecret() reads the secret back as a future.
 */
package in.zeta.apollo.wallet;

import android.content.Context;

import com.google.common.io.BaseEncoding;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import in.zeta.android.commons.kvstore.BasicKVStore;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.commons.util.uainfo.UAInfoProvider;
import in.zeta.apollo.auth.UserAuthManager;
import in.zeta.apollo.auth2.EncryptedStoreService;
import in.zeta.apollo.signatory.SigningAuthority;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import timber.log.Timber;

/**
 * Sets up the wallet's auto-authorisation: fetches the wallet secret from the wallet service with a
 * signed request and keeps it in the encrypted store. Listeners are told when the setup finishes.
 */
public class WalletAuthService {
    /**
     * Name of the plain key-value store; it holds only the setup flag, while the secret itself
     * lives in the encrypted store.
     */
    private static final String STORE_NAME = "walletAuthStore";
    private static final String KEY_SETUP_DONE = "walletAuthSetupDone";
    private static final String KEY_WALLET_SECRET = "walletAuthSecret";

    public interface AuthListener {
        /**
         * The wallet auth setup finished, so views waiting for it can show what follows it.
         */
        void showEducationAfterRefresh();
    }

    private final SigningAuthority signingAuthority;
    private final WalletAuthServiceClient walletAuthServiceClient;
    private final EncryptedStoreService encryptedStoreService;
    private final UserAuthManager userAuthManager;
    private final UAInfoProvider uaInfoProvider;
    private final ThreadPoolService threadPoolService;
    private final BasicKVStore store;
    /**
     * Copy-on-write, so listeners can be added or removed while the pool thread is looping over
     * them in storeSecret. Adding the same listener twice keeps a single entry.
     */
    private final Set<AuthListener> listeners = new CopyOnWriteArraySet<>();
    /**
     * Volatile because authenticate() reads and sets it on the caller's thread, while the
     * callbacks clear it on a pool thread. Every success and failure path sets it back to false.
     */
    private volatile boolean isAuthenticating = false;

    public WalletAuthService(Context context, SigningAuthority signingAuthority,
                             WalletAuthServiceClient walletAuthServiceClient,
                             EncryptedStoreService encryptedStoreService, UserAuthManager userAuthManager,
                             UAInfoProvider uaInfoProvider, ThreadPoolService threadPoolService) {
        this.signingAuthority = signingAuthority;
        this.walletAuthServiceClient = walletAuthServiceClient;
        this.encryptedStoreService = encryptedStoreService;
        this.userAuthManager = userAuthManager;
        this.uaInfoProvider = uaInfoProvider;
        this.threadPoolService = threadPoolService;
        this.store = new BasicKVStore(context, STORE_NAME);
    }

    public void addListener(AuthListener listener) {
        listeners.add(listener);
    }

    public void removeListener(AuthListener listener) {
        listeners.remove(listener);
    }

    public boolean isAutoAuthSetupDone() {
        return store.getBoolean(KEY_SETUP_DONE);
    }

    /**
     * True once the setup is done and the secret is in the encrypted store.
     */
    public boolean isAuthenticated() {
        // The flag and the secret are checked together. The flag is written only from the
        // encrypted put's success callback, but the secret can be missing from the store even when
        // the flag is set.
        return isAutoAuthSetupDone() && encryptedStoreService.contains(KEY_WALLET_SECRET);
    }

    public boolean canGenerateTotp() {
        return isAuthenticated();
    }

    /**
     * Fetches and stores the wallet secret. A call while one is running does nothing.
     */
    public void authenticate() {
        // Drops repeat calls until the running attempt succeeds or fails.
        if (isAuthenticating) {
            return;
        }
        isAuthenticating = true;
        // Uses the current user id and this device's id, so the secret is tied to both.
        final WalletAuthServiceClient.WalletAuthSetupRequest request = new WalletAuthServiceClient.WalletAuthSetupRequest(
                userAuthManager.getUserJid(), uaInfoProvider.buildUAInfo().deviceId);
        // Signing comes first. Its signature is attached to the same request object before it is
        // sent, and a failed signing skips the network call and goes straight to onFailure.
        ListenableFuture<WalletAuthServiceClient.WalletAuthSetupResponse> response = Futures.transformAsync(
                signingAuthority.sign(request.getSignableBytes()),
                new AsyncFunction<String, WalletAuthServiceClient.WalletAuthSetupResponse>() {
                    @Override
                    public ListenableFuture<WalletAuthServiceClient.WalletAuthSetupResponse> apply(String signature) {
                        request.sign(userAuthManager.getUserJid(), signature);
                        return walletAuthServiceClient.setupWalletAuth(request);
                    }
                });
        // Both callbacks run on the background pool, not on the thread that called authenticate().
        Futures.addCallback(response, new FutureCallback<WalletAuthServiceClient.WalletAuthSetupResponse>() {
            @Override
            public void onSuccess(WalletAuthServiceClient.WalletAuthSetupResponse setupResponse) {
                // The response carries the secret as base64; the decoded bytes are what gets
                // stored.
                storeSecret(BaseEncoding.base64().decode(setupResponse.secret));
            }

            @Override
            public void onFailure(Throwable t) {
                // Clearing the flag lets the next authenticate() call try again.
                isAuthenticating = false;
                Timber.w(t, "Wallet auth setup failed");
            }
        }, threadPoolService);
    }

    /**
     * Reads the wallet secret, loading the encrypted store when the callback allows it.
     */
    public void fetchSecret(EncryptedStoreService.EncryptedStoreCallback callback) {
        encryptedStoreService.get(KEY_WALLET_SECRET, callback);
    }

    public ListenableFuture<byte[]> getWalletSecret() {
        final SettableFuture<byte[]> secretFuture = SettableFuture.create();
        fetchSecret(new EncryptedStoreService.EncryptedStoreCallback() {
            @Override
            public void onResult(String key, byte[] value) {
                // A null value means no secret is stored, so the future fails instead of
                // completing with null.
                if (value == null) {
                    secretFuture.setException(new IllegalStateException("Wallet auth is not set up"));
                } else {
                    secretFuture.set(value);
                }
            }

            @Override
            public void onError(Exception e) {
                secretFuture.setException(e);
            }

            @Override
            public boolean shouldLoad() {
                // Returning true allows the encrypted store to be loaded for this read.
                return true;
            }
        });
        return secretFuture;
    }

    private void storeSecret(byte[] secret) {
        encryptedStoreService.put(KEY_WALLET_SECRET, secret, new EncryptedStoreService.EncryptedStoreCallback() {
            @Override
            public void onResult(String key, byte[] value) {
                // The flag is set only after the secret is written, so the order of these steps is
                // what makes isAutoAuthSetupDone() imply that setup completed.
                store.putBoolean(KEY_SETUP_DONE, true);
                // Cleared before the listeners run, so a listener that calls authenticate() starts
                // a fresh attempt instead of being ignored.
                isAuthenticating = false;
                for (AuthListener listener : listeners) {
                    listener.showEducationAfterRefresh();
                }
            }

            @Override
            public void onError(Exception e) {
                // The setup flag stays unset, so isAuthenticated() remains false and
                // authenticate() can be retried.
                isAuthenticating = false;
                Timber.w(e, "Could not store the wallet secret");
            }

            @Override
            public boolean shouldLoad() {
                return true;
            }
        });
    }
}
