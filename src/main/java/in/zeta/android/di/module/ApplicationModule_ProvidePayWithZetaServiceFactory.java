/*
 * Assembles a PayWithZetaService for Dagger by reading eight providers and passing their values to
 * AppModule.providePayWithZetaService. Three of those inputs, the client, the UI connector and the
 * signing authority, have factories in this same package, and each of those calls the module again
 * on every get() unless the graph wraps it. No instance is kept here, so any sharing of the
 * service comes from how the graph wraps this factory.
 */
package in.zeta.android.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zeta.android.di.modules.AppModule;
import in.zeta.android.pwz.PayWithZetaClient;
import in.zeta.android.pwz.PayWithZetaService;
import in.zeta.android.pwz.PayWithZetaUiConnector;
import in.zeta.apollo.auth.UserAuthManager;
import in.zeta.apollo.config.GatekeeperManager;
import in.zeta.apollo.notification.NotificationDisplayer;
import in.zeta.apollo.push.PushMessageHandler;
import in.zeta.apollo.signatory.SigningAuthority;

import javax.inject.Provider;

/**
 * Dagger factory that asks the module for a new value on every get(), with the current value
 * of each provider.
 */
public final class ApplicationModule_ProvidePayWithZetaServiceFactory implements Factory<PayWithZetaService> {
    private final AppModule module;
    private final Provider<Context> contextProvider;
    /**
     * If this is the PayWithZetaClient factory from this package, used without a caching wrapper,
     * each read builds a fresh client, so a new service never shares its client with an earlier
     * one.
     */
    private final Provider<PayWithZetaClient> payWithZetaClientProvider;
    /**
     * The SuperCardManager factory also takes a SigningAuthority provider; the two receive the
     * same object only if the graph passes them the same caching provider.
     */
    private final Provider<SigningAuthority> signingAuthorityProvider;
    private final Provider<UserAuthManager> userAuthManagerProvider;
    private final Provider<PayWithZetaUiConnector> payWithZetaUiConnectorProvider;
    private final Provider<PushMessageHandler> pushMessageHandlerProvider;
    private final Provider<NotificationDisplayer> notificationDisplayerProvider;
    private final Provider<GatekeeperManager> gatekeeperManagerProvider;

    /**
     * Stores the module and eight providers without reading any of them, so nothing they supply is
     * built at construction. The asserts run only when assertions are enabled; a null otherwise
     * fails later in get().
     */
    public ApplicationModule_ProvidePayWithZetaServiceFactory(AppModule module, Provider<Context> contextProvider, Provider<PayWithZetaClient> payWithZetaClientProvider, Provider<SigningAuthority> signingAuthorityProvider, Provider<UserAuthManager> userAuthManagerProvider, Provider<PayWithZetaUiConnector> payWithZetaUiConnectorProvider, Provider<PushMessageHandler> pushMessageHandlerProvider, Provider<NotificationDisplayer> notificationDisplayerProvider, Provider<GatekeeperManager> gatekeeperManagerProvider) {
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert payWithZetaClientProvider != null;
        this.payWithZetaClientProvider = payWithZetaClientProvider;
        assert signingAuthorityProvider != null;
        this.signingAuthorityProvider = signingAuthorityProvider;
        assert userAuthManagerProvider != null;
        this.userAuthManagerProvider = userAuthManagerProvider;
        assert payWithZetaUiConnectorProvider != null;
        this.payWithZetaUiConnectorProvider = payWithZetaUiConnectorProvider;
        assert pushMessageHandlerProvider != null;
        this.pushMessageHandlerProvider = pushMessageHandlerProvider;
        assert notificationDisplayerProvider != null;
        this.notificationDisplayerProvider = notificationDisplayerProvider;
        assert gatekeeperManagerProvider != null;
        this.gatekeeperManagerProvider = gatekeeperManagerProvider;
    }

    /**
     * Java evaluates the arguments left to right, so Context is read first and GatekeeperManager
     * last. If any provider throws, the module is never called and no service is built.
     */
    @Override
    public PayWithZetaService get() {
        // A null from the module fails here instead of being injected.
        return Preconditions.checkNotNull(
                module.providePayWithZetaService(contextProvider.get(), payWithZetaClientProvider.get(), signingAuthorityProvider.get(), userAuthManagerProvider.get(), payWithZetaUiConnectorProvider.get(), pushMessageHandlerProvider.get(), notificationDisplayerProvider.get(), gatekeeperManagerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static counterpart of the constructor, taking the same nine arguments in the same order.
     * Each one is passed through unchanged, so its position decides which field it fills.
     */
    public static Factory<PayWithZetaService> create(AppModule module, Provider<Context> contextProvider, Provider<PayWithZetaClient> payWithZetaClientProvider, Provider<SigningAuthority> signingAuthorityProvider, Provider<UserAuthManager> userAuthManagerProvider, Provider<PayWithZetaUiConnector> payWithZetaUiConnectorProvider, Provider<PushMessageHandler> pushMessageHandlerProvider, Provider<NotificationDisplayer> notificationDisplayerProvider, Provider<GatekeeperManager> gatekeeperManagerProvider) {
        return new ApplicationModule_ProvidePayWithZetaServiceFactory(module, contextProvider, payWithZetaClientProvider, signingAuthorityProvider, userAuthManagerProvider, payWithZetaUiConnectorProvider, pushMessageHandlerProvider, notificationDisplayerProvider, gatekeeperManagerProvider);
    }
}
