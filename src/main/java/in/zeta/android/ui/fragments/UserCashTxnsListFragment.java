/*
 * Shows one card's ledger transactions in a RecyclerView and pages through them. setCardId starts
 * a fresh data source and loads the first page, and scrolling to the last row asks for the next
 * one. Each page's future reports back on the main thread, where it appends to the shared
 * transactions list that the adapter reads. The isLoading and hasMorePages flags stop scrolling
 * from starting a second request while one is running, and stop paging once a page comes back
 * empty or null. setCardId needs the fragment attached first, since the repository is injected in
 * onAttach.
 */
package in.zeta.android.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.sodexo.philippines.R;

import in.apollo.android.currency.CurrencyRepository;
import in.zeta.android.ZetaApplication;
import in.zeta.android.ledger.LedgerTransaction;
import in.zeta.android.ledger.TransactionHistoryRepository;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Lists the transactions of one card, newest first. The next page is loaded when the list is
 * scrolled to its end, until a page comes back empty.
 */
public class UserCashTxnsListFragment extends Fragment {

    @Inject
    TransactionHistoryRepository ledgerService;

    @Inject
    CurrencyRepository currencyService;

    /**
     * Shared by the adapter and the pager; each change to it is followed by the matching adapter
     * notification.
     */
    private final List<LedgerTransaction> transactions = new ArrayList<>();
    private final TransactionsAdapter adapter = new TransactionsAdapter();
    /**
     * Replaced on every setCardId; the page callbacks compare against it to drop results meant for
     * an earlier card.
     */
    private LedgerPagedDataSource dataSource;
    private TextView emptyView;
    private ProgressBar progressBar;
    private boolean isLoading;
    private boolean hasMorePages = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ZetaApplication.getComponent(context).inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_cash_txns_list, container, false);
        RecyclerView transactionsList = view.findViewById(R.id.transactions_list);
        emptyView = view.findViewById(R.id.no_transactions_tv);
        progressBar = view.findViewById(R.id.transactions_progress);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        transactionsList.setLayoutManager(layoutManager);
        transactionsList.setAdapter(adapter);
        transactionsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // With an empty list the right side is -1, so this check can pass, but
                // loadNextPage then returns early.
                if (layoutManager.findLastVisibleItemPosition() >= transactions.size() - 1) {
                    loadNextPage();
                }
            }
        });
        return view;
    }

    /**
     * Shows the transactions of this card's ledger, starting again from the newest.
     */
    public void setCardId(String cardId) {
        dataSource = new LedgerPagedDataSource(ledgerService, cardId);
        // Clears the old card's rows before the first page arrives, so they never mix with the new
        // card's.
        transactions.clear();
        adapter.notifyDataSetChanged();
        hasMorePages = true;
        load(dataSource.loadFirstPage());
    }

    private void loadNextPage() {
        // An empty list means the first page hasn't arrived, and the next page request is built
        // from the last loaded transaction, which doesn't exist yet.
        if (dataSource == null || isLoading || !hasMorePages || transactions.isEmpty()) {
            return;
        }
        load(dataSource.loadNextPage(transactions.get(transactions.size() - 1)));
    }

    private void load(ListenableFuture<List<LedgerTransaction>> page) {
        isLoading = true;
        showProgress(true);
        // Captures the current source so the callbacks can tell whether setCardId replaced it
        // meanwhile; a stale result then leaves the list and flags untouched.
        final LedgerPagedDataSource source = dataSource;
        Futures.addCallback(page, new FutureCallback<List<LedgerTransaction>>() {
            @Override
            public void onSuccess(List<LedgerTransaction> result) {
                if (source != dataSource) {
                    return;
                }
                isLoading = false;
                // An empty or null page ends paging for this card until setCardId is called again.
                // Example: with 60 rows loaded, a page of 20 is inserted at positions 60 to 79.
                hasMorePages = result != null && !result.isEmpty();
                if (hasMorePages) {
                    int start = transactions.size();
                    transactions.addAll(result);
                    adapter.notifyItemRangeInserted(start, result.size());
                }
                showProgress(false);
            }

            @Override
            public void onFailure(Throwable t) {
                if (source != dataSource) {
                    return;
                }
                // hasMorePages is kept, so a later scroll to the end retries from the same last
                // transaction; a failed first page leaves the list empty, so scrolling can't retry
                // it.
                isLoading = false;
                Timber.w(t, "Unable to load transactions");
                showProgress(false);
            }
        }, new Handler(Looper.getMainLooper())::post);
    }

    private void showProgress(boolean loading) {
        // A page can finish before onCreateView has run, when setCardId is called early; the views
        // are then still null.
        if (progressBar == null) {
            return;
        }
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        // The empty text appears only when no load is running and nothing is listed, including
        // after a failed first page.
        emptyView.setVisibility(!loading && transactions.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private class TransactionsAdapter extends RecyclerView.Adapter<TransactionViewHolder> {

        @Override
        public TransactionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_user_cash_txn_item, parent, false);
            return new TransactionViewHolder(view);
        }

        @Override
        public void onBindViewHolder(TransactionViewHolder holder, int position) {
            // Positions map straight onto the transactions list, so the notifications in load and
            // setCardId must match its changes.
            holder.bind(transactions.get(position));
        }

        @Override
        public int getItemCount() {
            return transactions.size();
        }
    }

    private class TransactionViewHolder extends RecyclerView.ViewHolder {
        private final TextView remarksTv;
        private final TextView dateTv;
        private final TextView amountTv;

        TransactionViewHolder(View itemView) {
            super(itemView);
            remarksTv = itemView.findViewById(R.id.txn_remarks_tv);
            dateTv = itemView.findViewById(R.id.txn_date_tv);
            amountTv = itemView.findViewById(R.id.txn_amount_tv);
        }

        void bind(LedgerTransaction transaction) {
            remarksTv.setText(transaction.getRemarks());
            // The timestamp is passed to DateUtils.formatDateTime, which reads it as milliseconds
            // since the epoch and shows both date and time.
            dateTv.setText(DateUtils.formatDateTime(itemView.getContext(), transaction.getTimestamp(),
                    DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME));
            // Debits are shown with a minus sign, credits with a plus.
            String amount = currencyService.getCurrentCurrencyUtil().formatAmount(transaction.getAmountInPaise());
            amountTv.setText((transaction.isDebit() ? "- " : "+ ") + amount);
        }
    }
}
