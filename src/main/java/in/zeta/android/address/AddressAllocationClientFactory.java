/*
 * Wires the door API provider into AddressAllocationClient's constructor. The provider is asked
 * again on each get(), so every client receives whatever that binding supplies at that moment.
 */
package in.zeta.android.address;

import dagger.internal.Factory;

import in.zeta.apollo.door.handy.HandyDoorApi;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new AddressAllocationClient on every get().
 */
public final class AddressAllocationClientFactory implements Factory<AddressAllocationClient> {
    private final Provider<HandyDoorApi> handyDoorProvider;

    public AddressAllocationClientFactory(Provider<HandyDoorApi> handyDoorProvider) {
        // Runs only when Java assertions are enabled; otherwise a null provider shows up later as
        // a NullPointerException in get().
        assert handyDoorProvider != null;
        this.handyDoorProvider = handyDoorProvider;
    }

    @Override
    public AddressAllocationClient get() {
        return new AddressAllocationClient(handyDoorProvider.get());
    }

    /**
     * Same as calling the constructor; gives callers a Factory-typed result.
     */
    public static Factory<AddressAllocationClient> create(Provider<HandyDoorApi> handyDoorProvider) {
        return new AddressAllocationClientFactory(handyDoorProvider);
    }
}
