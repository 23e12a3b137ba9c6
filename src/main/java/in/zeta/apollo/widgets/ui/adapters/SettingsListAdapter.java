package in.zeta.apollo.widgets.ui.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import in.zeta.apollo.widgets.ui.widgets.holders.OfferWidget;

import java.util.List;

/**
 * A list adapter whose rows are inflated from one layout and filled by a view holder that the
 * subclass creates. The holder is kept in the row's tag and reused with the row.
 */
public abstract class SettingsListAdapter<T> extends ArrayAdapter<T> {

    private final int layout;

    public SettingsListAdapter(Context context, int layout, List<T> items) {
        super(context, layout, items);
        this.layout = layout;
    }

    protected abstract OfferWidget<T> createViewHolder(int layout, View view);

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View row = convertView;
        OfferWidget<T> holder;
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(layout, parent, false);
            holder = createViewHolder(layout, row);
            row.setTag(holder);
        } else {
            holder = (OfferWidget<T>) row.getTag();
        }
        holder.bind(getContext(), getItem(position));
        return row;
    }
}
