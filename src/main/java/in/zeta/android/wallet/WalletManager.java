/*
 * Keeps the user's wallet on the device and runs the card operations that change it. A fetched
 * wallet is written to a key-value store and cached in memory, next to the raw server payload it
 * came from. fetchWallet replaces both, then tells the listener sets what changed and publishes
 * the new wallet on walletObservable. Card and super card changes build a request, have
 * signingAuthority sign its signable bytes, attach the signature with the user's JID, and send it;
 * some then patch the local copy. Instrument lookups filter the stored wallet through the gateway,
 * which setPaymentInstrumentServiceGateway must supply first.
 */
package in.zeta.android.wallet;

import android.content.Context;

import com.google.common.base.Charsets;
import com.google.common.base.Function;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.io.BaseEncoding;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import dagger.Lazy;

import in.zeta.android.card.CardDetails;
import in.zeta.android.card.CardValues;
import in.zeta.android.cloudcard.CloudCardProgram;
import in.zeta.android.cloudcard.CloudCardService;
import in.zeta.android.cloudcard.WalletCard;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.commons.crypto.aes.EncryptedPayload;
import in.zeta.android.commons.crypto.aes.EncryptionService;
import in.zeta.android.commons.kvstore.JsonKVStore;
import in.zeta.android.commons.server.ServerStateManager;
import in.zeta.android.commons.util.FutureUtils;
import in.zeta.android.commons.util.JsonUtils;
import in.zeta.android.commons.util.NetworkUtils;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.ledger.PushLedgerTransaction;
import in.zeta.android.ssc.CardState;
import in.zeta.android.ssc.PaymentService;
import in.zeta.android.ssc.WalletV2Request;
import in.zeta.android.ssc.model.AssociatedItem;
import in.zeta.android.ssc.model.SuperCardDetails;
import in.zeta.android.supercard.SecurityFlag;
import in.zeta.android.supercard.SuperCardSecurityRequest;
import in.zeta.android.token.TokenManager;
import in.zeta.android.token.model.CipherPair;
import in.zeta.android.token.model.TokenEntry;
import in.zeta.android.wallet.model.Card;
import in.zeta.android.wallet.model.CardProgram;
import in.zeta.android.wallet.model.Wallet;
import in.zeta.android.cards.request.AddSuperCardRequestV3;
import in.zeta.android.cards.request.AddSuperCardRequestV4;
import in.zeta.android.cards.request.CardRequest;
import in.zeta.android.cards.request.SecureAttributesRequest;
import in.zeta.android.cards.request.UpdateCardStateRequest;
import in.zeta.android.cards.request.UpdateCardStatesRequest;
import in.zeta.android.cards.response.CardStateResponse;
import in.zeta.android.cards.response.WalletResponse;
import in.zeta.apollo.analytics.ZetaAnalyticsManager;
import in.zeta.apollo.auth.DoorAuthenticator;
import in.zeta.apollo.config.GatekeeperManager;
import in.zeta.apollo.push.PushMessageHandler;
import in.zeta.apollo.push.PushMessageListener;
import in.zeta.apollo.auth2.EncryptedStoreService;
import in.zeta.apollo.signatory.SigningAuthority;
import in.zeta.apollo.auth.UserAuthManager;
import in.zeta.apollo.wallet.WalletAuthService;
import in.zeta.crypto.HmacUtils;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;
import javax.inject.Named;

import timber.log.Timber;

public class WalletManager {

    /**
     * Push key for which the constructor registers a listener that starts fetchWallet.
     */
    public static final String REFRESH_WALLET_ACTION_ITEM_ID = "wallet.RefreshWallet";

    public static final String PRODUCT_TYPE_EXPENSE_RTA = "ExpenseRTA";
    public static final String PRODUCT_TYPE_EXPENSE_REIMBURSEMENT = "ExpenseReimbursement";

    /**
     * Store key read by isAutoAuthSetUp; getBoolean on the store decides the result when nothing
     * was written under it.
     */
    public static final String IS_AUTO_AUTH_SET_UP = "wallet.isAutoAuthSetUp";

    public static final String HOTP_ACCESSOR_ATTR_ACS = "acs";
    public static final String HOTP_ACCESSOR_ATTR_SUPER_CARD = "superCard";
    public static final String HOTP_ACCESSOR_ATTR_ZAPPS = "zapps";
    public static final String HOTP_ACCESSOR_ATTR_ADDRESS_ALLOCATOR = "addressAllocator";

    /**
     * Serves as the store key for the parsed wallet and as the member name read from the merged
     * payload in getWalletPayload.
     */
    private static final String WALLET_KEY = "wallet";
    /**
     * Store key for the raw JSON of the last successful fetch; onWalletFetched rebuilds the
     * previous wallet from it for change detection.
     */
    private static final String WALLET_ORIGINAL_PAYLOAD = "wallet_original_payload";

    private static final String ATTR_HOTP_LENGTH = "hotp.length";
    private static final String ATTR_HOTP_OTP_HASH = "hotp.hash";
    private static final String ATTR_HOTP_ACCESSOR = "hotp.accessor";
    private static final String ATTR_HOTP_GENERATION_TIME = "hotpGeneration.time";

    private static final String STORE_NAME = "wallet";
    private static final String SIRIUS_KEY = "sirius";

    private static final String HOTP_GENERATION_EVENT_NAME = "hotpGenerationEvent";
    /**
     * Store key for the server time of the last successful fetch, written in onWalletFetched and
     * read by getLastServerSyncTime.
     */
    private static final String LAST_SERVER_SYNC_TIME_MS = "lastServerSyncTime";

    private final ThreadPoolService threadPoolService;
    /**
     * One store named STORE_NAME, opened in the constructor, holds the wallet, its original
     * payload and the sync time.
     */
    protected JsonKVStore store;
    private Context context;
    @Named("doorAuthenticator")
    protected final DoorAuthenticator doorAuthenticator;
    @Named("userAuthManager")
    protected final UserAuthManager userAuthManager;
    protected final WalletApiClient walletServiceClient;
    protected final TokenManager tokenService;
    private final WalletAuthService walletAuthService;
    protected final EncryptionService aesEncryption;
    @Named("signingAuthority")
    protected final SigningAuthority signingAuthority;
    protected final EncryptedStoreService encryptedStoreService;
    private final GatekeeperManager gatekeeperService;
    protected final Lazy<CloudCardService> cloudCardService;
    private final PaymentService sscService;
    private ZetaAnalyticsManager zetaAnalyticsManager;
    @Named("serverStateManager")
    private final ServerStateManager serverStateManager;
    /**
     * Copy-on-write sets, so listeners added or removed while a notify loop runs do not disturb
     * that loop; it iterates a snapshot.
     */
    private final Set<FetchListener> fetchListeners = new CopyOnWriteArraySet<>();
    private final Set<BalanceListener> balanceListeners = new CopyOnWriteArraySet<>();
    private final Set<NewShadowCardListener> newShadowCardListeners = new CopyOnWriteArraySet<>();
    private final Set<SuperCardSettingsChangeListener> superCardSettingsChangeListeners = new CopyOnWriteArraySet<>();
    private final Set<AssociatedItemsChangeListener> associatedItemsChangeListeners = new CopyOnWriteArraySet<>();
    private final Set<AvailableIfisChangedListener> availableIfisChangedListeners = new CopyOnWriteArraySet<>();

    /**
     * Last wallet request started by fetchWallet; a request still running is shared by later calls
     * instead of starting another.
     */
    private ListenableFuture<WalletResponse> fetchWalletFuture;
    private final Gson gson = new Gson();

    /**
     * A BehaviorSubject replays the latest wallet to each new subscriber; it is fed after each
     * successful fetch and after each matching transaction push.
     */
    public final io.reactivex.subjects.BehaviorSubject<Wallet> walletObservable = io.reactivex.subjects.BehaviorSubject.create();
    /**
     * Lazily read from the store by getMergedOriginalPayload or onWalletFetched, and replaced on
     * each successful fetch.
     */
    private JsonObject walletOriginalPayload;
    /**
     * In-memory copy of the stored wallet; storeWallet writes both so they stay the same. Null
     * until something is loaded or stored.
     */
    private Wallet cachedWallet;
    /**
     * Single key of the map built by getCardCriteria.
     */
    private static final String WALLET_CRITERIA_KEY_FOR_ALL = "*";
    private WalletFetchInitiatedListener walletFetchInitiatedListener;
    /**
     * Supplies the primary and full instrument lists; methods that read it dereference it
     * directly, so it must be set before they run.
     */
    private PaymentInstrumentGateway paymentInstrumentServiceGateway;
    private ListenableFuture<Boolean> autoAuthInProgressFuture;

    @Inject
    public WalletManager(Context context,
                         @Named("userAuthManager") UserAuthManager userAuthManager,
                         WalletApiClient walletServiceClient,
                         WalletAuthService walletAuthService,
                         @Named("doorAuthenticator") DoorAuthenticator doorAuthenticator,
                         TokenManager tokenService,
                         EncryptionService aesEncryption,
                         @Named("signingAuthority") SigningAuthority signingAuthority,
                         Lazy<CloudCardService> cloudCardService,
                         EncryptedStoreService encryptedStoreService,
                         @Named("pushMessageHandler") PushMessageHandler pushMessageHandler,
                         @Named("bgpool") ThreadPoolService threadPoolService,
                         GatekeeperManager gatekeeperManager,
                         PaymentService sscService,
                         ZetaAnalyticsManager zetaAnalyticsManager,
                         @Named("serverStateManager") ServerStateManager serverStateManager
    ) {
        this.userAuthManager = userAuthManager;
        this.walletServiceClient = walletServiceClient;
        this.walletAuthService = walletAuthService;
        this.tokenService = tokenService;
        this.aesEncryption = aesEncryption;
        this.signingAuthority = signingAuthority;
        this.cloudCardService = cloudCardService;
        this.encryptedStoreService = encryptedStoreService;
        this.doorAuthenticator = doorAuthenticator;
        this.threadPoolService = threadPoolService;
        // The store is keyed by STORE_NAME, so each instance built with the same context sees the
        // same saved wallet.
        this.store = new JsonKVStore(context, STORE_NAME);
        this.context = context;
        this.gatekeeperService = gatekeeperManager;
        this.sscService = sscService;

        this.zetaAnalyticsManager = zetaAnalyticsManager;
        this.serverStateManager = serverStateManager;

        // A ledger transaction push updates one card's balance in place without a network fetch;
        // see handleTransactionPush.
        pushMessageHandler.registerListener(new PushMessageListener<PushLedgerTransaction>(PushLedgerTransaction.class) {
            @Override
            public String getKey() {
                return "Transaction";
            }

            @Override
            protected void onPush(String messageId, String messageName, PushLedgerTransaction payload, JsonElement metaData) {
                handleTransactionPush(payload);
            }
        });

        // The payload is ignored; any message under this key simply starts a fetch, which reuses
        // one already in progress.
        pushMessageHandler.registerListener(new PushMessageListener<PushMessageTypes>(PushMessageTypes.class) {
            @Override
            public String getKey() {
                return REFRESH_WALLET_ACTION_ITEM_ID;
            }

            @Override
            protected void onPush(String messageId, String messageName, PushMessageTypes payload, JsonElement metaData) {
                fetchWallet();
            }
        });

        // Registered last, once every field the callback could touch has been assigned.
        doorAuthenticator.addAuthenticationListener(new WalletRefreshCallback(this));
    }

    /**
     * Only one listener is kept; a second call replaces the first, and null turns the notice off.
     */
    public void setWalletFetchInitiatedListener(WalletFetchInitiatedListener walletFetchInitiatedListener) {
        this.walletFetchInitiatedListener = walletFetchInitiatedListener;
    }

    public boolean isAutoAuthSetUp() {
        return store.getBoolean(IS_AUTO_AUTH_SET_UP);
    }

    public ListenableFuture<in.zeta.android.cards.response.CardDetails> addCard(String cardNumber, String cvvNumber,
                                                     long expiryDate, Long issuingInstitution) {
        // Needs a stored wallet: getWalletId returns a Long that is unboxed here, and a null from
        // it throws NullPointerException before any request is built.
        final long walletId = getWalletId();
        ListenableFuture<in.zeta.android.cards.response.CardDetails> cardDetails;

        // Picks the request shape: V4 when the feature flag is on and an institution is given, V3
        // when only an institution is given, and the plain request with no institution otherwise.
        // With the flag off the default false applies.
        if (gatekeeperService.isEnabled("android_enable_add_super_card_v4", false) &&
                issuingInstitution != null) {
            final AddSuperCardRequestV4 addSuperCardRequest = new AddSuperCardRequestV4(walletId,
                    cardNumber, cvvNumber, expiryDate, issuingInstitution, false);
            // The returned future fails if signing fails, and in that case nothing is sent.
            cardDetails = Futures.transformAsync(signingAuthority.sign(addSuperCardRequest
                            .getSignableBytes()),
                    new AsyncFunction() {
                        @Override
                        public ListenableFuture apply(Object input) throws Exception {
                            return sendSignedCardRequest(((String) input));
                        }

                        public ListenableFuture<in.zeta.android.cards.response.CardDetails> sendSignedCardRequest(String signature) throws Exception {
                            // The signature covers getSignableBytes taken above. It is attached
                            // together with the signatory id only after signing completes, and
                            // only then is the request sent.
                            addSuperCardRequest.sign(userAuthManager.getUserJid(), signature);
                            return walletServiceClient.addSuperCardV4(addSuperCardRequest);
                        }
                    });
        } else if (issuingInstitution != null) {
            // Same sign-then-send order as the V4 branch, sending through addSuperCardV3.
            final AddSuperCardRequestV3 addSuperCardRequest = new AddSuperCardRequestV3(walletId,
                    cardNumber, cvvNumber, expiryDate, issuingInstitution, false);
            cardDetails = Futures.transformAsync(signingAuthority.sign(addSuperCardRequest
                            .getSignableBytes()),
                    new AsyncFunction() {
                        @Override
                        public ListenableFuture apply(Object input) throws Exception {
                            return sendSignedCardRequest(((String) input));
                        }

                        public ListenableFuture<in.zeta.android.cards.response.CardDetails> sendSignedCardRequest(String signature) throws Exception {
                            addSuperCardRequest.sign(userAuthManager.getUserJid(), signature);
                            return walletServiceClient.addSuperCardV3(addSuperCardRequest);
                        }
                    });
        } else {
            // No issuing institution here, so the plain card request carries only the wallet id,
            // number, CVV and expiry.
            final in.zeta.android.cards.request.SuperCardDetails addSuperCardRequest = new in.zeta.android.cards.request.SuperCardDetails(walletId,
                    cardNumber, cvvNumber,
                    expiryDate);
            cardDetails = Futures.transformAsync(signingAuthority.sign(addSuperCardRequest
                            .getSignableBytes()),
                    new AsyncFunction() {
                        @Override
                        public ListenableFuture apply(Object input) throws Exception {
                            return sendSignedCardRequest(((String) input));
                        }

                        public ListenableFuture<in.zeta.android.cards.response.CardDetails> sendSignedCardRequest(String signature) throws Exception {
                            addSuperCardRequest.sign(userAuthManager.getUserJid(), signature);
                            return walletServiceClient.addSuperCard(addSuperCardRequest);
                        }
                    });
        }
        // The result is the server's card details; the local wallet is left as it is until a later
        // fetch.
        return cardDetails;
    }

    /**
     * Signs a single-card state change and sends it; the local wallet is not touched, so callers
     * see the change only after a fetch.
     */
    private ListenableFuture<Void> setCardState(String cardId,
                                                CardState state) {
        // Unboxes getWalletId, so a stored wallet must exist or this throws before signing.
        final long walletId = getWalletId();
        final UpdateCardStateRequest disableCardRequest = new UpdateCardStateRequest(
                String.valueOf(walletId), cardId, state);
        ListenableFuture<Void> disableCard = Futures
                .transformAsync(signingAuthority
                                .sign(disableCardRequest.getSignableBytes()),
                        new AsyncFunction() {
                            @Override
                            public ListenableFuture apply(Object input) throws Exception {
                                return sendSignedCardRequest(((String) input));
                            }

                            public ListenableFuture<Void> sendSignedCardRequest(String signature) throws Exception {
                                disableCardRequest.sign(userAuthManager.getUserJid(), signature);
                                // The identity transform only passes the Void result of the
                                // service call on to the returned future.
                                return Futures.transform(walletServiceClient.updateCardState(disableCardRequest), new com.google.common.base.Function<Void, Void>() {
                                    @Override
                                    public Void apply(Void aVoid) {
                                        return null;
                                    }
                                });
                            }
                        });
        return disableCard;
    }

    /**
     * Bulk form of setCardState: one signed request carries every id and the one target state.
     */
    private ListenableFuture<Void> setCardsState(List<String> cardIds,
                                                 CardState state) {
        final long walletId = getWalletId();
        final UpdateCardStatesRequest disableCardRequest = new UpdateCardStatesRequest(String.valueOf(walletId),
                cardIds, state);
        ListenableFuture<Void> disableCard = Futures.transformAsync(signingAuthority.sign(disableCardRequest
                        .getSignableBytes()),
                new AsyncFunction() {
                    @Override
                    public ListenableFuture apply(Object input) throws Exception {
                        return sendSignedCardRequest(((String) input));
                    }

                    public ListenableFuture<Void> sendSignedCardRequest(String signature) throws Exception {
                        disableCardRequest.sign(userAuthManager.getUserJid(), signature);
                        return Futures.transform(walletServiceClient.bulkUpdateCardState(disableCardRequest), new com.google.common.base.Function<Void, Void>() {
                            @Override
                            public Void apply(Void aVoid) {
                                return null;
                            }
                        });
                    }
                });
        return disableCard;
    }

    /**
     * Thin wrapper: sends a signed DISABLED state for this card id.
     */
    public ListenableFuture<Void> disableCard(String cardId) {
        return setCardState(cardId,
                CardState.DISABLED);
    }

    /**
     * Thin wrapper: sends a signed ENABLED state for this card id.
     */
    public ListenableFuture<Void> enableCard(String cardId) {
        return setCardState(cardId,
                CardState.ENABLED);
    }

    /**
     * Sends DISABLED for every enabled instrument card except cardId, whose own state is left as
     * it is. Example: enabled A, B, C and cardId B gives a request for A and C. If cardId is not
     * enabled, all enabled cards are disabled; with none enabled, the request carries an empty
     * list.
     */
    public ListenableFuture<Void> removeEnabledCard(String cardId) {
        ArrayList<String> enabledCards = getCardIdsByState(CardState.ENABLED);
        enabledCards.remove(cardId);
        return setCardsState(enabledCards, CardState.DISABLED);
    }

    /**
     * Only cards linked to the primary payment instrument are scanned, in the order
     * getPaymentInstrumentCards returns them.
     */
    public ArrayList<String> getCardIdsByState(CardState state) {
        ArrayList<String> cardIds = new ArrayList<>();
        for (CardProgram cardProgram : getPaymentInstrumentCards()) {
            if (state == cardProgram.cardState) {
                cardIds.add(cardProgram.cardID);
            }
        }
        return cardIds;
    }

    /**
     * Signs a CardRequest for the card, sends the enable call, and on success marks the card
     * ENABLED in the stored wallet; a failure leaves the local copy unchanged.
     */
    public ListenableFuture<CardStateResponse> enableSuperCard(final String superCardId) {
        return Futures.transformAsync(signCardRequest(superCardId),
                new AsyncFunction() {
                    @Override
                    public ListenableFuture apply(Object input) throws Exception {
                        return sendSuperCardRequest(((CardRequest) input));
                    }

                    public ListenableFuture<CardStateResponse> sendSuperCardRequest(CardRequest enableCardRequest) throws Exception {
                        ListenableFuture<CardStateResponse> ret = walletServiceClient.enableSuperCard(enableCardRequest);
                        // The callback and the caller both listen to ret, so the caller may see
                        // the response before the local state is written.
                        Futures.addCallback(ret, new FutureCallback<CardStateResponse>() {
                            @Override
                            public void onSuccess(CardStateResponse result) {
                                onCardStateUpdated(result);
                            }

                            public void onCardStateUpdated(CardStateResponse cardStateResponse) {
                                setLocalSuperCardState(superCardId,
                                        WalletSuperCard.SuperCardState.ENABLED);
                            }

                            @Override
                            public void onFailure(Throwable t) {

                            }
                        });
                        return ret;
                    }
                });
    }

    /**
     * Same flow as enableSuperCard, but it calls the disable endpoint and marks the card DISABLED
     * locally on success.
     */
    public ListenableFuture<CardStateResponse> disableSuperCard(final String superCardId) {
        return Futures.transformAsync(signCardRequest(superCardId),
                new AsyncFunction() {
                    @Override
                    public ListenableFuture apply(Object input) throws Exception {
                        return sendSuperCardRequest(((CardRequest) input));
                    }

                    public ListenableFuture<CardStateResponse> sendSuperCardRequest(CardRequest disableCardRequest) throws Exception {
                        ListenableFuture<CardStateResponse> ret = walletServiceClient.disableSuperCard(disableCardRequest);
                        Futures.addCallback(ret, new FutureCallback<CardStateResponse>() {
                            @Override
                            public void onSuccess(CardStateResponse result) {
                                onCardStateUpdated(result);
                            }

                            public void onCardStateUpdated(CardStateResponse cardStateResponse) {
                                setLocalSuperCardState(superCardId,
                                        WalletSuperCard.SuperCardState.DISABLED);
                            }

                            @Override
                            public void onFailure(Throwable t) {

                            }
                        });
                        return ret;
                    }
                });
    }

    /**
     * Needs a stored wallet; getWallet is dereferenced without a null check. The wallet is stored
     * again whenever hasSuperCard is true, even if findSuperCardById then returns null.
     */
    private void setLocalSuperCardState(String superCardId, final WalletSuperCard.SuperCardState enabled) {
        Wallet wallet = getWallet();
        if (wallet.hasSuperCard(superCardId)) {
            WalletSuperCard superCard = wallet.findSuperCardById(superCardId);
            if (superCard != null) {
                // The state is written as the enum's name, and the wallet object getWallet
                // returned is changed in place before storeWallet saves it.
                superCard.setState(enabled.name());
            }
            storeWallet(wallet);
            Timber.d("Local wallet super card state updated");
        }
    }

    /**
     * Same flow as enableSuperCard, but it calls the block endpoint and marks the card BLOCKED
     * locally on success.
     */
    public ListenableFuture<CardStateResponse> blockSuperCard(final String superCardId) {
        return Futures.transformAsync(signCardRequest(superCardId),
                new AsyncFunction() {
                    @Override
                    public ListenableFuture apply(Object input) throws Exception {
                        return sendSuperCardRequest(((CardRequest) input));
                    }

                    public ListenableFuture<CardStateResponse> sendSuperCardRequest(CardRequest blockCardRequest) throws Exception {
                        ListenableFuture<CardStateResponse> ret = walletServiceClient.blockSuperCard(blockCardRequest);
                        Futures.addCallback(ret, new FutureCallback<CardStateResponse>() {
                            @Override
                            public void onSuccess(CardStateResponse result) {
                                onCardStateUpdated(result);
                            }

                            public void onCardStateUpdated(CardStateResponse cardStateResponse) {
                                setLocalSuperCardState(superCardId,
                                        WalletSuperCard.SuperCardState.BLOCKED);
                            }

                            @Override
                            public void onFailure(Throwable t) {

                            }
                        });
                        return ret;
                    }
                });
    }

    /**
     * Removes the super card from the wallet. The local wallet changes with the next fetch.
     */
    public ListenableFuture<CardStateResponse> deleteSuperCard(final String superCardId) {
        // Unlike the enable, disable and block calls, no callback changes the stored wallet here.
        return Futures.transformAsync(signCardRequest(superCardId),
                new AsyncFunction<CardRequest, CardStateResponse>() {
                    @Override
                    public ListenableFuture<CardStateResponse> apply(CardRequest deleteCardRequest) {
                        return walletServiceClient.deleteSuperCard(deleteCardRequest);
                    }
                });
    }

    /**
     * Builds the wallet-id and card-id request and completes with that same object once signing
     * has finished and the signature is attached. Needs a stored wallet, since the wallet id is
     * unboxed.
     */
    public ListenableFuture<CardRequest> signCardRequest(final String cardId) {

        final long walletId = getWalletId();
        final CardRequest cardRequest = new CardRequest(walletId, cardId);

        ListenableFuture<CardRequest> cardRequestList = Futures.transform(signingAuthority.sign(cardRequest
                        .getSignableBytes()),
                new Function() {
                    @Override
                    public Object apply(Object input) {
                        return attachSignature(((String) input));
                    }

                    public CardRequest attachSignature(String signature) {
                        cardRequest.sign(userAuthManager.getUserJid(), signature);
                        return cardRequest;
                    }
                });
        return cardRequestList;

    }

    /**
     * Null when no wallet has been stored or fetched yet.
     */
    public Long getWalletId() {
        Wallet wallet = getWallet();
        return wallet == null ? null : wallet.getId();
    }

    /**
     * Reads the store only while the cache is empty, so while nothing is stored every call reads
     * the store again and gets null. Callers get the shared cached object, and changes they make
     * to it show through later calls.
     */
    public Wallet getWallet() {
        if(cachedWallet == null) {
            cachedWallet = store.getJson(WALLET_KEY, Wallet.class);
            return cachedWallet;
        }
        return cachedWallet;
    }

    /**
     * A null element parses to null through Gson, and this then returns null instead of throwing.
     */
    public Wallet parseWallet(JsonElement walletJson) {
        WalletResponse walletResponse = gson.fromJson(walletJson, WalletResponse.class);
        return walletResponse != null ? walletResponse.getWallet() : null;
    }

    /**
     * Returns the last raw server payload with the current wallet serialized over it, so local
     * edits such as new card states or balances show up in the raw JSON. The current wallet is
     * copied first and wrapped in a WalletResponse, so its fields sit under the same wallet member
     * as in the payload. Without a stored payload it returns null; without a wallet, or if the
     * serialization is not an object, it returns the payload unmerged.
     */
    public JsonObject getMergedOriginalPayload() {
        if (walletOriginalPayload == null) {
            walletOriginalPayload = store.getJson(WALLET_ORIGINAL_PAYLOAD, JsonObject.class);
        }
        Wallet wallet = getWallet();
        if (walletOriginalPayload == null || wallet == null) {
            return walletOriginalPayload;
        }
        WalletResponse latestWalletPayload = new WalletResponse();
        latestWalletPayload.setWallet(new Wallet(wallet));
        JsonElement walletChanges = gson.toJsonTree(latestWalletPayload);
        if (!walletChanges.isJsonObject()) {
            return walletOriginalPayload;
        }
        return JsonUtils.mergeObjects(walletOriginalPayload, walletChanges.getAsJsonObject());
    }

    /**
     * Writes the store first and then the cache, so the two hold the same wallet once this
     * returns.
     */
    private void storeWallet(Wallet wallet) {
        store.putJson(WALLET_KEY, wallet);
        cachedWallet = wallet;
    }

    /**
     * Each call returns its own future, completed when the shared request ends. Each call also
     * adds its own callback, so when several calls share one request, onWalletFetched runs once
     * per call.
     */
    public ListenableFuture<Wallet> fetchWallet() {
        final SettableFuture<Wallet> resultFuture = SettableFuture.create();
        // reuse a fetch that is still in progress instead of starting a new one
        if (fetchWalletFuture == null || fetchWalletFuture.isDone() || fetchWalletFuture.isCancelled()) {
            // The flag defaults to true, so the payment service endpoint is used unless the flag
            // is turned off.
            if(gatekeeperService.isEnabled("app.enable_ssc_getwallet", true)) {
                fetchWalletFuture = Futures.transform(sscService.getWalletV2(userAuthManager.getUserId(), getCardCriteria()), new Function<in.zeta.android.ssc.WalletResponse, WalletResponse>() {
                    @Override
                    public WalletResponse apply(in.zeta.android.ssc.WalletResponse input) {
                        return toWalletResponse(input);
                    }

                    public WalletResponse toWalletResponse(in.zeta.android.ssc.WalletResponse input) {
                        // Converts between the two response types by a Gson round trip, so fields
                        // match by JSON name; fields with no match are dropped.
                        return gson.fromJson(gson.toJsonTree(input), WalletResponse.class);
                    }
                });
            } else {
                fetchWalletFuture = walletServiceClient.getWallet(userAuthManager.getUserId(), getCardCriteria());
            }
        }
        Futures.addCallback(fetchWalletFuture, new FutureCallback<WalletResponse>() {
            @Override
            public void onSuccess(WalletResponse result) {
                onWalletFetched(result);
            }

            public void onWalletFetched(WalletResponse walletResp) {
                // The previous wallet is rebuilt from the stored original payload, not from
                // cachedWallet, and this happens before storeWallet overwrites it. Local edits
                // since the last fetch are therefore not part of the old wallet used for change
                // detection.
                Wallet newWallet = walletResp.getWallet();
                Timber.v("fetched wallet " + newWallet);
                Wallet oldWallet = null;
                // If getMergedOriginalPayload has not run in this process, the payload is read from
                // the store here. With no stored payload every card is reported as new.
                if (walletOriginalPayload == null) {
                    walletOriginalPayload = store.getJson(WALLET_ORIGINAL_PAYLOAD, JsonObject.class);
                }
                if (walletOriginalPayload != null) {
                    oldWallet = gson.fromJson(walletOriginalPayload, WalletResponse.class).getWallet();
                }
                // The new wallet is stored before any listener runs, so listeners that call
                // getWallet see it.
                storeWallet(newWallet);
                // The raw payload is assumed to be a JSON object; getAsJsonObject throws on
                // anything else, and then resultFuture is never completed.
                walletOriginalPayload = walletResp.getOriginalPayload().getAsJsonObject();
                store.putJson(WALLET_ORIGINAL_PAYLOAD, walletOriginalPayload);
                cloudCardService.get().updateCardPrograms(newWallet.getCardPrograms());
                notifyWalletChanged(oldWallet, newWallet);
                // Records server time, not device time, so readers of getLastServerSyncTime
                // compare against server time.
                setLastServerSyncTime(serverStateManager.getServerTime());
                resultFuture.set(newWallet);
            }

            @Override
            public void onFailure(Throwable t) {
                // On failure the stored wallet, payload and sync time keep their previous values,
                // and no listener is told anything.
                Timber.w(t, "wallet fetch failed");
                resultFuture.setException(t);
            }
        });

        // Called on every call, whether or not a request was already in progress, and after the
        // callback has been added.
        if (walletFetchInitiatedListener != null) {
            walletFetchInitiatedListener.onWalletFetchInitiated();
        }
        return resultFuture;
    }

    /**
     * Fetches the wallet again once the order paid through a shadow card has gone through, so the
     * money it added shows.
     */
    public ListenableFuture<Wallet> refreshWallet(String orderId) {
        // orderId is only logged; the fetch itself is the same as fetchWallet.
        Timber.d("Refreshing wallet after order %s", orderId);
        return fetchWallet();
    }

    /**
     * Order: new shadow cards, then fetch listeners, then associated item changes, then the
     * institution check, and the observable last.
     */
    private void notifyWalletChanged(Wallet oldWallet, Wallet newWallet) {
        notifyNewShadowCards(oldWallet, newWallet);
        notifyFetchListeners();
        updateAssociatedItems(oldWallet, newWallet);
        notifyIfisChangedIfNeeded(oldWallet, newWallet);
        walletObservable.onNext(newWallet);
    }

    /**
     * With no previous wallet this always fires. Otherwise it compares the two institution maps by
     * their Gson JSON, so the same entries in a different order also count as a change.
     */
    private void notifyIfisChangedIfNeeded(Wallet oldWallet, Wallet newWallet) {
        if (oldWallet == null || !gson.toJson(oldWallet.getAvailableInstitutionIds()).equals(gson.toJson
                (newWallet.getAvailableInstitutionIds()))) {
            zetaAnalyticsManager.setUserProperty("availableIFIs", getAvailableIfis());
            notifyAvailableIfisChanged();
        }
    }

    /**
     * Turns the map's key set into a comma-separated string. Example: keys 12 and 34 give "[12,
     * 34]", whose brackets are cut and whose ", " becomes ",", giving "12,34". An empty map or no
     * wallet gives null.
     */
    public String getAvailableIfis() {
        String availableIfis = null;
        if (getIfiMap().size() != 0) {
            availableIfis = String.valueOf(getIfiMap().keySet());
        }
        // The length check above 2 skips a bare "[]"; the blank check covers the null left when
        // the map is empty.
        return !StringUtils.isBlank(availableIfis) && availableIfis.length() > 2 ? availableIfis.substring(1, availableIfis.length() - 1).replace(", ", "," ) : null;
    }

    private void notifyAvailableIfisChanged() {
        for (AvailableIfisChangedListener listener : availableIfisChangedListeners) {
            listener.onAvailableIfisChanged();
        }
    }

    /**
     * Covers every card program in the wallet, not only those linked to the primary instrument.
     * Empty when there is no wallet.
     */
    public Set<String> getCardIds() {
        Set<String> cardIds = new HashSet<>();
        Wallet wallet = getWallet();
        if (wallet != null) {
            for (CardProgram cardProgram : wallet.getCardPrograms()) {
                cardIds.add(cardProgram.cardID);
            }
        }
        return cardIds;
    }

    /**
     * With no previous wallet, every current card id counts as changed. Otherwise ids new to the
     * wallet, plus ids whose Gson JSON differs between the two wallets, are reported; ids present
     * only in the old wallet are not.
     */
    private void updateAssociatedItems(Wallet oldWallet, Wallet newWallet) {
        if (oldWallet == null) {
            notifyAssociatedItems(getCardIds());
        } else {
            List<CardProgram> oldCards = oldWallet.getCardPrograms();
            List<CardProgram> newCards = newWallet.getCardPrograms();
            Set<String> changedCardIds = new HashSet<>();
            for (CardProgram newCard : newCards) {
                boolean found = false;
                for (CardProgram oldCard : oldCards) {
                    // Nested scans make this quadratic in the number of card programs; a card is
                    // matched by cardID only.
                    if (oldCard.cardID.equals(newCard.cardID)) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    changedCardIds.add(newCard.cardID);
                }
            }
            for (CardProgram oldCard : oldCards) {
                for (CardProgram newCard : newCards) {
                    if (oldCard.cardID.equals(newCard.cardID)) {
                        // Any field that differs in the serialized form, a balance for example,
                        // marks the card as changed.
                        if (!gson.toJson(oldCard).equals(gson.toJson(newCard))) {
                            changedCardIds.add(oldCard.cardID);
                        }
                        break;
                    }
                }
            }
            // Listeners are called even when the set is empty.
            notifyAssociatedItems(changedCardIds);
        }
    }

    /**
     * With no previous wallet, every card in the new wallet is reported; after that, only card ids
     * the old wallet lacks.
     */
    private void notifyNewShadowCards(Wallet oldWallet, Wallet newWallet) {
        for (Card newCard : newWallet.getCards()) {
            if (oldWallet == null || !oldWallet.hasCard(newCard.getCardId())) {
                notifyNewShadowCard(newCard);
            }
        }
    }

    /**
     * A listener that throws is logged and skipped, so the rest of the listeners still run.
     */
    private void notifyNewShadowCard(Card newCard) {
        synchronized (newShadowCardListeners) {
            for (NewShadowCardListener listener : newShadowCardListeners) {
                try {
                    listener.onNewShadowCard(newCard);
                } catch (Throwable e) {
                    Timber.w(e, "Exception in new shadow card card listener");
                }
            }
        }
    }

    /**
     * Needs a stored wallet, since getWallet is dereferenced directly. A push whose ledger id
     * matches no card program changes nothing and notifies no one.
     */
    private void handleTransactionPush(PushLedgerTransaction payload) {
        Wallet wallet = getWallet();
        CardProgram cardProgram = wallet.findCardProgramByLedgerId(payload.getLedgerId());
        if (cardProgram != null) {
            // The balance is set from the push payload on the cached wallet object and then
            // stored, without a fetch.
            cardProgram.setValueAmount(payload.getNewBalance());
            storeWallet(wallet);
            // Fetch listeners and the observable fire as if after a fetch, and balance listeners
            // get the updated card.
            notifyFetchListeners();
            walletObservable.onNext(wallet);
            notifyBalanceListeners(cardProgram);
        }
    }

    /**
     * Each listener runs inside its own try, so one failure does not stop the others.
     */
    private void notifyBalanceListeners(CardProgram cardProgram) {
        synchronized (balanceListeners) {
            for (BalanceListener listener : balanceListeners) {
                try {
                    listener.onBalanceChanged(cardProgram);
                } catch (Throwable e) {
                    Timber.w(e, "Exception in balance update listener");
                }
            }
        }
    }

    /**
     * Listener errors are logged, not rethrown, so fetchWallet still completes its future.
     */
    private void notifyFetchListeners() {
        synchronized (fetchListeners) {
            for (FetchListener listener : fetchListeners) {
                try {
                    listener.onFetched();
                } catch (Throwable e) {
                    Timber.w(e, "Exception in wallet fetch listener");
                }
            }
        }
    }

    public void addFetchListener(FetchListener listener) {
        fetchListeners.add(listener);
    }

    public void addBalanceListener(BalanceListener listener) {
        balanceListeners.add(listener);
    }

    public void addSuperCardSettingsChangeListener(SuperCardSettingsChangeListener listener) {
        superCardSettingsChangeListeners.add(listener);
    }

    public void removeBalanceListener(BalanceListener listener) {
        balanceListeners.remove(listener);
    }

    public void addNewShadowCardListener(NewShadowCardListener listener) {
        newShadowCardListeners.add(listener);
    }

    public void removeNewShadowCardListener(NewShadowCardListener listener) {
        newShadowCardListeners.remove(listener);
    }

    public void addAvailableIfisChangedListener(AvailableIfisChangedListener listener) {
        availableIfisChangedListeners.add(listener);
    }

    /**
     * The first payment-instrument card whose product type is "Cash" ignoring case, or null when
     * there is none.
     */
    private CardProgram getCashCard() {
        List<CardProgram> cashCards = getCardsByProductType("Cash");
        return cashCards.isEmpty() ? null : cashCards.get(0);
    }

    /**
     * Matching ignores case and follows the order of getPaymentInstrumentCards.
     */
    private List<CardProgram> getCardsByProductType(String productType) {
        List<CardProgram> cards = new ArrayList<>();
        for (CardProgram cardProgram : getPaymentInstrumentCards()) {
            if (productType.equalsIgnoreCase(cardProgram.productType)) {
                cards.add(cardProgram);
            }
        }
        return cards;
    }

    /**
     * Keeps only wallet card programs whose cardID equals the uniquing id of an associated item on
     * the primary instrument. The result follows the associated items' order, and a program
     * matched by two items appears twice. Empty when the instrument, its items or the wallet is
     * missing.
     */
    private List<CardProgram> getPaymentInstrumentCards() {
        List<CardProgram> cardList = Lists.newArrayList();
        // The gateway must already be set; it is used here without a null check.
        SuperCardDetails superCardDetails = paymentInstrumentServiceGateway.getPrimaryPaymentInstrument();
        if (superCardDetails == null || superCardDetails.getAssociatedItems().isEmpty()) {
            return cardList;
        }
        Wallet wallet = getWallet();
        if (wallet == null) {
            return cardList;
        }
        for (AssociatedItem associatedItem : superCardDetails.getAssociatedItems()) {
            for (CardProgram cardProgram : wallet.getCardPrograms()) {
                if (cardProgram.cardID.equals(associatedItem.getUniquingId())) {
                    cardList.add(cardProgram);
                }
            }
        }
        return cardList;
    }

    /**
     * Unfiltered list from the wallet, or an empty list when there is no wallet.
     */
    public List<CardProgram> getCardPrograms() {
        Wallet wallet = getWallet();
        return wallet == null ? Collections.<CardProgram>emptyList() : wallet.getCardPrograms();
    }

    /**
     * Pairs each payment-instrument card with its cloud card program; cards whose program the
     * cloud service does not know are left out.
     */
    public List<WalletCard> getCloudCards() {
        List<WalletCard> cards = new ArrayList<>();
        for (CardProgram cardProgram : getPaymentInstrumentCards()) {
            CloudCardProgram cloudCardProgram = cloudCardService.get().getCloudCardProgram(cardProgram.cardProgramID);
            if (cloudCardProgram != null) {
                cards.add(new WalletCard(cardProgram, cloudCardProgram));
            }
        }
        return cards;
    }

    /**
     * Same pairing as getCloudCards, but over every card program in the wallet rather than only
     * the primary instrument's cards.
     */
    public List<WalletCard> getCloudCardsFromWallet() {
        List<WalletCard> cards = new ArrayList<>();
        for (CardProgram cardProgram : getCardPrograms()) {
            CloudCardProgram cloudCardProgram = cloudCardService.get().getCloudCardProgram(cardProgram.cardProgramID);
            if (cloudCardProgram != null) {
                cards.add(new WalletCard(cardProgram, cloudCardProgram));
            }
        }
        return cards;
    }

    /**
     * Assigning getWallet back to the cache changes nothing, because getWallet already leaves it
     * there.
     */
    public CardProgram getCard(String cardId) {
        cachedWallet = getWallet();
        if (cachedWallet == null) {
            return null;
        } else {
            return cachedWallet.findCardProgramById(cardId);
        }
    }
    /**
     * Institution ids mapped to strings, taken straight from the wallet; empty when there is no
     * wallet.
     */
    public Map<Long, String> getIfiMap() {
        Wallet wallet = getWallet();
        return wallet == null ? Collections.<Long, String>emptyMap() : wallet.getAvailableInstitutionIds();
    }

    /**
     * Matches the card id ignoring case and returns the first match that has a cloud card program;
     * null otherwise.
     */
    public WalletCard getCloudCard(String cardId) {
        for (CardProgram cardProgram : getPaymentInstrumentCards()) {
            if (cardProgram.cardID.equalsIgnoreCase(cardId)) {
                CloudCardProgram cloudCardProgram = cloudCardService.get().getCloudCardProgram(cardProgram.cardProgramID);
                if (cloudCardProgram != null) {
                    return new WalletCard(cardProgram, cloudCardProgram);
                }
            }
        }
        return null;
    }

    /**
     * Fails at once unless auto auth setup is done. Otherwise it rounds tokenExpiry down to a step
     * of tokenRetry, HMACs step + userId + step with the stored secret, and keeps the last length
     * decimal digits.
     */
    public ListenableFuture<String> generateHotp(int length, long tokenExpiry, long tokenRetry, String msisdn) {
        ListenableFuture<String> hotpFuture;
        if (!walletAuthService.isAutoAuthSetupDone()) {
            String message = "Either pin or wallet auto up set up is not completed";
            Timber.e(message);
            hotpFuture = Futures.immediateFailedFuture(new IllegalStateException("can't get hotp, " + message));
        } else {
            // tokenRetry must not be zero, since the remainder in getTimeStep would throw
            // ArithmeticException.
            String time = getTimeStep(tokenExpiry, tokenRetry);
            Timber.d("Time being used for HOTP: %s", time);
            // The step appears on both sides of the user id; the server must build the same
            // message for the codes to match.
            final String message = time + userAuthManager.getUserId() + time;
            final SettableFuture<String> resultFuture = SettableFuture.create();
            hotpFuture = resultFuture;
            walletAuthService.fetchSecret(new EncryptedStoreService.EncryptedStoreCallback() {
                @Override
                public void onResult(String s, byte[] dataBytes) {
                    try {
                        // Example: length 6 and an HMAC value of 1234567890 give 1234567890 %
                        // 1000000 = 567890. A value of 42 gives 42, padded to "000042".
                        long hotpValue = HmacUtils.computeHmacValue(dataBytes, message.getBytes(Charsets.UTF_8))
                                % com.google.common.math.IntMath.pow(10, length);
                        // padStart keeps every code exactly length characters long, so codes with
                        // leading zeros are not shortened.
                        String hotp = Strings.padStart(String.valueOf(hotpValue), length, '0');

                        resultFuture.set(hotp);
                    } catch (NoSuchAlgorithmException | InvalidKeyException | IllegalStateException e) {
                        Timber.w(e, "couldn't generate hotp");
                        resultFuture.setException(e);
                    }
                }

                @Override
                public void onError(Exception e) {
                    // An error from the secret store fails the returned future with the same
                    // exception.
                    resultFuture.setException(e);
                }

                @Override
                public boolean shouldLoad() {

                    return false;
                }
            });
        }
        return hotpFuture;
    }

    // Rounds the time down to the start of its step.
    private String getTimeStep(long tokenExpiry, long tokenRetry) {
        // Example: expiry 1000 and retry 300 give 1000 - 100 = 900, so every expiry from 900 to
        // 1199 yields the same step.
        return String.valueOf(tokenExpiry - (tokenExpiry % tokenRetry));
    }

    /**
     * Removes shadow cards that have no client cipher and keeps every other card. It removes
     * through the iterator, so the list passed in is changed in place.
     */
    private List<Card> filterShadowCards(List<Card> cardList) {
        for (Iterator<Card> iterator = cardList.listIterator(); iterator.hasNext(); ) {
            Card card = iterator.next();
            if (card.getCardType() == Card.CardType.SHADOW && !isCardTokenized(card)) {
                iterator.remove();
            }
        }
        return cardList;
    }

    /**
     * Applies filterShadowCards directly to the list the wallet returns.
     */
    public List<Card> getCardItems() {
        return getWallet() == null ? Lists.<Card>newArrayList() : filterShadowCards(getWallet().getCards());
    }

    /**
     * Exact-case match on the filtered cards, so a shadow card with no client cipher is never
     * found.
     */
    public Card getCardItem(String cardId) {
        for (Card card : getCardItems()) {
            if (card.getCardId().equals(cardId)) {
                return card;
            }
        }
        return null;
    }

    public String getCashCardId() {
        CardProgram cashCard = getCashCard();
        return cashCard == null ? null : cashCard.cardID;
    }

    /**
     * A blank id, or a card with no cloud card program, counts as not an expense card.
     */
    public boolean isExpenseCard(String cardId) {
        if (!StringUtils.isBlank(cardId)) {
            WalletCard walletCard = getWalletCardByCardId(cardId);
            return walletCard != null && isExpenseProgram(walletCard);

        }
        return false;
    }

    /**
     * An expense program is one whose product type is either expense constant, ignoring case.
     */
    private boolean isExpenseProgram(WalletCard walletCard) {
        return walletCard.cloudCardProgram != null &&
                (PRODUCT_TYPE_EXPENSE_RTA.equalsIgnoreCase(walletCard.cloudCardProgram.productType) ||
                        PRODUCT_TYPE_EXPENSE_REIMBURSEMENT.equalsIgnoreCase(walletCard.cloudCardProgram.productType));
    }

    /**
     * True only when a primary-instrument card has an active cloud program and its own state is
     * ENABLED.
     */
    public boolean hasEnabledCloudCard() {
        for (WalletCard walletCard : getCloudCards()) {
            if (walletCard.cloudCardProgram != null && walletCard.cloudCardProgram.isActive()) {
                if (walletCard.walletCardProgramData != null && CardState.ENABLED
                        .equals(walletCard.walletCardProgramData.cardState)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A card counts as tokenized once the token manager holds a client cipher for its id.
     */
    public boolean isCardTokenized(Card card) {
        return tokenService.hasClientCipher(card.getCardId());
    }

    /**
     * Zero when there is no cash card.
     */
    public long getCashAmount() {
        CardProgram cashCard = getCashCard();
        return cashCard == null ? 0 : cashCard.amount;
    }

    /**
     * Encrypts the card payload with a fresh AES key and stores that key as tokens. The token
     * manager then splits the cipher into a pair; the server half is signed and sent as a new
     * shadow card. When the service returns the card id, the client half and tokens are saved
     * under that id and a fetch starts.
     */
    public ListenableFuture<String> provisionToken(CardValues cardValues, final Map<String, String> attributes) {
        final SettableFuture<String> future = SettableFuture.create();
        EncryptedPayload encryptedPayload = aesEncryption.encrypt(cardValues.getPayload().getBytes(Charsets.UTF_8));
        // Only the Base64 form of the AES key goes to putToken; the cipher text itself is split by
        // encryptPayload below.
        String key = BaseEncoding.base64().encode(encryptedPayload.key);
        final CipherPair cipherPair = tokenService.encryptPayload(encryptedPayload.cipher);
        final String serverCipher = cipherPair.toBase64String();

        return Futures.transformAsync(tokenService.putToken(key),
                new AsyncFunction<List<TokenEntry>, String>() {
                    @Override
                    public ListenableFuture apply(List<TokenEntry> tokenEntries) throws Exception {
                        return sendTokenRequest(tokenEntries);
                    }

                    public ListenableFuture<String> sendTokenRequest(final List<TokenEntry> storedTokens) throws Exception {

                        // Signing happens only after putToken completes, so a failure while
                        // storing tokens stops the chain before anything is sent.
                        ListenableFuture<String> provision = Futures
                                .transformAsync(addShadowCard(serverCipher, attributes),
                                        new AsyncFunction<SecureAttributesRequest, String>() {
                                            @Override
                                            public ListenableFuture apply(SecureAttributesRequest input) throws Exception {
                                                return sendProvisionRequest(input);
                                            }

                                            public ListenableFuture<String> sendProvisionRequest(SecureAttributesRequest secureAttributesRequest) throws Exception {
                                                ListenableFuture<String> values = walletServiceClient.addShadowCard(userAuthManager
                                                        .getUserId(), secureAttributesRequest);

                                                // This callback and the returned chain both listen
                                                // to values, so the caller can see the card id
                                                // before the client cipher and tokens are saved.
                                                Futures.addCallback(values, new FutureCallback<String>() {
                                                    @Override
                                                    public void onSuccess(String result) {
                                                        onProvisioned(result);
                                                    }

                                                    public void onProvisioned(String cardId) {
                                                        fetchWallet();
                                                        // Tokens are saved under the server's card id, which
                                                        // is known only now; the first element of the pair
                                                        // is the client half kept on the device.
                                                        tokenService.storeCipherAndTokens(cardId, cipherPair.first, storedTokens);
                                                        future.set(cardId);
                                                    }

                                                    @Override
                                                    public void onFailure(Throwable t) {
                                                        future.setException(t);
                                                    }
                                                });
                                                return values;
                                            }
                                        });
                        return provision;
                    }
                });
    }

    /**
     * Wraps the server cipher and attributes into a request and completes with it once the
     * signature and user JID are attached.
     */
    private ListenableFuture<SecureAttributesRequest> addShadowCard(String serverCipher, Map<String, String> attributes) {
        final SecureAttributesRequest addShadowCardRequest = new SecureAttributesRequest(serverCipher,
                attributes);
        ListenableFuture<SecureAttributesRequest> cardRequestList = Futures.transform(signingAuthority.sign
                        (addShadowCardRequest.getSignableBytes()),
                new Function() {
                    @Override
                    public Object apply(Object input) {
                        return attachSignature(((String) input));
                    }

                    public SecureAttributesRequest attachSignature(String signature) {
                        addShadowCardRequest.sign(userAuthManager.getUserJid(), signature);
                        return addShadowCardRequest;
                    }
                });
        return cardRequestList;
    }

    /**
     * Removes the card's tokens on the device only; no server call is made, and the returned
     * future is already done.
     */
    public ListenableFuture<Void> deleteToken(String cardId) {
        tokenService.removeTokens(cardId);
        return Futures.immediateFuture(null);
    }

    public int getTokenCount(String cardId) {
        return tokenService.countTokens(cardId);
    }

    /**
     * The token id is popped straight away, before the client cipher is read, so a token is used
     * up even when the chain later fails.
     */
    public ListenableFuture<CardDetails> getTokenDetails(final String cardID) {
        final String tokenId = tokenService.popTokenId(cardID);

        return Futures.transformAsync(tokenService.getClientCipher(cardID),
                new AsyncFunction<byte[], CardDetails>() {
                    @Override
                    public ListenableFuture apply(byte[] clientCipher) throws Exception {
                        return toCardDetails(clientCipher);
                    }

                    public ListenableFuture<CardDetails> toCardDetails(final byte[] clientCipher) {
                        ListenableFuture<CardDetails> futureCardDetails;

                        // With no client cipher for the card, the result is a failed future and
                        // getClientToken is never called.
                        if (clientCipher == null) {
                            String message = "Client cipher is null";
                            Timber.e(message);
                            futureCardDetails = Futures.immediateFailedFuture(new IllegalStateException(message));
                        } else {
                            futureCardDetails = Futures.transform(tokenService.getClientToken(tokenId), new Function<String, CardDetails>() {
                                @Override
                                public CardDetails apply(String input) {
                                    return toCardDetails(input);
                                }

                                public CardDetails toCardDetails(String tokenData) {
                                    // The details carry the popped token id, the token data, the
                                    // card id and the client cipher in Base64.
                                    return new CardDetails(tokenId, tokenData, cardID, BaseEncoding
                                            .base64().encode(clientCipher));
                                }
                            });
                        }
                        return futureCardDetails;
                    }
                });
    }

    /**
     * Calls the server's disable endpoint for the card. On success its tokens are removed on the
     * device; success and failure both start a wallet fetch so the local wallet follows the
     * server.
     */
    public ListenableFuture<Void> deleteCard(final String cardID) {
        ListenableFuture<Void> ret = walletServiceClient.disableCard(cardID);
        Futures.addCallback(ret, new FutureCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                onDeleted(result);
            }

            public void onDeleted(Void aVoid) {
                tokenService.removeTokens(cardID);
                fetchWallet();
            }

            @Override
            public void onFailure(Throwable t) {
                fetchWallet();
            }
        });

        return ret;
    }

    /**
     * Needs a stored wallet; it sets the primary institution in place on the cached wallet and
     * stores it.
     */
    private void storePrimaryIfi(Long institutionId) {
        Wallet wallet = getWallet();
        wallet.setPrimaryInstitutionId(institutionId);
        storeWallet(wallet);
    }

    public ListenableFuture<Object> updatePrimaryIfi() {
        return doUpdatePrimaryIfi();
    }

    /**
     * Checks in order: primary instrument present, wallet present, institution actually different,
     * network available. Only then does it call the server, and it saves the new primary
     * institution locally on success.
     */
    private ListenableFuture<Object> doUpdatePrimaryIfi() {
        ListenableFuture<Object> ret;
        final SuperCardDetails paymentInstrumentItem = paymentInstrumentServiceGateway.getPrimaryPaymentInstrument();
        if (paymentInstrumentItem == null) {
            ret = Futures.immediateFailedFuture(new IllegalStateException("Primary Ifi is null"));
        } else {
            final Wallet wallet = getWallet();
            if (wallet == null) {
                ret = Futures.immediateFailedFuture(new IllegalStateException("Wallet is null"));
            } else if (paymentInstrumentItem.getIfi().equals(wallet.getPrimaryInstitutionId())) {
                // An unchanged institution completes successfully with a message string, not as a
                // failure, so callers treat it as done.
                ret = Futures.<Object>immediateFuture("Illegal State Exception : new Primary Ifi is same as the old primary ifi");
            } else if (!NetworkUtils.isNetworkAvailable(context)) {
                ret = Futures.immediateFailedFuture(new IllegalStateException("Not Connected to Internet"));
            } else {
                ret = walletServiceClient.setPrimaryIfi(wallet.getId(), paymentInstrumentItem.getIfi().longValue());
                FutureUtils.addCallback(ret, new FutureCallback<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        storePrimaryIfi(paymentInstrumentItem.getIfi());
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        Timber.w(t, "Setting of primaryIFI failed");

                    }
                });
            }
        }
        return ret;
    }

    /**
     * Listeners are called directly without a try, so an exception from one stops the rest and
     * reaches the caller.
     */
    private void notifyAssociatedItems(Set<String> changedCardIds) {
        for (AssociatedItemsChangeListener listener : associatedItemsChangeListeners) {
            listener.onAssociatedItemsChanged(changedCardIds);
        }
    }


    /**
     * Listeners hear about the change only after the server accepts it, and they receive the
     * settings map passed in, not anything read back from the server.
     */
    public ListenableFuture<Object> updateSuperCardSettings(final String superCardId, final long ifi,
                                                            final Map<SecurityFlag, Boolean> settings) {
        SuperCardSecurityRequest superCardSecurityRequest = new SuperCardSecurityRequest(settings, superCardId, ifi);
        ListenableFuture<Object> future = walletServiceClient.modifySuperCardSecurity(superCardSecurityRequest);
        Futures.addCallback(future, new FutureCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                notifySuperCardSettings(superCardId, settings);
            }

            @Override
            public void onFailure(Throwable t) {
                Timber.w(t, "Couldn't modify super card settings");
            }
        });
        return future;
    }

    /**
     * As in notifyAssociatedItems, no try guards each listener.
     */
    private void notifySuperCardSettings(String superCardId, Map<SecurityFlag, Boolean> flagMap) {
        for (SuperCardSettingsChangeListener listener : superCardSettingsChangeListeners) {
            listener.onSuperCardSettingsChanged(superCardId, flagMap);
        }
    }

    private void setLastServerSyncTime(long serverSyncTime) {
        store.putLong(LAST_SERVER_SYNC_TIME_MS, serverSyncTime);
    }

    /**
     * Returns whatever getLong gives for a missing key until a fetch has succeeded.
     */
    public long getLastServerSyncTime() {
        return store.getLong(LAST_SERVER_SYNC_TIME_MS);
    }

    /**
     * The wallet's full super card list, with no instrument filtering; empty when there is no
     * wallet.
     */
    public List<WalletSuperCard> getSuperCards() {
        Wallet wallet = getWallet();
        return wallet == null ? Collections.<WalletSuperCard>emptyList() : wallet.getSuperCards();
    }

    /**
     * Keeps gateway instruments of type "SuperCard" whose uniquing id is a super card in the
     * wallet, in gateway order. Instruments with no matching wallet card are skipped.
     */
    public List<WalletSuperCard> getSuperCardsForInstruments() {
        List<WalletSuperCard> superCardList = new ArrayList<>();
        Wallet wallet = getWallet();

        if (wallet == null) {
            return superCardList;
        }

        List<SuperCardDetails> superCardDetailsList = paymentInstrumentServiceGateway.getPaymentInstruments();
        for (SuperCardDetails superCardItem : superCardDetailsList) {
            if ("SuperCard".equals(superCardItem.getNormalizedType())) {
                WalletSuperCard superCard = wallet.findSuperCardById(superCardItem.getUniquingId());
                if (superCard != null) {
                    superCardList.add(superCard);
                }
            }
        }
        return superCardList;
    }

    /**
     * Like getSuperCardsForInstruments, but keeps only instruments whose institution equals the
     * primary instrument's. With no primary instrument the list is empty.
     */
    public List<WalletSuperCard> getPrimarySuperCards() {

        List<WalletSuperCard> superCardList = new ArrayList<>();

        Wallet wallet = getWallet();
        SuperCardDetails primaryInstrument = paymentInstrumentServiceGateway.getPrimaryPaymentInstrument();
        Long primaryId = primaryInstrument == null ? null : primaryInstrument.getIfi();

        if (wallet == null) {
            return superCardList;
        }

        List<SuperCardDetails> superCardDetailsList = paymentInstrumentServiceGateway.getPaymentInstruments();
        for (SuperCardDetails superCardItem : superCardDetailsList) {
            if ("SuperCard".equals(superCardItem.getNormalizedType()) && primaryId != null
                    && primaryId.equals(superCardItem.getIfi())) {
                WalletSuperCard superCard = wallet.findSuperCardById(superCardItem.getUniquingId());
                if (superCard != null) {
                    superCardList.add(superCard);
                }
            }

        }

        return superCardList;
    }

    /**
     * The wallet's NFC tags, or an empty list when there is no wallet.
     */
    public List<Tag> getSuperTags() {
        Wallet wallet = getWallet();
        return wallet == null ? Collections.<Tag>emptyList() : wallet.getNfcTags();
    }

    /**
     * False when the card is unknown or there is no wallet; the four state checks below behave the
     * same way.
     */
    public boolean isSuperCardBlocked(String superCardId) {
        WalletSuperCard superCard = getSuperCard(superCardId);
        return superCard != null && superCard.getState() == WalletSuperCard.SuperCardState.BLOCKED;
    }

    public boolean isSuperCardPinBlocked(String superCardId) {
        WalletSuperCard superCard = getSuperCard(superCardId);
        return superCard != null && superCard.getState() == WalletSuperCard.SuperCardState.PIN_BLOCKED;
    }

    public boolean isSuperCardEnabled(String superCardId) {
        WalletSuperCard superCard = getSuperCard(superCardId);
        return superCard != null && superCard.getState() == WalletSuperCard.SuperCardState.ENABLED;
    }

    public boolean isSuperCardDisabled(String superCardId) {
        WalletSuperCard superCard = getSuperCard(superCardId);
        return superCard != null && superCard.getState() == WalletSuperCard.SuperCardState.DISABLED;
    }

    /**
     * Exact-case match over every cloud card in the wallet, unlike getCloudCard, which ignores
     * case and looks only at primary-instrument cards.
     */
    public WalletCard getWalletCardByCardId(String cardId) {
        if (!StringUtils.isBlank(cardId)) {
            for (WalletCard walletCard : getCloudCardsFromWallet()) {
                if (cardId.equals(walletCard.walletCardProgramData.cardID)) {
                    return walletCard;
                }
            }
        }
        return null;
    }

    public WalletSuperCard getSuperCard(String superCardId) {
        Wallet wallet = getWallet();
        return wallet == null ? null : wallet.findSuperCardById(superCardId);
    }

    public Tag getSuperTag(String tagId) {
        Wallet wallet = getWallet();
        return wallet == null ? null : wallet.findNfcTagById(tagId);
    }

    /**
     * The name is the card's plastic code; null when the card is not found.
     */
    public String getSuperCardName(String superCardId) {
        WalletSuperCard superCard = getSuperCard(superCardId);
        return superCard != null ? superCard.getPlasticCode() : null;
    }

    // criteria matching all cards in the enabled, closed, disabled and blocked states.
    public Map<String, WalletV2Request.WalletCardCriteria> getCardCriteria() {
        // A new map is built on each call, holding one criteria entry under the "*" key.
        ConcurrentHashMap<String, WalletV2Request.WalletCardCriteria> cardCriteriaSet = new ConcurrentHashMap<>();
        Set<CardState> cardStates = new CopyOnWriteArraySet<>();
        cardStates.add(CardState.ENABLED);
        cardStates.add(CardState.CLOSED);
        cardStates.add(CardState.DISABLED);
        cardStates.add(CardState.BLOCKED);
        cardCriteriaSet.put(WALLET_CRITERIA_KEY_FOR_ALL, new WalletV2Request.WalletCardCriteria(true, cardStates));

        return cardCriteriaSet;
    }

    /**
     * Looks only at the wallet's super cards, not at card programs.
     */
    public boolean hasCard(String cardId) {
        Wallet wallet = getWallet();
        return wallet == null ? false : wallet.hasSuperCard(cardId);
    }

    /**
     * Active here means the card exists and isMealProduct is true for it.
     */
    public boolean isSuperCardActive(String superCardId) {
        Wallet wallet = getWallet();
        return wallet != null && wallet.findSuperCardById(superCardId) != null
                && wallet.findSuperCardById(superCardId).isMealProduct();
    }

    /**
     * The institution comes from the wallet card program data; null when the card has no cloud
     * card program or is not found.
     */
    public Long getCardIfi(String cardId) {
        WalletCard walletCard = getWalletCardByCardId(cardId);
        return walletCard == null ? null : walletCard.walletCardProgramData.ifi;
    }

    /**
     * True once any primary super card passes isSuperCardActive; each check looks the card up in
     * the wallet again by id.
     */
    public boolean hasActiveSuperCard() {
        boolean hasActiveCard = false;

        List<WalletSuperCard> superCards = getPrimarySuperCards();

        for (WalletSuperCard card : superCards) {
            if (isSuperCardActive(card.cardID)) {
                hasActiveCard = true;
                break;
            }
        }

        return hasActiveCard;
    }

    /**
     * True for a primary super card that is physical and fails isSuperCardActive, meaning it is
     * not a meal product.
     */
    public boolean hasUnlockedPhysicalCard() {
        boolean hasUnlockedCard = false;
        List<WalletSuperCard> superCards = getPrimarySuperCards();
        for (WalletSuperCard card : superCards) {
            if (card.isPhysical && !isSuperCardActive(card.cardID)) {
                hasUnlockedCard = true;
                break;
            }
        }

        return hasUnlockedCard;
    }

    /**
     * True if any primary super card is a physical card.
     */
    public boolean isPhysicalSuperCardPresent() {
        // Looks only at cards from getPrimarySuperCards, so it is false when there is no primary
        // instrument.
        for (WalletSuperCard card : getPrimarySuperCards()) {
            if (card.isPhysical) {
                return true;
            }
        }
        return false;
    }

    /**
     * True if any primary super card is issued for the meal product only.
     */
    public boolean isMealOnlySuperCardPresent() {
        // Uses the same isMealProduct test as isSuperCardActive, applied to the primary super
        // cards.
        for (WalletSuperCard card : getPrimarySuperCards()) {
            if (card.isMealProduct()) {
                return true;
            }
        }
        return false;
    }

    public boolean hasCashCard() {

        // Same lookup as getCashCard, so only cards linked to the primary instrument count.
        return getCashCard() != null;
    }

    /**
     * Called after each successful fetch and after each balance push that matches a card.
     */
    public interface FetchListener {
        void onFetched();
    }

    @Deprecated
    public interface BalanceListener {
        /**
         * Receives the card program whose balance was just updated from a transaction push.
         */
        void onBalanceChanged(CardProgram cardProgram);
    }

    public interface NewShadowCardListener {
        void onNewShadowCard(Card newCard);
    }

    public interface SuperCardSettingsChangeListener {
        void onSuperCardSettingsChanged(String superCardId, Map<SecurityFlag, Boolean> flagMap);
    }

    public interface AssociatedItemsChangeListener {
        /**
         * Receives the card ids that were added or changed; see updateAssociatedItems.
         */
        void onAssociatedItemsChanged(Set<String> changedCardIds);
    }

    public interface  AvailableIfisChangedListener {
        void onAvailableIfisChanged();
    }

    /**
     * Returns the first object element whose filter field is a JSON string equal to the value,
     * ignoring case. Elements whose field is a number or an object never match.
     */
    private static JsonElement findMatchingItem(JsonArray arrayElement, String paymentInstrumentId, String
            paymentInstrumentValue) {
        for (JsonElement jsonElement : arrayElement) {
            if (jsonElement.isJsonObject() &&
                    jsonElement.getAsJsonObject().get(paymentInstrumentId).isJsonPrimitive() &&
                    jsonElement.getAsJsonObject().get(paymentInstrumentId).getAsJsonPrimitive().isString() &&
                    jsonElement.getAsJsonObject().get(paymentInstrumentId).getAsString().equalsIgnoreCase(paymentInstrumentValue)) {
                return jsonElement;
            }
        }
        return null;
    }

    /**
     * The wallet member of the merged payload, or null when there is no payload or that member is
     * not an object.
     */
    private JsonObject getWalletPayload() {
        JsonObject originalWalletResponsePayload = getMergedOriginalPayload();

        return originalWalletResponsePayload != null && originalWalletResponsePayload.has(WALLET_KEY)
                && originalWalletResponsePayload.get(WALLET_KEY).isJsonObject() ?
                originalWalletResponsePayload.get(WALLET_KEY).getAsJsonObject() : null;
    }

    /**
     * SuperCard instruments are looked up in superCardList by cardID and SuperTag instruments in
     * superTags by tagID. Other types and a null argument give null.
     */
    public JsonElement getPaymentInstrumentItemJson(SuperCardDetails superCardDetails) {
        JsonElement jsonElement = null;
        if (superCardDetails != null) {
            if ("SuperCard".equals(superCardDetails.getNormalizedType())) {
                jsonElement = findGroupItem("superCardList", "cardID", superCardDetails
                        .getUniquingId());
            } else if ("SuperTag".equals(superCardDetails.getNormalizedType())) {
                jsonElement = findGroupItem("superTags", "tagID", superCardDetails
                        .getUniquingId());
            }
        }
        return jsonElement;
    }

    /**
     * Searches the merged payload, so it returns raw JSON that includes any local changes written
     * by storeWallet since the last fetch.
     */
    private JsonElement findGroupItem(String groupKey, String filterKey, String instrumentId) {
        JsonElement jsonElement = null;
        JsonObject originalWalletResponsePayload = getWalletPayload();

        if (originalWalletResponsePayload != null) {
            JsonElement cardPrograms = originalWalletResponsePayload.get(groupKey);

            if (cardPrograms != null && cardPrograms.isJsonArray()) {
                jsonElement = findMatchingItem(cardPrograms.getAsJsonArray(), filterKey, instrumentId);
                if (jsonElement == null) {
                    Timber.w("No matching item found for paymentInstrumentId = %s of group %s in wallet payload", instrumentId, groupKey);
                }

            } else {
                Timber.w("%s not found in wallet payload", groupKey);
            }

        }

        return jsonElement;
    }

    public void setPaymentInstrumentServiceGateway(PaymentInstrumentGateway gateway) {
        this.paymentInstrumentServiceGateway = gateway;
    }

    public interface WalletFetchInitiatedListener {
        void onWalletFetchInitiated();
    }

    /**
     * Lets the wallet filter its cards by the instruments known to the caller; both methods are
     * called without null checks on their results' collections.
     */
    public interface PaymentInstrumentGateway {
        SuperCardDetails getPrimaryPaymentInstrument();

        List<SuperCardDetails> getPaymentInstruments();
    }
}
