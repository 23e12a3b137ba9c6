/*
 * Feeds paged inbox items into a RecyclerView and renders each one through a template-driven
 * ZetletView hosted in an ItemViewHolder. The framework callbacks at the bottom delegate to the
 * public createItemHolder, bindItem, attachHolder and detachHolder methods. View types are
 * assigned per template ID. A recycled holder keeps the zetlet it built from the first template it
 * rendered, so the per-template types mean it is only reused for items of that same template. The
 * DiffUtil callback lets each submitted PagedList be diffed by item ID and content.
 */
package in.zeta.android.social;

import android.arch.paging.PagedListAdapter;
import android.content.Context;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sodexo.philippines.R;

import in.apollo.android.zetlet.ZetletService;
import in.apollo.android.zetlet.ZetletView;
import in.apollo.android.zetlet.TemplateService;
import in.zeta.android.zetletstore.TemplateErrorReporter;
import in.zeta.apollo.communication.inbox.config.InboxConfig;
import in.zeta.apollo.communication.inbox.persistance.InboxItem;

import java.util.HashMap;
import java.util.Map;

public class InboxAdapter extends PagedListAdapter<InboxItem, RecyclerView.ViewHolder> {
    /**
     * Two items are the same entry when their IDs are equal, and the row is re-bound only when
     * their getContent values differ by equals.
     */
    private static DiffUtil.ItemCallback<InboxItem> itemCallback = new DiffUtil.ItemCallback<InboxItem>() {
        @Override
        public boolean areItemsTheSame(InboxItem oldItem, InboxItem newItem) {
            return oldItem.getId().equals(newItem.getId());
        }

        @Override
        public boolean areContentsTheSame(InboxItem oldItem, InboxItem newItem) {
            return oldItem.getContent().equals(newItem.getContent());
        }
    };

    /**
     * Maps a template ID to a view type numbered in order of first appearance; for example,
     * templates A, B, A get types 0, 1, 0.
     */
    private final Map<String, Integer> templateToViewTypeMap = new HashMap<>();
    private final Context context;
    private final TemplateService templateService;
    private final ZetletService zetletService;
    private final TemplateErrorReporter templateErrorLogger;
    private final InboxConfig inboxConfig;

    InboxAdapter(Context context, TemplateService templateService, ZetletService zetletService,
                 TemplateErrorReporter templateErrorLogger, InboxConfig inboxConfig) {
        super(itemCallback);
        this.context = context;
        this.templateService = templateService;
        this.zetletService = zetletService;
        this.templateErrorLogger = templateErrorLogger;
        this.inboxConfig = inboxConfig;
    }

    /**
     * Every view type inflates the same layout and viewType is ignored; the zetlet itself is only
     * created later, in renderZetlet.
     */
    public ItemViewHolder createItemHolder(ViewGroup group, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.social_item_layout, group, false);
        return new ItemViewHolder(view, templateService, zetletService, inboxConfig);
    }

    /**
     * The exception handler is replaced on each bind, so template errors are reported against the
     * template ID of the item currently shown. On the first bind of a new holder the root has no
     * zetlet yet, so the handler is only set on later binds of that holder. The item is null for
     * an unloaded placeholder, and renderZetlet then does nothing.
     */
    public void bindItem(ItemViewHolder holder, int position) {
        InboxItem item = itemAt(position);
        ViewGroup rootLayout = holder.itemView.findViewById(R.id.root_view);
        if (rootLayout.getChildCount() > 0 && rootLayout.getChildAt(0) instanceof ZetletView) {
            ((ZetletView) rootLayout.getChildAt(0)).setExceptionHandler((e) -> {
                if (item != null) {
                    templateErrorLogger.reportTemplatingError(item.getTemplateId(), e);
                }
            });
        }
        holder.renderZetlet(context, item);
    }

    public void attachHolder(ItemViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    /**
     * Lets the hosted zetlet react to leaving the window before the base adapter handles the
     * detach.
     */
    public void detachHolder(ItemViewHolder holder) {
        ViewGroup rootLayout = holder.itemView.findViewById(R.id.root_view);
        if (rootLayout.getChildCount() > 0 && rootLayout.getChildAt(0) instanceof ZetletView) {
            ((ZetletView) rootLayout.getChildAt(0)).onViewDetached();
        }
        super.onViewDetachedFromWindow(holder);
    }

    /**
     * A new ID takes the current map size as its type, which keeps types dense from 0. HashMap
     * accepts a null key, so placeholders get a type too.
     */
    private void registerTemplate(String templateId) {
        if (!templateToViewTypeMap.containsKey(templateId)) {
            templateToViewTypeMap.put(templateId, templateToViewTypeMap.size());
        }
    }

    /**
     * Goes through PagedListAdapter.getItem, which returns null for positions that are not loaded
     * yet.
     */
    protected InboxItem itemAt(int position) {
        return super.getItem(position);
    }

    /**
     * Scans every position in order and skips unloaded (null) entries. Each itemAt call also asks
     * the paged list to load around that position. Returns 0 when no loaded item matches, so the
     * caller scrolls to the top.
     */
    int findPositionById(String id) {
        int position;
        for (position = 0; position < getItemCount(); position++) {
            InboxItem item = itemAt(position);
            if (item != null && item.getId().equals(id)) {
                return position;
            }
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // Templates are registered lazily, the first time a position is asked for its type.
        // Unloaded placeholders share the type registered under a null template ID.
        InboxItem item = itemAt(position);
        String templateId = item != null ? item.getTemplateId() : null;
        registerTemplate(templateId);
        // The lookup cannot hit a missing key, because registerTemplate has just run for the same
        // ID.
        return templateToViewTypeMap.get(templateId);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        attachHolder((ItemViewHolder) holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        detachHolder((ItemViewHolder) holder);
    }
}
