package in.zeta.android;

/**
 * Implemented by the application; hands out the subcomponent the add-funds plugin and the zapp
 * swipe-to-pay dialogs inject themselves with.
 */
public interface SubcomponentProvider {
    FundsAdderSubcomponent subcomponent();
}
