/*
 * Renders an offer into one template-driven view kept as the first child of a container, which is
 * looked up once at construction. The first bind that has template data builds the view from a
 * cached template and adds it to the container. Later binds reuse that child and only push the new
 * offer's template data into it. As a result, the first bound offer's template decides the layout
 * for as long as that child stays in place.
 */
package in.zeta.android.social;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sodexo.philippines.R;

import in.apollo.android.zetlet.TemplateInfo;
import in.apollo.android.zetlet.TemplateService;
import in.apollo.android.zetlet.ZetletService;
import in.apollo.android.zetlet.ZetletView;
import in.zeta.android.commons.util.DimenUtil;
import in.zeta.android.offers.persistence.OfferEntity;
import in.zeta.apollo.widgets.ui.widgets.holders.OfferWidget;
import timber.log.Timber;

/**
 * Renders offer data into the offer zetlet.
 */
public class OfferZetletRenderer implements OfferWidget<OfferEntity> {

  private final TemplateService templateService;
  private final ZetletService zetletService;
  private ViewGroup rootView;

  /**
   * Static, so every renderer shares this one params object, and each constructor call overwrites
   * its margins for all of them.
   */
  private static final FrameLayout.LayoutParams layoutParams =
      new FrameLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT);

  /**
   * root must contain the root_view ViewGroup, which bind uses on every call.
   */
  public OfferZetletRenderer(View root, TemplateService templateService, ZetletService zetletService) {
    this.templateService = templateService;
    this.zetletService = zetletService;
    findRootView(root);
    // The horizontal margin is 16dp converted to pixels for the root's resources; the int cast
    // drops any fraction.
    int margins = (int) DimenUtil.dpToPx(root.getResources(), 16);
    layoutParams.setMargins(margins, 0, margins, 0);
  }

  private void findRootView(View root) {
    rootView = root.findViewById(R.id.root_view);
  }

  @Override
  public void bind(Context context, OfferEntity offer) {
    // An offer without template data is ignored, which leaves any view already shown unchanged.
    if (offer == null || offer.getTemplateData() == null) {
      return;
    }
    ZetletView zetlet;
    // An empty container means nothing has been built yet. A missing cached template returns
    // before anything is added, so a later bind tries again.
    if (rootView.getChildCount() == 0) {
      TemplateInfo templateInfo = templateService.getCachedTemplate(offer.getTemplateId());
      if (templateInfo == null) {
        Timber.e("Could not offer due to null template wrapper for template ID: " + offer.getTemplateId());
        return;
      }
      zetlet = zetletService.createZetlet(context, templateInfo.getTemplate());
      if (zetlet != null) {
        rootView.addView(zetlet, layoutParams);
      }
    } else {
      // The cast assumes the container's first child is the view added here.
      zetlet = (ZetletView) rootView.getChildAt(0);
    }
    if (zetlet == null) {
      Timber.e("Could not render zetlet");
    } else {
      zetletService.updateData(zetlet, offer.getTemplateData());
      // The background is applied again on every bind, whether the view is new or reused.
      zetlet.setBackgroundResource(R.drawable.rounded_border_card);
    }
  }
}
