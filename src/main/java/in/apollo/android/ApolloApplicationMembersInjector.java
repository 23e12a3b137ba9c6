/*
 * Fills the fifteen injectable fields of an ApolloApplication from javax.inject Providers: the
 * constructor only stores one Provider per field, and injectMembers later asks each for a value
 * and writes it into the matching field. No dependency is resolved when the injector is built,
 * only when injectMembers runs. The static create method is a shortcut to the constructor with the
 * same parameters in the same order. Callers build the injector once and call injectMembers on an
 * existing application instance, because the fields are assigned on that object rather than passed
 * to its constructor.
 */
package in.apollo.android;

import dagger.MembersInjector;

import in.apollo.android.config.AppConfigManager;
import in.zeta.android.commons.network.NetworkStateReceiver;
import in.zeta.apollo.config.GatekeeperManager;
import in.zeta.apollo.auth.UserAuthManager;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.apollo.auth2.EncryptedStoreService;
import in.zeta.apollo.auth.DoorAuthenticator;
import in.apollo.android.resources.LocationServiceManager;
import in.zeta.apollo.analytics.AnalyticsManager;
import in.zeta.apollo.signatory.SigningAuthority;
import in.zeta.apollo.themeconfig.ThemeConfigService;
import in.zeta.apollo.themeconfig.ThemeManager;
import in.zeta.android.commons.util.uainfo.UAInfoProvider;
import in.zeta.apollo.auth2.AuthenticationPreferenceManager;

import javax.inject.Provider;

public final class ApolloApplicationMembersInjector implements MembersInjector<ApolloApplication> {
    /**
     * Each Provider field is read only in injectMembers; it is never replaced after construction.
     */
    private final Provider<GatekeeperManager> gatekeeperServiceProvider;
    private final Provider<UserAuthManager> userAuthManagerProvider;
    private final Provider<ThreadPoolService> networkThreadPoolProvider;
    private final Provider<EncryptedStoreService> encryptedStoreServiceProvider;
    private final Provider<DoorAuthenticator> doorAuthenticatorProvider;
    private final Provider<LocationServiceManager> locationServiceManagerProvider;
    private final Provider<Boolean> shouldEnableOnDemandUserAuthProvider;
    private final Provider<AnalyticsManager> zetaAnalyticsManagerProvider;
    private final Provider<NetworkStateReceiver> networkStateReceiverProvider;
    private final Provider<SigningAuthority> signingAuthorityProvider;
    private final Provider<AppConfigManager> appConfigServiceProvider;
    private final Provider<ThemeConfigService> themeConfigServiceProvider;
    private final Provider<ThemeManager> themeManagerProvider;
    private final Provider<UAInfoProvider> uaInfoGeneratorProvider;
    private final Provider<AuthenticationPreferenceManager> authenticationPreferenceManagerProvider;

    /**
     * Parameter order must match create and injectMembers. All fifteen Provider types differ, so
     * passing two of them in swapped positions fails to compile instead of wiring the wrong
     * object.
     */
    public ApolloApplicationMembersInjector(
            Provider<GatekeeperManager> gatekeeperServiceProvider,
            Provider<UserAuthManager> userAuthManagerProvider,
            Provider<ThreadPoolService> networkThreadPoolProvider,
            Provider<EncryptedStoreService> encryptedStoreServiceProvider,
            Provider<DoorAuthenticator> doorAuthenticatorProvider,
            Provider<LocationServiceManager> locationServiceManagerProvider,
            Provider<Boolean> shouldEnableOnDemandUserAuthProvider,
            Provider<AnalyticsManager> zetaAnalyticsManagerProvider,
            Provider<NetworkStateReceiver> networkStateReceiverProvider,
            Provider<SigningAuthority> signingAuthorityProvider,
            Provider<AppConfigManager> appConfigServiceProvider,
            Provider<ThemeConfigService> themeConfigServiceProvider,
            Provider<ThemeManager> themeManagerProvider,
            Provider<UAInfoProvider> uaInfoGeneratorProvider,
            Provider<AuthenticationPreferenceManager> authenticationPreferenceManagerProvider) {
        // Java assertions run only when enabled, so with them off a null provider is stored
        // silently and fails later with a NullPointerException at its get call inside
        // injectMembers.
        assert gatekeeperServiceProvider != null;
        this.gatekeeperServiceProvider = gatekeeperServiceProvider;
        assert userAuthManagerProvider != null;
        this.userAuthManagerProvider = userAuthManagerProvider;
        assert networkThreadPoolProvider != null;
        this.networkThreadPoolProvider = networkThreadPoolProvider;
        assert encryptedStoreServiceProvider != null;
        this.encryptedStoreServiceProvider = encryptedStoreServiceProvider;
        assert doorAuthenticatorProvider != null;
        this.doorAuthenticatorProvider = doorAuthenticatorProvider;
        assert locationServiceManagerProvider != null;
        this.locationServiceManagerProvider = locationServiceManagerProvider;
        assert shouldEnableOnDemandUserAuthProvider != null;
        this.shouldEnableOnDemandUserAuthProvider = shouldEnableOnDemandUserAuthProvider;
        assert zetaAnalyticsManagerProvider != null;
        this.zetaAnalyticsManagerProvider = zetaAnalyticsManagerProvider;
        assert networkStateReceiverProvider != null;
        this.networkStateReceiverProvider = networkStateReceiverProvider;
        assert signingAuthorityProvider != null;
        this.signingAuthorityProvider = signingAuthorityProvider;
        assert appConfigServiceProvider != null;
        this.appConfigServiceProvider = appConfigServiceProvider;
        assert themeConfigServiceProvider != null;
        this.themeConfigServiceProvider = themeConfigServiceProvider;
        assert themeManagerProvider != null;
        this.themeManagerProvider = themeManagerProvider;
        assert uaInfoGeneratorProvider != null;
        this.uaInfoGeneratorProvider = uaInfoGeneratorProvider;
        assert authenticationPreferenceManagerProvider != null;
        this.authenticationPreferenceManagerProvider = authenticationPreferenceManagerProvider;
    }

    /**
     * Returns a new injector on every call and does not cache it; nothing is fetched from the
     * providers here.
     */
    public static MembersInjector<ApolloApplication> create(
            Provider<GatekeeperManager> gatekeeperServiceProvider,
            Provider<UserAuthManager> userAuthManagerProvider,
            Provider<ThreadPoolService> networkThreadPoolProvider,
            Provider<EncryptedStoreService> encryptedStoreServiceProvider,
            Provider<DoorAuthenticator> doorAuthenticatorProvider,
            Provider<LocationServiceManager> locationServiceManagerProvider,
            Provider<Boolean> shouldEnableOnDemandUserAuthProvider,
            Provider<AnalyticsManager> zetaAnalyticsManagerProvider,
            Provider<NetworkStateReceiver> networkStateReceiverProvider,
            Provider<SigningAuthority> signingAuthorityProvider,
            Provider<AppConfigManager> appConfigServiceProvider,
            Provider<ThemeConfigService> themeConfigServiceProvider,
            Provider<ThemeManager> themeManagerProvider,
            Provider<UAInfoProvider> uaInfoGeneratorProvider,
            Provider<AuthenticationPreferenceManager> authenticationPreferenceManagerProvider) {
        // Arguments are forwarded positionally in exactly the constructor's parameter order.
        return new ApolloApplicationMembersInjector(
                gatekeeperServiceProvider,
                userAuthManagerProvider,
                networkThreadPoolProvider,
                encryptedStoreServiceProvider,
                doorAuthenticatorProvider,
                locationServiceManagerProvider,
                shouldEnableOnDemandUserAuthProvider,
                zetaAnalyticsManagerProvider,
                networkStateReceiverProvider,
                signingAuthorityProvider,
                appConfigServiceProvider,
                themeConfigServiceProvider, themeManagerProvider, uaInfoGeneratorProvider,
                authenticationPreferenceManagerProvider);
    }

    /**
     * Rejects a null instance before any provider is touched, then assigns every field in a fixed
     * order with one get call per provider. Whether a get returns a shared or a fresh object
     * depends on how that provider is scoped. If a get throws, the fields assigned before it keep
     * their new values and the later ones keep whatever they held before.
     */
    @Override
    public void injectMembers(ApolloApplication instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The order of these get calls only matters when a provider has side effects or depends on
        // another one being created first.
        instance.gatekeeperService = gatekeeperServiceProvider.get();
        instance.userAuthManager = userAuthManagerProvider.get();
        instance.networkThreadPool = networkThreadPoolProvider.get();
        instance.encryptedStoreService = encryptedStoreServiceProvider.get();
        instance.doorAuthenticator = doorAuthenticatorProvider.get();
        instance.locationServiceManager = locationServiceManagerProvider.get();
        // The Boolean provider's boxed value is assigned as returned; a null from it flows
        // straight into the field.
        instance.shouldEnableOnDemandUserAuth = shouldEnableOnDemandUserAuthProvider.get();
        instance.zetaAnalyticsManager = zetaAnalyticsManagerProvider.get();
        instance.networkStateReceiver = networkStateReceiverProvider.get();
        instance.signingAuthority = signingAuthorityProvider.get();
        instance.appConfigService = appConfigServiceProvider.get();
        instance.themeConfigService = themeConfigServiceProvider.get();
        instance.themeManager = themeManagerProvider.get();
        // The value assigned to uaInfoGenerator comes from the UAInfoProvider provider; the names
        // differ, but the types line up.
        instance.uaInfoGenerator = uaInfoGeneratorProvider.get();
        instance.authenticationPreferenceManager = authenticationPreferenceManagerProvider.get();
    }
}
