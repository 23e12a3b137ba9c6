/*
 * RecyclerView adapter that shows a fixed list of HelpContact entries. Each row has an
 * illustration, a description and a button that starts an Intent built from the contact's action
 * and data. onCreateViewHolder inflates the row layout, the ViewHolder binds its views through
 * ButterKnife, and onBindViewHolder hands the item at that position to bindContact. The list and
 * the Context are set once at construction; a null list shows no rows.
 */
package in.zeta.android.helpcenter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sodexo.philippines.R;

import java.util.List;

public class HelpContactAdapter extends RecyclerView.Adapter<HelpContactAdapter.ViewHolder> {

    private final List<HelpContact> helpContactItems;
    private final Context context;

    public HelpContactAdapter(List<HelpContact> helpContactItems, Context context) {
        this.helpContactItems = helpContactItems;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createContactViewHolder(parent, viewType);
    }

    public ViewHolder createContactViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row gets its layout params, but attachToParent is false
        // because RecyclerView attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_help_center_contact_item,
                parent,
                false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindContactItem(holder, position);
    }

    public void bindContactItem(ViewHolder contactViewHolder, int position) {
        // The position comes from RecyclerView and stays below getItemCount, so get() is within
        // bounds.
        contactViewHolder.bindContact(helpContactItems.get(position));
    }

    @Override
    public int getItemCount() {
        return helpContactItems == null ? 0 : helpContactItems.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_illustration)
        ImageView illustration;
        @BindView(R.id.tv_description)
        TextView description;
        @BindView(R.id.btn_action)
        Button action;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindContact(HelpContact helpContactItem) {
            illustration.setImageResource(helpContactItem.getIllustration());
            description.setText(helpContactItem.getDescription());
            action.setText(helpContactItem.getActionLabel());
            // Every bind installs a new listener that replaces the one from the holder's previous
            // item, so a recycled row launches the intent of the contact it now shows.
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        context.startActivity(new Intent(helpContactItem.getIntentAction(),
                                helpContactItem.getIntentData()));
                    } catch (ActivityNotFoundException e) {
                        // No installed app handles this action; the tap does nothing.
                    }
                }
            });
        }
    }
}
