/*
 * Keeps the user's payment instruments as wrappers in an insertion-ordered map keyed by uniquing
 * id, plus a current selection persisted as JSON in a key-value store. The constructor registers
 * this object with the wallet, IFI and super-card managers, then fills the map either from wallet
 * super cards and visible tags or, once a server payload has been stored, from that payload. A
 * wallet fetch start or an IFI config update runs fetchPaymentInstruments, which stores the new
 * payload, replaces the wrappers, reselects the current instrument, reports changed ids, queues
 * fetch listeners on the pool and pushes the list to the observable. Readers copy the map or
 * re-read the store rather than hold shared objects.
 */
package in.zeta.android.ui.service;

import android.content.Context;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;

import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.commons.kvstore.JsonKVStore;
import in.zeta.android.commons.util.JsonComparator;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.ssc.PaymentInstrumentsResponse;
import in.zeta.android.ssc.PaymentService;
import in.zeta.android.ssc.model.AssociatedItem;
import in.zeta.android.ssc.model.SuperCardDetails;
import in.zeta.android.supercard.SuperCard;
import in.zeta.android.supercard.SuperCardConfig;
import in.zeta.android.supercard.SuperCardConfigService;
import in.zeta.android.supercard.SuperCardManager;
import in.zeta.android.ui.util.UiConfigStore;
import in.zeta.android.ui.c.PaymentInstrumentWrapper;
import in.zeta.android.user.CorpConfigService;
import in.zeta.android.wallet.AmountProvider;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.wallet.Tag;
import in.zeta.android.wallet.WalletManager;
import in.zeta.android.wallet.WalletSuperCard;
import in.zeta.android.wallet.model.Wallet;
import in.zeta.apollo.config.GatekeeperManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;
import javax.inject.Named;
import timber.log.Timber;

/**
 * Holds the payment instruments of the user and the currently selected one.
 */
public class PaymentInstrumentManager implements AmountProvider, WalletManager.PaymentInstrumentGateway,
        WalletManager.WalletFetchInitiatedListener, SuperCardManager.SuperCardListener,
        IfiConfigManager.IfiConfigUpdateListener {
    /**
     * Member names read by extractPaymentInstrumentId from a stored current-instrument object that
     * lacks a "paymentInstrumentItem" member.
     */
    private static final String KEY_SUPERCARD = "superCard";
    private static final String KEY_TAG_ID = "tagID";
    public static final String KEY_SUPERTAG_BIN = "super-tag.bin";
    public static final String KEY_SUPERCARD_ID = "super-card.card-id";
    /**
     * Name of the JsonKVStore holding the three keys below; all persisted state of this class
     * lives there.
     */
    private static final String STORE_NAME = "paymentInstrument";
    /**
     * Whether this key exists decides, in the constructor and in getOriginalItem, if data comes
     * from the server payload or from the wallet.
     */
    private static final String KEY_PAYMENT_INSTRUMENT_ORIGINAL_PAYLOAD = "paymentInstrumentOriginalPayload";
    /**
     * Holds the whole current wrapper as JSON; the type key beside it holds only the item's
     * normalized type, or "" when there is none.
     */
    private static final String KEY_CURRENT_PAYMENT_INSTRUMENT = "currentPaymentInstrument";
    private static final String KEY_CURRENT_PAYMENT_INSTRUMENT_TYPE = "currentPaymentInstrumentType";

    /**
     * Fallback templates for getTemplateId when a wrapper has no subtitle and no usable config
     * template.
     */
    private static final String DEFAULT_SUPERCARD_TEMPLATE_ID = "androidSuperCard_EN_UIVIEW";
    private static final String DEFAULT_SUPER_TAG_TEMPLATE_ID =
            "androidSuperTagDefaultView_EN_UIVIEW";

    private final WalletManager walletService;
    private final IfiConfigManager ifiService;
    private final CorpConfigService corpConfigService;
    private final SuperCardManager superCardService;
    private final GatekeeperManager gatekeeperService;
    private final UiConfigStore uiConfigService;
    private final ThreadPoolService threadPoolService;
    private final SuperCardConfigService superCardConfigService;
    private final JsonKVStore store;
    /**
     * Injected flags that shouldShowPaymentInstruments combines with runtime checks.
     */
    private final boolean isClaimCenterGkEnabled;
    private final boolean isExpenseInActivitiesGkEnabled;
    private final boolean isAddonCardsGkEnabled;

    /**
     * Copy-on-write sets let listeners be added or removed while pool threads iterate over a
     * snapshot.
     */
    private final Set<PaymentInstrumentsFetchListener> paymentInstrumentsFetchListeners =
            new CopyOnWriteArraySet<>();
    /**
     * LinkedHashMap keeps the order of the rebuild or the server list, so copies come out in that
     * order and findDefaultWrapper's fallback picks the first entry; replaceWrappers and most
     * readers synchronize on this map object.
     */
    private final Map<String, PaymentInstrumentWrapper> paymentInstrumentWrapperMap =
            new LinkedHashMap<>();
    /**
     * Guards the pair of store writes in setCurrentPaymentInstrument against the read in
     * getCurrentPaymentInstrument.
     */
    private final Object currentPaymentInstrumentLock = new Object();
    private final Set<PaymentInstrumentDataChangeListener> paymentInstrumentDataChangeListeners =
            new CopyOnWriteArraySet<>();
    private final Set<CurrentPaymentInstrumentUpdateListener>
            currentPaymentInstrumentUpdateListeners = new CopyOnWriteArraySet<>();
    private final PaymentService sscService;
    /**
     * Type passed to Gson when turning the stored payload tree back into a response.
     */
    private static final Type TYPE_SSC_GET_PAYMENT_INTRUMENT_RESPONSE =
            new TypeToken<PaymentInstrumentsResponse>() {
            }.getType();
    private final Gson gson;
    /**
     * Last started request; a new one is made only when this is null or done, so overlapping
     * triggers share one call.
     */
    private ListenableFuture<PaymentInstrumentsResponse> fetchPaymentInstumentsFuture;

    /**
     * BehaviorSubject replays the latest list to new subscribers; it gets a value only after a
     * successful fetch.
     */
    public final io.reactivex.subjects.BehaviorSubject<List<SuperCardDetails>> paymentInstrumentsObservable =
            io.reactivex.subjects.BehaviorSubject.create();

    /**
     * Registration happens before the map is built, and uiConfigService must be set before the
     * migration call at the end, which reads it.
     */
    @Inject
    public PaymentInstrumentManager(final Context context, WalletManager walletService,
                                    IfiConfigManager ifiService, CorpConfigService corpConfigService,
                                    SuperCardManager superCardService, GatekeeperManager gatekeeperService,
                                    SuperCardConfigService superCardConfigService, UiConfigStore uiConfigService,
                                    @Named("bgpool") ThreadPoolService threadPoolService,
                                    @Named("isClaimCenterGkEnabled") boolean isClaimCenterGkEnabled,
                                    @Named("isExpenseInActivitiesGkEnabled")
                                        boolean isExpenseInActivitiesGkEnabled,
                                    @Named("android_show_manage_add_on_cards") boolean isAddonCardsGkEnabled,
                                    PaymentService sscService, Gson gson) {
        this.store = new JsonKVStore(context, STORE_NAME);
        this.walletService = walletService;
        this.ifiService = ifiService;
        this.corpConfigService = corpConfigService;
        this.superCardService = superCardService;
        this.gatekeeperService = gatekeeperService;
        this.threadPoolService = threadPoolService;
        this.superCardConfigService = superCardConfigService;
        this.sscService = sscService;
        this.isClaimCenterGkEnabled = isClaimCenterGkEnabled;
        this.isExpenseInActivitiesGkEnabled = isExpenseInActivitiesGkEnabled;
        this.isAddonCardsGkEnabled = isAddonCardsGkEnabled;
        // Lets the wallet manager ask this object for instruments through the gateway methods
        // below.
        walletService.setPaymentInstrumentServiceGateway(this);
        this.ifiService.addIfiConfigUpdateListener(this);
        // The current instrument's IFI is the one whose config the current-config getters read.
        this.ifiService.setCurrentPaymentInstrumentListener(this);
        // Super-card changes arrive in onCardsUpdated.
        this.superCardService.addListener(this);
        walletService.setWalletFetchInitiatedListener(this);
        // Without a stored payload the map is built from wallet data and the selection restored
        // separately; with one, replaceWrappers rebuilds the map and restores the selection
        // itself.
        if (!hasOriginalPayload()) {
            rebuildWrapperMap();
            restoreCurrentPaymentInstrument();
        } else {
            restoreFromOriginalPayload();
        }
        // gson is set only after the map is built; the build paths read the store directly and do
        // not use it.
        this.uiConfigService = uiConfigService;
        this.gson = gson;

        // one-time secure store migration
        migrateWrappersToSecure(paymentInstrumentWrapperMap.values());
    }

    /**
     * Runs once per store: removes from the UI config store any key equal to a wrapper title
     * present at construction, then sets the flag so later launches skip it.
     */
    private void migrateWrappersToSecure(Collection<PaymentInstrumentWrapper> wrappers) {
        final String MIGRATION_FLAG = "payment_instrument_secure_migration";

        if (!uiConfigService.hasKey(MIGRATION_FLAG)) {
            for (PaymentInstrumentWrapper wrapper : wrappers) {
                uiConfigService.removeKey(wrapper.getTitle());
            }
            uiConfigService.putBoolean(MIGRATION_FLAG, true);
        }
    }

    /**
     * Linear scan returning the first object element whose keyItemId member is a string equal to
     * the value ignoring case; non-object elements and non-string values are skipped, and null
     * means no match.
     */
    private static JsonElement findPaymentInstrumentItem(JsonArray jsonArray,
                                                 String keyItemId, String keyItemIdValue) {
        for (JsonElement e : jsonArray) {
            if (e.isJsonObject()) {
                JsonObject jsonObject = e.getAsJsonObject();
                if (jsonObject.get(keyItemId).isJsonPrimitive()) {
                    JsonPrimitive jsonPrimitive = jsonObject.get(keyItemId).getAsJsonPrimitive();
                    if (jsonPrimitive.isString()) {
                        if (jsonObject.get(keyItemId).getAsString().equalsIgnoreCase(keyItemIdValue)) {
                            return e;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * A missing payload or an empty instrument list leaves the map as it is, which after
     * construction means empty.
     */
    private void restoreFromOriginalPayload() {
        PaymentInstrumentsResponse paymentInstrumentsGetResponse =
                store.getJson(KEY_PAYMENT_INSTRUMENT_ORIGINAL_PAYLOAD, PaymentInstrumentsResponse.class);
        if (paymentInstrumentsGetResponse != null
                && paymentInstrumentsGetResponse.getPaymentInstruments() != null
                && !paymentInstrumentsGetResponse.getPaymentInstruments().isEmpty()) {
            replaceWrappers(paymentInstrumentsGetResponse.getPaymentInstruments());
        }
    }

    /**
     * No stored selection selects the default when the map has entries; a stored id that is absent
     * from the map also falls back to the default; a present id is set again, which rewrites the
     * store and notifies update listeners.
     */
    private void restoreCurrentPaymentInstrument() {
        JsonObject restoredJsonObject = store.getJson(KEY_CURRENT_PAYMENT_INSTRUMENT,
                JsonObject.class);
        if (restoredJsonObject == null) {
            if (!paymentInstrumentWrapperMap.isEmpty()) {
                selectDefaultPaymentInstrument();
            }
        } else {
            String paymentInstrumentId = extractPaymentInstrumentId(restoredJsonObject);

            if (paymentInstrumentId == null || paymentInstrumentWrapperMap.get(paymentInstrumentId) == null) {
                selectDefaultPaymentInstrument();
            } else {
                setCurrentPaymentInstrument(paymentInstrumentId);
            }
        }
    }

    /**
     * The emptiness check matters because findDefaultWrapper indexes the first element.
     */
    private void selectDefaultPaymentInstrument() {
        if (!paymentInstrumentWrapperMap.isEmpty()) {
            PaymentInstrumentWrapper defaultWrapper = findDefaultWrapper();
            if (defaultWrapper != null) {
                setCurrentPaymentInstrument(defaultWrapper.getTitle());
            }
        }
    }

    /**
     * Prefers the wrapper whose item id equals the wallet's primary institution id; for primary 42
     * and item ids [7, 42] it returns the second, and with no primary or no match it returns the
     * first in map order.
     */
    private PaymentInstrumentWrapper findDefaultWrapper() {
        Wallet wallet = walletService.getWallet();
        List<PaymentInstrumentWrapper> sortedWrappers = getPaymentInstrumentWrappers();
        if (wallet != null && null != wallet.getPrimaryInstitutionId()) {
            Long walletDefaultId = wallet.getPrimaryInstitutionId();
            for (PaymentInstrumentWrapper wrapper : sortedWrappers) {
                if (walletDefaultId.equals(wrapper.getItemId())) {
                    return wrapper;
                }
            }
        }
        return sortedWrappers.get(0);
    }

    /**
     * Accepts two shapes: a wrapper with "paymentInstrumentItem.uniquingID", or an older object
     * with "tagID" or "superCard.cardID"; returns null when none is present.
     */
    public String extractPaymentInstrumentId(JsonObject jsonObject) {
        String paymentInstrumentId = null;
        if (jsonObject.has("paymentInstrumentItem")) {
            JsonObject instrumentJson = jsonObject.getAsJsonObject("paymentInstrumentItem");
            paymentInstrumentId = instrumentJson.getAsJsonPrimitive("uniquingID").getAsString();
        } else {
            if (jsonObject.has(KEY_TAG_ID)) {
                paymentInstrumentId = jsonObject.getAsJsonPrimitive(KEY_TAG_ID).getAsString();
            }
            // A present tag id wins, so the super card id is read only when there is no tag id.
            if (paymentInstrumentId == null) {
                if (jsonObject.has(KEY_SUPERCARD) && jsonObject.get(KEY_SUPERCARD).isJsonObject()) {
                    JsonObject instrumentJson = jsonObject.getAsJsonObject(KEY_SUPERCARD);
                    paymentInstrumentId = instrumentJson.getAsJsonPrimitive("cardID").getAsString();
                }
            }
        }
        return paymentInstrumentId;
    }

    /**
     * True only when the wallet has a primary id and some wrapper's item id equals it; after a
     * fetch, false triggers a wallet refresh.
     */
    private boolean isDefaultInstrumentInList() {
        Long walletDefaultId = getWalletDefaultId();
        if (walletDefaultId != null) {
            List<PaymentInstrumentWrapper> wallets = getPaymentInstrumentWrappers();
            for (PaymentInstrumentWrapper wrapper : wallets) {
                if (walletDefaultId.equals(wrapper.getItemId())) {
                    return true;
                }
            }
        }
        return false;
    }

    // builds the wrappers from the wallet's super cards and visible super tags
    private void rebuildWrapperMap() {
        // Cleared first so instruments gone from the wallet do not survive the rebuild.
        paymentInstrumentWrapperMap.clear();
        List<SuperCard> superCards = superCardService.getCards();
        List<WalletSuperCard> walletSuperCards = walletService.getSuperCards();
        List<Tag> superTags = walletService.getSuperTags();

        boolean shouldShowBlockedSuperCards = gatekeeperService.isEnabled(
                "app.enable_blocked_supercards",
                false);
        // Pairs each SuperCard with the wallet card of the same id; since && binds tighter than
        // ||, a card is taken when not blocked, or when blocked but both the gatekeeper flag and
        // its institution's IFI flag are on.
        for (SuperCard superCard : superCards) {
            for (WalletSuperCard walletSuperCard : walletSuperCards) {
                if (superCard.getCardId().equals(walletSuperCard.cardID) && (!walletService.isSuperCardBlocked(walletSuperCard.cardID) ||
                        shouldShowBlockedSuperCards && ifiService
                                .isIfiFlagEnabledFor(String.valueOf(walletSuperCard.getInstitutionId()),
                                        false))) {
                    List<AssociatedItem> associatedItems = new ArrayList<>();
                    // Each allowed cloud card id becomes an associated item of type "CloudCard";
                    // isWrapperUsable later checks these ids against expense cards.
                    for (String cloudCardId : walletSuperCard.getAllowedCloudCards()) {
                        AssociatedItem associatedItem = new AssociatedItem(cloudCardId,
                                "CloudCard", null, null);
                        associatedItems.add(associatedItem);
                    }
                    SuperCardDetails scDetails = new SuperCardDetails("SuperCard",
                            walletSuperCard.cardID, walletSuperCard.getInstitutionId(), associatedItems,
                            walletSuperCard.getProductType(), walletSuperCard.getState().toString(), null, walletSuperCard.getCardReferenceNumber(), null, null);
                    PaymentInstrumentWrapper instrumentWrapper = new PaymentInstrumentWrapper(
                            superCardService.getCardById(walletSuperCard.cardID),
                            walletSuperCard, scDetails, null);
                    // Keyed by uniquing id, so a later put with the same id replaces the earlier
                    // wrapper.
                    paymentInstrumentWrapperMap.put(scDetails.getUniquingId(), instrumentWrapper);
                }
            }
        }
        for (Tag superTag : superTags) {
            // Hidden tags get no wrapper and so cannot be selected.
            if (superTag.isVisible()) {
                List<AssociatedItem> associatedItems = new ArrayList<>();
                for (String cloudCardId : superTag.getAllowedCloudCards()) {
                    AssociatedItem associatedItem = new AssociatedItem(cloudCardId,
                            "CloudCard",
                            null, null);
                    associatedItems.add(associatedItem);
                }
                SuperCardDetails stDetails = new SuperCardDetails("SuperTag",
                        superTag.getTagId(), superTag.getInstrumentId(),
                        associatedItems, superTag.getLegacyName(), superTag.getState().toString(), null, null, null, null);
                PaymentInstrumentWrapper instrumentWrapper = new PaymentInstrumentWrapper(
                        null, null, stDetails, superTag);
                paymentInstrumentWrapperMap.put(stDetails.getUniquingId(), instrumentWrapper);
            }
        }
    }

    /**
     * True when any one of the add-on cards, claim center or expense activities conditions holds.
     */
    public boolean shouldShowPaymentInstruments() {
        final boolean isAddonCardsEligible = isAddonCardsGkEnabled
                && ifiService.isCurrentInstrumentIfiEnabled()
                && walletService.hasCashCard()
                && corpConfigService.isAddOnCardsEnabled();
        final boolean isClaimCenterEligible = isClaimCenterGkEnabled
                && walletService.hasEnabledCloudCard();
        // Reads the stored current instrument on each call, so the answer follows the latest
        // selection.
        final boolean isExpenseActivitiesEligible = isCurrentInstrumentUsable()
                && isExpenseInActivitiesGkEnabled;
        return isAddonCardsEligible || isClaimCenterEligible || isExpenseActivitiesEligible;
    }

    /**
     * Copies under the lock so callers can iterate without holding it and later map changes do not
     * touch their list.
     */
    public List<PaymentInstrumentWrapper> getPaymentInstrumentWrappers() {
        synchronized (paymentInstrumentWrapperMap) {
            return new ArrayList<>(paymentInstrumentWrapperMap.values());
        }
    }

    public JsonElement getOriginalPayload() {
        return store.getJson(KEY_PAYMENT_INSTRUMENT_ORIGINAL_PAYLOAD, JsonElement.class);
    }

    /**
     * With a stored payload the item is searched there by uniquing id; otherwise the wallet builds
     * the JSON.
     */
    public JsonElement getOriginalItem(SuperCardDetails detail) {
        if (detail == null) return null;
        return hasOriginalPayload() ? findPayloadItem(detail.getUniquingId()) : walletService.getPaymentInstrumentItemJson(detail);
    }

    /**
     * Returns null with no payload, no "paymentInstruments" array, or no item whose "uniquingID"
     * matches; the last two cases log a warning.
     */
    private JsonElement findPayloadItem(String paymentInstrumentUniquingId) {
        String keyItemId = "uniquingID";
        JsonElement payload = getOriginalPayload();
        JsonElement foundItem = null;

        if (payload != null) {
            JsonElement payments = payload.getAsJsonObject().get("paymentInstruments");

            if (payments != null && payments.isJsonArray()) {
                JsonElement item = findPaymentInstrumentItem(payments.getAsJsonArray(), keyItemId,
                        paymentInstrumentUniquingId);
                if (item != null) {
                    foundItem = item;
                } else {
                    Timber.w("No matching item found for paymentInstrumentId = %s of group %s in payment instruments payload",
                            paymentInstrumentUniquingId, keyItemId);
                }
            } else {
                Timber.w("payment instruments not found");
            }
        }
        return foundItem;
    }

    public void addCurrentPaymentInstrumentUpdateListener(
            CurrentPaymentInstrumentUpdateListener updateListener) {
        currentPaymentInstrumentUpdateListeners.add(updateListener);
    }

    public void removeCurrentPaymentInstrumentUpdateListener(
            CurrentPaymentInstrumentUpdateListener updateListener) {
        currentPaymentInstrumentUpdateListeners.remove(updateListener);
    }

    /**
     * The lookup runs before the lock; a blank or unknown id passes a null wrapper to the store,
     * stores "" as the type, and listeners receive null.
     */
    public void setCurrentPaymentInstrument(String paymentInstrumentId) {
        final PaymentInstrumentWrapper paymentInstrumentWrapper =
                getWrapperById(paymentInstrumentId);
        synchronized (currentPaymentInstrumentLock) {
            store.putJson(KEY_CURRENT_PAYMENT_INSTRUMENT, paymentInstrumentWrapper);
            store.putString(KEY_CURRENT_PAYMENT_INSTRUMENT_TYPE,
                    paymentInstrumentWrapper != null
                            && paymentInstrumentWrapper.getPaymentInstrumentItem() != null
                            ? paymentInstrumentWrapper.getPaymentInstrumentItem().getNormalizedType().toString() : "");
            // Posting inside the lock only queues the task; listeners run later on a pool thread
            // without the lock and may see a newer selection when they read it back.
            threadPoolService.post(() -> {
                for (CurrentPaymentInstrumentUpdateListener updateListener :
                        currentPaymentInstrumentUpdateListeners) {
                    updateListener.onCurrentPaymentInstrumentChanged(paymentInstrumentWrapper);
                }
            });
        }
    }

    /**
     * Gson yields null for a null tree, so with no stored payload this returns null.
     */
    public List<SuperCardDetails> getPaymentInstrumentsFromPayload() {
        PaymentInstrumentsResponse response =
                gson.fromJson(getOriginalPayload(), TYPE_SSC_GET_PAYMENT_INTRUMENT_RESPONSE);
        return response != null ? response.getPaymentInstruments() : null;
    }

    private boolean isCurrentInstrumentUsable() {
        PaymentInstrumentWrapper wrapper = getCurrentPaymentInstrument();
        return isWrapperUsable(wrapper);
    }

    /**
     * Usable only when the wrapper has an item with at least one associated item the wallet
     * reports as an expense card.
     */
    private boolean isWrapperUsable(PaymentInstrumentWrapper wrapper) {
        if (wrapper == null || wrapper.getPaymentInstrumentItem() == null
                || wrapper.getPaymentInstrumentItem().getAssociatedItems().isEmpty()) return false;
        for (AssociatedItem item : wrapper.getPaymentInstrumentItem().getAssociatedItems()) {
            if (walletService.isExpenseCard(item.getUniquingId())) return true;
        }
        return false;
    }

    private void fetchPaymentInstruments() {
        if (fetchPaymentInstumentsFuture == null || fetchPaymentInstumentsFuture.isDone()) {
            fetchPaymentInstumentsFuture = sscService.getPaymentInstruments();
            Futures.addCallback(fetchPaymentInstumentsFuture,
                    new FutureCallback<PaymentInstrumentsResponse>() {
                        @Override
                        public void onSuccess(PaymentInstrumentsResponse paymentInstrumentsGetResponse) {
                            handleFetchResult(paymentInstrumentsGetResponse);
                        }

                        // Reads the old payload before overwriting it, stores the new one, then
                        // rebuilds wrappers, notifies, publishes, and finally checks the wallet
                        // default against the new wrappers.
                        public void handleFetchResult(PaymentInstrumentsResponse paymentInstrumentsGetResponse) {
                            JsonElement newPayload = paymentInstrumentsGetResponse.getOriginalPayload();
                            JsonElement prevPayload =
                                    store.getJson(KEY_PAYMENT_INSTRUMENT_ORIGINAL_PAYLOAD, JsonElement.class);
                            // Stored before replaceWrappers so that hasOriginalPayload is true and
                            // getOriginalItem searches this payload during and after the rebuild.
                            store.putJson(KEY_PAYMENT_INSTRUMENT_ORIGINAL_PAYLOAD, newPayload);
                            replaceWrappers(paymentInstrumentsGetResponse.getPaymentInstruments());
                            notifyFetchListeners(prevPayload, newPayload);
                            publishPaymentInstruments(paymentInstrumentsGetResponse.getPaymentInstruments());

                            // refresh the wallet when its default instrument is not in the list
                            if (!isDefaultInstrumentInList()) {
                                walletService.updatePrimaryIfi();
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            // Failure changes no state; the future is done, so the next trigger
                            // sends a new request.
                            Timber.e("Unable to fetch Payment Instruments", t);
                        }
                    });
        }
    }

    /**
     * Listeners are signalled only for a non-null new payload, each as its own task on the pool.
     */
    private void notifyFetchListeners(JsonElement prevPayload, JsonElement newPayload) {
        if (newPayload != null) {
            for (PaymentInstrumentsFetchListener listener : paymentInstrumentsFetchListeners) {
                threadPoolService.execute(FetchListenerRunnable.create(listener));
            }
        }
    }

    private void publishPaymentInstruments(List<SuperCardDetails> paymentInstrumentsGetResponse) {
        paymentInstrumentsObservable.onNext(paymentInstrumentsGetResponse);
    }

    /**
     * Snapshots the old wrappers, clears the map, refills it in list order, reselects the current
     * instrument, then reports differences; all under the map lock.
     */
    private void replaceWrappers(List<SuperCardDetails> paymentInstruments) {
        synchronized (paymentInstrumentWrapperMap) {
            // An empty list is only logged; the map ends up empty, and with a stored selection
            // restoreCurrentPaymentInstrument finds no match and selectDefaultPaymentInstrument
            // does nothing, so the stored selection is kept.
            if (paymentInstruments.isEmpty()) {
                Timber.w("Payment Instruments List is empty");
            }
            Collection<PaymentInstrumentWrapper> paymentInstrumentWrapperCollection = new ArrayList<>();
            for (Map.Entry<String, PaymentInstrumentWrapper> entry :
                    paymentInstrumentWrapperMap.entrySet()) {
                paymentInstrumentWrapperCollection.add(entry.getValue());
            }
            paymentInstrumentWrapperMap.clear();
            for (SuperCardDetails paymentInstrument : paymentInstruments) {
                paymentInstrumentWrapperMap.put(
                        paymentInstrument.getUniquingId(),
                        createWrapper(paymentInstrument)
                );
            }
            // Must run after the refill so a stored id still present stays selected and a vanished
            // one falls back to the default.
            restoreCurrentPaymentInstrument();
            notifyChangedIds(paymentInstrumentWrapperCollection);
        }
    }

    /**
     * The wallet card and super-card config are looked up only in the SuperCard branch and the
     * wallet tag only in the SuperTag branch, all by uniquing id; anything not looked up stays
     * null in the wrapper.
     */
    private PaymentInstrumentWrapper createWrapper(SuperCardDetails paymentInstrument) {
        WalletSuperCard walletSuperCard = null;
        SuperCard superCardConfig = null;
        Tag walletTag = null;

        if (paymentInstrument != null) {
            if (paymentInstrument.getNormalizedType() == "SuperCard") {
                walletSuperCard = walletService.getSuperCard(paymentInstrument.getUniquingId());
                superCardConfig = superCardService.getCardById(paymentInstrument.getUniquingId());
            }

            if (paymentInstrument.getNormalizedType() == "SuperTag") {
                walletTag = walletService.getSuperTag(paymentInstrument.getUniquingId());
            }
        }

        return new PaymentInstrumentWrapper(superCardConfig, walletSuperCard, paymentInstrument, walletTag);
    }

    /**
     * Collects old titles whose wrapper differs as JSON from the new map's entry under that title,
     * which includes removed ones, plus new titles absent from the old set; old {A, B}, new {B
     * changed, C} gives {A, B, C}.
     */
    private void notifyChangedIds(Collection<PaymentInstrumentWrapper> paymentInstrumentWrapperCollection) {
        // The lock is re-entrant, so taking it again inside replaceWrappers' lock does not block.
        synchronized (paymentInstrumentWrapperMap) {
            Set<String> changedIds = new HashSet<>();
            for (PaymentInstrumentWrapper paymentInstrumentWrapper : paymentInstrumentWrapperCollection) {
                if (!JsonComparator.jsonEquals(paymentInstrumentWrapper, paymentInstrumentWrapperMap.get(paymentInstrumentWrapper.getTitle()))) {
                    changedIds.add(paymentInstrumentWrapper.getTitle());
                }
            }
            // The scan for added ids runs whenever the new map has entries, so an id added while
            // another is removed is reported too.
            if (!paymentInstrumentWrapperMap.isEmpty()) {
                for (PaymentInstrumentWrapper paymentInstrumentWrapper : paymentInstrumentWrapperMap.values()) {
                    boolean notFound = true;
                    for (PaymentInstrumentWrapper paymentInstrumentWrapperItem : paymentInstrumentWrapperCollection) {
                        if (paymentInstrumentWrapper.getTitle()
                                .equals(paymentInstrumentWrapperItem.getTitle())) {
                            notFound = false;
                            break;
                        }
                    }
                    if (notFound) {
                        changedIds.add(paymentInstrumentWrapper.getTitle());
                    }
                }
            }
            if (!changedIds.isEmpty()) {
                notifyDataChangeListeners(changedIds);
            }
        }
    }

    /**
     * Listeners run on the calling thread; when reached from replaceWrappers the map lock is still
     * held, so other threads wait on map access until they return.
     */
    private void notifyDataChangeListeners(Set<String> changedIds) {
        for (PaymentInstrumentDataChangeListener listener : paymentInstrumentDataChangeListeners) {
            listener.onPaymentInstrumentDataChanged(changedIds);
        }
    }

    public void addPaymentInstrumentDataChangeListener(
            PaymentInstrumentDataChangeListener listener) {
        paymentInstrumentDataChangeListeners.add(listener);
    }

    public void removePaymentInstrumentDataChangeListener(
            PaymentInstrumentDataChangeListener listener) {
        paymentInstrumentDataChangeListeners.remove(listener);
    }

    public boolean hasOriginalPayload() {
        return store.contains(KEY_PAYMENT_INSTRUMENT_ORIGINAL_PAYLOAD);
    }

    /**
     * Uses the template from the card's config, found by config key and the wallet's card name; an
     * unknown card, missing config or blank template keeps the default.
     */
    private String getSuperCardTemplateId(PaymentInstrumentWrapper wrapper) {
        SuperCard superCard = superCardService.getCardById(wrapper.getTitle());
        String templateId = DEFAULT_SUPERCARD_TEMPLATE_ID;
        if (superCard != null) {
            SuperCardConfig scConfig = superCardConfigService
                    .getConfig(superCard.getConfigKey(), walletService
                            .getSuperCardName(superCard.getCardId()));
            if (scConfig != null && !StringUtils.isBlank(scConfig.getTemplateId())) {
                templateId = scConfig.getTemplateId();
            }
        }
        return templateId;
    }

    /**
     * A non-blank subtitle always wins; otherwise a "SuperCard" label goes to the config lookup
     * and any other label gets the default tag template.
     */
    public String getTemplateId(PaymentInstrumentWrapper wrapper) {
        switch (wrapper.getItemLabel()){
            case "SuperCard":
                return !StringUtils.isBlank(wrapper.getItemSubtitle())
                        ? wrapper.getItemSubtitle()
                        : getSuperCardTemplateId(wrapper);
            default:
                return !StringUtils.isBlank(wrapper.getItemSubtitle())
                        ? wrapper.getItemSubtitle()
                        : DEFAULT_SUPER_TAG_TEMPLATE_ID;
        }
    }

    /**
     * Holds the map lock while computing each template over a copy of the wrappers.
     */
    public List<PaymentInstrumentWrapper> getWrappersByTemplate(String templateId) {
        synchronized (paymentInstrumentWrapperMap) {
            List<PaymentInstrumentWrapper> wrappers = new ArrayList<>();
            for (PaymentInstrumentWrapper wrapper : getPaymentInstrumentWrappers()) {
                if (templateId.equals(getTemplateId(wrapper))) {
                    wrappers.add(wrapper);
                }
            }
            return wrappers;
        }
    }

    /**
     * Read from the store on each call instead of cached, so a selection restored at startup is
     * seen at once.
     */
    public PaymentInstrumentWrapper getCurrentPaymentInstrument() {
        synchronized (currentPaymentInstrumentLock) {
            return store.getJson(KEY_CURRENT_PAYMENT_INSTRUMENT, PaymentInstrumentWrapper.class);
        }
    }

    /**
     * Gateway method for the wallet manager: the current wrapper's item, or null when nothing is
     * stored.
     */
    @Override
    public SuperCardDetails getPrimaryPaymentInstrument() {
        return getCurrentPaymentInstrument() == null
                ? null
                : getCurrentPaymentInstrument().getPaymentInstrumentItem();
    }

    /**
     * Makes the card with this id the current payment instrument and returns its wrapper; an
     * unknown id changes nothing and returns null.
     */
    public PaymentInstrumentWrapper selectSuperCard(String superCardId) {
        PaymentInstrumentWrapper wrapper = getWrapperById(superCardId);
        if (wrapper != null) {
            setCurrentPaymentInstrument(superCardId);
        }
        return wrapper;
    }

    /**
     * Blank ids return null without taking the lock.
     */
    public PaymentInstrumentWrapper getWrapperById(String id) {
        if (StringUtils.isBlank(id)) {
            return null;
        }
        synchronized (paymentInstrumentWrapperMap) {
            return paymentInstrumentWrapperMap.get(id);
        }
    }

    /**
     * Returns the current wrapper's item id, or null with an error logged when no instrument is
     * stored.
     */
    @Override
    public Long getAmount() {
        Long amount;
        PaymentInstrumentWrapper wrapper = getCurrentPaymentInstrument();
        if (wrapper != null) {
            amount = wrapper.getItemId();
        } else {
            amount = null;
            Timber.e("Current Payment Instrument is null. This case should never happen");
        }
        return amount;
    }

    /**
     * String form of getAmount, null when that is null.
     */
    public String getCurrentPaymentInstrumentIdString() {
        Long id = getAmount();
        return id == null ? null : String.valueOf(id);
    }

    /**
     * Refreshes the wallet's primary IFI and hands back its future.
     */
    public ListenableFuture<Object> getWalletFuture() {
        return walletService.updatePrimaryIfi();
    }

    private Long getWalletDefaultId() {
        Wallet wallet = walletService.getWallet();
        return wallet != null && wallet.getPrimaryInstitutionId() != null
                ? wallet.getPrimaryInstitutionId() : null;
    }

    /**
     * Returns wrappers labelled "SuperCard" in map order, copied under the lock.
     */
    public List<PaymentInstrumentWrapper> getSuperCardWrappers() {
        List<PaymentInstrumentWrapper> result = new ArrayList<>();
        synchronized (paymentInstrumentWrapperMap) {
        if (paymentInstrumentWrapperMap.size() != 0) {
            for (Map.Entry<String, PaymentInstrumentWrapper> entry : paymentInstrumentWrapperMap.entrySet()) {
                if (entry.getValue().getItemLabel() == "SuperCard") {
                    result.add(entry.getValue());
                }
            }
        }
        }
        return result;
    }

    /**
     * Null when nothing is selected or the selected wrapper carries no super card.
     */
    public SuperCard getCurrentSuperCard() {
        PaymentInstrumentWrapper currentInstrumentWrapper = getCurrentPaymentInstrument();
        return currentInstrumentWrapper == null ? null : currentInstrumentWrapper.getSuperCard();
    }

    /**
     * Items of all wrappers in map order, skipping wrappers without an item.
     */
    @Override
    public List<SuperCardDetails> getPaymentInstruments() {
        List<SuperCardDetails> superCardDetails = new ArrayList<>();
        for (PaymentInstrumentWrapper wrapper : getPaymentInstrumentWrappers()) {
            if (wrapper.getPaymentInstrumentItem() != null){
                superCardDetails.add(wrapper.getPaymentInstrumentItem());
            }
        }
        return superCardDetails;
    }

    /**
     * Each wallet fetch start triggers an instrument fetch, merged into a running one if any.
     */
    @Override
    public void onWalletFetchInitiated() {
        fetchPaymentInstruments();
    }

    /**
     * Rebuilds from the stored payload so wrappers pick up the updated SuperCard objects; without
     * a payload nothing changes.
     */
    @Override
    public void onCardsUpdated() {
        restoreFromOriginalPayload();
    }

    /**
     * The IFI config decides which instruments are offered, so a new config fetches them again.
     */
    @Override
    public void onIfiConfigUpdated() {
        fetchPaymentInstruments();
    }

    /**
     * Called on a pool thread after each selection, with null when an unknown id was selected.
     */
    public interface CurrentPaymentInstrumentUpdateListener {
        void onCurrentPaymentInstrumentChanged(PaymentInstrumentWrapper paymentInstrument);
    }

    /**
     * Carries no data; signalled only after a fetch that returned a non-null payload.
     */
    public interface PaymentInstrumentsFetchListener {
        void onPaymentInstrumentsFetched();
    }

    /**
     * Receives the titles that were added, removed or changed by a wrapper replacement.
     */
    public interface PaymentInstrumentDataChangeListener {
        void onPaymentInstrumentDataChanged(Set<String> changedIds);
    }
}
