package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the collections service, "&lt;collectionID&gt;@collections.zeta.in" v0.1, as
 * CollectionsClient calls it and CollectionSyncManager reads it. Every write stamps its item with
 * a new version, "yyyyMMddHHmmss_NNNNNN" (UTC; the app compares versions as strings), which is
 * also the item's updatedAt. A diff from version v chains each change to the one before it,
 * starting at v, as CollectionSyncManager's queue requires; subscribers get each new change
 * pushed under "CollectionItemDiff". The app config's features item ("1") lists in
 * collectionUpdateTimes the latest version of every shared collection, kept current on each
 * write, which is what the app's collections that sync on a config update wait for.
 */
final class CollectionStore {
    private static final String SERVICE = "collections.zeta.in";
    private static final String VERSION = "0.1";
    static final String EMPTY_VERSION = "19700101000000_000000";

    private static final class Item {
        final String id;
        String data;
        String createdAt;
        String updatedAt;
        boolean deleted;

        Item(String id) {
            this.id = id;
        }

        JsonObject toChange() {
            JsonObject change = new JsonObject();
            change.addProperty("createdAt", createdAt);
            change.addProperty("updatedAt", updatedAt);
            change.addProperty("isDeleted", deleted);
            change.addProperty("itemID", id);
            change.addProperty("data", data);
            return change;
        }
    }

    private final State state;
    private final Map<String, Map<String, Item>> collections = new TreeMap<>();
    /** Live subscriptions: collection id to the connections and the time each expires. */
    private final Map<String, Map<State.Peer, Long>> subscribers = new ConcurrentHashMap<>();
    private String lastVersion = EMPTY_VERSION;
    /** The app config collection, and the shared collections its features item tracks. */
    private String appConfigId;
    private final java.util.Set<String> tracked = new java.util.TreeSet<>();
    private static final String FEATURES_ITEM = "1";

    CollectionStore(State state) {
        this.state = state;
    }

    static void register() {
        Services.add(SERVICE, VERSION, "getCollectionDiffFragmented", c -> c.state.collections.diff(c));
        Services.add(SERVICE, VERSION, "getLatestCollectionItemsFragmented", c -> c.state.collections.latest(c));
        Services.add(SERVICE, VERSION, "subscribe", c -> c.state.collections.subscribe(c));
        Services.add(SERVICE, VERSION, "setCollectionItem2", c -> c.state.collections.setItem(c));
        Services.add(SERVICE, VERSION, "setCollectionItems", c -> c.state.collections.setItems(c));
        Services.add(SERVICE, VERSION, "getCollectionItem", c -> c.state.collections.getItem(c));
    }

    /**
     * Seed items: collection id to item id to the item's data (any JSON). appConfigId names the
     * app config collection; the other seeded collections are the shared ones it tracks.
     */
    void seed(JsonObject seed, String appConfigId) {
        for (Map.Entry<String, JsonElement> collection : seed.entrySet()) {
            if (!collection.getKey().equals(appConfigId)) {
                tracked.add(collection.getKey());
            }
            for (Map.Entry<String, JsonElement> item : collection.getValue().getAsJsonObject().entrySet()) {
                write(collection.getKey(), item.getKey(), item.getValue().toString(), false);
            }
        }
        this.appConfigId = appConfigId;
        if (appConfigId != null) {
            for (String collectionId : tracked) {
                trackVersion(collectionId, versionOf(collectionId));
            }
        }
    }

    /** Records a shared collection's latest version in the app config's features item. */
    private void trackVersion(String collectionId, String version) {
        JsonElement features = read(appConfigId, FEATURES_ITEM);
        JsonObject item = features != null && features.isJsonObject() ? features.getAsJsonObject() : new JsonObject();
        JsonObject times = Json.obj(item, "collectionUpdateTimes");
        if (times == null) {
            times = new JsonObject();
            item.add("collectionUpdateTimes", times);
        }
        times.addProperty(collectionId, version);
        write(appConfigId, FEATURES_ITEM, item.toString(), false);
    }

    /**
     * Writes an item (or deletes it) under a new version and pushes the change to the
     * collection's subscribers. Returns the new version.
     */
    String write(String collectionId, String itemId, String data, boolean delete) {
        Map<String, Item> items = collections.computeIfAbsent(collectionId, k -> new TreeMap<>());
        String previousVersion = versionOf(collectionId);
        Item item = items.computeIfAbsent(itemId, Item::new);
        String version = nextVersion();
        if (item.createdAt == null || item.deleted) {
            item.createdAt = version;
        }
        item.updatedAt = version;
        item.deleted = delete;
        item.data = delete ? null : data;
        JsonObject diff = new JsonObject();
        diff.addProperty("collectionID", collectionId);
        diff.addProperty("previousVersion", previousVersion);
        diff.addProperty("version", version);
        diff.add("change", item.toChange());
        if (appConfigId != null && tracked.contains(collectionId)) {
            trackVersion(collectionId, version);
        }
        Map<State.Peer, Long> peers = subscribers.get(collectionId);
        if (peers != null) {
            long now = System.currentTimeMillis();
            JsonObject payloads = new JsonObject();
            payloads.add("CollectionItemDiff", diff);
            for (Map.Entry<State.Peer, Long> peer : peers.entrySet()) {
                if (peer.getValue() >= now && peer.getKey().session() != null) {
                    peer.getKey().push(collectionId + "@" + SERVICE, payloads);
                }
            }
        }
        return version;
    }

    /** The item's data, parsed; null when absent or deleted. */
    JsonElement read(String collectionId, String itemId) {
        Item item = collections.getOrDefault(collectionId, new TreeMap<>()).get(itemId);
        return item == null || item.deleted || item.data == null ? null
                : new com.google.gson.JsonParser().parse(item.data);
    }

    void unsubscribe(State.Peer peer) {
        for (Map<State.Peer, Long> peers : subscribers.values()) {
            peers.remove(peer);
        }
    }

    private JsonElement diff(Call call) throws ServiceException {
        call.user();
        JsonObject body = call.body();
        String from = Json.str(body, "collectionVersion");
        from = from == null || from.isEmpty() ? EMPTY_VERSION : from;
        long limit = Json.num(body, "limit", 50);
        boolean includeDeleted = Json.bool(body, "includeDeletedItems");
        String previous = from;
        int sent = 0;
        for (Item item : byVersion(call.resource, true)) {
            if (sent >= limit) {
                break;
            }
            if (item.updatedAt.compareTo(from) <= 0 || item.deleted && !includeDeleted) {
                continue;
            }
            JsonObject message = new JsonObject();
            message.addProperty("collectionID", call.resource);
            message.addProperty("previousVersion", previous);
            message.addProperty("version", item.updatedAt);
            message.add("change", item.toChange());
            call.fragment(message);
            previous = item.updatedAt;
            sent++;
        }
        JsonObject response = new JsonObject();
        response.addProperty("collectionID", call.resource);
        response.addProperty("collectionVersion", previous);
        response.addProperty("numPackets", sent);
        return response;
    }

    /**
     * The newest count items older than tillVersion (all items when it is absent), newest first;
     * tillVersion of the answer is the oldest version sent, where the next page starts.
     */
    private JsonElement latest(Call call) throws ServiceException {
        call.user();
        JsonObject body = call.body();
        String till = Json.str(body, "tillVersion");
        long count = Json.num(body, "count", 50);
        boolean includeDeleted = Json.bool(body, "includeDeletedItems");
        String oldest = till;
        int sent = 0;
        for (Item item : byVersion(call.resource, false)) {
            if (sent >= count) {
                break;
            }
            if (till != null && item.updatedAt.compareTo(till) >= 0 || item.deleted && !includeDeleted) {
                continue;
            }
            call.fragment(item.toChange());
            oldest = item.updatedAt;
            sent++;
        }
        JsonObject response = new JsonObject();
        response.addProperty("collectionID", call.resource);
        response.addProperty("tillVersion", oldest == null ? EMPTY_VERSION : oldest);
        response.addProperty("numItems", sent);
        return response;
    }

    private JsonElement subscribe(Call call) throws ServiceException {
        call.user();
        long seconds = Json.num(call.body(), "expireInSeconds", 3600);
        subscribers.computeIfAbsent(call.resource, k -> new ConcurrentHashMap<>())
                .put(call.connection, System.currentTimeMillis() + seconds * 1000);
        return Json.of("collectionID", call.resource, "expireInSeconds", seconds,
                "collectionVersion", versionOf(call.resource));
    }

    private JsonElement setItem(Call call) throws ServiceException {
        call.user();
        JsonObject body = call.body();
        String itemId = Json.requireStr(body, "itemID");
        String data = Json.requireStr(body, "data");
        checkJson(data);
        String version = write(call.resource, itemId, data, false);
        return Json.of("collectionID", call.resource, "itemID", itemId, "version", version);
    }

    /**
     * Writes all items or none: an item sent with a previousItemVersion other than its current
     * version fails the whole request.
     */
    private JsonElement setItems(Call call) throws ServiceException {
        call.user();
        JsonObject items = Json.requireObj(call.body(), "items");
        Map<String, Item> current = collections.getOrDefault(call.resource, new TreeMap<>());
        for (Map.Entry<String, JsonElement> entry : items.entrySet()) {
            JsonObject item = entry.getValue().getAsJsonObject();
            String expected = Json.str(item, "previousItemVersion");
            Item existing = current.get(entry.getKey());
            String actual = existing == null || existing.deleted ? null : existing.updatedAt;
            if (expected != null && !expected.equals(actual)) {
                throw ServiceException.client("ItemVersionMismatchException",
                        "Item " + entry.getKey() + " is at version " + actual + ", not " + expected);
            }
            checkJson(Json.requireStr(item, "itemData"));
        }
        JsonObject versions = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : items.entrySet()) {
            versions.addProperty(entry.getKey(), write(call.resource, entry.getKey(),
                    Json.str(entry.getValue().getAsJsonObject(), "itemData"), false));
        }
        return Json.of("collectionID", call.resource, "versions", versions);
    }

    private JsonElement getItem(Call call) throws ServiceException {
        call.user();
        String itemId = Json.requireStr(call.body(), "itemID");
        Item item = collections.getOrDefault(call.resource, new TreeMap<>()).get(itemId);
        if (item == null) {
            throw ServiceException.client("CollectionItemNotFoundException",
                    "No item " + itemId + " in " + call.resource);
        }
        return item.toChange();
    }

    private List<Item> byVersion(String collectionId, boolean ascending) {
        List<Item> items = new ArrayList<>(collections.getOrDefault(collectionId, new TreeMap<>()).values());
        items.sort((a, b) -> ascending ? a.updatedAt.compareTo(b.updatedAt) : b.updatedAt.compareTo(a.updatedAt));
        return items;
    }

    private String versionOf(String collectionId) {
        String version = EMPTY_VERSION;
        for (Item item : collections.getOrDefault(collectionId, new TreeMap<>()).values()) {
            if (item.updatedAt.compareTo(version) > 0) {
                version = item.updatedAt;
            }
        }
        return version;
    }

    /** Strictly increasing across all collections, so any two changes compare in write order. */
    private String nextVersion() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String second = format.format(new Date());
        String version = second + "_000000";
        if (version.compareTo(lastVersion) <= 0) {
            String[] last = lastVersion.split("_");
            version = last[0] + "_" + String.format(Locale.US, "%06d", Integer.parseInt(last[1]) + 1);
        }
        lastVersion = version;
        return version;
    }

    private static void checkJson(String data) throws ServiceException {
        try {
            new com.google.gson.JsonParser().parse(data);
        } catch (RuntimeException e) {
            throw ServiceException.badRequest("Item data is not JSON");
        }
    }
}
