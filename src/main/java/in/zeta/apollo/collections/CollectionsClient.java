/*
 * Sends collection requests over the door channel: every call addresses
 * "<collectionId>@collections.zeta.in" at API version "0.1" with a small request object. Diff and
 * latest-item reads are streamed with subscribeFragments, which delivers a header object and then
 * per-change fragments to a ResponseCallback. Subscribe, item reads and item writes use
 * sendWhenAuthenticated and return a ListenableFuture. The debug flag given at construction goes
 * out with every diff request as its gateway cache flag, and some request types also supply an id
 * built from their collection and item ids.
 */
package in.zeta.apollo.collections;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.annotations.SerializedName;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import in.zeta.apollo.collections.model.CollectionChange;
import in.zeta.apollo.collections.model.CollectionChangeMessage;
import in.zeta.apollo.door.Identifiable;
import in.zeta.apollo.door.ResponseCallback;
import in.zeta.apollo.door.handy.HandyDoorApi;

import java.util.Map;

import javax.inject.Named;

public class CollectionsClient {
  private static final String ENDPOINT = "collections.zeta.in";
  private static final String VERSION = "0.1";
  private final HandyDoorApi handyDoor;
  /**
   * Boxed, and unboxed into a primitive boolean for each diff request, so a null value here makes
   * fetchCollectionDiffFragmented throw NullPointerException.
   */
  private final Boolean isDebug;

  public CollectionsClient(HandyDoorApi handyDoor, @Named("isDebug") final Boolean isDebug) {
    this.handyDoor = handyDoor;
    this.isDebug = isDebug;
  }

  /**
   * Sends collectionVersion and limit in the body; the collection id appears only in the address,
   * not in the request object.
   */
  void fetchCollectionDiffFragmented(String collectionId, String collectionVersion, int limit,
      ResponseCallback<CollectionDiffResponse, CollectionChangeMessage> callback,
      boolean includeDeletedItems) {
    CollectionDiffRequest request =
        new CollectionDiffRequest(collectionVersion, limit, includeDeletedItems, isDebug);
    // The callback is given CollectionDiffResponse as the header type and CollectionChangeMessage
    // as the type of each fragment.
    handyDoor.subscribeFragments(collectionId + "@" + ENDPOINT, VERSION,
        "getCollectionDiffFragmented", request, CollectionDiffResponse.class,
        CollectionChangeMessage.class, callback);
  }

  /**
   * Unlike the diff call, this puts the collection id both in the address and in the body,
   * alongside tillVersion and count.
   */
  void fetchLatestCollectionItemsFragmented(String collectionId, String tillVersion, int count,
      ResponseCallback<LatestItemsResponse, CollectionChange> callback,
      boolean includeDeletedItems) {
    LatestItemsRequest request =
        new LatestItemsRequest(collectionId, tillVersion, count, includeDeletedItems);
    handyDoor.subscribeFragments(collectionId + "@" + ENDPOINT, VERSION,
        "getLatestCollectionItemsFragmented", request, LatestItemsResponse.class,
        CollectionChange.class, callback);
  }

  /**
   * Leaves the reply as raw JSON, and expireInSeconds is passed through with no check.
   */
  ListenableFuture<JsonElement> subscribe(String collectionId, long expireInSeconds) {
    SubscribeRequest request = new SubscribeRequest(collectionId, expireInSeconds);
    return handyDoor.sendWhenAuthenticated(collectionId + "@" + ENDPOINT, VERSION, "subscribe",
        request, JsonElement.class);
  }

  public ListenableFuture<JsonObject> setCollectionItem(String collectionID, String itemID,
      String data) {
    SetCollectionItemRequest request = new SetCollectionItemRequest(collectionID, itemID, data);
    return handyDoor.sendWhenAuthenticatedType(collectionID + "@" + ENDPOINT, VERSION,
        "setCollectionItem2", request, new TypeToken<JsonElement>() {
        }.getType());
  }

  /**
   * Sets a bunch of collection items to the server.
   */
  public ListenableFuture<JsonElement> setCollectionItems(String collectionId,
      Map<String, CollectionItemData> items) {
    // One request carries the whole map, so all items go to the server in a single call rather
    // than one call per item.
    SetCollectionItemsRequest data = new SetCollectionItemsRequest(collectionId, items);
    return handyDoor.sendWhenAuthenticated(collectionId + "@" + ENDPOINT, VERSION,
        "setCollectionItems", data, JsonElement.class);
  }

  /**
   * Fetches given item from the server based on the given itemId
   */
  public ListenableFuture<CollectionChange> getCollectionItem(String collectionID, String itemId) {
    CollectionItemRequest data = new CollectionItemRequest(collectionID, itemId);
    return handyDoor.sendWhenAuthenticated(collectionID + "@" + ENDPOINT, VERSION,
        "getCollectionItem", data, CollectionChange.class);
  }

  /**
   * The id joins the collection and item ids: collection "a" and item "b" give "Collections_a_b",
   * so two reads of the same item share an id.
   */
  private static class CollectionItemRequest implements Identifiable {
    private final String collectionID;
    private final String itemID;

    public CollectionItemRequest(String collectionID, String itemID) {
      this.collectionID = collectionID;
      this.itemID = itemID;
    }

    @Override public String getId() {
      return "Collections_" + collectionID + "_" + itemID;
    }
  }

  private static class SetCollectionItemsRequest {
    private final String collectionID;
    private final Map<String, CollectionItemData> items;

    private SetCollectionItemsRequest(String collectionID, Map<String, CollectionItemData> items) {
      this.collectionID = collectionID;
      this.items = items;
    }
  }

  private static class SetCollectionItemRequest implements Identifiable {
    private final String collectionID;
    private final String itemID;
    private final String data;

    public SetCollectionItemRequest(String collectionID, String itemID, String data) {
      this.collectionID = collectionID;
      this.itemID = itemID;
      this.data = data;
    }

    @Override public String getId() {
      return "Collection_setItem_" + collectionID + "_" + itemID;
    }
  }

  /**
   * Payload for one entry of setCollectionItems; the one-argument constructor leaves
   * previousItemVersion null.
   */
  public static class CollectionItemData {
    private final String previousItemVersion;
    private final String itemData;

    public CollectionItemData(String data) {
      this(data, null);
    }

    public CollectionItemData(String data, String previousItemVersion) {
      this.previousItemVersion = previousItemVersion;
      this.itemData = data;
    }
  }

  public static class LatestItemsResponse {
    @SerializedName("collectionID") private String collectionId;
    private String tillVersion;
    private int numItems;

    String getTillVersion() {
      return tillVersion;
    }

    @Override public String toString() {
      return "GetLatestCollectionItemsFragmentedResponse{"
          + "collectionId='"
          + collectionId
          + '\''
          + ", numItems="
          + numItems
          + ", tillVersion='"
          + tillVersion
          + '\''
          + '}';
    }
  }

  /**
   * Header object of the diff stream, with the same "collectionID" key mapping as the latest-items
   * header.
   */
  public static class CollectionDiffResponse {
    @SerializedName("collectionID") private String collectionId;
    private String collectionVersion;
    private int numPackets;

    public String getCollectionId() {
      return collectionId;
    }

    public int getNumPackets() {
      return numPackets;
    }
  }

  private static class LatestItemsRequest {
    private final String collectionID;
    private final String tillVersion;
    private final int count;
    private final boolean includeDeletedItems;

    public LatestItemsRequest(String collectionID, String tillVersion, int count,
        boolean includeDeletedItems) {
      this.collectionID = collectionID;
      this.tillVersion = tillVersion;
      this.count = count;
      this.includeDeletedItems = includeDeletedItems;
    }
  }

  /**
   * skipGateWayCache receives the client's isDebug value, so whenever the client was built with
   * isDebug true, every diff request sends true.
   */
  private static class CollectionDiffRequest {
    private final String collectionVersion;
    private final int limit;
    private final boolean includeDeletedItems;
    private final boolean skipGateWayCache;

    public CollectionDiffRequest(String collectionVersion, int limit,
        boolean includeDeletedItems, boolean skipGateWayCache) {
      this.collectionVersion = collectionVersion;
      this.limit = limit;
      this.includeDeletedItems = includeDeletedItems;
      this.skipGateWayCache = skipGateWayCache;
    }
  }

  private static class SubscribeRequest implements Identifiable {
    private final String collectionID;
    /**
     * The annotation pins the JSON key to the field's current name, so renaming the field leaves
     * the key that is sent unchanged.
     */
    @SerializedName("expireInSeconds") private final long expireInSeconds;

    SubscribeRequest(String collectionID, long expireInSeconds) {
      this.collectionID = collectionID;
      this.expireInSeconds = expireInSeconds;
    }

    /**
     * Collection "a" gives "Subscribe_a"; the id depends only on the collection, not on the
     * expiry, so resubscribing with a new expiry reuses it.
     */
    @Override public String getId() {
      return "Subscribe_" + collectionID;
    }
  }
}
