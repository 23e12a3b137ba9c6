package in.zeta.android.offers;

import android.content.Context;
import android.location.Location;

import com.google.gson.JsonElement;

import in.apollo.android.resources.LocationServiceManager;
import in.apollo.android.zetlet.TemplateService;
import in.zeta.android.commons.server.ServerStateManager;
import in.zeta.android.database.DatabaseManager;
import in.zeta.android.offers.persistence.OfferDao;
import in.zeta.android.offers.persistence.OfferEntity;
import in.zeta.android.offers.persistence.OfferParser;
import in.zeta.android.ui.service.PaymentInstrumentManager;
import in.zeta.android.user.UserProfileService;
import in.zeta.apollo.collections.CollectionSyncConfig;
import in.zeta.apollo.collections.CollectionSyncManager;
import in.zeta.apollo.collections.model.CollectionChange;
import in.zeta.apollo.config.GatekeeperManager;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import timber.log.Timber;

/**
 * Keeps the offers of the user's cell in the offers table. Offers come in one collection per cell,
 * "inbox.offers_v3_" plus the cell id: the default cell's offers are for everyone, and once the
 * location is known the offers of the cell the user is in are synced too. An offer limited to
 * other corps or other IFIs is not kept.
 */
public class OfferService implements CollectionSyncManager.CollectionListener {

    private static final String OFFERS_COLLECTION_PREFIX = "inbox.offers_v3_";
    /**
     * A cell is a square of a tenth of a degree (about 11 km) of latitude and longitude.
     */
    private static final double CELL_SIZE_DEGREES = 0.1;

    private final CollectionSyncManager collectionsService;
    private final DatabaseManager databaseManager;
    private final LocationServiceManager locationServiceManager;
    private final UserProfileService userProfileService;
    private final PaymentInstrumentManager paymentInstrumentManager;
    private final String defaultCellId;
    private final CollectionSyncConfig offersSyncConfig = new CollectionSyncConfig.CollectionSyncConfigBuilder()
            .setShouldFetchLatestOnDoorAuth(false)
            .setShouldFetchLatestOnFreshInstall(false)
            .setShouldSubscribeToLiveUpdates(true)
            .setShouldSyncOnDoorAuth(true)
            .setShouldSyncOnFreshInstall(true)
            .setShouldFetchOnConfigUpdate(false)
            .setShouldSyncOnConfigUpdate(false)
            .build();

    /**
     * The cell the offers are synced for besides the default one; null until it is set.
     */
    private volatile String cellId;

    @Inject
    public OfferService(Context context,
                        @Named("collectionsService") CollectionSyncManager collectionsService,
                        @Named("serverStateManager") ServerStateManager serverStateManager,
                        TemplateService templateService,
                        DatabaseManager databaseManager,
                        LocationServiceManager locationServiceManager,
                        UserProfileService userProfileService,
                        PaymentInstrumentManager paymentInstrumentManager,
                        GatekeeperManager gatekeeperManager,
                        @Named("offersCellId") String offersCellId) {
        this.collectionsService = collectionsService;
        this.databaseManager = databaseManager;
        this.locationServiceManager = locationServiceManager;
        this.userProfileService = userProfileService;
        this.paymentInstrumentManager = paymentInstrumentManager;
        this.defaultCellId = offersCellId;
        collectionsService.registerCollectionIfAbsent(OFFERS_COLLECTION_PREFIX + defaultCellId, offersSyncConfig, this);
    }

    /**
     * The cell that was set; else the cell of the device's last known location; else, without a
     * location fix or the permission to read it, the default cell.
     */
    public String getCellId() {
        if (cellId != null) {
            return cellId;
        }
        Location location;
        try {
            location = locationServiceManager.getLastKnownLocation();
        } catch (SecurityException e) {
            location = null;
        }
        return location == null ? defaultCellId : cellOf(location);
    }

    /**
     * Sets the cell and syncs its offers.
     */
    public void updateCellId(String cellId) {
        this.cellId = cellId;
        collectionsService.registerCollectionIfAbsent(OFFERS_COLLECTION_PREFIX + cellId, offersSyncConfig, this);
    }

    /**
     * Forgets the cell that was set; getCellId then works it out again from the location.
     */
    public void clearCellId() {
        cellId = null;
    }

    /**
     * For example latitude 12.97 and longitude 77.59 give "129_775", and -0.05, -0.05 give "-1_-1".
     */
    private static String cellOf(Location location) {
        return (long) Math.floor(location.getLatitude() / CELL_SIZE_DEGREES)
                + "_" + (long) Math.floor(location.getLongitude() / CELL_SIZE_DEGREES);
    }

    @Override
    public void onFetchProgress(String collectionId, int itemCount) {
        // No operation
    }

    /**
     * A deleted offer, and an offer that is no longer for this user, leaves the table; any other
     * offer is stored, replacing its earlier version.
     */
    @Override
    public void onItemReceived(String collectionId, JsonElement data, CollectionChange collectionChange) {
        OfferDao offerDao = databaseManager.getCommonDatabase().getOffersDAO();
        if (Boolean.TRUE.equals(collectionChange.isDeleted())) {
            offerDao.deleteItem(collectionChange.getItemID(), collectionId);
            return;
        }
        OfferEntity offer = OfferParser.createOffer(collectionId, data, collectionChange, OFFERS_COLLECTION_PREFIX);
        if (offer != null && isForUser(offer)) {
            offerDao.insert(offer);
        } else {
            Timber.d("Offer %s of %s is not kept", collectionChange.getItemID(), collectionId);
            offerDao.deleteItem(collectionChange.getItemID(), collectionId);
        }
    }

    /**
     * An offer without a corp list or an IFI list is for every corp or IFI.
     */
    private boolean isForUser(OfferEntity offer) {
        List<String> corpIds = OfferParser.getCorpIdList(offer);
        if (corpIds != null && !corpIds.contains(userProfileService.getCorpId())) {
            return false;
        }
        List<String> ifiIds = OfferParser.getIfiList(offer);
        return ifiIds == null || ifiIds.contains(paymentInstrumentManager.getCurrentPaymentInstrumentIdString());
    }
}
