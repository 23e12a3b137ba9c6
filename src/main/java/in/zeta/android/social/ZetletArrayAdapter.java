/*
 * ListView adapter for offer entities that renders each row through an OfferZetletRenderer kept in
 * the row view's tag. Every add goes through a template registry that gives each distinct template
 * ID a view type numbered from 0, up to the 1000 types reported by getViewTypeCount. Items whose
 * template could not be registered because the cap was reached are dropped and never stored.
 */
package in.zeta.android.social;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.google.common.collect.Lists;
import com.sodexo.philippines.R;

import in.apollo.android.zetlet.ZetletService;
import in.apollo.android.zetlet.TemplateService;
import in.zeta.android.offers.persistence.OfferEntity;
import in.zeta.apollo.widgets.ui.widgets.holders.OfferWidget;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZetletArrayAdapter extends ArrayAdapter<OfferEntity> {

    private static final int MAX_NUMBER_OF_DISTINCT_TEMPLATES = 1000;

    /**
     * Maps a template ID to a view type in order of first registration; it never holds more than
     * MAX_NUMBER_OF_DISTINCT_TEMPLATES entries.
     */
    private final Map<String, Integer> templateToViewTypeMap = new HashMap<>();
    private final TemplateService templateService;
    private final ZetletService zetletService;

    public ZetletArrayAdapter(Context context, TemplateService templateService,
                              ZetletService zetletService) {
        // Starts empty; rows come only from add and addAll.
        super(context, R.layout.social_item_layout, new ArrayList<OfferEntity>());
        this.templateService = templateService;
        this.zetletService = zetletService;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A renderer is created once for each inflated row and stored as the tag, then reused
        // whenever the list recycles that row.
        if (convertView == null) {
            final LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            convertView = layoutInflater.inflate(R.layout.social_item_layout, parent, false);
            convertView.setTag(new OfferZetletRenderer(convertView, templateService, zetletService));
        }

        ((OfferWidget) convertView.getTag()).bind(getContext(), getItem(position));

        return convertView;
    }

    @Override
    public void add(OfferEntity item) {
        addTemplateItem(item);
    }

    /**
     * With 1000 templates registered, an item of a new template is not registered and so is
     * skipped, while items of already registered templates are still added.
     */
    public void addTemplateItem(OfferEntity item) {
        if (templateToViewTypeMap.size() < MAX_NUMBER_OF_DISTINCT_TEMPLATES) {
            registerTemplate(item);
        }
        if (templateToViewTypeMap.containsKey(item.getTemplateId())) {
            super.add(item);
        }
    }

    private void registerTemplate(OfferEntity item) {
        if (!templateToViewTypeMap.containsKey(item.getTemplateId())) {
            templateToViewTypeMap.put(item.getTemplateId(), templateToViewTypeMap.size());
        }
    }

    /**
     * Registration stops at the first item that finds the registry full, then all items are
     * filtered in their original order. For example, with 999 templates registered and items of
     * new templates X, Y, then X again: X gets type 999, the cap stops Y, and both X items are
     * added while Y is dropped.
     */
    @Override
    public void addAll(Collection<? extends OfferEntity> collection) {
        for (final OfferEntity item : collection) {
            if (templateToViewTypeMap.size() < MAX_NUMBER_OF_DISTINCT_TEMPLATES) {
                registerTemplate(item);
            } else {
                break;
            }
        }
        List<OfferEntity> list = Lists.newArrayList();
        for (final OfferEntity item : collection) {
            if (templateToViewTypeMap.containsKey(item.getTemplateId())) {
                list.add(item);
            }
        }
        super.addAll(list);
    }

    /**
     * Fixed at the cap, so every type handed out, 0 to 999, is below the count the ListView
     * expects.
     */
    @Override
    public int getViewTypeCount() {
        return MAX_NUMBER_OF_DISTINCT_TEMPLATES;
    }

    /**
     * Items stored through add and addAll have a registered template, so the lookup finds a type
     * for them.
     */
    @Override
    public int getItemViewType(int position) {
        return templateToViewTypeMap.get(this.getItem(position).getTemplateId());
    }
}
