/*
 * Dagger factory for ZmsService: get passes the door client from the provider to the service
 * constructor, so whether services share a client depends on how that provider is scoped.
 */
package in.zeta.android.zms;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new ZmsService on every get().
 */
public final class ZmsServiceFactory implements Factory<ZmsService> {
    private final Provider<ZmsDoorClient> zmsDoorClientProvider;

    /**
     * The assert checks run only when assertions are enabled; otherwise a null provider fails
     * later, at get().
     */
    public ZmsServiceFactory(Provider<ZmsDoorClient> zmsDoorClientProvider) {
        assert zmsDoorClientProvider != null;
        this.zmsDoorClientProvider = zmsDoorClientProvider;
    }

    @Override
    public ZmsService get() {
        return new ZmsService(zmsDoorClientProvider.get());
    }

    public static Factory<ZmsService> create(Provider<ZmsDoorClient> zmsDoorClientProvider) {
        return new ZmsServiceFactory(zmsDoorClientProvider);
    }
}
