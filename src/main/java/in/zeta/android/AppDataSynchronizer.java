/*
 * Mirrors the state of the wallet, profile, gatekeeper, payment instrument, IFI, corp, cloud card,
 * shortcut, SuperCard, injection and education services into one AppData store, each under its own
 * string key. On construction it registers itself as a listener on each of those services,
 * subscribes to corp config updates, and then seeds every key from current service state. After
 * that, each callback re-reads the relevant service and overwrites only its own key, so the store
 * always holds the latest full snapshot rather than deltas. Most values pass through a shared Gson
 * instance to become JsonElement trees, and a few are stored through putObject instead.
 */
package in.zeta.android;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import in.apollo.android.templating_engine.AppData;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.wallet.WalletManager;
import in.zeta.android.datainjection.DataInjectionStore;
import in.zeta.android.cloudcard.CloudCardService;
import in.zeta.android.shortcuts.ZetaShortcutManager;
import in.zeta.android.supercard.SuperCard;
import in.zeta.android.supercard.SuperCardConfig;
import in.zeta.android.supercard.SuperCardConfigService;
import in.zeta.android.supercard.SuperCardManager;
import in.zeta.android.education.EducationManager;
import in.zeta.android.ui.c.PaymentInstrumentWrapper;
import in.zeta.android.ui.service.PaymentInstrumentManager;
import in.zeta.android.user.CorpConfigService;
import in.zeta.android.user.UserProfileService;
import in.zeta.android.user.model.UserProfile;
import in.zeta.apollo.config.GatekeeperManager;

import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

public class AppDataSynchronizer implements
        DataInjectionStore.Listener,
        IfiConfigManager.IfiConfigUpdateListener,
        WalletManager.FetchListener,
        CloudCardService.Listener,
        ZetaShortcutManager.Listener,
        SuperCardConfigService.Listener,
        SuperCardManager.SuperCardListener,
        EducationManager.UserEducationStatusListener,
        PaymentInstrumentManager.CurrentPaymentInstrumentUpdateListener,
        PaymentInstrumentManager.PaymentInstrumentDataChangeListener,
        UserProfileService.Listener,
        UserProfileService.ChangeListener,
        GatekeeperManager.GatekeeperUpdateListener {
    /**
     * The string values are the names the data is stored under in AppData, so changing one moves
     * that data to a different key. The public keys can be referenced from other classes; the
     * private ones are used only here.
     */
    public static final String KEY_WALLET = "wallet";
    public static final String KEY_PAYMENT_INSTRUMENTS = "paymentInstruments";
    public static final String KEY_USER_TRIGGERS_INJECTED_DATA = "userTriggersInjectedData";
    public static final String KEY_SUPERCARD_CONFIGS = "superCardConfigs";
    /**
     * A single Gson instance serves every conversion in this class, including the callbacks and
     * the corp config subscription.
     */
    private static final Gson gson = new Gson();
    private final AppData appDataProvider;
    private final WalletManager walletService;
    private final IfiConfigManager ifiService;
    private final CorpConfigService corpConfigService;
    private final UserProfileService userProfileService;
    private final GatekeeperManager gatekeeperService;
    private final PaymentInstrumentManager paymentInstrumentService;
    private final SuperCardConfigService superCardConfigService;
    private final CloudCardService cloudCardService;
    private final DataInjectionStore userTriggerDataInjectionService;
    private final ZetaShortcutManager zetaShortcutManager;
    private final SuperCardManager superCardService;
    private final EducationManager educationService;
    /**
     * Holds only the config of the currently active SuperCard, separate from
     * KEY_SUPERCARD_CONFIGS, which holds all configs. Within this class it is written only during
     * seeding.
     */
    private static final String KEY_SUPERCARD_CONFIG = "supercardConfig";
    private static final String KEY_KYC_INFO = "kycInfo";
    private static final String KEY_GATEKEEPERS = "gatekeepers";
    private static final String KEY_CORP_CONFIG = "corpConfig";
    private static final String KEY_IFI_CONFIGS = "IFIConfigs";
    private static final String KEY_CLOUDCARD_CONFIGS = "cloudCardConfigs";
    private static final String KEY_SHORTCUTS = "shortcuts";
    private static final String KEY_SUPERCARDS = "supercards";
    private static final String KEY_USER_PROFILE = "userProfile";
    /**
     * Written with putObject rather than replaceValue. Seeding puts getAmount() from the payment
     * instrument service here, while the current-instrument callback puts the wrapper's item id.
     */
    private static final String KEY_PRIMARY_IFI = "primaryIFI";
    private static final String KEY_ACTIVE_PAYMENT_INSTRUMENT = "activePaymentInstrument";
    private static final String KEY_EDUCATION_ITEMS = "educationItems";

    @Inject
    public AppDataSynchronizer(
            AppData appDataProvider,
            WalletManager walletService,
            IfiConfigManager ifiService,
            CorpConfigService corpConfigService,
            UserProfileService userProfileService,
            GatekeeperManager gatekeeperService,
            PaymentInstrumentManager paymentInstrumentService,
            SuperCardConfigService superCardConfigService,
            CloudCardService cloudCardService,
            DataInjectionStore userTriggerDataInjectionService,
            ZetaShortcutManager zetaShortcutManager,
            SuperCardManager superCardService,
            EducationManager educationService) {
        this.appDataProvider = appDataProvider;
        this.walletService = walletService;
        this.ifiService = ifiService;
        this.corpConfigService = corpConfigService;
        this.userProfileService = userProfileService;
        this.gatekeeperService = gatekeeperService;
        this.paymentInstrumentService = paymentInstrumentService;
        this.superCardConfigService = superCardConfigService;
        this.cloudCardService = cloudCardService;
        this.userTriggerDataInjectionService = userTriggerDataInjectionService;
        this.zetaShortcutManager = zetaShortcutManager;
        this.superCardService = superCardService;
        this.educationService = educationService;

        // Listeners are registered before populateAppData runs, so an event fired after its
        // registration already reaches the callbacks, and seeding then writes current values for
        // all keys.
        this.walletService.addFetchListener(this);
        this.paymentInstrumentService.addCurrentPaymentInstrumentUpdateListener(this);
        this.userProfileService.addChangeListener(this);
        this.userProfileService.addListener(this);
        this.gatekeeperService.addListener(this);
        this.cloudCardService.addListener(this);
        this.ifiService.addIfiConfigUpdateListener(this);
        this.paymentInstrumentService.addPaymentInstrumentDataChangeListener(this);
        this.superCardConfigService.addListener(this);
        this.userTriggerDataInjectionService.setListener(this);
        this.zetaShortcutManager.addListener(this);
        this.superCardService.addListener(this);
        this.educationService.addStatusListener(this);

        // Each emission triggers pushCorpConfig, which reads getCorpConfig() again rather than
        // using the emitted json. The subscription is made on RxJava's io scheduler.
        corpConfigService.CORP_CONFIG_UPDATE_OBSERVABLE
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(json -> pushCorpConfig());

        // Runs last because it reads every service field, and those must all be assigned first.
        populateAppData();
    }

    // Seeds the templating app data with the current state of every service.
    private void populateAppData() {
        // Wallet, corp config, cloud card configs, shortcuts, payment instruments, all SuperCard
        // configs, cards and education items are written unconditionally. Every other key is
        // written only when its source is non-null; otherwise any earlier value stays in place.
        appDataProvider.replaceValue(KEY_WALLET, walletService.getMergedOriginalPayload());
        if (gatekeeperService.getValues() != null)
            appDataProvider.replaceValue(KEY_GATEKEEPERS, gson.toJsonTree(gatekeeperService.getValues()));
        if (userProfileService.getUserProfile() != null)
            appDataProvider.replaceValue(KEY_USER_PROFILE, gson.toJsonTree(userProfileService.getUserProfile()));
        // Passing false writes the IFI map straight through replaceValue. The true path goes
        // through putAppData, which ends in the same call.
        pushIfiConfigs(false);

        if (paymentInstrumentService.getAmount() != null) {
            appDataProvider.putObject(KEY_PRIMARY_IFI, paymentInstrumentService.getAmount());
        }

        if (userProfileService.getKycInfo() != null)
            appDataProvider.replaceValue(KEY_KYC_INFO, userProfileService.getKycInfo());

        // The current instrument drives two keys: its template id, converted with Gson, as
        // KEY_ACTIVE_PAYMENT_INSTRUMENT, and, when it is a SuperCard, that card's config.
        PaymentInstrumentWrapper paymentInstrumentWrapper = paymentInstrumentService.getCurrentPaymentInstrument();
        if (paymentInstrumentWrapper != null)
            appDataProvider.replaceValue(KEY_ACTIVE_PAYMENT_INSTRUMENT,
                    gson.toJsonTree(paymentInstrumentService.getTemplateId(paymentInstrumentWrapper)));
        // The literal is on the left, so a null item label simply fails the match. The comparison
        // is exact and case-sensitive.
        if (paymentInstrumentWrapper != null && "SuperCard".equals(paymentInstrumentWrapper.getItemLabel())) {
            SuperCard superCard = paymentInstrumentWrapper.getSuperCard();
            if (superCard != null) {
                // The config is looked up by the card's config key together with the wallet's name
                // for the card id. A null result leaves KEY_SUPERCARD_CONFIG unwritten.
                SuperCardConfig superCardConfig =
                        superCardConfigService.getConfig(superCard.getConfigKey(), walletService.getSuperCardName(superCard.getCardId()));

                if (superCardConfig != null)
                    appDataProvider.replaceValue(KEY_SUPERCARD_CONFIG, gson.toJsonTree(superCardConfig, SuperCardConfig.class));
            }
        }

        appDataProvider.replaceValue(KEY_CORP_CONFIG, corpConfigService.getCorpConfig());
        appDataProvider.replaceValue(KEY_CLOUDCARD_CONFIGS, cloudCardService.getCloudCardConfigs());
        appDataProvider.replaceValue(KEY_SHORTCUTS, gson.toJsonTree(zetaShortcutManager.getShortcuts()));
        appDataProvider.replaceValue(KEY_PAYMENT_INSTRUMENTS, gson.toJsonTree(paymentInstrumentService.getOriginalPayload()));
        appDataProvider.replaceValue(KEY_SUPERCARD_CONFIGS, gson.toJsonTree(superCardConfigService.getAllConfigs()));
        // Seeding skips a null injection object, so no injected data is stored until one exists.
        JsonObject injectedData = userTriggerDataInjectionService.getInjections();
        if (injectedData != null)
            appDataProvider.replaceValue(KEY_USER_TRIGGERS_INJECTED_DATA, injectedData);
        appDataProvider.replaceValue(KEY_SUPERCARDS, gson.toJsonTree(superCardService.getCards()));
        // getAsJsonObject requires the completion status to serialize to a JSON object. A null
        // status becomes JsonNull and a collection becomes a JsonArray, and either case makes this
        // line throw IllegalStateException.
        appDataProvider.replaceValue(KEY_EDUCATION_ITEMS, gson.toJsonTree(educationService.getCompletionStatus()).getAsJsonObject());
    }

    /**
     * Builds one JsonObject keyed by IFI key, each value being that IFI's config JSON. For keys
     * {"a","b"}, the stored value is {"a": config(a), "b": config(b)}, and a null config becomes
     * JSON null. An empty set stores {}, while a null set writes nothing and keeps the previous
     * map. The flag only chooses between putAppData and a direct replaceValue, which have the same
     * effect.
     */
    private void pushIfiConfigs(boolean viaPutAppData) {
        Set<String> ifiKeys = ifiService.getStoredIfiKeys();
        JsonObject ifiConfigs;
        if (ifiKeys != null) {
            ifiConfigs = new JsonObject();
            for (String ifiKey : ifiKeys) {
                ifiConfigs.add(ifiKey, ifiService.getIfiConfigJson(ifiKey));
            }
            if (viaPutAppData) {
                putAppData(KEY_IFI_CONFIGS, ifiConfigs);
            } else {
                appDataProvider.replaceValue(KEY_IFI_CONFIGS, ifiConfigs);
            }
        }
    }

    /**
     * Invoked from the corp config subscription; it overwrites the corp config key with the
     * service's current value.
     */
    private void pushCorpConfig() {
        putAppData(KEY_CORP_CONFIG, corpConfigService.getCorpConfig());
    }

    @Override
    public void onFetched() {
        putAppData(KEY_WALLET, walletService.getMergedOriginalPayload());
    }

    @Override
    public void onKycInfoChanged() {
        // A null KYC value is skipped, so the last stored KYC info stays in AppData.
        if (userProfileService.getKycInfo() != null)
            putAppData(KEY_KYC_INFO, userProfileService.getKycInfo());
    }

    @Override
    public void onUserProfileChanged(UserProfile userProfile) {
        // Reads the profile again from the service and serializes it. A null profile leaves the
        // stored one unchanged.
        if (userProfileService.getUserProfile() != null)
            putAppData(KEY_USER_PROFILE, gson.toJsonTree(userProfileService.getUserProfile()));
    }

    @Override
    public void onCurrentPaymentInstrumentChanged(PaymentInstrumentWrapper currentPaymentInstrumentWrapper) {
        // A null wrapper changes nothing. Unlike seeding, this path stores the item id as the
        // primary IFI and stores the template id as a raw object through putObject.
        // KEY_SUPERCARD_CONFIG is not touched here.
        if (currentPaymentInstrumentWrapper != null) {
            appDataProvider.putObject(KEY_PRIMARY_IFI, currentPaymentInstrumentWrapper.getItemId());
            appDataProvider.putObject(KEY_ACTIVE_PAYMENT_INSTRUMENT,
                    paymentInstrumentService.getTemplateId(currentPaymentInstrumentWrapper));
        }
    }

    @Override
    public void onGatekeepersUpdated(Map<String, Boolean> map) {
        // The guard checks the service's stored values, but the map passed to this callback is
        // what gets written. When getValues() is null, the update is dropped.
        if (gatekeeperService.getValues() != null)
            putAppData(KEY_GATEKEEPERS, gson.toJsonTree(map));
    }

    @Override
    public void onCloudCardsChanged() {
        // Replaces the cloud card configs as a whole on any change.
        putAppData(KEY_CLOUDCARD_CONFIGS, cloudCardService.getCloudCardConfigs());
    }

    @Override
    public void onIfiConfigUpdated() {
        // True routes the IFI map through putAppData, the same path the other callbacks use.
        pushIfiConfigs(true);
    }

    @Override
    public void onInjectionSaved() {
        // Stores the complete injection object each time an injection is saved.
        putAppData(KEY_USER_TRIGGERS_INJECTED_DATA, userTriggerDataInjectionService.getInjections());
    }

    @Override
    public void onShortcutsChanged(String reason) {
        // Serializes the full shortcut list again on every change, whatever the reason.
        putAppData(KEY_SHORTCUTS, gson.toJsonTree(zetaShortcutManager.getShortcuts()));
    }

    @Override
    public void onCardsUpdated() {
        // Serializes the complete card list again on every update.
        putAppData(KEY_SUPERCARDS, gson.toJsonTree(superCardService.getCards()));
    }

    /**
     * Single path for callback writes. It only delegates to replaceValue and adds no filtering or
     * conversion.
     */
    private void putAppData(String key, JsonElement jsonElement) {
        appDataProvider.replaceValue(key, jsonElement);
    }

    @Override
    public void onPaymentInstrumentDataChanged(Set<String> paymentInstrumentIds) {
        // The entire original payload is serialized again on each change rather than patched per
        // id, so the key always reflects the full current set.
        putAppData(KEY_PAYMENT_INSTRUMENTS, gson.toJsonTree(paymentInstrumentService.getOriginalPayload()));
    }

    @Override
    public void onSuperCardConfigsChanged() {
        // Replaces the map of all SuperCard configs. The active card's own config key is left as
        // seeded.
        putAppData(KEY_SUPERCARD_CONFIGS, gson.toJsonTree(superCardConfigService.getAllConfigs()));
    }

    @Override
    public void onEducationChanged() {
        // Same JSON object requirement as in seeding: a status that does not serialize to an
        // object throws IllegalStateException here.
        putAppData(KEY_EDUCATION_ITEMS, gson.toJsonTree(educationService.getCompletionStatus()).getAsJsonObject());

    }
}
