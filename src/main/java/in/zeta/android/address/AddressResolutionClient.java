/*
 * Sends a resolveShopID call carrying the shop ID and the caller's coordinates, and lets Gson map
 * the reply onto BusinessDetails. The future fails rather than returning null when the service
 * cannot resolve the ID.
 */
package in.zeta.android.address;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.annotations.SerializedName;

import in.zeta.apollo.door.Identifiable;
import in.zeta.apollo.door.handy.HandyDoorApi;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Resolves a shop ID, near where the user is, to the business it names, over the authenticated
 * door API. An unknown shop ID fails with the service's AddressNotFoundException.
 */
public class AddressResolutionClient {

    private static final String ENDPOINT = "address-resolution.service.example";
    private static final String VERSION = "1.0";

    @Named("handyDoor")
    private final HandyDoorApi handyDoor;

    @Inject
    public AddressResolutionClient(@Named("handyDoor") HandyDoorApi handyDoor) {
        this.handyDoor = handyDoor;
    }

    /**
     * Latitude and longitude are forwarded as given, with no range check; callers supply them from
     * the device's location.
     */
    public ListenableFuture<BusinessDetails> resolve(String shopId, double latitude, double longitude) {
        return handyDoor.sendWhenAuthenticated(ENDPOINT, VERSION, "resolveShopID",
                new ResolveRequest(shopId, latitude, longitude), BusinessDetails.class);
    }

    private static class ResolveRequest implements Identifiable {
        /**
         * Gson writes these fields under the keys shopID, latitude and longitude; renaming the
         * Java fields is harmless, but changing the annotations changes the request.
         */
        @SerializedName("shopID")
        private final String shopId;
        @SerializedName("latitude")
        private final double latitude;
        @SerializedName("longitude")
        private final double longitude;

        ResolveRequest(String shopId, double latitude, double longitude) {
            this.shopId = shopId;
            this.latitude = latitude;
            this.longitude = longitude;
        }

        @Override
        public String getId() {
            // Only the shop ID goes into the id, e.g. "S9" gives "ResolveShopID_S9", so lookups of
            // one shop from different places share an id.
            return "ResolveShopID_" + shopId;
        }
    }
}
