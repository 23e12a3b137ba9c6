/*
 * Client for the wallet service. Each method wraps its arguments in a request and sends it through
 * HandyDoorApi's sendWhenAuthenticated with a fixed version, returning the reply as a
 * ListenableFuture of the given response type. Most calls go to the shared endpoint. addShadowCard
 * instead addresses a per-user handle built from the phone, then maps the reply to its card id.
 * getWallet fails at once when no phone is given.
 */
package in.zeta.android.wallet;

import com.google.common.base.Function;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.annotations.SerializedName;

import in.zeta.android.cards.request.CardIdRequest;
import in.zeta.android.cards.request.CardRequest;
import in.zeta.android.cards.request.SecureAttributesRequest;
import in.zeta.android.cards.request.SuperCardDetails;
import in.zeta.android.cards.request.AddSuperCardRequestV3;
import in.zeta.android.cards.request.AddSuperCardRequestV4;
import in.zeta.android.cards.request.UpdateCardStateRequest;
import in.zeta.android.cards.request.UpdateCardStatesRequest;
import in.zeta.android.cards.response.CardDetails;
import in.zeta.android.cards.response.CardIdResponse;
import in.zeta.android.cards.response.CardStateResponse;
import in.zeta.android.cards.response.WalletResponse;
import in.zeta.android.ssc.SscClient;
import in.zeta.android.ssc.WalletV2Request;
import in.zeta.android.supercard.SuperCardSecurityRequest;
import in.zeta.apollo.door.Identifiable;
import in.zeta.apollo.door.handy.HandyDoorApi;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

public class WalletApiClient {

    /**
     * Every call except addShadowCard targets this endpoint together with VERSION.
     */
    private static final String ENDPOINT = "wallet.service.example";
    private static final String ANDROID_OS = "Android";
    private static final String VERSION = "1.2";

    @Named("handyDoor")
    private final HandyDoorApi handyDoor;
    private final SscClient sscClient;

    @Inject
    public WalletApiClient(@Named("handyDoor") HandyDoorApi handyDoor, SscClient sscClient) {
        this.handyDoor = handyDoor;
        this.sscClient = sscClient;
    }

    /**
     * A null phone returns an already failed future and sends nothing. Otherwise the request goes
     * to getWalletV3 with the per-card criteria map and the request's third constructor flag set
     * to true.
     */
    public ListenableFuture<WalletResponse> getWallet(String phone, Map<String, WalletV2Request.WalletCardCriteria> walletCardCriteria) {
        if (phone == null) {
            return Futures.immediateFailedFuture(new Exception("No user info available"));
        }
        WalletV2Request request = new WalletV2Request(phone, walletCardCriteria, true);
        return handyDoor.sendWhenAuthenticated(ENDPOINT, VERSION, "getWalletV3", request, WalletResponse.class);
    }

    /**
     * The request identifies itself as SetPrimaryIFI_ followed by the institution id; for example,
     * ifiId 5 gives SetPrimaryIFI_5.
     */
    public ListenableFuture<Object> setPrimaryIfi(long walletId, long ifiId) {
        SetPrimaryIfiRequest request = new SetPrimaryIfiRequest(walletId, ifiId);
        return handyDoor.sendWhenAuthenticated(ENDPOINT, VERSION, "setPrimaryIFI", request, Object.class);
    }

    ListenableFuture<String> addShadowCard(String phone, SecureAttributesRequest request) {
        // Shadow cards are addressed to the user's own wallet handle instead of the shared endpoint
        String ownerHandle = phone + "@wallet.service.example";
        ListenableFuture<CardIdResponse> cardIdResponse = handyDoor.sendWhenAuthenticated(ownerHandle, VERSION, "addShadowCard", request, CardIdResponse.class);
        // Maps the reply to its card id. Futures.transform passes failures through, so a failed
        // send fails the returned future with the same cause.
        Function<CardIdResponse, String> extractCardId = new Function<CardIdResponse, String>() {
            @Override
            public String apply(CardIdResponse idResponse) {
                return idResponse.getCardId();
            }
        };
        return Futures.transform(cardIdResponse, extractCardId);
    }

    ListenableFuture<Void> disableCard(String cardId) {
        CardIdRequest request = new CardIdRequest(cardId);
        return handyDoor.sendWhenAuthenticated(ENDPOINT, VERSION, "disableCard", request, Void.class);
    }

    /**
     * The three addSuperCard variants differ only in request type and remote method name; all of
     * them return CardDetails.
     */
    ListenableFuture<CardDetails> addSuperCard(SuperCardDetails request) {
        return handyDoor.sendWhenAuthenticated(ENDPOINT, VERSION, "addSuperCard", request, CardDetails.class);
    }

    ListenableFuture<CardDetails> addSuperCardV3(AddSuperCardRequestV3 request) {
        return handyDoor.sendWhenAuthenticated(ENDPOINT, VERSION, "addSuperCardV3", request, CardDetails.class);
    }

    ListenableFuture<CardDetails> addSuperCardV4(AddSuperCardRequestV4 request) {
        return handyDoor.sendWhenAuthenticated(ENDPOINT, VERSION, "addSuperCardV4", request, CardDetails.class);
    }

    /**
     * Enable, disable, block and delete share CardRequest and return CardStateResponse, differing
     * only in the remote method name.
     */
    ListenableFuture<CardStateResponse> enableSuperCard(CardRequest request) {
        return handyDoor.sendWhenAuthenticated(ENDPOINT, VERSION, "enableSuperCard", request, CardStateResponse.class);
    }

    ListenableFuture<CardStateResponse> disableSuperCard(CardRequest request) {
        return handyDoor.sendWhenAuthenticated(ENDPOINT, VERSION, "disableSuperCard", request, CardStateResponse.class);
    }

    ListenableFuture<CardStateResponse> blockSuperCard(CardRequest request) {
        return handyDoor.sendWhenAuthenticated(ENDPOINT, VERSION, "blockSuperCard", request, CardStateResponse.class);
    }

    ListenableFuture<CardStateResponse> deleteSuperCard(CardRequest request) {
        return handyDoor.sendWhenAuthenticated(ENDPOINT, VERSION, "deleteSuperCard", request, CardStateResponse.class);
    }

    ListenableFuture<Object> modifySuperCardSecurity(SuperCardSecurityRequest request) {

        return handyDoor.sendWhenAuthenticated(ENDPOINT, VERSION, "modifySuperCardSecurity", request, Object.class);
    }

    /**
     * The single and bulk state updates return Void futures, so callers learn only whether the
     * call succeeded.
     */
    ListenableFuture<Void> updateCardState(UpdateCardStateRequest request) {
        return handyDoor.sendWhenAuthenticated(ENDPOINT, VERSION, "updateCardState", request, Void.class);
    }

    ListenableFuture<Void> bulkUpdateCardState(UpdateCardStatesRequest request) {
        return handyDoor.sendWhenAuthenticated(ENDPOINT, VERSION, "bulkUpdateCardState", request, Void.class);
    }

    /**
     * Request body for setPrimaryIFI: walletId is serialized as walletID and primaryIFI under its
     * own field name.
     */
    private class SetPrimaryIfiRequest implements Identifiable {

        @SerializedName(value = "walletID")
        private Long walletId;

        private Long primaryIFI;

        /**
         * Takes primitive longs, so both boxed fields are non-null once the request is
         * constructed.
         */
        public SetPrimaryIfiRequest(long walletId, long ifiId) {
            this.walletId = walletId;
            this.primaryIFI = ifiId;
        }

        @Override
        public String getId() {
            return "SetPrimaryIFI_" + primaryIFI;
        }

    }
}
