/*
 * Fills five fields of a SecurityPlugin from providers each time injectMembers runs. The
 * constructor, or create forwarding to it, stores the providers unresolved. injectMembers first
 * rejects a null target, then asks each provider for a value and writes it straight into the
 * plugin, replacing what the field held. Because the fields are assigned directly, they must be
 * non-final and visible from this package.
 */
package in.zeta.android.zetabridge;

import dagger.MembersInjector;

import in.zeta.apollo.analytics.ZetaAnalyticsManager;
import in.zeta.apollo.auth2.AuthenticationPreferenceManager;
import in.zeta.apollo.auth2.AuthenticationService;
import in.zeta.apollo.auth2.EncryptedStoreService;

import javax.inject.Provider;

/**
 * Sets the injected fields of SecurityPlugin on each injection.
 */
public final class SecurityPlugin_MembersInjector implements MembersInjector<SecurityPlugin> {
    private final Provider<AuthenticationService> authenticationManagerProvider;
    private final Provider<EncryptedStoreService> encryptedStoreServiceProvider;
    private final Provider<AuthenticationPreferenceManager> authenticationPreferenceManagerProvider;
    private final Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider;
    /**
     * The on-demand user auth flag is resolved again at each injection. A change in what this
     * provider returns therefore reaches only plugins injected afterwards.
     */
    private final Provider<Boolean> shouldEnableOnDemandUserAuthProvider;

    public SecurityPlugin_MembersInjector(Provider<AuthenticationService> authenticationManagerProvider, Provider<EncryptedStoreService> encryptedStoreServiceProvider, Provider<AuthenticationPreferenceManager> authenticationPreferenceManagerProvider, Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider, Provider<Boolean> shouldEnableOnDemandUserAuthProvider) {
        // Checked only when assertions are enabled. Otherwise a null provider fails at the first
        // injectMembers call.
        assert authenticationManagerProvider != null;
        this.authenticationManagerProvider = authenticationManagerProvider;
        assert encryptedStoreServiceProvider != null;
        this.encryptedStoreServiceProvider = encryptedStoreServiceProvider;
        assert authenticationPreferenceManagerProvider != null;
        this.authenticationPreferenceManagerProvider = authenticationPreferenceManagerProvider;
        assert zetaAnalyticsManagerProvider != null;
        this.zetaAnalyticsManagerProvider = zetaAnalyticsManagerProvider;
        assert shouldEnableOnDemandUserAuthProvider != null;
        this.shouldEnableOnDemandUserAuthProvider = shouldEnableOnDemandUserAuthProvider;
    }

    @Override
    public void injectMembers(SecurityPlugin instance) {
        // Fails before any provider is called, so no provider work happens for a null target.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fields are set in this order. If a provider throws, the fields set before it keep their
        // new values and the rest keep their old ones.
        instance.authenticationManager = authenticationManagerProvider.get();
        instance.encryptedStoreService = encryptedStoreServiceProvider.get();
        instance.authenticationPreferenceManager = authenticationPreferenceManagerProvider.get();
        instance.zetaAnalyticsManager = zetaAnalyticsManagerProvider.get();
        instance.shouldEnableOnDemandUserAuth = shouldEnableOnDemandUserAuthProvider.get();
    }

    public static MembersInjector<SecurityPlugin> create(Provider<AuthenticationService> authenticationManagerProvider, Provider<EncryptedStoreService> encryptedStoreServiceProvider, Provider<AuthenticationPreferenceManager> authenticationPreferenceManagerProvider, Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider, Provider<Boolean> shouldEnableOnDemandUserAuthProvider) {
        return new SecurityPlugin_MembersInjector(authenticationManagerProvider, encryptedStoreServiceProvider, authenticationPreferenceManagerProvider, zetaAnalyticsManagerProvider, shouldEnableOnDemandUserAuthProvider);
    }
}
