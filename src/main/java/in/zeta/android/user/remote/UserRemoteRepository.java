/*
 * Remote user repository. Each method wraps its arguments in a small request object and hands it
 * to UserService, a proxy that DoorApiFactory.create generates over the HandyDoorApi. Every method
 * returns the proxy's ListenableFuture unchanged. Methods that act for the signed-in user read
 * userAuthManager.getUserId() at call time, so they always send whichever user is current then.
 * The nested classes define the JSON shapes through Gson field names. KycResponse also keeps the
 * raw payload it receives through onMessage.
 */
package in.zeta.android.user.remote;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import in.zeta.android.user.model.PublicKeyRequest;
import in.zeta.android.user.model.UserProfile;
import in.zeta.apollo.door.Identifiable;
import in.zeta.apollo.door.JsonMessageListener;
import in.zeta.apollo.door.handy.HandyDoorApi;
import in.zeta.apollo.door.api.DoorApi;
import in.zeta.apollo.door.api.DoorApiFactory;
import in.zeta.apollo.door.api.Endpoint;
import in.zeta.apollo.auth.UserAuthManager;
import in.zeta.apollo.user.UserRepository;
import in.zeta.apollo.signatory.model.Certificate;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

public class UserRemoteRepository implements UserRepository {

    private static final String ENDPOINT = "userservice.example";
    private static final String VERSION = "0.1";
    private final UserService api;

    @Named("userAuthManager")
    private final UserAuthManager userAuthManager;

    /**
     * The id is the prefix plus the JID; for example, JID "u1" gives "GetUserProfile_u1".
     */
    private static class GetUserProfileRequest implements Identifiable {
        @SerializedName(value = "userJID")
        private final String userJid;

        public GetUserProfileRequest(final String userJid) {
            this.userJid = userJid;
        }

        @Override
        public String getId() {
            return "GetUserProfile_" + userJid;
        }
    }

    /**
     * Serialized as userID, latitude, longitude and shopType. assignShopId2 always sends shopType
     * as "".
     */
    private class AssignShopRequest {
        @SerializedName(value = "userID")
        private final String userId;
        @SerializedName(value = "latitude")
        private final double latitude;
        @SerializedName(value = "longitude")
        private final double longitude;
        @SerializedName(value = "shopType")
        private final String shopType;

        public AssignShopRequest(final String userId, final double latitude, final double longitude, final String shopType) {
            this.userId = userId;
            this.latitude = latitude;
            this.longitude = longitude;
            this.shopType = shopType;
        }
    }

    public class ShopIdResponse {
        @SerializedName(value = "shopID")
        private String shopId;

        public String getShopId() {
            return shopId;
        }
    }

    /**
     * The id is "GetKyc_" plus the user id. getKyc2 and getKycV22 send this same request shape to
     * different endpoints.
     */
    private class GetKycRequest implements Identifiable {
        @SerializedName(value = "userID")
        final String userId;

        GetKycRequest(String userId) {
            this.userId = userId;
        }

        @Override
        public String getId() {
            return "GetKyc_" + userId;
        }
    }

    @Inject
    public UserRemoteRepository(@Named("handyDoor") final HandyDoorApi handyDoorApi, @Named("userAuthManager") final UserAuthManager userAuthManager) {
        this.userAuthManager = userAuthManager;
        api = DoorApiFactory.create(UserService.class, handyDoorApi);
    }

    /**
     * Unlike the other calls, the target JID comes from the caller rather than from
     * userAuthManager.
     */
    public ListenableFuture<UserProfile> getProfile2(final String userJid) {
        final GetUserProfileRequest request = new GetUserProfileRequest(userJid);
        return api.getProfile(request);
    }

    @Override
    public ListenableFuture<Certificate> addPublicKey2(Certificate certificate) {
        final PublicKeyRequest request = new PublicKeyRequest(certificate);
        return api.addPublicKey(request);
    }

    /**
     * Coordinates are passed through unchanged next to the current user's id.
     */
    public ListenableFuture<ShopIdResponse> assignShopId2(double latitude, double longitude) {
        AssignShopRequest request = new AssignShopRequest(userAuthManager.getUserId(), latitude, longitude, "");
        return api.assignShopId(request);
    }

    public ListenableFuture<KycResponse> getKyc2() {
        GetKycRequest request = new GetKycRequest(userAuthManager.getUserId());
        return api.getKyc(request);
    }

    /**
     * Sends the same request as getKyc2, but to getKycV2.
     */
    public ListenableFuture<KycResponse> getKycV22() {
        GetKycRequest request = new GetKycRequest(userAuthManager.getUserId());
        return api.getKycV2(request);
    }

    @DoorApi(baseEndpoint = ENDPOINT, version = VERSION)
    private interface UserService {
        ListenableFuture<UserProfile> getProfile(GetUserProfileRequest userJIDRequest);

        ListenableFuture<Certificate> addPublicKey(PublicKeyRequest publicKeyAddRequest);

        @Endpoint(name = "assignShopID")
        ListenableFuture<ShopIdResponse> assignShopId(AssignShopRequest request);

        @Deprecated
        ListenableFuture<KycResponse> getKyc(GetKycRequest request);

        ListenableFuture<KycResponse> getKycV2(GetKycRequest request);
    }


    public static class KycResponse implements JsonMessageListener {
        /**
         * Reference state names for callers. The two prefixes match the start of all four invalid
         * names; for example, "EXPIRED_CORP" begins with PREFIX_EXPIRED.
         */
        public static List<String> INVALID_KYC_STATES = Arrays.asList("SHORTFALL_NON_CORP", "SHORTFALL_CORP", "EXPIRED_NON_CORP", "EXPIRED_CORP");
        public static List<String> VALID_KYC_STATES = Arrays.asList("AADHAAR_OTP", "AADHAAR_BIOMETRIC", "PAPER");
        public static final String PREFIX_EXPIRED = "EXPIRED";
        public static final String PREFIX_SHORTFALL = "SHORTFALL";
        @SerializedName(value = "ifiKycMap")
        Map<String, String> ifiKycMap;

        @SerializedName(value = "effectiveKycStates")
        Map<String, String> effectiveKycStatesMap;

        @SerializedName(value = "kycInfos")
        List<KycInfo> kycInfoList;

        private JsonElement originalPayload;

        public Map<String, String> getIfiKycMap() {
            return ifiKycMap;
        }

        public Map<String, String> getEffectiveKycStatesMap() {
            return effectiveKycStatesMap;
        }

        public List<KycInfo> getKycInfoList() {
            return kycInfoList;
        }

        public JsonElement getOriginalPayload() {
            return originalPayload;
        }

        @Override
        public void onMessage(JsonElement originalPayload) {
            this.originalPayload = originalPayload;
        }
    }

    /**
     * One KYC entry, with its id read from the JSON key "ifiID".
     */
    public static class KycInfo {
        @SerializedName(value = "ifiID")
        public long ifiId;

        public String kycType;
        public boolean kycDone;
    }
}
