/*
 * Issues a cash card by sending a request through the injected HandyDoorApi once authenticated.
 * The request is built from a user id, a freshly generated UUID and an invite code. The private
 * request class carries those three values as the serialized body.
 */
package in.zeta.android.wallet;

import com.google.common.util.concurrent.ListenableFuture;

import in.zeta.apollo.door.handy.HandyDoorApi;

import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Named;

import com.google.gson.annotations.SerializedName;

class CloudCardClient {

    private static final String ENDPOINT = "cloudcard.service.example";
    private static final String VERSION = "1.0";
    @Named("handyDoor")
    private final HandyDoorApi handyDoor;

    @Inject
    public CloudCardClient(@Named("handyDoor") HandyDoorApi handyDoor) {
        this.handyDoor = handyDoor;
    }

    ListenableFuture<Void> issueCashCard(String userId, String inviteCode) {
        // Every call draws a new random UUID as the request id, so two calls with the same user
        // and invite code still send different request ids.
        IssueCardRequest request = new IssueCardRequest(userId, UUID.randomUUID().toString(), inviteCode);
        return handyDoor.sendWhenAuthenticated(ENDPOINT, VERSION, "issueCashCard", request, Void.class);
    }

    private class IssueCardRequest {

        /**
         * Serialized under the key userID. requestId below uses requestID, while inviteCode keeps
         * its field name.
         */
        @SerializedName(value = "userID")
        private final String userId;

        @SerializedName(value = "requestID")
        private final String requestId;

        private final String inviteCode;

        IssueCardRequest(String userId, String requestId, String inviteCode) {
            this.userId = userId;
            this.requestId = requestId;
            this.inviteCode = inviteCode;
        }
    }
}
