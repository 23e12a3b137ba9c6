/*
 * Static helper that toggles the given activity's drawer for an identifier.
 */
package in.apollo.android;

import in.apollo.android.ui.activity.GenericDrawerLayoutActivity;

public abstract class DrawerNavigator {
  public static void navigateDrawer(DrawerCallbacks drawerHost, GenericDrawerLayoutActivity activity,
      String identifier) {
    activity.toggleDrawer(identifier);
  }
}
