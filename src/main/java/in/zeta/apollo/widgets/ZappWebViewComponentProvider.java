package in.zeta.apollo.widgets;

/**
 * Implemented by the application; hands out the zapp web view component.
 */
public interface ZappWebViewComponentProvider {

    ZappWebViewComponent getZappWebViewComponent();
}
