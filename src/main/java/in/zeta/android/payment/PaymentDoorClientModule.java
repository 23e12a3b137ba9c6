package in.zeta.android.payment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zeta.android.client.PaymentDoorClient;
import in.zeta.apollo.door.handy.HandyDoorApi;

import javax.inject.Provider;

/**
 * Dagger factory that asks the module for a new value on every get(), with the current value
 * of each provider.
 */
public final class PaymentDoorClientModule implements Factory<PaymentDoorClient> {
    private final PaymentModule module;
    private final Provider<HandyDoorApi> handyDoorProvider;

    public PaymentDoorClientModule(PaymentModule module, Provider<HandyDoorApi> handyDoorProvider) {
        assert module != null;
        this.module = module;
        assert handyDoorProvider != null;
        this.handyDoorProvider = handyDoorProvider;
    }

    @Override
    public PaymentDoorClient get() {
        // A null from the module fails here instead of being injected.
        return Preconditions.checkNotNull(
                module.providePaymentDoorClient(handyDoorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<PaymentDoorClient> providePaymentDoorClient(PaymentModule module, Provider<HandyDoorApi> handyDoorProvider) {
        return new PaymentDoorClientModule(module, handyDoorProvider);
    }
}
