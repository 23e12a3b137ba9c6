/*
 * Dagger members injector for DeeplinkResolverPlugin: it keeps one provider per injected field
 * and, on each injectMembers call, asks each provider for a value and writes it straight into the
 * plugin's field.
 */
package in.apollo.android.zetabridge;

import dagger.MembersInjector;

import in.apollo.android.DeeplinkHandler;

import javax.inject.Provider;

/**
 * Sets the injected fields of DeeplinkResolverPlugin on each injection.
 */
public final class DeeplinkResolverPlugin_MembersInjector implements MembersInjector<DeeplinkResolverPlugin> {
    private final Provider<String> appEndpointProvider;
    private final Provider<DeeplinkHandler> apolloDeepLinkResolverProvider;

    public DeeplinkResolverPlugin_MembersInjector(Provider<String> appEndpointProvider, Provider<DeeplinkHandler> apolloDeepLinkResolverProvider) {
        // These asserts only run when assertions are enabled; otherwise a null provider passes
        // here and fails later with a NullPointerException in injectMembers.
        assert appEndpointProvider != null;
        this.appEndpointProvider = appEndpointProvider;
        assert apolloDeepLinkResolverProvider != null;
        this.apolloDeepLinkResolverProvider = apolloDeepLinkResolverProvider;
    }

    @Override
    public void injectMembers(DeeplinkResolverPlugin instance) {
        // A null instance is rejected before any provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.appEndpoint = appEndpointProvider.get();
        instance.apolloDeepLinkResolver = apolloDeepLinkResolverProvider.get();
    }

    /**
     * Static factory that just calls the constructor with the same providers.
     */
    public static MembersInjector<DeeplinkResolverPlugin> create(Provider<String> appEndpointProvider, Provider<DeeplinkHandler> apolloDeepLinkResolverProvider) {
        return new DeeplinkResolverPlugin_MembersInjector(appEndpointProvider, apolloDeepLinkResolverProvider);
    }
}
