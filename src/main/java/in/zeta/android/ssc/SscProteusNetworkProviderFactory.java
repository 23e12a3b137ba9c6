/*
 * Produces SscProteusNetworkProvider objects for dependency injection. Each get or newInstance
 * call reads the base URL and debug providers again and builds a new instance.
 */
package in.zeta.android.ssc;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for creating instances of {@link SscProteusNetworkProvider}.
 */
public final class SscProteusNetworkProviderFactory implements Factory<SscProteusNetworkProvider> {
    @Override
    public SscProteusNetworkProvider get() {
        return newInstance();
    }

    private final Provider<String> baseUrlProvider;
    private final Provider<Boolean> isDebugProvider;

    public SscProteusNetworkProviderFactory(Provider<String> baseUrlProvider,
                                            Provider<Boolean> isDebugProvider) {
        assert baseUrlProvider != null;
        this.baseUrlProvider = baseUrlProvider;
        assert isDebugProvider != null;
        this.isDebugProvider = isDebugProvider;
    }

    public SscProteusNetworkProvider newInstance() {
        // The Boolean from isDebugProvider is unboxed into a primitive parameter, so a null value
        // throws NullPointerException here. A null base URL is rejected by the constructor.
        return new SscProteusNetworkProvider(baseUrlProvider.get(), isDebugProvider.get());
    }

    public static Factory<SscProteusNetworkProvider> create(
            Provider<String> baseUrlProvider,
            Provider<Boolean> isDebugProvider) {
        return new SscProteusNetworkProviderFactory(baseUrlProvider, isDebugProvider);
    }
}
