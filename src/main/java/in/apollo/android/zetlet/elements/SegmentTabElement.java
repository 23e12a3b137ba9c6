/*
 * A SegmentElement variant that stacks its tab strip over the view pager in a RelativeLayout and
 * gives its tabs rounded backgrounds. Each tab callback first calls the parent, then restyles the
 * tab: white with black text when selected or reselected, gray with white text when unselected.
 * Every restyle also sets the strip's top padding to match whether the tab's segment is
 * full-screen. It then tells a SegmentSelectionListener context whether that segment's url host is
 * scanQRCode.
 */
package in.apollo.android.zetlet.elements;

import android.content.Context;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.apollo.android.zetlet.ElementDefinitions;
import in.apollo.android.zetlet.R;
import in.apollo.android.zetlet.interfaces.SegmentSelectionListener;

public class SegmentTabElement extends SegmentElement {
  public static final String SCAN_QRCODE_PAYMENT_METHOD = "scanQRCode";
  public static final String TYPE = "SEGMENTTRANSPARENTTAB";

  public SegmentTabElement(
      Context context,
      ElementDefinitions.ElementSpec spec,
      Fragment fragment,
      boolean isPartOfRightExpanded) {
    super(context, spec, fragment, isPartOfRightExpanded);
  }

  @Override
  protected int getCustomTabLayoutId() {
    return R.layout.custom_tab_icon_horizontal;
  }

  @Override
  protected void createSegmentContainer(Context context) {
    // No layout rules are set on the children, so the tabLayout added after the viewPager in
    // setupViews is drawn on top of it.
    segmentContainer = new RelativeLayout(context);
  }

  @Override
  protected void setupViews() {
    segmentContainer.addView(viewPager);
    segmentContainer.addView(tabLayout);
  }

  /**
   * This variant has no vertical arrangement, so the parent's call does nothing here.
   */
  @Override
  protected void setVertical() {
    // Intentionally empty
  }

  /**
   * tab.getPosition() indexes segmentItemList, so the list order must match the tab order. On a
   * switch, TabLayout calls unselect before select. The padding and the listener call for the
   * newly selected tab therefore come last and win.
   */
  private void applyTabStyle(TabLayout.Tab tab, int drawableResId, int colorResId) {
    View tabView = tab.getCustomView();
    if (tabView != null) {
      tabView.setBackground(context.getResources().getDrawable(drawableResId));
      TextView textView = tabView.findViewById(android.R.id.text1);
      // Assumes the custom tab layout contains a TextView with the id text1.
      textView.setTextColor(context.getResources().getColor(colorResId));
    }
    onTabConfigured(tab);
    if (segmentItemList.get(tab.getPosition()).isFullScreen()) {
      tabLayout.setPadding(0, statusBarHeight, 0, 0);
    } else {
      tabLayout.setPadding(0, 0, 0, 0);
    }

    if (context instanceof SegmentSelectionListener) {
      // The host check ignores case, so a url whose host is "SCANQRCODE" also reports true.
      Uri uri = Uri.parse(segmentItemList.get(tab.getPosition()).getUrl());
      ((SegmentSelectionListener) context).onSegmentSelected(
          SCAN_QRCODE_PAYMENT_METHOD.equalsIgnoreCase(uri.getHost()),
          segmentItemList.get(tab.getPosition()).isFullScreen());
    }
  }

  @Override
  public void onTabSelected(TabLayout.Tab tab) {
    super.onTabSelected(tab);
    applyTabStyle(tab, R.drawable.rectangle_rounded_white_bg, R.color.black);
  }

  @Override
  public void onTabUnselected(TabLayout.Tab tab) {
    super.onTabUnselected(tab);
    applyTabStyle(tab, R.drawable.rectangle_rounded_gray_bg, R.color.white);
  }

  @Override
  public void onTabReselected(TabLayout.Tab tab) {
    super.onTabReselected(tab);
    applyTabStyle(tab, R.drawable.rectangle_rounded_white_bg, R.color.black);
  }

  @Override
  protected void selectInitialItem() {
    viewPager.setCurrentItem(0);
    // Tab 0 must exist, so this needs at least one segment.
    tabLayout.getTabAt(0).select();
  }

  @Override
  protected void onTabConfigured(TabLayout.Tab tab) {
    View tabView = tab.getCustomView();
    if (tabView != null) {
      ImageView imageView = tabView.findViewById(android.R.id.icon);
      // FIT_XY stretches the icon to fill the ImageView's bounds without keeping its aspect ratio.
      imageView.setScaleType(ImageView.ScaleType.FIT_XY);
      imageView.setAdjustViewBounds(true);
    }
  }
}
