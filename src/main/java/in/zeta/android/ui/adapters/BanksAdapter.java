/*
 * Adapts a flat list of BankListItem rows for a ListView, where each row is either a String header
 * or a BankPayee. The row type comes from the runtime class of the row's data. That type drives
 * the view type reported for recycling, whether the row can be picked, and which layout getView
 * inflates and fills. Bank rows show the name and, when the constructor flag is set, a logo loaded
 * by Glide or a default drawable.
 */
package in.zeta.android.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sodexo.philippines.R;

import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.payments.model.BankPayee;

import java.util.List;

/**
 * Lists banks under section headers. Bank rows show the bank's name and, when showBankLogos is
 * set, its logo.
 */
public class BanksAdapter extends ArrayAdapter<BankListItem> {

    /**
     * These two values must stay within 0 to getViewTypeCount() - 1, because ListView uses them to
     * choose its recycling bins.
     */
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_BANK = 1;

    private final boolean showBankLogos;

    public BanksAdapter(Context context, List<BankListItem> items, boolean showBankLogos) {
        super(context, 0, items);
        this.showBankLogos = showBankLogos;
    }

    @Override
    public int getViewTypeCount() {
        // Two types, matching the two constants, so ListView only passes getView a recycled view
        // from a row of the same type; the casts below rely on that.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not a BankPayee, including null data, is treated as a header.
        return getItem(position).getData() instanceof BankPayee ? VIEW_TYPE_BANK : VIEW_TYPE_HEADER;
    }

    @Override
    public boolean isEnabled(int position) {
        // Headers cannot be picked.
        return getItemViewType(position) == VIEW_TYPE_BANK;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BankListItem item = getItem(position);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        if (getItemViewType(position) == VIEW_TYPE_HEADER) {
            if (convertView == null) {
                // The header layout's root view must be a TextView, since it is cast to one just
                // below.
                convertView = inflater.inflate(R.layout.header_item_v3, parent, false);
            }
            ((TextView) convertView).setText((String) item.getData());
            return convertView;
        }
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_bank_list_item, parent, false);
        }
        BankPayee bankPayee = (BankPayee) item.getData();
        ((TextView) convertView.findViewById(R.id.bank_name_tv)).setText(bankPayee.getBankName());
        ImageView logoView = convertView.findViewById(R.id.bank_logo_iv);
        // Visibility is set on every bind because a recycled row keeps whatever state it last had.
        logoView.setVisibility(showBankLogos ? View.VISIBLE : View.GONE);
        if (showBankLogos) {
            // A blank avatar URI skips the network load and sets the default drawable directly;
            // otherwise the same drawable shows while Glide loads the image.
            if (StringUtils.isBlank(bankPayee.getAvatarUri())) {
                logoView.setImageResource(R.drawable.bank_default);
            } else {
                Glide.with(getContext())
                        .load(bankPayee.getAvatarUri())
                        .placeholder(R.drawable.bank_default)
                        .into(logoView);
            }
        }
        return convertView;
    }
}
