/*
 * Produces SscProteusClient objects for dependency injection. Each get or newInstance call reads
 * all three providers again and builds a new client. Null providers are caught only by assertions,
 * so with assertions off a null provider fails later in newInstance.
 */
package in.zeta.android.ssc;

import com.google.gson.Gson;

import dagger.internal.Factory;

import in.zeta.apollo.auth.UserAuthManager;

import javax.inject.Provider;

/**
 * Factory for creating instances of {@link SscProteusClient}.
 */
public final class SscProteusClientFactory implements Factory<SscProteusClient> {
    @Override
    public SscProteusClient get() {
        return newInstance();
    }

    private final Provider<UserAuthManager> userAuthManagerProvider;
    private final Provider<SscProteusNetworkProvider> sscProteusNetworkProviderProvider;
    private final Provider<Gson> gsonProvider;

    public SscProteusClientFactory(Provider<UserAuthManager> userAuthManagerProvider,
                                   Provider<SscProteusNetworkProvider> sscProteusNetworkProviderProvider,
                                   Provider<Gson> gsonProvider) {
        assert userAuthManagerProvider != null;
        this.userAuthManagerProvider = userAuthManagerProvider;
        assert sscProteusNetworkProviderProvider != null;
        this.sscProteusNetworkProviderProvider = sscProteusNetworkProviderProvider;
        assert gsonProvider != null;
        this.gsonProvider = gsonProvider;
    }

    public SscProteusClient newInstance() {
        // A null value from any provider makes the client constructor throw, because it checks
        // each argument for null.
        return new SscProteusClient(userAuthManagerProvider.get(), sscProteusNetworkProviderProvider.get(), gsonProvider.get());
    }

    /**
     * Static entry point taking the same three providers as the constructor.
     */
    public static Factory<SscProteusClient> create(
            Provider<UserAuthManager> userAuthManagerProvider,
            Provider<SscProteusNetworkProvider> sscProteusNetworkProviderProvider,
            Provider<Gson> gsonProvider) {
        return new SscProteusClientFactory(userAuthManagerProvider, sscProteusNetworkProviderProvider, gsonProvider);
    }
}
