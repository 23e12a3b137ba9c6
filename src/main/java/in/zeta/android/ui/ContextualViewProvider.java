package in.zeta.android.ui;

import android.view.View;

/**
 * Gives a guided tour the on-screen view it should point at, looked up by the key the tour step
 * names. Returns null when the screen shows no such view.
 */
public interface ContextualViewProvider {
    View findPaymentInstrumentView(String key);
}
