/*
 * Holds everything one segment page needs: the widget its fragment comes from, the tab's icons and
 * label, the analytics event to log, a full-screen flag and a url. The icons and label are grouped
 * into a TabInfo once, in the constructor, and the fragment is made only when asked for.
 */
package in.apollo.android.zetlet.model;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import in.zeta.apollo.widgets.deeplink.DeeplinkWidget;

/**
 * One page of a segment element: the widget whose fragment fills the page, its tab icons and
 * label, and the analytics event logged when the tab is chosen.
 */
public class SegmentItem {

  private final DeeplinkWidget widget;
  private final TabInfo tabInfo;
  private final String eventName;
  private final Bundle eventBundle;
  private final boolean fullScreen;
  private final String url;

  public SegmentItem(DeeplinkWidget widget, String selectedIcon, String unselectedIcon,
      String label, String eventName, Bundle eventBundle, boolean fullScreen, String url) {
    this.widget = widget;
    // Grouping the icons and label lets the tab strip draw a tab from getTabInfo alone.
    this.tabInfo = new TabInfo(selectedIcon, unselectedIcon, label);
    this.eventName = eventName;
    this.eventBundle = eventBundle;
    this.fullScreen = fullScreen;
    this.url = url;
  }

  public Fragment getFragment() {
    // No fragment is kept here, so every call goes back to the widget's createFragment; a caller
    // that needs the same fragment again must hold on to it.
    return widget.createFragment();
  }

  public TabInfo getTabInfo() {
    return tabInfo;
  }

  public String getEventName() {
    return eventName;
  }

  public Bundle getEventBundle() {
    return eventBundle;
  }

  public boolean isFullScreen() {
    return fullScreen;
  }

  public String getUrl() {
    return url;
  }

  public static class TabInfo {
    private final String selectedIcon;
    private final String unselectedIcon;
    private final String label;

    /**
     * Package-private, so a TabInfo can only be built in this package, as SegmentItem's
     * constructor does.
     */
    TabInfo(String selectedIcon, String unselectedIcon, String label) {
      this.selectedIcon = selectedIcon;
      this.unselectedIcon = unselectedIcon;
      this.label = label;
    }

    public String getSelectedIcon() {
      return selectedIcon;
    }

    public String getUnselectedIcon() {
      return unselectedIcon;
    }

    public String getLabel() {
      return label;
    }
  }
}
