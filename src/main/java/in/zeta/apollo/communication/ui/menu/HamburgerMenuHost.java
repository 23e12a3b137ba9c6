package in.zeta.apollo.communication.ui.menu;

/**
 * An activity with a hamburger menu that its fragments can open or close.
 */
public interface HamburgerMenuHost {

    void toggleMenu();

    /**
     * True while the menu must not be opened, for example during a blocking flow.
     */
    boolean isBlocking();
}
