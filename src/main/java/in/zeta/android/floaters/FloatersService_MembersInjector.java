/*
 * Fills the injected fields of a FloatersService, floaterConnector and then zetaAnalyticsManager,
 * from two providers. injectMembers rejects a null service before any provider is read. It reads
 * each provider once per call, so injecting the same service twice overwrites both fields with
 * freshly read values. The static create builds the injector from the same providers.
 */
package in.zeta.android.floaters;

import dagger.MembersInjector;

import in.zeta.apollo.analytics.ZetaAnalyticsManager;

import javax.inject.Provider;

/**
 * Sets the injected fields of FloatersService on each injection.
 */
public final class FloatersService_MembersInjector implements MembersInjector<FloatersService> {
    private final Provider<FloaterConnector> floaterConnectorProvider;
    private final Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider;

    /**
     * The asserts check for null only when assertions are enabled.
     */
    public FloatersService_MembersInjector(Provider<FloaterConnector> floaterConnectorProvider, Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider) {
        assert floaterConnectorProvider != null;
        this.floaterConnectorProvider = floaterConnectorProvider;
        assert zetaAnalyticsManagerProvider != null;
        this.zetaAnalyticsManagerProvider = zetaAnalyticsManagerProvider;
    }

    @Override
    public void injectMembers(FloatersService instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fields are assigned directly, so they must not be private in FloatersService.
        instance.floaterConnector = floaterConnectorProvider.get();
        instance.zetaAnalyticsManager = zetaAnalyticsManagerProvider.get();
    }

    public static MembersInjector<FloatersService> create(Provider<FloaterConnector> floaterConnectorProvider, Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider) {
        return new FloatersService_MembersInjector(floaterConnectorProvider, zetaAnalyticsManagerProvider);
    }
}
