/*
 * Supplies pages of one ledger's transactions to a paginated list widget by passing each request
 * to the repository for a fixed ledger ID, using the last transaction already loaded as the cursor
 * for the next page.
 */
package in.zeta.android.ui.fragments;

import com.google.common.util.concurrent.ListenableFuture;

import in.zeta.android.ledger.LedgerTransaction;
import in.zeta.android.ledger.TransactionHistoryRepository;
import in.zeta.apollo.widgets.ui.widgets.PaginatedListWidget;

import java.util.List;

public class LedgerPagedDataSource implements PaginatedListWidget.PagedDataSource<LedgerTransaction> {
  private TransactionHistoryRepository ledgerService;
  private final String ledgerID;

  public LedgerPagedDataSource(TransactionHistoryRepository ledgerService, String ledgerID) {
    this.ledgerService = ledgerService;
    this.ledgerID = ledgerID;
  }

  @Override
  public ListenableFuture<List<LedgerTransaction>> loadFirstPage() {
    return ledgerService.getTransactions(ledgerID, null);
  }

  @Override
  public ListenableFuture<List<LedgerTransaction>> loadNextPage(LedgerTransaction lastTransaction) {
    // A null last item gives a null cursor, so loadNextPage(null) makes exactly the same
    // repository call as loadFirstPage.
    String lastTransactionId = lastTransaction == null ? null : lastTransaction.getTransactionId();
    return ledgerService.getTransactions(ledgerID, lastTransactionId);
  }
}
