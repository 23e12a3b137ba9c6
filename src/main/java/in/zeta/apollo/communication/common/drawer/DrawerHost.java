package in.zeta.apollo.communication.common.drawer;

/**
 * An activity with a navigation drawer that its fragments can open.
 */
public interface DrawerHost {

    void openDrawer();
}
