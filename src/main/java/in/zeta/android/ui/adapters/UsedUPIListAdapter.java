package in.zeta.android.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sodexo.philippines.R;

import java.util.List;

/**
 * Lists the UPI ids the user paid from before, one per row. The list holds the caller's entries
 * as given, including any last "add new" entry, which shows as the "add new UPI ID" row.
 */
public class UsedUPIListAdapter extends ArrayAdapter<String> {

    private static final String ADD_NEW_UPI_BUTTON = "ADD_NEW_UPI_BUTTON";

    public UsedUPIListAdapter(Context context, List<String> upiIds) {
        super(context, 0, upiIds);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_used_upi_item, parent, false);
        }
        TextView upiIdTv = convertView.findViewById(R.id.upi_id_tv);
        if (ADD_NEW_UPI_BUTTON.equalsIgnoreCase(getItem(position))) {
            upiIdTv.setText(R.string.add_new_upi_id);
        } else {
            upiIdTv.setText(getItem(position));
        }
        return convertView;
    }
}
