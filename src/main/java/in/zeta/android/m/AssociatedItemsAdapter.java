package in.zeta.android.m;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import in.apollo.android.zetlet.TemplateInfo;
import in.apollo.android.zetlet.TemplateRenderException;
import in.apollo.android.zetlet.TemplateService;
import in.apollo.android.zetlet.ZetletAction;
import in.apollo.android.zetlet.ZetletService;
import in.apollo.android.zetlet.ZetletView;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.ssc.model.AssociatedItem;
import in.zeta.android.zetletstore.TemplateErrorReporter;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Shows the items linked to a payment instrument (its cloud cards) in the home screen's bottom
 * sheet, each rendered from its template. While the sheet is at rest only the first few items
 * are shown, slightly shrunk; as the sheet opens they grow to full size and the rest appear.
 */
public class AssociatedItemsAdapter extends ConfinedListAdapter<AssociatedItemsAdapter.ItemViewHolder, AssociatedItem> {

    /**
     * How much smaller the cards are while the sheet is at rest: 0.1 draws them at 90 %.
     */
    public static final float INVERSE_DELTA_SCALE_VALUE = 0.1f;

    private final Context context;
    private final RecyclerView recyclerView;
    private final TemplateService templateService;
    private final ZetletService zetletService;
    private final TemplateErrorReporter templateErrorReporter;
    private final AssociatedItemsListener listener;
    private final RenderCallback renderCallback;
    private final ZetletView.ActionHandler actionHandler;
    private List<AssociatedItem> items = new ArrayList<>();
    private float slideOffset;

    public AssociatedItemsAdapter(Context context, RecyclerView recyclerView, TemplateService templateService,
                                  ZetletService zetletService, ThreadPoolService threadPoolService,
                                  TemplateErrorReporter templateErrorReporter, AssociatedItemsListener listener,
                                  RenderCallback renderCallback, ZetletView.ActionHandler actionHandler,
                                  int initialDisplayCount, float slideOffset, boolean shouldConfineViewSize) {
        super(shouldConfineViewSize, initialDisplayCount, new ArrayList<AssociatedItem>());
        this.context = context;
        this.recyclerView = recyclerView;
        this.templateService = templateService;
        this.zetletService = zetletService;
        this.templateErrorReporter = templateErrorReporter;
        this.listener = listener;
        this.renderCallback = renderCallback;
        this.actionHandler = actionHandler;
        this.slideOffset = slideOffset;
    }

    /**
     * Replaces the items; onBound runs once the list has been laid out with them.
     */
    public void setItems(List<AssociatedItem> items, Runnable onBound) {
        this.items = items;
        super.setItems(items);
        notifyDataSetChanged();
        recyclerView.post(onBound);
    }

    /**
     * The item at the position, or null when there is none.
     */
    public AssociatedItem getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    /**
     * Follows the bottom sheet: 0 is at rest, 1 fully open. Opening it shows the hidden items.
     */
    public void setSlideOffset(float slideOffset) {
        this.slideOffset = slideOffset;
        if (slideOffset > 0) {
            revealHiddenItems();
        } else {
            enableConfinement();
        }
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            applyScale(recyclerView.getChildAt(i));
        }
    }

    /**
     * Expands the card with the given card id, as if it had been tapped.
     */
    public void expandItem(String cardId) {
        for (int position = 0; position < items.size(); position++) {
            if (items.get(position).getUniquingId().equals(cardId)) {
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
                if (holder instanceof ItemViewHolder && ((ItemViewHolder) holder).zetletView != null) {
                    ItemViewHolder itemHolder = (ItemViewHolder) holder;
                    listener.onAssociatedItemTapped(position, itemHolder.zetletView, itemHolder.card, null);
                }
                return;
            }
        }
    }

    /**
     * Closes an expanded card, if any.
     */
    public void collapseAll() {
        listener.onAssociatedItemTapped(RecyclerView.NO_POSITION, null, null, null);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getUniquingId().hashCode();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout container = new FrameLayout(context);
        container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ItemViewHolder(container);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        final AssociatedItem item = items.get(position);
        holder.container.removeAllViews();
        holder.zetletView = null;
        final TemplateInfo templateInfo = templateService.getTemplate(item.getTemplateId());
        if (templateInfo == null) {
            Timber.w("No template %s for associated item %s", item.getTemplateId(), item.getUniquingId());
            return;
        }
        final RenderableCard card = new RenderableCard(templateInfo, item.getTemplateData(), item.getUniquingId(),
                true, item.getType(), null);
        final ZetletView zetletView = zetletService.createZetlet(context, templateInfo.getTemplate());
        try {
            zetletView.setData(card.getModel());
        } catch (TemplateRenderException e) {
            templateErrorReporter.reportTemplatingError(card.getTemplateId(), e);
            return;
        }
        zetletView.setElementActionListener((isClick, actions) ->
                listener.onAssociatedItemTapped(holder.getAdapterPosition(), zetletView, card, actions));
        zetletView.setElementActionHandler(actions -> actionHandler != null && actionHandler.handle(actions));
        holder.card = card;
        holder.zetletView = zetletView;
        holder.container.addView(zetletView);
        applyScale(holder.container);
        // The paused cards list hands in no render callback.
        if (renderCallback != null) {
            renderCallback.onCardUpdated(position, zetletView);
        }
    }

    private void applyScale(View view) {
        float scale = 1 - INVERSE_DELTA_SCALE_VALUE * (1 - slideOffset);
        view.setScaleX(scale);
        view.setScaleY(scale);
    }

    /**
     * Told when a card is tapped, with its rendered view and the actions of the tapped element.
     * A position of NO_POSITION asks to close the expanded card. The result tells whether the tap
     * was taken.
     */
    public interface AssociatedItemsListener {
        boolean onAssociatedItemTapped(int position, ZetletView view, RenderableCard item, List<ZetletAction> actions);
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        final FrameLayout container;
        RenderableCard card;
        ZetletView zetletView;

        ItemViewHolder(FrameLayout container) {
            super(container);
            this.container = container;
        }
    }
}
