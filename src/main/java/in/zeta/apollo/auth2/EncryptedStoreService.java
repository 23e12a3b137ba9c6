package in.zeta.apollo.auth2;

import android.content.Context;

import com.google.common.io.BaseEncoding;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import in.zeta.android.commons.events.Callbacks;
import in.zeta.android.commons.kvstore.BasicKVStore;

import io.reactivex.Single;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import timber.log.Timber;

/**
 * Key-value store whose values are encrypted with AES-GCM under one data key. The store is usable
 * once initialize has loaded (or first created) that key. Values written by the old plain key
 * store are moved in by migrateKeys. It listens to the app lock (AuthenticationService): the PIN
 * or device lock set up for the app guards it, and a PIN is checked against the one set here.
 */
public class EncryptedStoreService implements AuthenticationService.AuthenticationStateListener {
    private static final String KEY_STORE_NAME = "encryptedStoreKeys";
    private static final String DATA_STORE_NAME = "encryptedStoreData";
    private static final String LEGACY_STORE_NAME = "secureKeyStore";
    private static final String KEY_DATA_KEY = "dataKey";
    private static final String KEY_KEYS_MIGRATED = "keysMigrated";
    private static final String KEY_PIN_HASH = "pinHash";
    private static final String AUTH_TYPE_DYNAMIC_PIN = "DYNAMICPIN";
    private static final String AUTH_TYPE_DEVICE_LOCK = "DEVICELOCK";
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final int IV_LENGTH = 12;
    private static final int TAG_LENGTH_BITS = 128;

    /**
     * Posted when stored values can no longer be decrypted, so the session they belong to is lost.
     */
    public final Callbacks<Void> storeInUnrecoverableState = new Callbacks<>();

    private final Set<StoreListener> listeners = new CopyOnWriteArraySet<>();
    private final Context context;
    private final AuthenticationPreferenceManager authenticationPreferenceManager;
    private final BasicKVStore keyStore;
    private final BasicKVStore dataStore;
    private final SecureRandom random = new SecureRandom();
    private volatile SecretKey dataKey;

    public EncryptedStoreService(Context context,
                                 AuthenticationPreferenceManager authenticationPreferenceManager,
                                 AuthenticationService authenticationService) {
        this.context = context;
        this.authenticationPreferenceManager = authenticationPreferenceManager;
        this.keyStore = new BasicKVStore(context, KEY_STORE_NAME);
        this.dataStore = new BasicKVStore(context, DATA_STORE_NAME);
        authenticationService.setAuthenticationStateListener(this);
    }

    /**
     * An authentication failed or is pending: the store stays locked until the next unlock.
     */
    @Override
    public void onLockedState() {
        dataKey = null;
    }

    /**
     * true turns the PIN login on; false leaves the device lock guarding the app.
     */
    @Override
    public void onLockChanged(boolean lock) {
        authenticationPreferenceManager.setAuthType(lock ? AUTH_TYPE_DYNAMIC_PIN : AUTH_TYPE_DEVICE_LOCK);
    }

    /**
     * The device lock guards the app from now on.
     */
    @Override
    public void onExpired() {
        authenticationPreferenceManager.setAuthType(AUTH_TYPE_DEVICE_LOCK);
    }

    @Override
    public ListenableFuture<Void> refreshToken() {
        onExpired();
        return Futures.immediateFuture(null);
    }

    /**
     * Succeeds when pin is the PIN set for the app; unlock also opens the store.
     */
    @Override
    public ListenableFuture<Void> verifyPin(char[] pin, boolean unlock) {
        String pinHash = keyStore.getString(KEY_PIN_HASH);
        if (pinHash == null || !Arrays.equals(BaseEncoding.base64().decode(pinHash), hash(pin))) {
            return Futures.immediateFailedFuture(new NeedAuthenticationException("Incorrect PIN"));
        }
        if (unlock) {
            onUnlocked();
        }
        return Futures.immediateFuture(null);
    }

    /**
     * The lock can't be trusted any more, so neither can the session: handled as an unrecoverable
     * store.
     */
    @Override
    public void onLogout() {
        storeInUnrecoverableState.post(null);
    }

    @Override
    public void onUnlocked() {
        initialize();
    }

    /**
     * The app PIN, kept as a hash, becomes the app lock.
     */
    @Override
    public void onPinSet(char[] pin) {
        keyStore.putString(KEY_PIN_HASH, BaseEncoding.base64().encode(hash(pin)));
        authenticationPreferenceManager.setAuthType(AUTH_TYPE_DYNAMIC_PIN);
    }

    /**
     * SHA-256 of the PIN.
     */
    private byte[] hash(char[] pin) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(new String(pin).getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("SHA-256 is not available", e);
        }
    }

    public interface StoreListener {
        /**
         * The data key was replaced, so values stored before are gone.
         */
        void onKeysReset();
    }

    public interface EncryptedStoreCallback {
        /**
         * value is null when nothing is stored under key.
         */
        void onResult(String key, byte[] value);

        void onError(Exception e);

        /**
         * Whether a locked store may be loaded for this call. When false, the call fails with
         * NeedAuthenticationException instead.
         */
        boolean shouldLoad();
    }

    public void addListener(StoreListener listener) {
        listeners.add(listener);
    }

    /**
     * Loads the data key, creating it on first use. A key that exists but cannot be read makes the
     * stored values unrecoverable: they are dropped, a new key is made and listeners are told.
     */
    public synchronized void initialize() {
        if (dataKey != null) {
            return;
        }
        String encodedKey = keyStore.getString(KEY_DATA_KEY);
        if (encodedKey != null) {
            try {
                dataKey = new SecretKeySpec(BaseEncoding.base64().decode(encodedKey), "AES");
                return;
            } catch (IllegalArgumentException e) {
                Timber.e(e, "Stored data key is corrupt");
                resetKeys();
                storeInUnrecoverableState.post(null);
                return;
            }
        }
        boolean hadValues = !dataStore.getKeySet().isEmpty();
        createDataKey();
        if (hadValues) {
            dataStore.clearAll();
            notifyKeysReset();
        }
    }

    public boolean isUnlocked() {
        return dataKey != null;
    }

    /**
     * True once a PIN or device lock has been chosen for the app.
     */
    public boolean isPinSet() {
        return authenticationPreferenceManager.getAuthType() != null;
    }

    /**
     * True when the app lock is a PIN, which remains usable when device lock is turned off.
     */
    public boolean isBackupPinSet() {
        return isPinSet() && !AUTH_TYPE_DEVICE_LOCK.equalsIgnoreCase(authenticationPreferenceManager.getAuthType());
    }

    public boolean isEncryptionEnabled() {
        return keyStore.contains(KEY_DATA_KEY);
    }

    public boolean areKeysMigrated() {
        return keyStore.getBoolean(KEY_KEYS_MIGRATED);
    }

    /**
     * Re-encrypts every value of the old plain store (base64 strings) into this store and empties
     * the old store.
     */
    public synchronized void migrateKeys() {
        initialize();
        BasicKVStore legacyStore = new BasicKVStore(context, LEGACY_STORE_NAME);
        for (String key : legacyStore.getKeySet()) {
            String value = legacyStore.getString(key);
            if (value != null) {
                try {
                    dataStore.putString(key, encrypt(BaseEncoding.base64().decode(value)));
                } catch (GeneralSecurityException | IllegalArgumentException e) {
                    Timber.w(e, "Could not migrate key %s", key);
                }
            }
        }
        legacyStore.clearAll();
        keyStore.putBoolean(KEY_KEYS_MIGRATED, true);
    }

    public void get(String key, EncryptedStoreCallback callback) {
        if (!ensureUnlocked(callback)) {
            return;
        }
        String stored = dataStore.getString(key);
        if (stored == null) {
            callback.onResult(key, null);
            return;
        }
        byte[] value;
        SecretKey currentKey = dataKey;
        try {
            value = decrypt(stored);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            if (currentKey == null || currentKey != dataKey) {
                callback.onError(new NeedAuthenticationException("Encrypted store is locked"));
                return;
            }
            Timber.e(e, "Could not decrypt value of %s", key);
            storeInUnrecoverableState.post(null);
            callback.onError(e);
            return;
        }
        callback.onResult(key, value);
    }

    public void put(String key, byte[] value, EncryptedStoreCallback callback) {
        if (!ensureUnlocked(callback)) {
            return;
        }
        try {
            dataStore.putString(key, encrypt(value));
        } catch (GeneralSecurityException e) {
            callback.onError(e);
            return;
        }
        callback.onResult(key, value);
    }

    public void remove(String key) {
        dataStore.remove(key);
    }

    public boolean contains(String key) {
        return dataStore.contains(key);
    }

    /**
     * Reads a value, loading the store if needed. A missing value fails the Single with
     * NullPointerException, as Rx does not carry nulls.
     */
    public Single<byte[]> fetchStoredValue(final String key) {
        return Single.create(emitter -> get(key, new EncryptedStoreCallback() {
            @Override
            public void onResult(String resultKey, byte[] value) {
                if (value == null) {
                    emitter.onError(new NullPointerException("Nothing stored under " + resultKey));
                } else {
                    emitter.onSuccess(value);
                }
            }

            @Override
            public void onError(Exception e) {
                emitter.onError(e);
            }

            @Override
            public boolean shouldLoad() {
                return true;
            }
        }));
    }

    private boolean ensureUnlocked(EncryptedStoreCallback callback) {
        if (!isUnlocked()) {
            if (callback.shouldLoad()) {
                initialize();
            } else {
                callback.onError(new NeedAuthenticationException("Encrypted store is locked"));
                return false;
            }
        }
        return true;
    }

    private void createDataKey() {
        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
            keyGenerator.init(256, random);
            dataKey = keyGenerator.generateKey();
            keyStore.putString(KEY_DATA_KEY, BaseEncoding.base64().encode(dataKey.getEncoded()));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("AES is not available", e);
        }
    }

    private void resetKeys() {
        dataStore.clearAll();
        createDataKey();
        notifyKeysReset();
    }

    private void notifyKeysReset() {
        for (StoreListener listener : listeners) {
            listener.onKeysReset();
        }
    }

    /**
     * The stored form is base64(IV || ciphertext).
     */
    private String encrypt(byte[] value) throws GeneralSecurityException {
        byte[] iv = new byte[IV_LENGTH];
        random.nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, dataKey, new GCMParameterSpec(TAG_LENGTH_BITS, iv));
        byte[] cipherText = cipher.doFinal(value);
        byte[] stored = new byte[IV_LENGTH + cipherText.length];
        System.arraycopy(iv, 0, stored, 0, IV_LENGTH);
        System.arraycopy(cipherText, 0, stored, IV_LENGTH, cipherText.length);
        return BaseEncoding.base64().encode(stored);
    }

    private byte[] decrypt(String stored) throws GeneralSecurityException {
        byte[] bytes = BaseEncoding.base64().decode(stored);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, dataKey, new GCMParameterSpec(TAG_LENGTH_BITS, bytes, 0, IV_LENGTH));
        return cipher.doFinal(bytes, IV_LENGTH, bytes.length - IV_LENGTH);
    }
}
