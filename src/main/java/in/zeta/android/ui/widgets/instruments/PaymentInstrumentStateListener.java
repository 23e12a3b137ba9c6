package in.zeta.android.ui.widgets.instruments;

/**
 * Told when the card shown by a payment instrument view is switched on or off.
 */
public interface PaymentInstrumentStateListener {
    void onStateChanged(boolean enabled);
}
