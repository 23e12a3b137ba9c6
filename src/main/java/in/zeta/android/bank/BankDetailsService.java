/*
 * Keeps one shared future for the bank list, built in getBanks, where each BankDetailResponse that
 * is not deleted becomes a BankPayee. searchBanks and getPopularBanks both filter that list, so
 * after the first successful fetch they need no further network calls. A failed fetch clears the
 * shared future through a callback, so the next call starts a new request. Access to the future is
 * synchronized on the instance.
 */
package in.zeta.android.bank;

import com.google.common.base.Function;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.annotations.SerializedName;

import in.zeta.android.payments.model.BankDetailResponse;
import in.zeta.android.payments.model.BankPayee;
import in.zeta.apollo.door.Identifiable;
import in.zeta.apollo.door.handy.HandyDoorApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * The banks money can be added from by net banking. The list is fetched once over the
 * authenticated door API and then searched locally; a failed fetch is retried on the next call.
 */
public class BankDetailsService {

    private static final String ENDPOINT = "bank-details.service.example";
    private static final String VERSION = "1.0";

    @Named("handyDoor")
    private final HandyDoorApi handyDoor;
    /**
     * Null means no fetch is in flight or cached; it is read and written only inside the
     * synchronized getBanks and clearFailedFetch.
     */
    private ListenableFuture<List<BankPayee>> banksFuture;

    @Inject
    public BankDetailsService(@Named("handyDoor") HandyDoorApi handyDoor) {
        this.handyDoor = handyDoor;
    }

    /**
     * Net-banking banks whose name contains the text, ignoring case; an empty text gives all of
     * them, in the service's order.
     */
    public ListenableFuture<List<BankPayee>> searchBanks(final String searchText) {
        // Normalizes the query once, e.g. "  HDFC " becomes "hdfc"; a null text becomes "", which
        // every name contains, so it matches all net-banking banks.
        final String query = searchText == null ? "" : searchText.trim().toLowerCase(Locale.ENGLISH);
        return Futures.transform(getBanks(), new Function<List<BankPayee>, List<BankPayee>>() {
            @Override
            public List<BankPayee> apply(List<BankPayee> banks) {
                List<BankPayee> matches = new ArrayList<>();
                for (BankPayee bank : banks) {
                    // Both sides are lower-cased with the same fixed locale, so matching does not
                    // change with the device's language.
                    if (bank.isNetBankingEnabled()
                            && bank.getDisplayName().toLowerCase(Locale.ENGLISH).contains(query)) {
                        matches.add(bank);
                    }
                }
                return matches;
            }
        });
    }

    /**
     * At most limit of the banks the service marks as net-banking suggestions.
     */
    public ListenableFuture<List<BankPayee>> getPopularBanks(final int limit) {
        return Futures.transform(getBanks(), new Function<List<BankPayee>, List<BankPayee>>() {
            @Override
            public List<BankPayee> apply(List<BankPayee> banks) {
                List<BankPayee> popular = new ArrayList<>();
                for (BankPayee bank : banks) {
                    // Banks are taken in the service's order until limit is reached, e.g. limit 3
                    // keeps the first three suggested banks; a limit of zero or less gives an
                    // empty list.
                    if (popular.size() < limit && bank.isNetBankingEnabled() && bank.isNetBankingSuggestion()) {
                        popular.add(bank);
                    }
                }
                return popular;
            }
        });
    }

    private synchronized ListenableFuture<List<BankPayee>> getBanks() {
        ListenableFuture<List<BankPayee>> fetch = banksFuture;
        // Callers arriving while a request is in flight get the same future, so only one request
        // is outstanding at a time.
        if (banksFuture == null) {
            ListenableFuture<BanksResponse> response = handyDoor.sendWhenAuthenticated(ENDPOINT, VERSION,
                    "getBanks", new BanksRequest(), BanksResponse.class);
            banksFuture = Futures.transform(response, new Function<BanksResponse, List<BankPayee>>() {
                @Override
                public List<BankPayee> apply(BanksResponse banksResponse) {
                    List<BankPayee> banks = new ArrayList<>();
                    // A reply without a banks array yields an empty list instead of a failure.
                    if (banksResponse.banks != null) {
                        for (BankDetailResponse bank : banksResponse.banks) {
                            if (!bank.isDeleted) {
                                // Only the xhdpi image is kept; a missing imageUrl gives a null
                                // image instead of failing the whole list.
                                banks.add(new BankPayee(bank.id, bank.name, bank.ifscValue,
                                        bank.imageUrl == null ? null : bank.imageUrl.xhdpi, bank.isSuggestion,
                                        bank.isImpsSendEnabled, bank.displayName, bank.isNetBankingEnabled,
                                        bank.isNetBankingSuggestion, bank.instrumentTypeCode));
                            }
                        }
                    }
                    return banks;
                }
            });
            fetch = banksFuture;
            // Callers that already hold the failed future still see its failure; only later calls
            // trigger a retry.
            Futures.addCallback(fetch, new FutureCallback<List<BankPayee>>() {
                @Override
                public void onSuccess(List<BankPayee> result) {
                }

                @Override
                public void onFailure(Throwable t) {
                    clearFailedFetch();
                }
            });
        }
        return fetch;
    }

    /**
     * Synchronized like getBanks, so a reset cannot interleave with a caller checking or setting
     * the field.
     */
    private synchronized void clearFailedFetch() {
        banksFuture = null;
    }

    private static class BanksRequest implements Identifiable {
        @Override
        public String getId() {
            // The request has no fields, so every call uses this one fixed id.
            return "GetBanks";
        }
    }

    private static class BanksResponse {
        @SerializedName("banks")
        List<BankDetailResponse> banks;
    }
}
