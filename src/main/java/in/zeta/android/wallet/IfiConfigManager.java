/*
 * Keeps per-institution configuration as JSON in a key-value store named IFIStore, in front of
 * which sits an in-memory cache of parsed InstitutionConfig objects keyed by the institution id as
 * a string. Configs arrive by two paths: a bulk fetch from PaymentService, run on authentication
 * and whenever WalletManager reports changed institutions, and single-item changes from the
 * subscribed config collection. Both paths write the store and invalidate the cache, and they
 * notify registered update listeners except when an item is deleted. Reads go through
 * getIfiConfig, which fills the cache lazily from the store. Most accessors use the config of the
 * current instrument, whose id comes from the AmountProvider given to
 * setCurrentPaymentInstrumentListener, and fall back to a caller default or empty value when there
 * is none.
 */
package in.zeta.android.wallet;

import android.content.Context;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import timber.log.Timber;

import in.zeta.android.commons.kvstore.JsonKVStore;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.ssc.PaymentService;
import in.zeta.apollo.auth.AuthenticationListenerUtils;
import in.zeta.apollo.auth.DoorAuthenticator;
import in.zeta.apollo.collections.CollectionSyncManager;
import in.zeta.apollo.collections.model.CollectionChange;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;
import javax.inject.Named;

public class IfiConfigManager implements WalletManager.AvailableIfisChangedListener,
        DoorAuthenticator.AuthenticationListener, CollectionSyncManager.CollectionListener {

    private final static String DEFAULT_PRIMARY_COLOR = "#633EA5";
    private final static String DEFAULT_PRIMARY_COLOR_DARK = "#38235C";
    private final static String DEFAULT_ACCENT_COLOR = "#8452D9";
    private final static String STORE_NAME = "IFIStore";
    private static final Gson gson = new Gson();
    /**
     * Lookups that hit the cache take no lock. Misses and bulk writes synchronize on this map
     * itself, so a store write and its cache clear can't interleave with a cache fill.
     */
    private final Map<String, InstitutionConfig> ifiConfigCache = new ConcurrentHashMap<>();
    private final WalletManager walletService;
    private final CollectionSyncManager collectionService;
    private final JsonKVStore jsonKVStore;
    private final PaymentService sscService;
    private final String ifiConfigCollectionID;
    /**
     * Its getAmount value is the config key for every current-instrument lookup; while the
     * provider or that value is null, those lookups find no config.
     */
    private AmountProvider currentPaymentInstrumentListener;
    private IfiConfigUpdateListener ifiConfigUpdateListener;
    /**
     * A copy-on-write set: notification iterates a snapshot, so listeners may be added meanwhile,
     * and adding the same listener twice keeps one entry.
     */
    private Set<IfiConfigUpdateListener> ifiConfigUpdateListeners = new CopyOnWriteArraySet<>();


    @Inject
    public IfiConfigManager(Context context,
                            @Named("collectionsService") CollectionSyncManager collectionService,
                            WalletManager walletService,
                            @Named("doorAuthenticator") DoorAuthenticator doorAuthenticator,
                            PaymentService sscService,
                            @Named("ifi-config-collection-id") String ifiConfigCollectionID) {

        this.walletService = walletService;
        this.collectionService = collectionService;
        this.jsonKVStore = new JsonKVStore(context, STORE_NAME);
        this.sscService = sscService;
        this.ifiConfigCollectionID = ifiConfigCollectionID;

        // Registering here wires the manager into authentication and institution-change events as
        // soon as it is constructed; the collection subscription waits for onAuthenticated.
        doorAuthenticator.addAuthenticationListener(this);
        walletService.addAvailableIfisChangedListener(this);
    }

    /**
     * Requests configs for every institution id that WalletManager currently knows. If that map is
     * empty, nothing is requested and a later onAvailableIfisChanged or onAuthenticated tries
     * again. Results are handled in the callback, not returned.
     */
    private void fetchIfiConfigs() {
        Map<Long, String> ifiMap = walletService.getIfiMap();
        if (ifiMap.isEmpty()) {
            Timber.i("Trying to fetch ifi config, but available ifi's are still not fetched");
        } else {
            ListenableFuture<PaymentService.IfiConfigResponse> ifiConfig = sscService.getIfiConfigs(new ArrayList<Long>(ifiMap.keySet()));

            Futures.addCallback(ifiConfig, new FutureCallback<PaymentService.IfiConfigResponse>() {

                @Override
                public void onSuccess(PaymentService.IfiConfigResponse ifiConfigResponse) {
                    storeConfigs(ifiConfigResponse);
                }

                // Each value is a JSON string keyed by institution id. An entry that fails to
                // parse is logged and skipped while the rest are still stored. Listeners are
                // notified once after the loop, even when every entry failed.
                public void storeConfigs(PaymentService.IfiConfigResponse configResponse) {
                    for (Map.Entry<String, String> config : configResponse.getConfigs().entrySet()) {
                        try {
                            JsonElement json = gson.fromJson(config.getValue(), JsonElement.class);
                            // Writing and clearing under the cache lock keeps getIfiConfig from
                            // caching the older store value between the write and the clear.
                            synchronized (ifiConfigCache) {
                                jsonKVStore.putJson(config.getKey(), json);
                                // Parsed configs in the cache are stale once the store changes
                                ifiConfigCache.clear();
                            }
                        } catch (JsonSyntaxException e) {
                            Timber.w(e, "Invalid data received for ifiConfig for %s", config.getKey());
                        }

                    }
                    notifyIfiConfigListeners();
                }

                @Override
                public void onFailure(Throwable t) {
                    // On failure nothing is stored or notified, and the existing store and cache
                    // contents stay as they were.
                    Timber.w(t, "not able to get ifi config from ssc , %s", t.getMessage());
                }
            });
        }
    }


    /**
     * Null when there is no provider or its value is null. Otherwise it looks up the key
     * String.valueOf(value); for example, 42L looks up "42".
     */
    public InstitutionConfig getCurrentIfiConfig() {
        if (currentPaymentInstrumentListener != null && currentPaymentInstrumentListener.getAmount() != null) {
            return getIfiConfig(String.valueOf(currentPaymentInstrumentListener.getAmount()));
        }
        return null;
    }

    /**
     * A null ifiId becomes the key "null" through String.valueOf; a missing config gives null.
     */
    public String getIfiName(Long ifiId) {
        InstitutionConfig config = getIfiConfig(String.valueOf(ifiId));
        return config == null ? null : config.getDisplayName();
    }

    public String getCurrentIfiId() {
        // Returns the brand name from getIfiDisplayName for the current value, or an empty string
        // when there is no provider or no value.
        return currentPaymentInstrumentListener != null && currentPaymentInstrumentListener.getAmount() != null ? getIfiDisplayName(currentPaymentInstrumentListener.getAmount()) : "";
    }

    /**
     * A null id gives null. A stored config gives its super card brand name, and an id with no
     * readable config gives the literal "Super Card".
     */
    public String getIfiDisplayName(Long ifiID) {
        if (ifiID == null) {
            return null;
        } else {
            InstitutionConfig incConfig = getIfiConfig(String.valueOf(ifiID));
            return incConfig == null ? "Super Card" : incConfig.getSuperCardBrandName();
        }
    }

    /**
     * A cache hit returns at once. On a miss the store is read under the cache lock and the parsed
     * result is cached. A missing entry, or one that doesn't parse as InstitutionConfig, returns
     * null and caches nothing, so the next call reads the store again.
     */
    public InstitutionConfig getIfiConfig(String key) {
        InstitutionConfig value = null;
        if (ifiConfigCache.containsKey(key)) {
            value = ifiConfigCache.get(key);
        } else {
            synchronized (ifiConfigCache) {
                try {
                    value = jsonKVStore.getJson(key, InstitutionConfig.class);
                    if (value == null) {
                        return null;
                    }
                } catch (JsonSyntaxException e) {
                    Timber.w(e, "Couldn't get IFIConfig from stored JsonElement");
                    return null;
                }
                ifiConfigCache.put(key, value);
            }

        }
        return value;
    }

    /**
     * Never returns null: a missing or unreadable entry yields a new JsonObject instance.
     */
    public JsonElement getIfiConfigJson(String key) {
        JsonElement value;
        try {
            // Reads the store directly and bypasses the parsed cache.
            value = jsonKVStore.getJson(key, JsonElement.class);
            if (value == null) {
                value = new JsonObject();
            }
        } catch (JsonSyntaxException e) {
            Timber.w(e, "Invalid IFIConfig data");
            value = new JsonObject();
        }
        return value;
    }

    public Set<String> getStoredIfiKeys() {
        return jsonKVStore.getKeySet();
    }

    @Override
    public void onFetchProgress(String collectionId, int syncState) {


    }

    @Override
    public void onItemReceived(String collectionID, JsonElement jsonElement, CollectionChange collectionChange) {
        ifiConfigCache.remove(collectionChange.getItemID());
        if (collectionChange.isDeleted()) {
            jsonKVStore.remove(collectionChange.getItemID());
        } else {
            try {
                jsonKVStore.putJson(collectionChange.getItemID(), jsonElement);
            } catch (JsonSyntaxException e) {
                Timber.w(e, "Invalid data received: " + jsonElement);
            }
            notifyIfiConfigListeners();
        }
    }

    private void notifyIfiConfigListeners() {

        // Null entries are skipped. Listeners run synchronously on the calling thread, which for
        // fetch results is the thread running the future's callback.
        for (IfiConfigUpdateListener listener : ifiConfigUpdateListeners) {
            if (listener != null) {
                listener.onIfiConfigUpdated();
            }
        }
    }

    /**
     * Each is*Enabled method here has the same shape: it reads the current config and returns one
     * of its flags, or the caller's default when there is no current config.
     */
    public boolean isP2BEnabled(boolean defaultValue) {
        InstitutionConfig config = getCurrentIfiConfig();
        return config != null ? config.getShouldEnableP2B() : defaultValue;
    }

    public boolean isImpsInEnabled(boolean defaultValue) {
        InstitutionConfig config = getCurrentIfiConfig();
        return config != null ? config.getShouldEnableIMPSIN() : defaultValue;
    }

    public boolean isP2PEnabled(boolean defaultValue) {
        InstitutionConfig config = getCurrentIfiConfig();
        return config != null ? config.getShouldEnableP2P() : defaultValue;
    }

    public boolean isP2PGiftEnabled(boolean defaultValue) {
        InstitutionConfig config = getCurrentIfiConfig();
        return config != null ? config.getShouldEnableP2PGift() : defaultValue;
    }

    public boolean isRetailGiftingEnabled(boolean defaultValue) {
        InstitutionConfig config = getCurrentIfiConfig();
        return config != null ? config.getShouldEnableRetailGifting() : defaultValue;
    }

    public boolean isAddMoneyViaNetBankingEnabled(boolean defaultValue) {
        InstitutionConfig config = getCurrentIfiConfig();
        return config != null ? config.getShouldEnableAddMoneyViaNetBanking() : defaultValue;
    }

    public boolean isAddMoneyViaUpiEnabled(boolean defaultValue) {
        InstitutionConfig config = getCurrentIfiConfig();
        return config != null ? config.getShouldEnableAddMoneyViaUPI() : defaultValue;
    }

    public boolean isCreditEnabled(boolean defaultValue) {
        InstitutionConfig config = getCurrentIfiConfig();
        return config != null ? config.getEnableZetaCredit() : defaultValue;
    }

    public boolean isShopPaymentsEnabled(boolean defaultValue) {
        InstitutionConfig config = getCurrentIfiConfig();
        return config != null ? config.getShouldEnableShopPayments() : defaultValue;
    }

    public boolean isAddOnCardsEnabled(boolean defaultValue) {
        InstitutionConfig config = getCurrentIfiConfig();
        return config != null ? config.getShouldEnableAddOnCards() : defaultValue;
    }

    /**
     * Returns the current config's education flag map, or null when there is no current config.
     */
    public Map<String, Boolean> getFlags() {
        InstitutionConfig config = getCurrentIfiConfig();
        return config == null ? null : config.getShouldShowEducation();
    }

    /**
     * Returns the current config's TnC URL when it isn't blank, otherwise an empty string. The
     * next four methods do the same with the grievance, website, blog and about-us logo URLs in
     * turn.
     */
    public String getAccentColor() {
        InstitutionConfig config = getCurrentIfiConfig();
        if (config != null) {
            String tncUrl = config.getTncUrl();
            if (!StringUtils.isBlank(tncUrl)) {
                return tncUrl;
            }
        }
        return "";
    }

    public String getPrimaryColor() {
        InstitutionConfig config = getCurrentIfiConfig();
        if (config != null) {
            String grievanceUrl = config.getGrievanceUrl();
            if (!StringUtils.isBlank(grievanceUrl)) {
                return grievanceUrl;
            }
        }
        return "";

    }

    public String getPrimaryDarkColor() {
        InstitutionConfig config = getCurrentIfiConfig();
        if (config != null) {
            String websiteUrl = config.getWebsiteUrl();
            if (!StringUtils.isBlank(websiteUrl)) {
                return websiteUrl;
            }
        }
        return "";

    }

    public String getSecondaryColor() {
        InstitutionConfig config = getCurrentIfiConfig();
        if (config != null) {
            String blogUrl = config.getBlogUrl();
            if (!StringUtils.isBlank(blogUrl)) {
                return blogUrl;
            }
        }

        return "";

    }

    public String getTextColor() {
        InstitutionConfig config = getCurrentIfiConfig();
        if (config != null) {
            String aboutUsLogoUrl = config.getAboutUsLogoUrl();
            if (!StringUtils.isBlank(aboutUsLogoUrl)) {
                return aboutUsLogoUrl;
            }

        }
        return "";
    }

    /**
     * Returns the current config's support phone number when it isn't blank, otherwise the
     * caller's default, which may itself be null.
     */
    public String getLogoUrlOr(String defaultValue) {
        InstitutionConfig config = getCurrentIfiConfig();
        if (config != null) {
            String supportPhoneNumber = config.getSupportPhoneNumber();
            if (!StringUtils.isBlank(supportPhoneNumber)) {
                return supportPhoneNumber;
            }
        }
        return defaultValue;
    }

    public boolean isChatSupportDisabled(boolean defaultValue) {
        InstitutionConfig config = getCurrentIfiConfig();
        return config != null ? config.getDisableChatSupport() : defaultValue;
    }

    public boolean shouldShowGenericP2BMsgs(boolean defaultValue) {
        InstitutionConfig config = getCurrentIfiConfig();
        return config != null ? config.getShouldShowGenericP2BMsgs() : defaultValue;
    }

    /**
     * Goes through getIfiLogoUrl with the current instrument id, so it is null when there is no
     * provider or no value.
     */
    public String getCurrentIfiLogoUrl() {
        return getIfiLogoUrl(getCurrentInstrumentId());
    }

    /**
     * Returns the current config's funds transfer cooling period text, or null.
     */
    public String getCurrentIfiType() {
        InstitutionConfig config = getCurrentIfiConfig();
        return config != null ? config.getFundsTransferCoolingPeriodText() : null;
    }

    /**
     * Null when ifiId is null or there is no current config, even if ifiId itself has a stored
     * config. Otherwise it returns that id's theme id, or null if the id's config is missing.
     */
    public String getIfiLogoUrl(Long ifiId) {
        if (ifiId == null || getCurrentIfiConfig() == null) {
            return null;
        }

        InstitutionConfig config = getIfiConfig(String.valueOf(ifiId));
        return config == null ? null : config.getThemeID();
    }

    /**
     * This and the two min/max methods below treat a config lacking the value like a missing
     * config and return the caller's default.
     */
    public Long getIfiLimitOr(Long defaultVal) {
        InstitutionConfig config = getCurrentIfiConfig();
        if (config != null && config.getMaxTransactionAmountInPs() != null) {
            return config.getMaxTransactionAmountInPs();
        }
        return defaultVal;
    }

    public Long getMaxAddFundAmountOr(Long defaultVal) {
        InstitutionConfig config = getCurrentIfiConfig();
        if (config != null && config.getMaxAddFundAmountInPs() != null) {
            return config.getMaxAddFundAmountInPs();
        }
        return defaultVal;
    }

    public Long getMinAddFundAmountOr(Long defaultVal) {
        InstitutionConfig config = getCurrentIfiConfig();
        if (config != null && config.getMinAddFundAmountInPs() != null) {
            return config.getMinAddFundAmountInPs();
        }
        return defaultVal;
    }

    /**
     * Looks up the raw string key with no current-instrument check and returns that config's
     * show-blocked-supercards flag.
     */
    public boolean isIfiFlagEnabledFor(String institutionId, boolean defaultVal) {
        InstitutionConfig config = getIfiConfig(institutionId);
        return config != null ? config.getShouldShowBlockedSupercards() : defaultVal;
    }

    /**
     * Passes the provider's value straight through, so setCurrentPaymentInstrumentListener must
     * have been called first; a null value yields false.
     */
    public boolean isCurrentInstrumentIfiEnabled() {
        return isIfiEnabledFor(currentPaymentInstrumentListener.getAmount(), false);
    }

    /**
     * Returns the add-on cards flag of the id's config; a null id or a missing config gives the
     * default.
     */
    public boolean isIfiEnabledFor(Long ifiID, boolean defaultVal) {
        if (ifiID != null) {
            InstitutionConfig config = getIfiConfig(String.valueOf(ifiID));
            if (config != null) {
                return config.getShouldEnableAddOnCards();
            }
        }
        return defaultVal;
    }

    public void addIfiConfigUpdateListener(IfiConfigUpdateListener ifiConfigUpdateListener) {
        ifiConfigUpdateListeners.add(ifiConfigUpdateListener);
    }

    /**
     * Replaces any earlier provider. Passing null makes every current-instrument lookup fall back.
     */
    public void setCurrentPaymentInstrumentListener(AmountProvider listener) {
        this.currentPaymentInstrumentListener = listener;
    }

    public String getIfiTitle(Long ifiId) {
        if (ifiId != null) {
            InstitutionConfig ifiConfig = getIfiConfig(ifiId.toString());
            return ifiConfig == null ? null : ifiConfig.getIfiName();
        }
        return null;
    }

    public Long getCurrentInstrumentId() {
        return currentPaymentInstrumentListener == null ? null : currentPaymentInstrumentListener.getAmount();
    }

    /**
     * Subscribes to the config collection and fetches on every authentication. The empty-map
     * check in fetchIfiConfigs covers the case where this fires before the wallet knows its
     * institutions.
     */
    @Override
    public void onAuthenticated() {
        collectionService.subscribeListener(ifiConfigCollectionID, this);
        fetchIfiConfigs();
    }

    @Override
    public void onAvailableIfisChanged() {
        // Refetches on each change WalletManager reports; no collection subscription happens on
        // this path.
        fetchIfiConfigs();
    }

    @Override
    public void onUnauthenticated() {
        AuthenticationListenerUtils.ignore(this);
    }

    public interface IfiConfigUpdateListener {
        void onIfiConfigUpdated();
    }
}
