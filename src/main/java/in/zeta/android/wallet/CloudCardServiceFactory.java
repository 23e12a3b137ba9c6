/*
 * Dagger factory for CloudCardService: each get() or newInstance() call asks the stored provider
 * for a CloudCardClient and wraps it in a new service, so whether clients are shared depends on
 * that provider.
 */
package in.zeta.android.wallet;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CloudCardServiceFactory implements Factory<CloudCardService> {
    private final Provider<CloudCardClient> walletCloudCardClientProvider;

    public CloudCardServiceFactory(Provider<CloudCardClient> walletCloudCardClientProvider) {
        // The null check is an assert, so it only runs when JVM assertions are enabled.
        assert walletCloudCardClientProvider != null;
        this.walletCloudCardClientProvider = walletCloudCardClientProvider;
    }

    @Override
    public CloudCardService get() {
        return newInstance();
    }

    public CloudCardService newInstance() {
        return new CloudCardService(walletCloudCardClientProvider.get());
    }

    public static Factory<CloudCardService> create(Provider<CloudCardClient> walletCloudCardClientProvider) {
        return new CloudCardServiceFactory(walletCloudCardClientProvider);
    }
}
