package in.zeta.apollo.widgets.ui.widgets;

/**
 * Told when a view switches between its expanded and collapsed state.
 */
public interface ViewStateListener {

    void onPaymentInstrumentStateChanged(boolean expand);
}
