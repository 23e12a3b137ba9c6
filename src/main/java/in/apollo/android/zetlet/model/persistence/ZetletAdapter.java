/*
 * Paged RecyclerView adapter that shows ZetletEntity rows, inflating each into one shared item
 * layout that ZetletViewHolder renders. Items are diffed by item id and by equality of their data
 * templates. The constructor pulls ZetletService and TemplateService from the dependency graph,
 * and every holder receives them along with the fragment settings. View types are assigned lazily,
 * one per template id, so rows from different templates do not share recycled holders.
 */
package in.apollo.android.zetlet.model.persistence;

import android.arch.paging.PagedListAdapter;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.util.DiffUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import in.apollo.android.ZetletComponentProvider;
import in.apollo.android.zetlet.AppResources;
import in.apollo.android.zetlet.TemplateService;
import in.apollo.android.zetlet.ZetletService;
import in.zeta.android.commons.di.ServiceLocator;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class ZetletAdapter extends PagedListAdapter<ZetletEntity, ZetletViewHolder> {

    /**
     * Items match only when the old item id is non-null and equals the new one. Contents match
     * only when the old data template is non-null and equal to the new one, so a null template
     * always counts as changed and the row is rebound.
     */
    private static DiffUtil.ItemCallback<ZetletEntity> itemCallback = new DiffUtil.ItemCallback<ZetletEntity>() {
        @Override
        public boolean areItemsTheSame(ZetletEntity oldItem, ZetletEntity newItem) {
            return (oldItem.getItemId() != null && oldItem.getItemId().equals(newItem.getItemId()));
        }

        @Override
        public boolean areContentsTheSame(ZetletEntity oldItem, ZetletEntity newItem) {
            return (oldItem.getDataTemplate() != null && oldItem.getDataTemplate().equals(newItem.getDataTemplate()));
        }
    };


    @Inject ZetletService zetletService;
    @Inject TemplateService templateService;

    private final Fragment fragment;
    private final boolean attachToFragment;
    private final Context context;
    private final LinearLayout.LayoutParams layoutParams;

    private final Map<String, Integer> templateToViewTypeMap = new HashMap<>();

    public ZetletAdapter(
            Context context,
            LinearLayout.LayoutParams layoutParams,
            Fragment fragment,
            boolean attachToFragment) {
        super(itemCallback);

        this.context = context;
        this.layoutParams = layoutParams;
        ((ZetletComponentProvider) ServiceLocator.get())
                .zetletComponent().injectZetletPersistence(this);
        // The injection just above has already set zetletService and templateService.
        // onCreateViewHolder hands both to every holder, so the injection has to stay in the
        // constructor.
        this.fragment = fragment;
        this.attachToFragment = attachToFragment;
    }

    @Override
    public ZetletViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View v = LayoutInflater.from(context).inflate(
                AppResources.LayoutRes.zetlet_item_layout, parent, false);

        v.setLayoutParams(layoutParams);

        return new ZetletViewHolder(v, templateService, zetletService, fragment, attachToFragment);
    }

    @Override
    public void onBindViewHolder(ZetletViewHolder holder, int position) {
        // renderZetlet does nothing for a null entity, so an unloaded position stays empty.
        holder.renderZetlet(context, getZetletAt(position));
    }

    // Each distinct template id gets its own view type, numbered from 1.
    private void registerTemplateViewType(String templateId) {
        if (!templateToViewTypeMap.containsKey(templateId)) {
            // Uses size()+1 before inserting, so the first template gets 1 and the second gets 2.
            // A null template id is also accepted as a HashMap key.
            templateToViewTypeMap.put(templateId, templateToViewTypeMap.size() + 1);
        }
    }


    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    protected ZetletEntity getZetletAt(int position) {
        return super.getItem(position);
    }

    @Override
    public int getItemViewType(int position) {
        // A null entity maps to a null template id, so all such rows share one view type. Example:
        // template ids A, B, A at positions 0 to 2 give types 1, 2, 1.
        String templateId = getZetletAt(position) == null ? null :
                getZetletAt(position).getTemplateId();
        registerTemplateViewType(templateId);
        // Registration just before the lookup means it never returns null, so the Integer unboxing
        // never meets null.
        return templateToViewTypeMap.get(templateId);
    }

}
