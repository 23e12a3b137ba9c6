/*
 * Fetches a page of ledger transactions from a remote service through HandyDoorApi and hands them
 * back as a future list. getTransactions wraps its arguments in a GetTransactionsRequest.
 * fetchTransactions sends that request as the "getTransactions" method at a fixed endpoint and
 * version, and Guava's transform unwraps the TransactionsResponse into its transaction list.
 * Nothing here caches or retries; the caller decides what to do when the future fails.
 */
package in.zeta.android.ledger;

import com.google.common.base.Function;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import in.zeta.apollo.door.handy.HandyDoorApi;

public class LedgerClient {

    /**
     * Endpoint and version passed unchanged with every call this client makes.
     */
    private static final String ENDPOINT = "ledger.example";
    private static final String VERSION = "0.1";

    @Named("handyDoor")
    private final HandyDoorApi handyDoor;

    @Inject
    public LedgerClient(@Named("handyDoor") HandyDoorApi handyDoor) {
        this.handyDoor = handyDoor;
    }

    public ListenableFuture<List<LedgerTransaction>> getTransactions(String ledgerID, String before, String after, int count) {
        // The order argument is always null here, so RequestOrder.nameOf sends "LATEST_FIRST".
        // before and after are passed through as given, including null.
        GetTransactionsRequest getTransactionsRequest = new GetTransactionsRequest(ledgerID, before, after, count, null);
        return fetchTransactions(getTransactionsRequest);
    }

    private ListenableFuture<List<LedgerTransaction>> fetchTransactions(GetTransactionsRequest request) {
        ListenableFuture<TransactionsResponse> responseFuture = handyDoor.sendWhenAuthenticated(ENDPOINT, VERSION, "getTransactions", request, TransactionsResponse.class);

        // A failure of responseFuture passes straight through to the returned future. On success
        // the list is returned as is, so a response whose transactions field is unset yields null
        // rather than an empty list.
        return Futures.transform(responseFuture, new Function<TransactionsResponse, List<LedgerTransaction>>() {
            public List<LedgerTransaction> extractTransactions(TransactionsResponse transactionsResponse) {
                return transactionsResponse.getTransactions();
            }

            @Override
            public List<LedgerTransaction> apply(TransactionsResponse input) {
                return extractTransactions(input);
            }
        });
    }

    private static class GetTransactionsRequest {
        private final String ledgerID;
        private final String before;
        private final String after;
        private final long count;
        private final String order;

        private GetTransactionsRequest(String ledgerID, String before, String after, int count, RequestOrder order) {
            this.ledgerID = ledgerID;
            this.before = before;
            this.after = after;
            this.count = count;
            this.order = RequestOrder.nameOf(order);
        }

        @SuppressWarnings("ConstantConditions")
        public enum RequestOrder {
            OLDEST_FIRST,
            LATEST_FIRST;

            /**
             * Returns the name of the constant identical to requestOrder. Null matches no
             * constant, so the loop falls through to LATEST_FIRST. Example: nameOf(OLDEST_FIRST)
             * gives "OLDEST_FIRST", and nameOf(null) gives "LATEST_FIRST".
             */
            public static String nameOf(RequestOrder requestOrder) {
                for (RequestOrder order : values()) {
                    //noinspection ConstantConditions
                    if (order == requestOrder) {
                        return order.name();
                    }
                }
                return LATEST_FIRST.name();
            }
        }

        @Override
        public String toString() {
            return "GetTransactionsRequest{" +
                    "ledgerID='" + ledgerID + '\'' +
                    ", before='" + before + '\'' +
                    ", after='" + after + '\'' +
                    ", count=" + count +
                    ", order='" + order + '\'' +
                    '}';
        }
    }


    /**
     * Response body mapped through the SerializedName keys; ledgerID, ledgerType and currency are
     * read in, but only the transaction list has a getter.
     */
    @SuppressWarnings("unused")
    public static class TransactionsResponse {
        @SerializedName(value = "ledgerID")
        private String ledgerID;

        @SerializedName(value = "ledgerType")
        private String ledgerType;

        @SerializedName(value = "currency")
        private String currency;

        @SerializedName(value = "transactions")
        private List<LedgerTransaction> transactions;

        public List<LedgerTransaction> getTransactions() {
            return transactions;
        }
    }

}
