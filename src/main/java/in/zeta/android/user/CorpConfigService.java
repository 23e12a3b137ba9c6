package in.zeta.android.user;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import in.zeta.android.commons.kvstore.JsonKVStore;
import in.zeta.android.user.model.UserPermissions;
import in.zeta.apollo.auth.DoorAuthenticator;
import in.zeta.apollo.collections.CollectionSyncConfig;
import in.zeta.apollo.collections.CollectionSyncManager;
import in.zeta.apollo.collections.model.CollectionChange;

import io.reactivex.subjects.PublishSubject;

import javax.inject.Inject;
import javax.inject.Named;

import timber.log.Timber;

/**
 * Mirrors the corporate configs from the corp config collection into a local store, one entry per
 * corp ID. The config of the user's corp (UserProfile corpID) decides which features the corp
 * allows; with no config every feature stays allowed.
 */
public class CorpConfigService implements CollectionSyncManager.CollectionListener {

    private static final String STORE_NAME = "corpConfigStore";
    private static final Gson gson = new Gson();

    /**
     * Emits the stored config each time a corp config item is added, changed or deleted.
     */
    public static final PublishSubject<JsonElement> CORP_CONFIG_UPDATE_OBSERVABLE = PublishSubject.create();

    private final JsonKVStore store;
    private final UserProfileService userProfileService;

    @Inject
    public CorpConfigService(Context context,
                             @Named("collectionsService") CollectionSyncManager collectionsService,
                             UserProfileService userProfileService,
                             @Named("doorAuthenticator") DoorAuthenticator doorAuthenticator,
                             @Named("corpConfigCollectionID") String corpConfigCollectionId) {
        this.store = new JsonKVStore(context, STORE_NAME);
        this.userProfileService = userProfileService;
        CollectionSyncConfig config = new CollectionSyncConfig.CollectionSyncConfigBuilder()
                .setShouldFetchLatestOnDoorAuth(false)
                .setShouldFetchLatestOnFreshInstall(false)
                .setShouldSubscribeToLiveUpdates(true)
                .setShouldSyncOnDoorAuth(true)
                .setShouldSyncOnFreshInstall(false)
                .setShouldFetchOnConfigUpdate(false)
                .setShouldSyncOnConfigUpdate(true)
                .build();
        collectionsService.registerCollection(corpConfigCollectionId, config, this);
    }

    @Override
    public void onFetchProgress(String collectionId, int itemCount) {
        // No operation
    }

    @Override
    public void onItemReceived(String collectionId, JsonElement data, CollectionChange collectionChange) {
        String corpId = collectionChange.getItemID();
        if (collectionChange.isDeleted()) {
            Timber.v("Corp config %s deleted", corpId);
            store.remove(corpId);
        } else if (data != null) {
            Timber.v("Corp config %s updated", corpId);
            store.putJson(corpId, data);
        } else {
            return;
        }
        CORP_CONFIG_UPDATE_OBSERVABLE.onNext(getCorpConfig());
    }

    /**
     * The config of the user's corp, or an empty object when the user has no corp or no config
     * was received for it.
     */
    public JsonElement getCorpConfig() {
        String corpId = userProfileService.getCorpId();
        JsonElement corpConfig = null;
        if (corpId != null && store.contains(corpId)) {
            corpConfig = store.getJson(corpId, JsonElement.class);
        }
        return corpConfig == null ? new JsonObject() : corpConfig;
    }

    /**
     * True when a config is stored for the user's corp, i.e. the user is part of a corporate
     * programme.
     */
    public boolean isCorpFlowEnabled() {
        String corpId = userProfileService.getCorpId();
        return corpId != null && store.contains(corpId);
    }

    public boolean isAddFundsAllowed() {
        return getPermissions().isFundsAdditionEnabled();
    }

    public boolean isAddOnCardsEnabled() {
        return getPermissions().isAddOnCardsEnabled();
    }

    public boolean isBankTransferEnabled() {
        return !getPermissions().isP2BDisabled();
    }

    public boolean isPhoneTransferEnabled() {
        return getPermissions().isP2PEnabled();
    }

    public boolean isGiftCardsEnabled() {
        return !getPermissions().isP2PGiftDisabled();
    }

    public boolean isQrPaymentEnabled() {
        return !getPermissions().isShopPaymentsDisabled();
    }

    public boolean isHelpEnabled() {
        return !getPermissions().isAllEducationDisabled();
    }

    public boolean isSupercardEnabled() {
        return getPermissions().isSupercardActivationEnabled();
    }

    private UserPermissions getPermissions() {
        return gson.fromJson(getCorpConfig(), UserPermissions.class);
    }
}
