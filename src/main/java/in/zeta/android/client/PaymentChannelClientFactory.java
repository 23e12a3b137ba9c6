/*
 * Gets the door API from the provider each time get() is called, instead of once when the factory
 * is made.
 */
package in.zeta.android.client;

import dagger.internal.Factory;

import in.zeta.apollo.door.handy.HandyDoorApi;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new PaymentChannelClient on every get().
 */
public final class PaymentChannelClientFactory implements Factory<PaymentChannelClient> {
    private final Provider<HandyDoorApi> handyDoorProvider;

    public PaymentChannelClientFactory(Provider<HandyDoorApi> handyDoorProvider) {
        // Checked only when assertions are enabled; otherwise a null provider fails later in
        // get().
        assert handyDoorProvider != null;
        this.handyDoorProvider = handyDoorProvider;
    }

    @Override
    public PaymentChannelClient get() {
        return new PaymentChannelClient(handyDoorProvider.get());
    }

    public static Factory<PaymentChannelClient> create(Provider<HandyDoorApi> handyDoorProvider) {
        return new PaymentChannelClientFactory(handyDoorProvider);
    }
}
