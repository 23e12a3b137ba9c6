/*
 * Defers taking the door API until get(), so each service gets whatever instance the provider
 * returns at that moment; create() only wraps the provider.
 */
package in.zeta.android.bank;

import dagger.internal.Factory;

import in.zeta.apollo.door.handy.HandyDoorApi;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new BankDetailsService on every get().
 */
public final class BankDetailsServiceFactory implements Factory<BankDetailsService> {
    private final Provider<HandyDoorApi> handyDoorProvider;

    public BankDetailsServiceFactory(Provider<HandyDoorApi> handyDoorProvider) {
        // Checked only when assertions are enabled; otherwise a null provider is stored and fails
        // later in get().
        assert handyDoorProvider != null;
        this.handyDoorProvider = handyDoorProvider;
    }

    @Override
    public BankDetailsService get() {
        return new BankDetailsService(handyDoorProvider.get());
    }

    public static Factory<BankDetailsService> create(Provider<HandyDoorApi> handyDoorProvider) {
        return new BankDetailsServiceFactory(handyDoorProvider);
    }
}
