/*
 * Holds one recycled list row and draws a zetlet in it. The first bind builds a ZetletView from
 * the cached template and adds it under root_view, and later binds reuse that child and only push
 * new data. Rendering needs both the row's data template and a cached template for its id; without
 * either, the row is left as it was. The adapter's per-template view types keep each holder's
 * existing view matched to its template.
 */
package in.apollo.android.zetlet.model.persistence;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;

import in.apollo.android.zetlet.AppResources;
import in.apollo.android.zetlet.TemplateInfo;
import in.apollo.android.zetlet.TemplateService;
import in.apollo.android.zetlet.ZetletService;
import in.apollo.android.zetlet.ZetletView;

import timber.log.Timber;

public class ZetletViewHolder extends RecyclerView.ViewHolder {


    private final TemplateService templateService;
    private final ZetletService zetletService;
    private final Fragment fragment;
    private final boolean attachToFragment;

    private ViewGroup rootView;


    public ZetletViewHolder(View itemView, TemplateService templateService, ZetletService zetletService, Fragment fragment, boolean attachToFragment) {
        super(itemView);

        this.templateService = templateService;
        this.zetletService = zetletService;
        // root_view must exist in the inflated item layout, and this holder adds at most one child
        // to it.
        rootView = itemView.findViewById(AppResources.Ids.root_view);
        this.fragment = fragment;
        this.attachToFragment = attachToFragment;
    }


    public void renderZetlet(Context context, ZetletEntity zetlet) {
        if (zetlet != null) {


            String templateId = zetlet.getTemplateId();
            JsonObject dataTemplate = zetlet.getDataTemplate();

            // Only templates already in the cache can be rendered.
            TemplateInfo cachedTemplate = templateService.getCachedTemplate(templateId);
            if (dataTemplate != null && cachedTemplate != null) {
                ZetletView zetletView;
                // An empty root means this holder has not built a view yet. The template's own
                // data template is set on the new view before the row data is applied.
                if (rootView.getChildCount() == 0) {
                    zetletView = zetletService.createZetlet(
                            context,
                            cachedTemplate.getTemplate(),
                            fragment,
                            attachToFragment);
                    if (zetletView != null) {
                        zetletView.setDataTemplate(cachedTemplate.getDataTemplate());
                        rootView.addView(zetletView);
                    }
                } else {
                    // The cast relies on the root's only child being the ZetletView added earlier.
                    zetletView = (ZetletView)rootView.getChildAt(0);
                }
                if (zetletView != null) {
                    // Row data is applied on every bind, to new and reused views alike, so a
                    // recycled holder shows the current row.
                    zetletService.updateData(zetletView, dataTemplate);
                } else {
                    // Reached only when createZetlet returned null. The root stays empty, so the
                    // next bind tries to create the view again.
                    Timber.e("Could not render zetlet");
                }
            }

        }
    }

}
