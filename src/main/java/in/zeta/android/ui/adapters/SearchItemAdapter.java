/*
 * Backs a list with two kinds of rows: search results shown as SearchItemView, and headers shown
 * as text views inflated from a layout. Each row's ListItem type chooses its view type, so a
 * recycled view reaching getView already matches that row's kind.
 */
package in.zeta.android.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sodexo.philippines.R;

import in.zeta.android.payments.model.ListItem;
import in.zeta.android.commons.util.search.SearchItem;
import in.zeta.android.ui.widgets.sendmoney.SearchItemView;

import java.util.ArrayList;
import java.util.List;

public class SearchItemAdapter extends ArrayAdapter<ListItem> {

    public SearchItemAdapter(Context context, List<ListItem> searchItems) {
        // The resource id is 0 because getView builds every row itself.
        super(context, 0, searchItems);
    }

    @Override
    public int getViewTypeCount() {
        // One view type per ItemType value, so every ordinal returned by getItemViewType is below
        // this count.
        return ListItem.ItemType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getType().ordinal();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItem item = getItem(position);
        if (item.getType() == ListItem.ItemType.SEARCH_ITEM) {
            if (convertView == null) {
                convertView = new SearchItemView(getContext());
            }
            ((SearchItemView) convertView).bind((SearchItem) item.getObject());
        } else {
            // Rows other than search items must carry a String object, and the header layout's
            // root view is cast to TextView.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                convertView = inflater.inflate(R.layout.header_item_v3, parent, false);
            }
            ((TextView) convertView).setText((String) item.getObject());
        }
        return convertView;
    }

    /**
     * Wraps each result as a search-item row and appends all of them after any rows already
     * present with a single addAll call.
     */
    public void addSearchItems(List<SearchItem> searchItems) {
        List<ListItem> list = new ArrayList<>();
        for (SearchItem item : searchItems) {
            list.add(new ListItem(item, ListItem.ItemType.SEARCH_ITEM));
        }
        addAll(list);
    }
}
