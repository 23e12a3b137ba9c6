/*
 * Keeps a user's super cards on the device and keeps them in step with the wallet. fetchSuperCards
 * signs a request that carries a fresh public key. It decrypts each returned card with a key
 * derived from the server's public key and the matching private key. It then writes the full
 * secured cards to EncryptedStoreService, writes a reduced SuperCard copy encrypted with
 * EncryptionConstants values to a JsonKVStore, and notifies listeners. getCards and getCardById
 * read that reduced copy through an in-memory cache, while fetchSecuredCard first moves any legacy
 * copy into the encrypted store and then reads the full card from there. Wallet callbacks store
 * per-card security flags, update the physical-card request flag and start a fetch when the wallet
 * lists a card that isn't cached.
 */
package in.zeta.android.supercard;

import android.content.Context;

import com.google.common.base.Charsets;
import com.google.common.collect.Lists;
import com.google.common.io.BaseEncoding;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.zeta.android.commons.crypto.EncryptionConstants;
import in.zeta.android.commons.crypto.KeyPairWrapper;
import in.zeta.android.commons.crypto.random.RandomBytes;
import in.zeta.android.commons.crypto.aes.EncryptedPayload;
import in.zeta.android.commons.crypto.aes.EncryptionService;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.commons.kvstore.JsonKVStore;
import in.zeta.android.commons.server.ServerStateManager;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.wallet.WalletManager;
import in.zeta.apollo.auth.UserAuthManager;
import in.zeta.apollo.signatory.SigningAuthority;
import in.zeta.apollo.auth2.EncryptedStoreService;

import java.lang.reflect.Type;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

import javax.inject.Named;

import timber.log.Timber;

/**
 * Registered with the wallet as both a fetch listener and a settings-change listener in the
 * constructor, so wallet events drive flag storage and card syncing.
 */
public class SuperCardManager implements WalletManager.SuperCardSettingsChangeListener, WalletManager.FetchListener {
    private static final String STORE_NAME = "superCardStore";
    public static final String SUPER_CARDS_KEY = "SUPER_CARDS_KEY";
    /**
     * Absent or true means a fetch is still needed; only a successful parse of fetched cards sets
     * it to false.
     */
    private static final String SHOULD_FETCH_SUPER_CARDS = "SHOULD_FETCH_SUPER_CARDS";
    private static final String PHYSICAL_SUPER_CARD_REQUESTED = "PHYSICAL_SUPER_CARD_REQUESTED";
    /**
     * Set to true after any successful write to the encrypted store, fresh fetches included, which
     * tells migrateLegacyCards there is nothing left to move.
     */
    private static final String ENCRYPTED_STORE_MIGRATION_KEY = "ENCRYPTED_STORE_MIGRATION";
    private static final String SUPER_CARD_REQUESTED_TIME = "SUPER_CARD_REQUESTED_TIME";
    /**
     * Flags are kept per card under this prefix plus the card id, e.g. card "42" uses key
     * "SC_SECURITY_FLAG_42".
     */
    private static final String SC_SECURITY_FLAGS_PREFIX = "SC_SECURITY_FLAG_";
    /**
     * Gson needs this captured generic type to read stored flag JSON back as a map keyed by
     * SecurityFlag rather than by String.
     */
    private static final Type TYPE_MAP = new TypeToken<HashMap<SecurityFlag, Boolean>>(){}.getType();
    private static final boolean SC_SETTINGS_SWIPE_DEFAULT_STATE = false;
    private static final boolean NEW_PHYSICAL_SC_SETTINGS_SUPER_OTP_DEFAULT_STATE = true;
    private static final boolean EXISTING_PHYSICAL_SC_SETTINGS_SUPER_OTP_DEFAULT_STATE = false;
    private static final boolean EXISTING_VIRTUAL_SC_SETTINGS_SUPER_OTP_DEFAULT_STATE = true;
    private static final boolean SC_SETTINGS_LOCATION_DEFAULT_STATE = false;

    private final SuperCardClient superCardClient;
    /**
     * Holds the encrypted reduced card list, the fetch and migration markers, the physical-request
     * state and the per-card flag JSON.
     */
    protected JsonKVStore store;

    private final Gson gson = new Gson();
    @Named("userAuthManager") private final UserAuthManager userAuthManager;
    @Named("serverStateManager") private final ServerStateManager serverStateManager;
    @Named("signingAuthority") private final SigningAuthority signingAuthority;
    private final WalletManager walletService;
    private final EncryptedStoreService encryptedStoreService;

    /**
     * In-memory copy of the reduced cards; null until getCards decodes the stored list or
     * cacheCards writes a new one, and replaced only by those two methods.
     */
    private List<SuperCard> cachedCards;
    private Executor bgExecutor;
    /**
     * Copy-on-write lets notifyListeners iterate on a future-callback thread while addListener
     * adds from another thread.
     */
    private List<SuperCardListener> listeners = new CopyOnWriteArrayList<>();

    public SuperCardManager(final Context context,
                            final SuperCardClient client,
                            @Named("userAuthManager") final UserAuthManager userAuthManager,
                            @Named("serverStateManager") final ServerStateManager serverStateManager,
                            @Named("signingAuthority") final SigningAuthority signingAuthority,
                            final WalletManager walletService,
                            final ThreadPoolService executor,
                            final EncryptedStoreService encryptedStoreService) {
        this.superCardClient = client;
        this.serverStateManager = serverStateManager;
        this.userAuthManager = userAuthManager;
        this.signingAuthority = signingAuthority;
        this.walletService = walletService;
        // The thread pool is used as an Executor so that parseResponseCards can decrypt responses
        // on it.
        this.bgExecutor = executor;
        this.encryptedStoreService = encryptedStoreService;
        this.store = new JsonKVStore(context, STORE_NAME);
        // Listeners are registered last, after every field is assigned, so a callback arriving
        // right away sees a fully built manager.
        walletService.addFetchListener(this);
        walletService.addSuperCardSettingsChangeListener(this);
    }

    public List<SuperCard> getCards() {
        List<SuperCard> cards;

        // A cache hit returns the same list instance to every caller.
        if (this.cachedCards != null) {
            return this.cachedCards;
        }

        // A missing key means cards have never been saved on this device.
        final String serializedList = store.getString(SUPER_CARDS_KEY);
        if (serializedList == null) {
            // empty list from jsonStore when super cards are not fetched for the first time
            return new ArrayList<>();
        }

        // Reverses cacheCards: base64 decode, then decrypt with the same constant key and IV.
        final byte[] obfuscatedCards = BaseEncoding.base64().decode(serializedList);
        final byte[] decrypted = EncryptionService.decrypt(obfuscatedCards, EncryptionConstants.OBFUSCATION_KEY,
                EncryptionConstants.CARD_ENCRYPTION_IV);

        // A decryption failure returns an empty list without caching it, so the next call tries
        // the store again.
        if (decrypted == null) {
            return Lists.newArrayList();
        }

        final String decryptedCardsJson = new String(decrypted, Charsets.UTF_8);
        // If Gson yields null the cache stays null, and later calls reread the store.
        this.cachedCards = gson.fromJson(decryptedCardsJson, SuperCardTypes.TYPE_LIST_SUPER_CARD);
        if (this.cachedCards == null) {
            return Lists.newArrayList();
        }

        cards = this.cachedCards;

        return cards;
    }

    /**
     * Signs the request's signable bytes, then adds the user JID and signature to the request and
     * sends it. A signing failure fails the returned future before anything is sent.
     */
    public ListenableFuture<Object> submitSuperCardPin(final String cardId, final String otp) {
        final CardRequest request = new CardRequest(cardId, otp);

        ListenableFuture<Object> result = Futures.transformAsync(signingAuthority.sign(request.getSignableBytes()),
                new AsyncFunction<Object, Object>() {
            @Override
            public ListenableFuture apply(final Object signatureObj) throws Exception {
                // Assumes the signing authority completes with the signature as a String.
                final String signature = (String) signatureObj;
                return submitWithToken(signature);
            }

            public ListenableFuture<Object> submitWithToken(String token) {
                request.sign(userAuthManager.getUserJid(), token);
                return superCardClient.submitSuperCardPin(request);
            }
        });
        return result;
    }

    /**
     * Serializes the secured cards to UTF-8 JSON and hands them to the encrypted store. The
     * returned future completes only when the store's callback reports success or error.
     */
    private ListenableFuture<Void> saveSecuredCards(final List<SecuredSuperCard> secureCards) {
        final SettableFuture<Void> future = SettableFuture.create();

        final String encryptedCardsJson = this.gson.toJson(secureCards);
        final byte[] bytes = encryptedCardsJson.getBytes(Charsets.UTF_8);
        encryptedStoreService.put(SUPER_CARDS_KEY, bytes, new EncryptedStoreService.EncryptedStoreCallback() {
            @Override
            public void onResult(String key, byte[] bytes) {
                // mark migration completed
                store.putBoolean(ENCRYPTED_STORE_MIGRATION_KEY, true);

                // create unsecured cards data from the secured ones
                final List<SuperCard> cachedCards = new ArrayList<>();
                // Builds the reduced SuperCard form of each secured card, which then replaces both
                // the KV copy and the in-memory cache.
                for (SecuredSuperCard s : secureCards) {
                    cachedCards.add(new SuperCard(s));
                }

                cacheCards(store, cachedCards);

                future.set(null);
                Timber.d("Successfully stored " + key);
            }

            @Override
            public boolean shouldLoad() {
                return false;
            }

            @Override
            public void onError(Exception e) {
                // On error the migration marker, stored list and cache are left as they were.
                future.setException(e);
                Timber.e("Unable to store super cards" + e);
            }
        });

        return future;
    }

    /**
     * Only the cipher bytes are stored, base64-encoded; getCards decrypts them with the same
     * constant key and IV.
     */
    private void cacheCards(final JsonKVStore store, final List<SuperCard> cards) {
        final String cardJson = gson.toJson(cards);
        final EncryptedPayload toBeStored = EncryptionService.encrypt(cardJson.getBytes(Charsets.UTF_8),
                EncryptionConstants.OBFUSCATION_KEY, EncryptionConstants.CARD_ENCRYPTION_IV);

        // If encryption fails, neither the store nor the cache changes, so readers keep seeing the
        // previous cards.
        if (toBeStored == null) {
            Timber.e("Error while obfuscating super cards data");
        } else {
            store.putString(SUPER_CARDS_KEY, BaseEncoding.base64().encode(toBeStored.cipher));
            this.cachedCards = cards;
        }
    }

    /**
     * Builds a request with the numeric user id, server time and a fresh public key, signs it,
     * sends it and parses the encrypted response. On success it saves the cards and notifies
     * listeners. The caller gets the parsed list; saving happens separately, and a save failure is
     * only logged.
     */
    public ListenableFuture<List<SecuredSuperCard>> fetchSuperCards() {
        // Set before any work, so a fetch that fails or never completes still leaves
        // shouldFetchSuperCards returning true.
        store.putBoolean(SHOULD_FETCH_SUPER_CARDS, true);

        ListenableFuture<List<SecuredSuperCard>> result;

        try {
            // A new key pair for each fetch; the public key travels in the request and the private
            // key stays in this closure to decrypt the response.
            final KeyPair keyPair = RandomBytes.generateKeyPair();
            if (keyPair == null) {
                result = Futures.immediateFailedFuture(new RuntimeException("Couldn't generate key pair"));
            } else {
                final KeyPairWrapper keyPairWrapper = new KeyPairWrapper(keyPair);
                // Server time is used rather than the device clock.
                long timestamp = serverStateManager.getServerTime();
                // A non-numeric user id throws NumberFormatException here, which the catch below
                // turns into a failed future.
                long userId = Long.parseLong(userAuthManager.getUserId());

                final GetSuperCardsRequest request = new GetSuperCardsRequest(userId, timestamp,
                        keyPairWrapper.getEncodedPublicKey());

                result = Futures.transformAsync(signingAuthority.sign(request.getSignableBytes()), new AsyncFunction() {
                    @Override
                    public ListenableFuture apply(final Object signatureObj) throws Exception {
                        final String signature = (String) signatureObj;
                        return submitWithToken(signature);
                    }

                    public ListenableFuture<List<SecuredSuperCard>> submitWithToken(String signature) throws Exception {
                        request.sign(userAuthManager.getUserJid(), signature);
                        final ListenableFuture<CardsResponse> cardsResponse =
                                superCardClient.fetchSuperCards(request);

                        // Decryption runs on bgExecutor; a failure there fails fList and the
                        // onFailure callback below.
                        final ListenableFuture<List<SecuredSuperCard>> fList =
                                parseResponseCards(cardsResponse, keyPairWrapper.getPrivateKey());

                        // This callback and the caller both observe fList, so the caller may see
                        // the cards before saving finishes.
                        Futures.addCallback(fList, new FutureCallback() {
                            @Override
                            public void onSuccess(Object superCards) {
                                onCardsFetched((List<SecuredSuperCard>) superCards);
                            }

                            @Override
                            public void onFailure(Throwable throwable) {
                                Timber.w(throwable, "Super cards fetch failed");
                                store.putBoolean(SHOULD_FETCH_SUPER_CARDS, true);
                            }

                            public void onCardsFetched(List<SecuredSuperCard> secureCards) {
                                // Only a non-null list clears the fetch marker and is saved.
                                if (secureCards != null) {
                                    store.putBoolean(SHOULD_FETCH_SUPER_CARDS, false);
                                    Timber.d("Super cards fetched. Count of cards: %s", secureCards.size());

                                    // Listeners are told only after the encrypted write and the KV
                                    // cache update have both finished.
                                    Futures.addCallback(saveSecuredCards(secureCards), new FutureCallback<Object>() {
                                        @Override
                                        public void onSuccess(Object aVoid) {
                                            notifyListeners();
                                        }

                                        @Override
                                        public void onFailure(Throwable throwable) {
                                            Timber.e("Unable to cache super cards: " + throwable);
                                        }
                                    });
                                }
                            }
                        });

                        return fList;
                    }
                });
            }
        } catch (Exception e) {
            // Only synchronous failures land here (key generation, user id parsing, request
            // building); later failures arrive through the returned future.
            Timber.w(e, "Unable to fetch super cards");

            result = Futures.immediateFailedFuture(new Exception("Super card fetch failed", e));
        }

        return result;
    }

    /**
     * Runs on whichever thread completes the save callback, so listeners must not assume the main
     * thread.
     */
    private void notifyListeners() {
        for (SuperCardListener listener : this.listeners) {
            listener.onCardsUpdated();
        }
    }

    /**
     * True on a device that has never fetched (key absent) and after any failed or unfinished
     * fetch.
     */
    public boolean shouldFetchSuperCards() {
        return !store.contains(SHOULD_FETCH_SUPER_CARDS) || store.getBoolean(SHOULD_FETCH_SUPER_CARDS);
    }

    /**
     * Returns null for a blank id or an empty list; matching is exact and case-sensitive, unlike
     * the case-insensitive matching in syncCardsWithWallet.
     */
    public SuperCard getCardById(final String cardId) {
        final List<SuperCard> cards;
        cards = getCards();
        if (cards.size() == 0 || StringUtils.isBlank(cardId)) {
            return null;
        }

        for (SuperCard card : cards) {
            if (card != null && card.getCardId().equals(cardId)) {
                return card;
            }
        }

        return null;
    }

    /**
     * Returns the full secured card for an id. It reads the encrypted store only after migration
     * finishes, because legacy data lives only in the KV store until it is moved.
     */
    public ListenableFuture<SecuredSuperCard> fetchSecuredCard(final String superCardId) {
        final SettableFuture<SecuredSuperCard> future = SettableFuture.create();
        final ListenableFuture<Void> migration = migrateLegacyCards();

        Futures.addCallback(migration, new FutureCallback() {

            @Override
            public void onSuccess(Object o) {

                encryptedStoreService.get(SUPER_CARDS_KEY, new EncryptedStoreService.EncryptedStoreCallback() {
                    @Override
                    public void onResult(String key, byte[] bytes) {
                        // Null bytes mean nothing has ever been stored under the cards key.
                        if (bytes == null) {
                            future.setException(new NullPointerException("SuperCards list is null for : " + superCardId));
                            return;
                        }

                        final String decryptedCardsJson = new String(bytes, Charsets.UTF_8);
                        final List<SecuredSuperCard> secureCards = gson.fromJson(
                                decryptedCardsJson, SuperCardTypes.TYPE_LIST_SECURED_SUPER_CARD);

                        // The id is validated only after the load, so a blank id still costs one
                        // store read before failing.
                        if (secureCards == null || secureCards.size() == 0 || StringUtils.isBlank(superCardId)) {
                            future.setException(new Exception("SuperCards list is null or empty or superCardId is invalid. SuperCardId: " + superCardId));
                            return;
                        }

                        // The first card with a matching id wins; if none matches, the future
                        // fails below.
                        for (SecuredSuperCard c : secureCards) {
                            if (c != null && c.getCardId().equals(superCardId)) {
                                // secured card found
                                future.set(c);
                                return;
                            }
                        }

                        future.setException(new Exception("Card not found for SuperCardId: " + superCardId));
                    }

                    @Override
                    public boolean shouldLoad() {
                        return false;
                    }

                    @Override
                    public void onError(Exception e) {
                        future.setException(e);
                    }
                });
            }

            @Override
            public void onFailure(Throwable e) {
                // Migration fails when a legacy list exists but cannot be decrypted or parsed, and
                // then no card can be read.
                future.setException(e);
            }
        });

        return future;
    }

    /**
     * Turns the server response into secured cards on bgExecutor. A bad server key fails the whole
     * future, while cards that fail to decode are dropped one by one.
     */
    private ListenableFuture<List<SecuredSuperCard>> parseResponseCards(ListenableFuture<CardsResponse> cardsFuture,
                                                                        final PrivateKey privateKey) {
        Timber.d("Inside get cards from the response: %s", cardsFuture);

        ListenableFuture<List<SecuredSuperCard>> res = Futures.transform(cardsFuture, new com.google.common.base.Function<CardsResponse, List<SecuredSuperCard>>() {
            @Override
            public List<SecuredSuperCard> apply(CardsResponse cardsResponse) {
                return toSecuredCards(cardsResponse);
            }

            public List<SecuredSuperCard> toSecuredCards(CardsResponse cardResponse) {
                final List<EncryptedCardData> encryptedCardList = cardResponse.getCards();
                final String encodedServerPublicKey = cardResponse.getPublicKey();
                // The server sends its public key base64-encoded alongside the cards.
                final byte[] serverPublicKeyBytes = BaseEncoding.base64().decode(encodedServerPublicKey);

                final List<SecuredSuperCard> cards = Lists.newArrayList();

                try {
                    final PublicKey serverPublicKey = RandomBytes.parsePublicKey(serverPublicKeyBytes);

                    // Each card is decoded with the same key pair; a null from decodeCard drops
                    // only that card, so the list can be shorter than the response.
                    for (final EncryptedCardData c : encryptedCardList) {
                        Timber.d("Super card response data: %s", c);
                        final SecuredSuperCard card = decodeCard(c, privateKey, serverPublicKey);
                        if (card != null) {
                            cards.add(card);
                        }
                    }
                } catch (InvalidKeySpecException | NoSuchAlgorithmException e) {
                    Timber.w(e, "Error resolving server public key");
                    throw new RuntimeException("Error resolving server public key", e);
                }
                return cards;
            }
        }, this.bgExecutor);

        return res;
    }

    /**
     * Derives the AES key from the shared secret of the server public key and the client private
     * key, then decrypts one card with its own IV. It returns null when key derivation or
     * decryption yields nothing.
     */
    private SecuredSuperCard decodeCard(final EncryptedCardData encryptedCard, final PrivateKey privateKey,
                                        final PublicKey publicKey) {
        SecuredSuperCard superCard;
        try {
            final byte[] cipherText = BaseEncoding.base64().decode(encryptedCard.getCipherText());
            final byte[] iv = BaseEncoding.base64().decode(encryptedCard.getIv());
            // key derived from the shared secret of the server public key and the client private key
            final byte[] encryptionBytes = RandomBytes.deriveKeyBytes(RandomBytes.computeSharedSecret(publicKey,
                    privateKey));
            if (encryptionBytes == null) {
                return null;
            }

            final byte[] decodedBytes = EncryptionService.decrypt(cipherText, encryptionBytes, iv);
            if (decodedBytes == null) {
                return null;
            }

            final String decodedCardJson = new String(decodedBytes, Charsets.UTF_8);
            superCard = gson.fromJson(decodedCardJson, SecuredSuperCard.class);
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            Timber.e("Error decoding super card");
            superCard = null;
        }

        return superCard;
    }

    public void onReset() {

    }

    public void setPhysicalSuperCardRequested(boolean requested) {
        store.putBoolean(PHYSICAL_SUPER_CARD_REQUESTED, requested);
    }

    public void setSuperCardRequestedTime(long superCardRequestedTime) {
        store.putLong(SUPER_CARD_REQUESTED_TIME, superCardRequestedTime);
    }

    /**
     * Clears the physical-request flag unless another wallet card, other than the one just
     * enabled, is known locally and still disabled. For example, if the wallet holds A and B, A is
     * being enabled and B is disabled, the flag stays set.
     */
    public void clearPhysicalRequest(String enabledCardId) {
        List<in.zeta.android.wallet.WalletSuperCard> list = walletService.getSuperCardsForInstruments();

        boolean pendingCard = false;
        for (in.zeta.android.wallet.WalletSuperCard s : list) {
            if (s.cardID.equals(enabledCardId))
                continue;
            SuperCard c = getCardById(s.cardID);
            if (c != null && !c.isEnabled()) {
                pendingCard = true;
                break;
            }
        }

        if (!pendingCard)
            setPhysicalSuperCardRequested(false);
    }

    /**
     * Sets the flag when any wallet card with an id is known locally and disabled. It never clears
     * the flag; clearPhysicalRequest does that.
     */
    private void updatePhysicalRequest() {
        List<in.zeta.android.wallet.WalletSuperCard> walletCards = walletService.getSuperCardsForInstruments();
        for (in.zeta.android.wallet.WalletSuperCard sw : walletCards) {
            if(sw.cardID == null)
                continue;

            SuperCard card = getCardById(sw.cardID);
            if(card != null && !card.isEnabled())
                setPhysicalSuperCardRequested(true);
        }
    }

    /**
     * Returns the stored flags for a card or, when none are stored, builds defaults with SWIPE and
     * LOCATION off and SUPER_OTP following whether the card is enabled. An unknown card gets
     * SUPER_OTP false.
     */
    public Map<SecurityFlag, Boolean> getSecurityFlags(final String cardId) {
        String flagsJson = store.getString(SC_SECURITY_FLAGS_PREFIX + cardId);
        Map<SecurityFlag, Boolean> securityFlags;

        if (StringUtils.isBlank(flagsJson)) {
            // defaults when no flags are stored for this card
            securityFlags = new HashMap<>();
            securityFlags.put(SecurityFlag.SWIPE, SC_SETTINGS_SWIPE_DEFAULT_STATE);
            SuperCard cardSw = getCardById(cardId);
            securityFlags.put(SecurityFlag.SUPER_OTP, cardSw != null && cardSw.isEnabled());
            securityFlags.put(SecurityFlag.LOCATION, SC_SETTINGS_LOCATION_DEFAULT_STATE);
        } else {
            // The stored map is returned as parsed, so it holds only the flags that were saved.
            securityFlags = gson.fromJson(flagsJson, TYPE_MAP);
        }

        return securityFlags;
    }

    /**
     * Defaults for a newly issued physical card, where SUPER_OTP starts on.
     */
    public Map<SecurityFlag, Boolean> getDefaultSecurityFlags() {
        Map<SecurityFlag, Boolean> securityFlags =  new HashMap<>();
        securityFlags.put(SecurityFlag.SWIPE, SC_SETTINGS_SWIPE_DEFAULT_STATE);
        securityFlags.put(SecurityFlag.SUPER_OTP, NEW_PHYSICAL_SC_SETTINGS_SUPER_OTP_DEFAULT_STATE);
        securityFlags.put(SecurityFlag.LOCATION, SC_SETTINGS_LOCATION_DEFAULT_STATE);
        return securityFlags;
    }

    public void addListener(SuperCardListener listener) {
        listeners.add(listener);
    }

    /**
     * Flags are stored first and the request flag updated next; syncCardsWithWallet runs last
     * because it may start a network fetch.
     */
    @Override
    public void onFetched() {
        migrateSecurityFlags(); // store security flags sent with the wallet cards

        updatePhysicalRequest();

        syncCardsWithWallet();
    }

    /**
     * Starts a fetch as soon as one wallet card id has no cached card, compared
     * case-insensitively. For example, wallet [A, B] with cache [A] fetches, while wallet [A] with
     * cache [A, B] does not. An empty wallet list never fetches.
     */
    public void syncCardsWithWallet() {
        // Check for cached cards sync-ness with wallet cards
        final List<SuperCard> cachedCards = getCards();
        final List<in.zeta.android.wallet.WalletSuperCard> walletCards = walletService.getSuperCards();
        boolean shouldFetchCards = false;
        for (in.zeta.android.wallet.WalletSuperCard sw : walletCards) {
            boolean isCardCached = false;
            for (SuperCard sc : cachedCards) {
                if (sc.getCardId().equalsIgnoreCase(sw.cardID)) {
                    isCardCached = true;
                    break;
                }
            }
            if (!isCardCached) {
                shouldFetchCards = true;
                break;
            }
        }

        if (shouldFetchCards) {
            fetchSuperCards();
        }
    }

    private void migrateSecurityFlags() {
        // Wallet settings overwrite any stored flags for that card; cards with null or empty
        // settings keep their stored flags.
        List<in.zeta.android.wallet.WalletSuperCard> list = walletService.getSuperCardsForInstruments();
        if (list.isEmpty()) {
            Timber.d("No super cards found in wallet response");
            return;
        }

        for (in.zeta.android.wallet.WalletSuperCard superCard : list) {
            if (superCard.securitySettings == null || superCard.securitySettings.size() <= 0) {
                continue;
            }

            Map<SecurityFlag, Boolean> securityFlags = toSecurityFlags(superCard.securitySettings);
            storeSecurityFlags(superCard.cardID, securityFlags);
        }
    }

    /**
     * Entries with null values are skipped. ConcurrentHashMap accepts no null key, so
     * SecurityFlag.fromKey must return a flag for every key it receives.
     */
    private Map<SecurityFlag, Boolean> toSecurityFlags(Map<String, Boolean> settings) {
        Map<SecurityFlag, Boolean> flags = new ConcurrentHashMap<>();
        for (Map.Entry<String, Boolean> entry : settings.entrySet()) {
            if (entry.getValue() != null) {
                SecurityFlag flagKey = SecurityFlag.fromKey(entry.getKey());
                flags.put(flagKey, entry.getValue());
            }
        }

        return flags;
    }

    /**
     * Replaces the card's whole flag map rather than merging into it.
     */
    private void storeSecurityFlags(final String cardId, final Map<SecurityFlag, Boolean> securityFlags) {
        store.putString(SC_SECURITY_FLAGS_PREFIX + cardId, gson.toJson(securityFlags));
    }

    /**
     * Completes at once when there is nothing to move or migration is already done. Otherwise it
     * copies the legacy KV list into the encrypted store and completes with that write.
     */
    private ListenableFuture<Void> migrateLegacyCards() {
        // start card migration to secure storage
        ListenableFuture<Void> future = Futures.immediateFailedFuture(new Exception("Couldn't migrate super card to secured storage"));
        // Legacy data exists only when cards are in the KV store and the migration marker was
        // never written.
        if (store.contains(SUPER_CARDS_KEY) && !store.contains(ENCRYPTED_STORE_MIGRATION_KEY)) {
            // load legacy cards and populate into encrypted store
            final String serializedList = store.getString(SUPER_CARDS_KEY);
            final byte[] obfuscatedCards = BaseEncoding.base64().decode(serializedList);
            final byte[] decrypted = EncryptionService.decrypt(obfuscatedCards, EncryptionConstants.OBFUSCATION_KEY,
                    EncryptionConstants.CARD_ENCRYPTION_IV);

            if (decrypted != null) {
                final String decryptedCardsJson = new String(decrypted, Charsets.UTF_8);
                List<SecuredSuperCard> cards = gson.fromJson(decryptedCardsJson, SuperCardTypes.TYPE_LIST_SECURED_SUPER_CARD);
                if (cards != null) {
                    future = saveSecuredCards(cards);
                }
            }
        } else {
            // already migrated, or nothing to migrate
            future = Futures.immediateFuture(null);
        }

        return future;
    }

    @Override
    public void onSuperCardSettingsChanged(String superCardId, Map<SecurityFlag, Boolean> settings) {
        // The map is stored exactly as received, replacing any earlier flags for that card.
        storeSecurityFlags(superCardId, settings);
    }

    /**
     * Called after fetched cards have been saved to both stores.
     */
    public interface SuperCardListener {
        void onCardsUpdated();
    }
}
