/*
 * Base RecyclerView adapter that can cap how many of its items it reports, so a list starts short
 * and later expands in place. Subclasses bind the views, and getItemCount is the single place
 * where the cap applies.
 */
package in.zeta.android.m;

import android.support.v7.widget.RecyclerView;

import java.util.List;

public abstract class ConfinedListAdapter<T extends RecyclerView.ViewHolder, I> extends RecyclerView.Adapter<T> {
    private boolean shouldConfineViewSize;
    private List<I> items;
    private final int initialDisplayCount;

    ConfinedListAdapter(boolean shouldConfineViewSize, int initialDisplayCount, List<I> items) {
        this.initialDisplayCount = initialDisplayCount;
        this.items = items;
        this.shouldConfineViewSize = shouldConfineViewSize;
    }

    // While confined, at most initialDisplayCount items are shown (a negative count means no limit)
    @Override
    public int getItemCount() {
        // With 10 items and a count of 3, a confined adapter reports 3; a count of 0 reports no
        // items at all.
        return shouldConfineViewSize && (initialDisplayCount > -1) ? Math.min(getTotalItemCount(), initialDisplayCount) : getTotalItemCount();
    }

    void enableConfinement() {
        this.shouldConfineViewSize = true;
    }

    void revealHiddenItems() {
        if (shouldConfineViewSize) {
            // The capped count must be read before the flag is cleared, because getItemCount
            // depends on the flag. With 10 items and a cap of 3, this inserts 7 rows starting at
            // position 3.
            int previousItemCount = getItemCount();
            int newItemCount = getTotalItemCount();
            shouldConfineViewSize = false;
            if (newItemCount > previousItemCount) {
                notifyItemRangeInserted(previousItemCount, newItemCount - previousItemCount);
            }
        }
    }

    public int getTotalItemCount() {
        return (items == null) ? 0 : items.size();
    }

    /**
     * Swaps the backing list without notifying the adapter of any change.
     */
    protected void setItems(List<I> items) {
        this.items = items;
    }
}
