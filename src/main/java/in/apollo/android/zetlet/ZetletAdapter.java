/*
 * Adapts a Gson JsonArray to a RecyclerView, with one row per array element. Each row starts as an
 * empty LinearLayout. On bind, the element's templateID is looked up through TemplateService.
 * ZetletService then builds a view from that template with the given fragment and attach flag and
 * fills it with the element's templateData. The new view replaces whatever the row held before. If
 * an element has no templateID, or no template is found for it, the row is left untouched.
 */
package in.apollo.android.zetlet;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import timber.log.Timber;

public class ZetletAdapter extends RecyclerView.Adapter {

    RecyclerView recyclerView;
    private JsonArray items;
    private final TemplateService templateService;
    private final ZetletService zetletService;
    private final Fragment fragment;
    private final boolean attachToFragment;

    public ZetletAdapter(RecyclerView recyclerView, JsonArray items, TemplateService templateService, ZetletService zetletService, Fragment fragment, boolean attachToFragment) {
        this.recyclerView = recyclerView;
        this.items = items;
        this.templateService = templateService;
        this.zetletService = zetletService;
        this.fragment = fragment;
        this.attachToFragment = attachToFragment;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on every holder coming from createHolder.
        bindHolder((ZetletViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ZetletViewHolder createHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row gets the same empty container.
        return new ZetletViewHolder(new LinearLayout(parent.getContext()));
    }

    public void bindHolder(ZetletViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        // Gson's getAsJsonObject throws IllegalStateException when the element is not a JSON
        // object.
        JsonObject jsonObject = items.get(position).getAsJsonObject();
        if (jsonObject.has("templateID")) {
            String templateID = jsonObject.get("templateID").getAsString();
            JsonObject templateData = null;
            // templateData stays null when the key is absent or holds a non-object, such as a
            // string or an array. In that case null is passed to updateData.
            if (jsonObject.has("templateData") && jsonObject.get("templateData").isJsonObject()) {
                templateData = jsonObject.get("templateData").getAsJsonObject();
            }
            TemplateInfo templateInfo = this.templateService.getTemplate(templateID);
            if (templateInfo == null || templateInfo.getTemplate() == null) {
                Timber.e("Null template wrapper received in recycler adapter");
            } else {
                ZetletView zetletView = this.zetletService.createZetlet(context, templateInfo.getTemplate(), this.fragment, this.attachToFragment);
                if (zetletView != null) {
                    this.zetletService.updateData(zetletView, templateData);
                    // Clearing first makes a recycled holder show only the newly built view.
                    // Without this step, views would pile up in the row each time it is rebound.
                    holder.itemView.removeAllViews();
                    holder.itemView.addView(zetletView);
                }
            }
        }
    }

    @Override
    public int getItemCount() { return this.items == null ? 0 : this.items.size(); }

    public static class ZetletViewHolder extends RecyclerView.ViewHolder {
        /**
         * Hides the base ViewHolder's View-typed itemView with a ViewGroup-typed field. This lets
         * bindHolder call removeAllViews and addView without a cast.
         */
        ViewGroup itemView;

        ZetletViewHolder(ViewGroup itemView) {
            super(itemView);
            this.itemView = itemView;
        }
    }
}
