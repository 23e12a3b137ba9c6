/*
 * Dagger factory that builds a new WalletApiClient on every get() or newInstance() call from the
 * current values of its HandyDoorApi and SscClient providers; the static create() wraps two
 * providers in a new factory.
 */
package in.zeta.android.wallet;

import dagger.internal.Factory;

import in.zeta.android.ssc.SscClient;
import in.zeta.apollo.door.handy.HandyDoorApi;

import javax.inject.Provider;

public final class WalletApiClientFactory implements Factory<WalletApiClient> {
    private final Provider<HandyDoorApi> handyDoorProvider;
    private final Provider<SscClient> sscClientProvider;

    public WalletApiClientFactory(Provider<HandyDoorApi> handyDoorProvider, Provider<SscClient> sscClientProvider) {
        // Asserts only run with JVM assertions enabled; otherwise a null provider surfaces at the
        // first get().
        assert handyDoorProvider != null;
        this.handyDoorProvider = handyDoorProvider;
        assert sscClientProvider != null;
        this.sscClientProvider = sscClientProvider;
    }

    @Override
    public WalletApiClient get() {
        return newInstance();
    }

    public WalletApiClient newInstance() {
        return new WalletApiClient(handyDoorProvider.get(), sscClientProvider.get());
    }

    public static Factory<WalletApiClient> create(Provider<HandyDoorApi> handyDoorProvider, Provider<SscClient> sscClientProvider) {
        return new WalletApiClientFactory(handyDoorProvider, sscClientProvider);
    }
}
