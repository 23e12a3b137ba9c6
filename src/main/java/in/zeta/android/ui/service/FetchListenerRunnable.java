package in.zeta.android.ui.service;

/**
 * Runnable that notifies a single fetch listener, executed on the thread pool.
 */
final class FetchListenerRunnable implements Runnable {
    private final PaymentInstrumentManager.PaymentInstrumentsFetchListener listener;

    private FetchListenerRunnable(PaymentInstrumentManager.PaymentInstrumentsFetchListener listener) {
        this.listener = listener;
    }

    /**
     * Binds one listener so notifyFetchListeners can hand each listener to the pool as a separate
     * task.
     */
    static Runnable create(PaymentInstrumentManager.PaymentInstrumentsFetchListener listener) {
        return new FetchListenerRunnable(listener);
    }

    @Override
    public void run() {
        listener.onPaymentInstrumentsFetched();
    }
}
