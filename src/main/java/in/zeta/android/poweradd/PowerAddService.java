/*
 * Keeps an in-memory map from collection item id to ACS page scripts. onItemReceived adds,
 * replaces or removes entries as the collection syncs. getAcsPage finds a page whose URL pattern
 * occurs in a URL, and getAcsDetails returns that page's scripts. The map starts empty and stays
 * empty until items arrive, so lookups made earlier return null or fail.
 */
package in.zeta.android.poweradd;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;

import in.zeta.apollo.collections.CollectionSyncConfig;
import in.zeta.apollo.collections.CollectionSyncManager;
import in.zeta.apollo.collections.model.CollectionChange;
import in.zeta.apollo.config.GatekeeperManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.inject.Inject;
import javax.inject.Named;

import timber.log.Timber;

/**
 * Knows the banks' OTP pages (ACS pages) that the app can fill automatically ("power add"). The
 * page scripts come from a collection, one item per page, each with the URL pattern it applies to.
 */
public class PowerAddService implements CollectionSyncManager.CollectionListener {

    /**
     * The id this service registers with the collection sync manager. Sync callbacks receive it as
     * collectionId.
     */
    static final String COLLECTION_ID = "poweradd_acs_pages";
    /**
     * A single parser, shared by all instances, that turns each received item into a
     * PowerAddDetails.
     */
    private static final Gson gson = new Gson();

    /**
     * The gatekeeper is read on every lookup, so its current value decides each call.
     */
    private final GatekeeperManager gatekeeperService;
    /**
     * Item id to scripts. onItemReceived writes to it and the getters read it; a concurrent map
     * lets this happen on different threads without extra locking.
     */
    private final Map<String, PowerAddDetails> acsPages = new ConcurrentHashMap<>();

    @Inject
    public PowerAddService(@Named("collectionsService") CollectionSyncManager collectionService,
                           GatekeeperManager gatekeeperService) {
        this.gatekeeperService = gatekeeperService;
        // Fetches and syncs on door auth and on fresh install, syncs on config update, and takes
        // no live updates.
        CollectionSyncConfig config = new CollectionSyncConfig.CollectionSyncConfigBuilder()
                .setShouldFetchLatestOnDoorAuth(true)
                .setShouldFetchLatestOnFreshInstall(true)
                .setShouldSubscribeToLiveUpdates(false)
                .setShouldSyncOnDoorAuth(true)
                .setShouldSyncOnFreshInstall(true)
                .setShouldFetchOnConfigUpdate(false)
                .setShouldSyncOnConfigUpdate(true)
                .build();
        // This registers the instance as the collection's listener while it is being constructed.
        collectionService.registerCollection(COLLECTION_ID, config, this);
    }

    /**
     * The id of the known ACS page whose pattern matches the URL, or null. Always null while the
     * "android_enable_power_add" gatekeeper is off.
     */
    public String getAcsPage(String url) {
        if (url == null || !gatekeeperService.isEnabled("android_enable_power_add", true)) {
            return null;
        }
        // A ConcurrentHashMap has no fixed iteration order. If two pages' patterns both match,
        // which id is returned is not defined.
        for (Map.Entry<String, PowerAddDetails> page : acsPages.entrySet()) {
            String urlPattern = page.getValue().urlPattern;
            try {
                // The pattern is compiled on each call. find() matches anywhere in the URL, so a
                // pattern "otp" matches any URL containing "otp".
                if (urlPattern != null && Pattern.compile(urlPattern).matcher(url).find()) {
                    return page.getKey();
                }
            } catch (PatternSyntaxException e) {
                // A pattern that will not compile is logged and skipped, and the loop goes on to
                // the remaining pages.
                Timber.w(e, "Invalid url pattern of ACS page %s", page.getKey());
            }
        }
        return null;
    }

    /**
     * The scripts of the page; fails when the page is not known.
     */
    public ListenableFuture<PowerAddDetails> getAcsDetails(String acsPage) {
        // The null guard is needed because ConcurrentHashMap.get(null) throws
        // NullPointerException.
        PowerAddDetails details = acsPage == null ? null : acsPages.get(acsPage);
        // An unknown page is reported as a failed future rather than a thrown exception, so
        // callers handle both outcomes in their future callback.
        return details != null ? Futures.immediateFuture(details)
                : Futures.<PowerAddDetails>immediateFailedFuture(new IllegalArgumentException("Unknown ACS page " + acsPage));
    }

    @Override
    public void onFetchProgress(String collectionId, int syncState) {
    }

    @Override
    public void onItemReceived(String collectionId, JsonElement jsonElement, CollectionChange collectionChange) {
        // A deleted or empty item drops its page. Removing an id that is not present does nothing.
        if (collectionChange.isDeleted() || jsonElement == null) {
            acsPages.remove(collectionChange.getItemID());
            return;
        }
        try {
            // A newer version of an item replaces the stored one. A missing "urlPattern" stays
            // null, and getAcsPage then never matches that page.
            acsPages.put(collectionChange.getItemID(), gson.fromJson(jsonElement, PowerAddDetails.class));
        } catch (JsonSyntaxException e) {
            // When parsing fails nothing is written, so any earlier version of this page stays in
            // use.
            Timber.w(e, "Invalid ACS page %s", collectionChange.getItemID());
        }
    }
}
