/*
 * Sends one getAddressAllocation call per request through the door API and lets Gson map the reply
 * onto AddressAllocation. The request carries only the user id.
 */
package in.zeta.android.address;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.annotations.SerializedName;

import in.zeta.apollo.door.Identifiable;
import in.zeta.apollo.door.handy.HandyDoorApi;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Fetches the user's address allocation over the authenticated door API.
 */
public class AddressAllocationClient {

    private static final String ENDPOINT = "address-allocator.service.example";
    private static final String VERSION = "1.0";

    @Named("handyDoor")
    private final HandyDoorApi handyDoor;

    @Inject
    public AddressAllocationClient(@Named("handyDoor") HandyDoorApi handyDoor) {
        this.handyDoor = handyDoor;
    }

    /**
     * Package-private, so only code in this package, such as AddressAllocationService, can call it
     * directly.
     */
    ListenableFuture<AddressAllocation> getAllocation(String userId) {
        return handyDoor.sendWhenAuthenticated(ENDPOINT, VERSION, "getAddressAllocation",
                new AllocationRequest(userId), AddressAllocation.class);
    }

    private static class AllocationRequest implements Identifiable {
        @SerializedName("userID")
        private final String userId;

        AllocationRequest(String userId) {
            this.userId = userId;
        }

        @Override
        public String getId() {
            // E.g. user id "u42" gives "GetAddressAllocation_u42", so calls for the same user
            // share an id.
            return "GetAddressAllocation_" + userId;
        }
    }
}
