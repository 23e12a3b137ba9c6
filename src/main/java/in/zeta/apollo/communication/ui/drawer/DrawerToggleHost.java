package in.zeta.apollo.communication.ui.drawer;

import android.support.v7.app.ActionBarDrawerToggle;

/**
 * An activity whose drawer a fragment can attach its own toggle to.
 */
public interface DrawerToggleHost {

    void addDrawerToggle(ActionBarDrawerToggle drawerToggle);
}
