/*
 * Holds one inbox row whose root view hosts at most one ZetletView. The zetlet is created from the
 * cached template on the first renderZetlet call with data, then reused and only given new data on
 * later binds, so a holder keeps the template it first rendered. Margins from InboxConfig are
 * converted from dp to pixels and applied to the layout params that each added zetlet receives.
 */
package in.zeta.android.social;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sodexo.philippines.R;

import in.apollo.android.zetlet.ZetletService;
import in.apollo.android.zetlet.ZetletView;
import in.apollo.android.zetlet.TemplateService;
import in.apollo.android.zetlet.TemplateInfo;
import in.zeta.android.commons.util.DimenUtil;
import in.zeta.apollo.communication.inbox.config.InboxConfig;
import in.zeta.apollo.communication.inbox.persistance.InboxItem;
import timber.log.Timber;

public class ItemViewHolder extends RecyclerView.ViewHolder {
    /**
     * Static, so one params object is shared by every holder and by every zetlet added with it;
     * each constructor overwrites its margins.
     */
    private static final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    private final TemplateService templateService;
    private final ZetletService zetletService;
    private ViewGroup rootView;

    public ItemViewHolder(View itemView, TemplateService templateService,
                          ZetletService zetletService, InboxConfig inboxConfig) {
        super(itemView);
        this.templateService = templateService;
        rootView = itemView.findViewById(R.id.root_view);
        this.zetletService = zetletService;
        int leftMarginInDp = inboxConfig.getItemLeftMargin();
        int rightMarginInDp = inboxConfig.getItemRightMargin();
        int leftMarginInPixels = (int) DimenUtil.dpToPx(itemView.getResources(), leftMarginInDp);
        int rightMarginInPixels = (int) DimenUtil.dpToPx(itemView.getResources(), rightMarginInDp);
        layoutParams.setMargins(leftMarginInPixels, 0, rightMarginInPixels, 0);
    }

    /**
     * Returns without change for placeholder items or items without zetlet data, leaving the root
     * as it is.
     */
    public void renderZetlet(Context context, InboxItem item) {
        if (item == null || item.getZetletData() == null) {
            return;
        }

        ZetletView zetletView;
        // A zetlet is built only when the root is empty. If the cached template is missing, the
        // call logs and returns without adding a view, so the next bind tries again.
        if (rootView.getChildCount() == 0) {
            TemplateInfo templateInfo = templateService.getCachedTemplate(item.getTemplateId());
            if (templateInfo == null) {
                Timber.e("Could not render zetlet for template ID: " + item.getTemplateId());
                return;
            }
            zetletView = zetletService.createZetlet(context, templateInfo.getTemplate());
            if (zetletView != null) {
                zetletView.setDataTemplate(templateInfo.getDataTemplate());
                rootView.addView(zetletView, layoutParams);
            }
        } else {
            // The existing child is reused whatever the item's template; InboxAdapter's
            // per-template view types are what keep the two matched.
            zetletView = (ZetletView) rootView.getChildAt(0);
        }
        if (zetletView == null) {
            Timber.e("Could not render zetlet");
        } else {
            // Data and background are applied on every bind, to new and reused zetlets alike.
            zetletService.updateData(zetletView, item.getZetletData());
            zetletView.setBackgroundResource(R.drawable.rounded_border_card);
        }
    }
}
