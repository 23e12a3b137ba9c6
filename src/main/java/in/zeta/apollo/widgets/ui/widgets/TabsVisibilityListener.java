package in.zeta.apollo.widgets.ui.widgets;

/**
 * A host whose tabs a page can hide and show again.
 */
public interface TabsVisibilityListener {

    void hideTabs();

    void showTabs();
}
