/*
 * Keeps app-rating triggers in a local JSON key-value store named "appRating" and uploads them to
 * a per-user collections document. A local entry is deleted only after its upload succeeds.
 * attachListener sets the listener and scans stored triggers on the background pool: shown ones
 * are uploaded, and the scan stops at the first unshown one if a listener is attached. syncRating
 * uploads one trigger, but only when its key is already in the store. An upload needs a profile
 * with a non-blank user id; without one, nothing is sent and the entry stays stored.
 */
package in.zeta.android.rating;

import android.content.Context;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.commons.kvstore.JsonKVStore;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.rating.model.AppRatingTrigger;
import in.zeta.android.user.UserProfileService;
import in.zeta.apollo.collections.CollectionSyncManager;

import javax.inject.Inject;
import javax.inject.Named;
import timber.log.Timber;

public class AppRatingManager {

    private static final String STORE_NAME = "appRating";
    private static final Gson gson = new Gson();
    private final JsonKVStore store;
    @Named("collectionsService")
    private final CollectionSyncManager collectionsService;
    private final UserProfileService userProfileService;
    private final ThreadPoolService threadPoolService;
    private final String userActionsPrefix;
    private RatingListener listener;

    @Inject
    public AppRatingManager(Context context,
                            @Named("collectionsService") CollectionSyncManager collectionsService,
                            UserProfileService userProfileService,
                            @Named("bgpool") ThreadPoolService threadPoolService,
                            @Named("userActionsPrefix") String userActionsPrefix) {
        this.collectionsService = collectionsService;
        this.store = new JsonKVStore(context, STORE_NAME);
        this.userProfileService = userProfileService;
        this.threadPoolService = threadPoolService;
        this.userActionsPrefix = userActionsPrefix;
    }

    /**
     * Returns true only for an unshown trigger while a listener is attached, which tells the scan
     * to stop. Shown triggers are uploaded and return false. Unshown triggers without a listener
     * also return false, so the scan moves on.
     */
    private boolean dispatchPending(String key, AppRatingTrigger trigger) {
        if (trigger.payload.isShown()) {
            uploadRating(key, trigger);
            return false;
        } else if (listener != null) {
            return true;
        }
        // Ignore not shown items if there are no listeners
        return false;
    }

    public void attachListener(RatingListener listener) {
        this.listener = listener;
        threadPoolService.execute(this::syncPendingRatings);
    }

    private void syncPendingRatings() {
        if (store.getKeySet().size() == 0) {
            return;
        }
        for (String key : store.getKeySet()) {
            // Entries that don't deserialize as AppRatingTrigger come back null and are skipped.
            AppRatingTrigger trigger = store.getJson(key, AppRatingTrigger.class);
            if (trigger != null && dispatchPending(key, trigger)) {
                break;
            }
        }
    }

    public void detachListener() {
        this.listener = null;
    }

    /**
     * Uploads the trigger passed in, not the stored copy, under the matching store key; an unknown
     * key makes the task do nothing.
     */
    public void syncRating(String key, AppRatingTrigger trigger) {
        threadPoolService.execute(() -> {
            for (String storeKey : store.getKeySet()) {
                if (key.equals(storeKey)) {
                    uploadRating(storeKey, trigger);
                    break;
                }
            }
        });
    }

    private void uploadRating(final String key, AppRatingTrigger trigger) {
        if (userProfileService.getUserProfile() != null
                && !StringUtils.isBlank(userProfileService.getUserProfile().getUserId())) {
            // Document key is the prefix followed by the user id, e.g. prefix "p_" and id "42"
            // give "p_42"; the store key becomes the item key inside that document.
            String userDocKey = userActionsPrefix + userProfileService.getUserProfile().getUserId();
            ListenableFuture<JsonObject> remote = collectionsService.sendItem(userDocKey, key,
                    gson.toJsonTree(trigger).getAsJsonObject());
            Futures.addCallback(remote, new FutureCallback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject result) {
                    onSynced(result);
                }

                public void onSynced(JsonObject result) {
                    // Removal happens only on success; after a failure the entry stays stored and
                    // is retried by the next attachListener scan.
                    store.remove(key);
                }

                @Override
                public void onFailure(Throwable t) {
                    Timber.w(t, "Unable to sync app rating details with collections");
                }
            });
        }
    }

    /**
     * Declares no methods; only whether an instance is attached affects how the pending scan
     * behaves.
     */
    public interface RatingListener {

    }
}
