/*
 * Serves pages of transaction history by combining LedgerClient and LedgerTable. getTransactions
 * reads the local table when the anchor transaction is already cached, and otherwise calls the
 * service. Fetched pages are filtered, cached and returned. A failed fetch falls back to a table
 * query with the same filters.
 */
package in.zeta.android.ledger;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

import in.zeta.android.commons.util.DateUtils;
import in.zeta.android.commons.util.FutureUtils;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class TransactionHistoryRepository {
    private static final String TARGET_DATE_FORMAT = "yyyyMMddHHmmssSSS";

    protected final LedgerClient ledgerClient;
    protected final LedgerTable ledgerTable;

    public TransactionHistoryRepository(LedgerClient ledgerClient, LedgerTable ledgerTable) {
        this.ledgerClient = ledgerClient;
        this.ledgerTable = ledgerTable;
    }

    /**
     * A null before, an uncached before, or an empty cached result all go to the service for 10
     * transactions. Only a non-empty table read, up to 100 rows older than before, is answered
     * without a network call.
     */
    public ListenableFuture<List<LedgerTransaction>> getTransactions(String ledgerID, String before) {
        if (before == null || !ledgerTable.exists(ledgerID, before)) {
            return requestLatestTransactions(ledgerID, before, 10);
        }

        List<LedgerTransaction> transactions = ledgerTable.getLatest(ledgerID, before);
        if (transactions.isEmpty()) {
            return requestLatestTransactions(ledgerID, before, 10);
        }

        Timber.d("fetched %d more transactions from db for ledger = %s ", transactions.size(), ledgerID);
        return Futures.immediateFuture(transactions);
    }

    private ListenableFuture<List<LedgerTransaction>> requestLatestTransactions(String ledgerID, String before, int count) {
        return requestTransactions(ledgerID, before, null, count);
    }

    private ListenableFuture<List<LedgerTransaction>> requestTransactions(final String ledgerID, final String before,
                                                                          final Long afterEpoch, final int count) {
        // The request gets the epoch as yyyyMMddHHmmssSSS text, while the database fallback uses
        // the raw number; the only caller here passes null.
        String after = afterEpoch == null ? null : DateUtils.format(afterEpoch, TARGET_DATE_FORMAT);
        final ListenableFuture<List<LedgerTransaction>> clientFuture = FutureUtils.wrapFuture(ledgerClient.getTransactions(ledgerID, before, after, count));
        final SettableFuture<List<LedgerTransaction>> resultFuture = SettableFuture.create();
        // Guava's two-argument addCallback runs the callback on the thread that completes
        // clientFuture, so the table writes and the fallback read happen on that thread.
        Futures.addCallback(clientFuture, new FutureCallback<List<LedgerTransaction>>() {
            @Override
            public void onSuccess(List<LedgerTransaction> transactions) {
                onTransactionsFetched(transactions);
            }

            public void onTransactionsFetched(List<LedgerTransaction> transactions) {
                List<LedgerTransaction> validTransactions;
                // A RuntimeException while storing is routed to onFailure, so the caller gets the
                // cached rows instead of a failed future.
                try {
                    validTransactions = storeValidTransactions(ledgerID, transactions);
                } catch (RuntimeException e) {
                    onFailure(e);
                    return;
                }
                resultFuture.set(validTransactions);
            }

            @Override
            public void onFailure(Throwable t) {
                Timber.w(t, "For ledgerID %s, request to fetch transaction history failed, fetching from db", ledgerID);
                List<LedgerTransaction> transactions = ledgerTable.query(ledgerID, before, afterEpoch, count);
                resultFuture.set(transactions);
            }
        });
        return resultFuture;
    }

    private List<LedgerTransaction> storeValidTransactions(String ledgerID, List<LedgerTransaction> transactions) {
        // If the page is non-empty and neither its first nor its last transaction is cached, every
        // cached row for the ledger is deleted before saving. Example: the cache holds T1..T10 and
        // the page is T20..T11, so both ends are missing and the cache ends up holding only
        // T20..T11. A page T12..T9 has T9 cached, so it is added to the existing rows.
        if (transactions.size() > 0 &&
                !ledgerTable.exists(ledgerID, transactions.get(0).getTransactionId()) &&
                !ledgerTable.exists(ledgerID, transactions.get(transactions.size() - 1).getTransactionId())) {
            ledgerTable.deleteByLedgerId(ledgerID);
        }

        // Only DEBIT and CREDIT records are kept, and the same filtered list is both saved and
        // returned.
        List<LedgerTransaction> validTransactions = new ArrayList<>();
        for (LedgerTransaction ledgerTransaction : transactions) {
            if (!ledgerTransaction.isUnknownType()) {
                validTransactions.add(ledgerTransaction);
            }
        }

        ledgerTable.saveAll(ledgerID, validTransactions);
        return validTransactions;
    }
}
