/*
 * Builds a segmented view: a TabLayout linked to a pager inside a container. bindData turns each
 * list item with a URL and icon into a segment backed by a deeplink widget's fragment, then
 * rebuilds the tabs. The constructor's order matters: the container is built first, then the
 * pager, then the tab layout, which is linked to the pager before both are added to the container.
 * The tab listener swaps each tab between its selected and unselected icons and sends analytics
 * events. Protected hooks let subclasses change the container, tab layout, tab height, custom tab
 * layout and per-tab setup.
 */
package in.apollo.android.zetlet.elements;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import in.apollo.android.ZetletComponentProvider;
import in.apollo.android.zetlet.AppResources;
import in.apollo.android.zetlet.ElementDefinitions;
import in.apollo.android.zetlet.ElementUtils;
import in.apollo.android.zetlet.TemplateHost;
import in.apollo.android.zetlet.TemplateRenderException;
import in.zeta.android.commons.di.ServiceLocator;
import in.zeta.android.commons.util.JsonBundle;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.android.commons.util.ToastUtils;
import in.zeta.apollo.analytics.ZetaAnalyticsManager;
import in.zeta.apollo.widgets.deeplink.DeeplinkWidget;
import in.zeta.apollo.widgets.ui.widgets.ZetaPagerAdapter;
import in.zeta.apollo.widgets.ui.widgets.ZetaViewPager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class SegmentElement extends BaseElement implements TabLayout.OnTabSelectedListener {
  public static final String TYPE = "SEGMENT";

  private static final int MAX_CENTER_ALIGNED_TABS = 4;

  @Inject
  ZetaAnalyticsManager zetaAnalyticsManager;

  /**
   * Parallel to the pager adapter's fragments and to the tabs, so a tab position indexes this list
   * directly.
   */
  protected final List<in.apollo.android.zetlet.model.SegmentItem> segmentItemList = new ArrayList<>();

  protected TabLayout tabLayout;
  protected ZetaViewPager viewPager;
  protected ViewGroup segmentContainer;
  protected final Context context;
  private final TemplateHost zetletConnector;
  private final String packageName;
  private ZetaPagerAdapter viewPagerAdapter;
  private com.google.gson.JsonArray items = new com.google.gson.JsonArray();
  private int initialItemPosition;
  private boolean isSliding = false;
  protected int statusBarHeight;

  public SegmentElement(Context context, ElementDefinitions.ElementSpec spec,
                        Fragment fragment, final boolean attachToFragment) {
    this.context = context;
    // These fields must be set before initViewPager, which chooses the fragment manager from them.
    this.fragment = fragment;
    this.attachToFragment = attachToFragment;
    zetletConnector = ((ZetletComponentProvider) ServiceLocator.get())
        .zetletComponent().getZetletScreen();
    packageName = context.getPackageName();
    ((ZetletComponentProvider) ServiceLocator.get())
        .zetletComponent().injectSegmentElement(this);
    initLayout(context, spec);
    initViewPager(context);
    setupTabLayout(context);
    setupViews();

    // Zero means no segment background colour, so the general background colour is used.
    int color = spec.getStyle().getSegmentBackgroundColor();
    if (color == 0) {
      color = spec.getStyle().getBackgroundColor();
    }
    getView().setBackgroundColor(color);

    // The status bar height is taken from the system dimen; if the resource is not found it stays
    // 0.
    int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
    if (resourceId > 0) {
      statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
    }
  }

  protected void setupViews() {
    segmentContainer.addView(tabLayout);
    segmentContainer.addView(viewPager);

  }

  private void initLayout(final Context context, final ElementDefinitions.ElementSpec spec) {
    layoutParams = new RelativeLayout.LayoutParams(
        parseDimension(context, spec.getWidth()),
        parseDimension(context, spec.getHeight())
    );
    createSegmentContainer(context);
    segmentContainer.setLayoutParams(layoutParams);
    setVertical();

    super.applyCornerRadius(context, segmentContainer, spec);
  }

  protected void setVertical() {
    ((LinearLayout) segmentContainer).setOrientation(LinearLayout.VERTICAL);
  }

  protected void createSegmentContainer(Context context) {
    segmentContainer = new LinearLayout(context);
  }

  private void initViewPager(final Context context) {
    viewPager = new ZetaViewPager(context);
    View.generateViewId();
    viewPager.setId(View.generateViewId());
    // The context must be a FragmentActivity; when attached to a fragment, the pager's fragments
    // are placed in that fragment's child fragment manager.
    final FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
    FragmentManager childFragmentManager = fragmentManager;
    if (fragment != null && attachToFragment) {
      childFragmentManager = fragment.getChildFragmentManager();
    }
    viewPagerAdapter = new ZetaPagerAdapter(childFragmentManager);
    viewPager.setLayoutParams(
        new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
    );
    viewPager.setAdapter(viewPagerAdapter);
  }

  public enum SegmentSlideMode {
    NONE, SLIDING
  }

  private void trackTabAnalytics(int position) {
    String eventName = getTabEventName(position);
    if (!StringUtils.isBlank(eventName)) {
      zetaAnalyticsManager.trackEvent(eventName, getTabAnalyticsBundle(position));
    }
  }

  private String getTabEventName(int position) {
    return segmentItemList.get(position).getEventName();
  }

  private Bundle getTabAnalyticsBundle(int position) {
    return segmentItemList.get(position).getEventBundle();
  }

  private void setupTabLayout(final Context context) {
    createTabLayout(context);
    tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
    final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.MATCH_PARENT,
        getTabLayoutHeight()
    );
    tabLayout.setLayoutParams(layoutParams);
    // Linking to the pager makes the tabs follow the adapter's pages, which bindData fills later.
    tabLayout.setupWithViewPager(viewPager, true);
    tabLayout.addOnTabSelectedListener(this);
  }

  protected void createTabLayout(final Context context) {
    tabLayout = new TabLayout(context);
  }

  protected int getTabLayoutHeight() {
    return RelativeLayout.LayoutParams.WRAP_CONTENT;
  }

  protected void updateTabMode() {
    // Up to four tabs are fixed and centred, so 3 tabs are fixed while 5 tabs scroll.
    if (viewPagerAdapter.getCount() <= MAX_CENTER_ALIGNED_TABS) {
      tabLayout.setTabMode(TabLayout.MODE_FIXED);
      tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
    } else {
      tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
      tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
    }
  }

  @Override
  public View getView() {
    return segmentContainer;
  }


  @Override
  public void bindData(ElementDefinitions.ElementSpec spec,
                       JsonObject data)
      throws TemplateRenderException {

    // Data without listItems is ignored entirely, including its visibility and actions.
    if (data != null && data.has("listItems")) {
      super.addActions(spec, data);

      final String invalid = ElementUtils.getString(data, "visibility");
      if (!StringUtils.isBlank(invalid)) {
        ToastUtils.setVisibility(getView(), invalid);
      }


      if (data.get("listItems").isJsonPrimitive()) {
        final String json = data.get("listItems").getAsString();
        items = gson.fromJson(json, com.google.gson.JsonArray.class);
      }

      if (data.get("listItems").isJsonArray()) {
        items = data.get("listItems").getAsJsonArray();
      }

      if (data.get("listItems").isJsonObject()) {
        items = new com.google.gson.JsonArray();
        items.add(data.get("listItems").getAsJsonObject());
      }

      // An empty list leaves the existing tabs and fragments in place; otherwise they are cleared
      // and rebuilt.
      if (items.size() != 0) {
        viewPagerAdapter.clearFragments();
        segmentItemList.clear();

        String initialItem = ElementUtils.getString(data, "initialItem");
        // -1 means no initial item; a match takes the adapter count before the add, which equals
        // the new item's index.
        initialItemPosition = -1;
        for (final JsonElement item : items) {
          final JsonObject zetletSpec = item.getAsJsonObject();
          String url = ElementUtils.getString(zetletSpec, "url");
          // Only items with a non-blank url and an icon are considered; createSegmentItem may
          // still drop them.
          if (!StringUtils.isBlank(url) && zetletSpec.has("icon")) {
            in.apollo.android.zetlet.model.SegmentItem segmentItem = createSegmentItem(zetletSpec);
            if (segmentItem != null) {
              if (url.equals(initialItem)) {
                initialItemPosition = viewPagerAdapter.getCount();
              }
              segmentItemList.add(segmentItem);
              viewPagerAdapter.addFragment(segmentItem.getFragment());
            }
          }
        }

        // Notifying first lets the linked tab layout rebuild its tabs before setupTabs reads them
        // by index.
        viewPagerAdapter.notifyDataSetChanged();
        updateTabMode();
        setupTabs();
        selectInitialItem();

        if (data.has("style")) {
          try {
            spec.getStyle().merge(gson.fromJson(data.get("style"), ElementDefinitions.ElementStyle.class));
            ElementUtils.applyStyle(spec.getStyle(), getView());
          } catch (JsonSyntaxException supex) {
            Timber.i(supex, "JSON syntax not valid for the style of the list element");
          }
        }
      }
    }

  }

  protected void selectInitialItem() {
    if (initialItemPosition != -1) {
      viewPager.setCurrentItem(initialItemPosition);
    }
  }

  /**
   * Returns null when the unselected icon is blank or no widget is registered for the trimmed url.
   */
  private in.apollo.android.zetlet.model.SegmentItem createSegmentItem(JsonObject data) {
    in.apollo.android.zetlet.model.SegmentItem segmentItem = null;

    JsonObject icon = data.getAsJsonObject("icon");
    String selectedIcon = ElementUtils.getString(icon, "selected");
    String unselectedIcon = ElementUtils.getString(icon, "unselected");
    String label = ElementUtils.getString(data, "label");
    // Boolean.parseBoolean yields true only for the text true in any case; missing values give
    // false.
    boolean showFullScreen = Boolean.parseBoolean(ElementUtils.getString(data, "showFullScreen"));

    if (!StringUtils.isBlank(unselectedIcon)) {
      String url = data.get("url").getAsString().trim();
      final DeeplinkWidget widget = zetletConnector.getWidget(url);
      if (widget != null) {
        android.support.v4.util.Pair<String, Bundle> analyticsPair = buildAnalyticsPair(data);
        segmentItem = new in.apollo.android.zetlet.model.SegmentItem(
            widget, selectedIcon, unselectedIcon, label, analyticsPair.first, analyticsPair.second,
            showFullScreen, url);
      }
    }

    return segmentItem;
  }

  private android.support.v4.util.Pair<String, Bundle> buildAnalyticsPair(JsonObject data) {
    // Analytics apply only when an analytics object has an eventName; otherwise both halves of the
    // pair are null.
    if (data.has("analytics")) {
      JsonObject analytics = data.getAsJsonObject("analytics");
      if (analytics.has("eventName")) {
        return new android.support.v4.util.Pair<>(ElementUtils.getString(analytics, "eventName"),
            JsonBundle.toBundle(analytics, "eventBundle"));
      }
    }
    return new android.support.v4.util.Pair<>(null, null);
  }

  private void setupTabs() {
    // Assumes the tab at each index exists, one per segment item, in the same order.
    int i = 0;
    TabLayout.Tab tab;
    for (final in.apollo.android.zetlet.model.SegmentItem item : segmentItemList) {
      tab = tabLayout.getTabAt(i++);
      tab.setCustomView(getCustomTabLayoutId());

      tab.setIcon(getDrawableId(tabLayout.getContext(),
          ElementUtils.toResourceName(item.getTabInfo().getUnselectedIcon())));
      onTabConfigured(tab);
      if (item.getTabInfo().getLabel() != null) {
        tab.setText(item.getTabInfo().getLabel());
      }
      // Syncs the custom view's selected state with the tab so its styling matches the current
      // selection.
      tab.getCustomView().setSelected(tab.isSelected());
    }
  }

  protected void onTabConfigured(final TabLayout.Tab tab) {

  }

  protected int getCustomTabLayoutId() {
    return AppResources.LayoutRes.custom_tab_icon;
  }

  private int getDrawableId(Context context, String icon) {
    // getIdentifier returns 0 when no drawable with that name exists in this package.
    return context.getResources().getIdentifier(icon, "drawable", packageName);
  }

  @Override
  public void onTabSelected(TabLayout.Tab tab) {
    // An event is tracked only when the segment has a non-blank event name.
    trackTabAnalytics(tab.getPosition());
    final String icon = ElementUtils.toResourceName(segmentItemList.get(tab.getPosition()).getTabInfo().getSelectedIcon());
    if (icon != null) {
      tab.setIcon(getDrawableId(tabLayout.getContext(), icon));
    }
    // The indicator is hidden; selection is shown only through the icon swap.
    tabLayout.setSelectedTabIndicatorColor(Color.TRANSPARENT);
  }

  @Override
  public void onTabUnselected(TabLayout.Tab tab) {
    final String icon = ElementUtils.toResourceName(segmentItemList.get(tab.getPosition()).getTabInfo().getUnselectedIcon());
    tab.setIcon(getDrawableId(tabLayout.getContext(), icon));
    tabLayout.setSelectedTabIndicatorColor(Color.TRANSPARENT);
  }

  @Override
  public void onTabReselected(TabLayout.Tab tab) {
    final String icon = ElementUtils.toResourceName(segmentItemList.get(tab.getPosition()).getTabInfo().getSelectedIcon());
    if (icon != null) {
      tab.setIcon(getDrawableId(tabLayout.getContext(), icon));
    }
    tabLayout.setSelectedTabIndicatorColor(Color.TRANSPARENT);
  }
}
