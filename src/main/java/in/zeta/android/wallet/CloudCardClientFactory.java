/*
 * Dagger factory that builds a new CloudCardClient on every get() or newInstance() call, taking a
 * HandyDoorApi from the stored provider each time; the static create() wraps a provider in a new
 * factory.
 */
package in.zeta.android.wallet;

import dagger.internal.Factory;

import in.zeta.apollo.door.handy.HandyDoorApi;

import javax.inject.Provider;

public final class CloudCardClientFactory implements Factory<CloudCardClient> {
    private final Provider<HandyDoorApi> handyDoorProvider;

    public CloudCardClientFactory(Provider<HandyDoorApi> handyDoorProvider) {
        assert handyDoorProvider != null;
        this.handyDoorProvider = handyDoorProvider;
    }

    @Override
    public CloudCardClient get() {
        return newInstance();
    }

    public CloudCardClient newInstance() {
        return new CloudCardClient(handyDoorProvider.get());
    }

    public static Factory<CloudCardClient> create(Provider<HandyDoorApi> handyDoorProvider) {
        return new CloudCardClientFactory(handyDoorProvider);
    }
}
