package in.apollo.android.zetlet;

/**
 * Resource ids of the zetlet package, grouped by the names the zetlet code uses for them.
 */
public final class AppResources {

  private AppResources() {
  }

  public static final class LayoutRes {
    public static final int custom_tab_icon = R.layout.custom_tab_icon;
    public static final int zetlet_item_layout = R.layout.zetlet_item_layout;
  }

  public static final class Ids {
    public static final int root_view = R.id.root_view;
  }

  public static final class string {
    public static final int share_zetlet = R.string.share_zetlet;
  }
}
