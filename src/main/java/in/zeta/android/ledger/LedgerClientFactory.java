/*
 * Dagger factory that builds a LedgerClient from a provided HandyDoorApi; get asks the provider
 * for an instance and constructs a new client on every call, and create is the static entry point.
 */
package in.zeta.android.ledger;

import javax.inject.Provider;

import dagger.internal.Factory;
import in.zeta.apollo.door.handy.HandyDoorApi;

@SuppressWarnings({"unused", "RedundantThrows"})
public final class LedgerClientFactory implements Factory<LedgerClient> {

    private final Provider<HandyDoorApi> handyDoorProvider;

    public LedgerClientFactory(Provider<HandyDoorApi> handyDoorProvider) {
        assert handyDoorProvider != null;
        this.handyDoorProvider = handyDoorProvider;
    }

    @Override
    public LedgerClient get() {
        return new LedgerClient(handyDoorProvider.get());
    }

    public static Factory<LedgerClient> create(Provider<HandyDoorApi> handyDoorProvider) {
        return new LedgerClientFactory(handyDoorProvider);
    }
}
