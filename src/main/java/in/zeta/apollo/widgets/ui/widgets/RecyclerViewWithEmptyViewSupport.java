/*
 * RecyclerView that switches itself and its empty view between visible and gone as the adapter's
 * item count crosses zero. A data observer is moved from the old adapter to the new one on each
 * setAdapter. Its insert, remove and change events, together with setAdapter and setEmptyView, all
 * call updateEmptyView, which recomputes both visibilities.
 */
package in.zeta.apollo.widgets.ui.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A RecyclerView that shows the given empty view instead of itself while its adapter has no items.
 */
public class RecyclerViewWithEmptyViewSupport extends RecyclerView {

    /**
     * Null until setEmptyView; until then, updates are skipped and the list's visibility is left
     * as it is.
     */
    private View emptyView;

    /**
     * Range changes and moves are not overridden because they don't change the item count.
     */
    private final AdapterDataObserver emptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public RecyclerViewWithEmptyViewSupport(Context context) {
        super(context);
    }

    public RecyclerViewWithEmptyViewSupport(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewWithEmptyViewSupport(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter oldAdapter = getAdapter();
        // The observer is unregistered first so the old adapter can no longer toggle the views.
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(emptyObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(emptyObserver);
        }
        updateEmptyView();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyView();
    }

    private void updateEmptyView() {
        if (emptyView == null) {
            return;
        }
        // A null adapter counts as empty. For example, zero items shows the empty view and hides
        // the list; one item does the opposite.
        boolean isEmpty = getAdapter() == null || getAdapter().getItemCount() == 0;
        emptyView.setVisibility(isEmpty ? VISIBLE : GONE);
        setVisibility(isEmpty ? GONE : VISIBLE);
    }
}
