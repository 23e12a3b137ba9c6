package in.zeta.apollo.widgets;

/**
 * Implemented by the application; hands out the widgets component.
 */
public interface WidgetsComponentProvider {

    WidgetsComponent getWidgetsComponent();
}
