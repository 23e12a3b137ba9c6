/*
 * Keeps one shared, synchronized map of bills that the photo methods fill, update and copy while
 * the user works on a claim. submitBills does not read that map: it sends the url of each
 * PhotoData passed to it, in list order, so callers usually pass values from getCachedBills()
 * after setUploadedUrl has run for each file. Each submission gets a fresh request id.
 */
package in.zeta.android.biller;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.annotations.SerializedName;

import in.zeta.android.zetabridge.PhotoData;
import in.zeta.apollo.auth.UserAuthManager;
import in.zeta.apollo.door.Identifiable;
import in.zeta.apollo.door.handy.HandyDoorApi;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Collects the bill images of a claim (keyed by their local file path, in the order they were
 * added) while the user picks and uploads them, then submits the claim over the authenticated
 * door API.
 */
public class BillerService {

    private static final String ENDPOINT = "biller.service.example";
    private static final String VERSION = "1.0";

    @Named("handyDoor")
    private final HandyDoorApi handyDoor;
    @Named("userAuthManager")
    private final UserAuthManager userAuthManager;
    /**
     * Insertion order is kept, and putting an existing path again replaces its PhotoData without
     * moving it. For example, adding a, b and then a again still iterates a, b.
     */
    private final Map<String, PhotoData> bills = new LinkedHashMap<>();

    @Inject
    public BillerService(@Named("handyDoor") HandyDoorApi handyDoor,
                         @Named("userAuthManager") UserAuthManager userAuthManager) {
        this.handyDoor = handyDoor;
        this.userAuthManager = userAuthManager;
    }

    public synchronized void putPhoto(String localPath, PhotoData photoData) {
        bills.put(localPath, photoData);
    }

    /**
     * Removing a path that was never added does nothing.
     */
    public synchronized void removePhoto(String localPath) {
        bills.remove(localPath);
    }

    /**
     * Records where the file at localPath was uploaded to, adding it to the bills if needed.
     */
    public synchronized void setUploadedUrl(String localPath, String url) {
        PhotoData photoData = bills.get(localPath);
        if (photoData == null) {
            photoData = new PhotoData(url);
            bills.put(localPath, photoData);
        }
        // Runs in both branches, so an entry that already exists gets its url overwritten in
        // place. Because the object is shared, copies taken earlier from getCachedBills see the
        // new url.
        photoData.url = url;
    }

    /**
     * A copy of the bills collected so far.
     */
    public synchronized Map<String, PhotoData> getCachedBills() {
        // This is a shallow copy: callers may add or remove entries without touching the cache,
        // but the PhotoData objects are the same instances.
        return new LinkedHashMap<>(bills);
    }

    public synchronized void clearCachedBills() {
        bills.clear();
    }

    /**
     * Claims amountInPaise against the card with the given bills. authorizationType names how the
     * claim is paid out, e.g. "VOUCHER".
     */
    public ListenableFuture<Void> submitBills(List<PhotoData> bills, long amountInPaise, String cardProgramId,
                                              String cardId, String authorizationType, Map<String, String> attributes) {
        // An empty list sends an empty url list, and a null element throws a NullPointerException
        // before anything is sent.
        List<String> billUrls = new ArrayList<>();
        for (PhotoData bill : bills) {
            billUrls.add(bill.url);
        }
        // A new UUID is made on every call, so calling again sends a new request rather than
        // repeating the earlier one. The user id is read at the moment of sending.
        SubmitBillsRequest request = new SubmitBillsRequest(UUID.randomUUID().toString(), userAuthManager.getUserId(),
                cardProgramId, cardId, amountInPaise, authorizationType, billUrls, attributes);
        // This method is not synchronized and never touches the cached map, so it can run while
        // photos are still being changed.
        return handyDoor.sendWhenAuthenticated(ENDPOINT, VERSION, "submitBills", request, Void.class);
    }

    private static class SubmitBillsRequest implements Identifiable {
        @SerializedName("requestID")
        private final String requestId;
        @SerializedName("userID")
        private final String userId;
        @SerializedName("cardProgramID")
        private final String cardProgramId;
        @SerializedName("cardID")
        private final String cardId;
        @SerializedName("amount")
        private final long amount;
        @SerializedName("authorizationType")
        private final String authorizationType;
        @SerializedName("billURLs")
        private final List<String> billUrls;
        @SerializedName("attributes")
        private final Map<String, String> attributes;

        SubmitBillsRequest(String requestId, String userId, String cardProgramId, String cardId, long amount,
                           String authorizationType, List<String> billUrls, Map<String, String> attributes) {
            this.requestId = requestId;
            this.userId = userId;
            this.cardProgramId = cardProgramId;
            this.cardId = cardId;
            this.amount = amount;
            this.authorizationType = authorizationType;
            this.billUrls = billUrls;
            this.attributes = attributes;
        }

        @Override
        public String getId() {
            // For example, a requestId of "abc" gives "SubmitBills_abc".
            return "SubmitBills_" + requestId;
        }
    }
}
