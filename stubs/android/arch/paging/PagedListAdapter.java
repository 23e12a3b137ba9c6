// Stand-in for android.arch.paging.PagedListAdapter (android.arch.paging:runtime, not served on
// Maven Central). Written from its callers: ZetletAdapter and InboxAdapter (constructor with a
// DiffUtil.ItemCallback, getItem, getItemCount) and the fragments that call submitList.
package android.arch.paging;

import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;

/**
 * A RecyclerView adapter over a PagedList. Reading an item asks the list to load around it; a new
 * list is compared with the shown one item by item, and only the differences are notified.
 */
public abstract class PagedListAdapter<T, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {

    private final DiffUtil.ItemCallback<T> diffCallback;
    private PagedList<T> pagedList;

    private final PagedList.Callback pagedListCallback = new PagedList.Callback() {
        @Override
        public void onInserted(int position, int count) {
            notifyItemRangeInserted(position, count);
        }
    };

    protected PagedListAdapter(DiffUtil.ItemCallback<T> diffCallback) {
        this.diffCallback = diffCallback;
    }

    /** Shows {@code newList} in place of the current one. Call on the main thread. */
    public void submitList(final PagedList<T> newList) {
        if (newList == pagedList) {
            return;
        }
        final PagedList<T> oldList = pagedList;
        if (oldList != null) {
            oldList.removeWeakCallback(pagedListCallback);
        }
        pagedList = newList;
        if (newList != null) {
            newList.addWeakCallback(pagedListCallback);
        }
        if (oldList == null || newList == null) {
            notifyDataSetChanged();
            return;
        }
        DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldList.size();
            }

            @Override
            public int getNewListSize() {
                return newList.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                return diffCallback.areItemsTheSame(oldList.get(oldItemPosition),
                        newList.get(newItemPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                return diffCallback.areContentsTheSame(oldList.get(oldItemPosition),
                        newList.get(newItemPosition));
            }
        }).dispatchUpdatesTo(this);
    }

    protected T getItem(int position) {
        pagedList.loadAround(position);
        return pagedList.get(position);
    }

    @Override
    public int getItemCount() {
        return pagedList == null ? 0 : pagedList.size();
    }
}
