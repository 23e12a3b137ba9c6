/*
 * Holds the inbox layout settings, all fixed at construction and read only through getters.
 */
package in.zeta.apollo.communication.inbox.config;

/**
 * How the inbox screen looks: spacing and side margins of the items in pixels, and which
 * navigation the toolbar offers.
 */
public class InboxConfig {
    /**
     * The gap and both margins are stored as given, with no check for negative values.
     */
    private final int itemSpacing;
    private final int itemLeftMargin;
    private final int itemRightMargin;
    /**
     * The two navigation flags are independent; nothing here stops both, or neither, from being
     * true.
     */
    private final boolean hamburgerEnabled;
    private final boolean backNavigationEnabled;

    public InboxConfig(int itemSpacing, int itemLeftMargin, int itemRightMargin, boolean hamburgerEnabled,
                       boolean backNavigationEnabled) {
        this.itemSpacing = itemSpacing;
        this.itemLeftMargin = itemLeftMargin;
        this.itemRightMargin = itemRightMargin;
        this.hamburgerEnabled = hamburgerEnabled;
        this.backNavigationEnabled = backNavigationEnabled;
    }

    public int getItemSpacing() {
        return itemSpacing;
    }

    public int getItemLeftMargin() {
        return itemLeftMargin;
    }

    public int getItemRightMargin() {
        return itemRightMargin;
    }

    public boolean isHamburgerEnabled() {
        return hamburgerEnabled;
    }

    public boolean isBackNavigationEnabled() {
        return backNavigationEnabled;
    }
}
