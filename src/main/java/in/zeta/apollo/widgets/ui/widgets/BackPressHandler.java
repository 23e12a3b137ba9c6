package in.zeta.apollo.widgets.ui.widgets;

/**
 * A page that can undo its own state on back press.
 */
public interface BackPressHandler {

    /**
     * Returns true when the back press was used to reset the page.
     */
    boolean tryReset();
}
