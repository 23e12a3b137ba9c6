package in.zeta.android.cloudcard;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import in.zeta.android.commons.kvstore.JsonKVStore;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.wallet.WalletManager;
import in.zeta.android.wallet.model.CardProgram;
import in.zeta.apollo.collections.CollectionSyncConfig;
import in.zeta.apollo.collections.CollectionSyncManager;
import in.zeta.apollo.collections.model.CollectionChange;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;
import javax.inject.Named;

import timber.log.Timber;

/**
 * Mirrors the cloud card programs collection into a local store, one entry per program id, and
 * tells which program a wallet card belongs to. The wallet hands over its card programs after each
 * fetch; the collection is registered with the first of them.
 */
public class CloudCardService implements CollectionSyncManager.CollectionListener {

    static final String COLLECTION_ID = "cloud_card_programs";
    private static final String STORE_NAME = "cloudCardProgramsStore";
    private static final Gson gson = new Gson();

    private final JsonKVStore store;
    private final WalletManager walletService;
    private final CollectionSyncManager collectionService;
    private final ThreadPoolService threadPoolService;
    private final Set<Listener> listeners = new CopyOnWriteArraySet<>();
    private volatile boolean isCollectionRegistered;

    @Inject
    public CloudCardService(Context context,
                            WalletManager walletService,
                            @Named("collectionsService") CollectionSyncManager collectionService,
                            @Named("bgpool") ThreadPoolService threadPoolService) {
        this.store = new JsonKVStore(context, STORE_NAME);
        this.walletService = walletService;
        this.collectionService = collectionService;
        this.threadPoolService = threadPoolService;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    /**
     * The stored program with this id, or null when the collection has not delivered it.
     */
    public CloudCardProgram getCloudCardProgram(String cardProgramId) {
        if (cardProgramId == null) {
            return null;
        }
        try {
            return store.getJson(cardProgramId, CloudCardProgram.class);
        } catch (JsonSyntaxException e) {
            Timber.w(e, "Invalid cloud card program stored for %s", cardProgramId);
            return null;
        }
    }

    /**
     * Called with the wallet's card programs after each fetch. Listeners learn of the change on
     * the background pool.
     */
    public void updateCardPrograms(List<CardProgram> cardPrograms) {
        if (!isCollectionRegistered && !cardPrograms.isEmpty()) {
            isCollectionRegistered = true;
            CollectionSyncConfig config = new CollectionSyncConfig.CollectionSyncConfigBuilder()
                    .setShouldFetchLatestOnDoorAuth(true)
                    .setShouldFetchLatestOnFreshInstall(true)
                    .setShouldSubscribeToLiveUpdates(true)
                    .setShouldSyncOnDoorAuth(true)
                    .setShouldSyncOnFreshInstall(true)
                    .setShouldFetchOnConfigUpdate(false)
                    .setShouldSyncOnConfigUpdate(true)
                    .build();
            collectionService.registerCollection(COLLECTION_ID, config, this);
            // Registration alone waits for the next door authentication; the programs are fetched now.
            collectionService.fetchWithListener(COLLECTION_ID, this);
        }
        threadPoolService.execute(this::notifyListeners);
    }

    /**
     * The programs of the wallet's cards, keyed by program id. Programs not delivered yet are
     * left out.
     */
    public JsonElement getCloudCardConfigs() {
        JsonObject configs = new JsonObject();
        for (CardProgram cardProgram : walletService.getCardPrograms()) {
            CloudCardProgram cloudCardProgram = getCloudCardProgram(cardProgram.cardProgramID);
            if (cloudCardProgram != null) {
                configs.add(cardProgram.cardProgramID, gson.toJsonTree(cloudCardProgram));
            }
        }
        return configs;
    }

    @Override
    public void onFetchProgress(String collectionId, int syncState) {
    }

    @Override
    public void onItemReceived(String collectionId, JsonElement jsonElement, CollectionChange collectionChange) {
        if (collectionChange.isDeleted()) {
            store.remove(collectionChange.getItemID());
        } else if (jsonElement != null) {
            store.putJson(collectionChange.getItemID(), jsonElement);
        }
        notifyListeners();
    }

    private void notifyListeners() {
        for (Listener listener : listeners) {
            listener.onCloudCardsChanged();
        }
    }

    public interface Listener {
        void onCloudCardsChanged();
    }
}
