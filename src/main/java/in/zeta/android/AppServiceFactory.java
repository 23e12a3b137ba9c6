/*
 * Builds AppTriggerHandler instances for Dagger from twenty-two providers covering context, user
 * profile, cards, authentication, encrypted storage, wallet, signing, collections, payments,
 * config, rating, push, injections, logs, gatekeepers, lifecycle and server state. The providers
 * are stored as given, and none is asked for a value until get() or createService() runs. Then
 * each is asked once, in the order of the AppTriggerHandler constructor, and a new handler is
 * returned. Nothing is cached, so each get() yields a separate handler, while whether its
 * dependencies are shared depends on how each provider is bound.
 */
package in.zeta.android;

import android.content.Context;

import dagger.internal.Factory;
import in.zeta.android.wallet.WalletManager;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.datainjection.DataInjectionStore;
import in.zeta.android.rating.AppRatingManager;
import in.zeta.android.shadowcard.ShadowCardService;
import in.zeta.android.commons.server.ServerStateManager;
import in.zeta.android.supercard.SuperCardManager;
import in.zeta.android.user.CorpConfigService;
import in.zeta.android.user.UserProfileService;
import in.zeta.android.logs.ZetaLogsSender;
import in.zeta.apollo.auth.DoorAuthenticator;
import in.zeta.apollo.collections.CollectionSyncManager;
import in.zeta.apollo.auth2.AuthenticationService;
import in.zeta.apollo.auth2.EncryptedStoreService;
import in.zeta.apollo.config.GatekeeperManager;
import in.zeta.apollo.push.PushMessageHandler;
import in.zeta.apollo.auth.UserAuthManager;
import in.zeta.apollo.wallet.WalletAuthService;
import in.zeta.apollo.signatory.SigningAuthority;

import javax.inject.Provider;

/**
 * Despite the class name, the type parameter and both builder methods produce AppTriggerHandler
 * objects.
 */
public final class AppServiceFactory implements Factory<AppTriggerHandler> {
    /**
     * One provider per AppTriggerHandler constructor argument, and the field order mirrors that
     * constructor's parameter order. Adding a dependency means adding a field, a constructor
     * parameter, an assignment, and an argument in both createService and create.
     */
    private final Provider<Context> contextProvider;
    private final Provider<UserProfileService> userProfileServiceProvider;
    private final Provider<SuperCardManager> superCardServiceProvider;
    private final Provider<DoorAuthenticator> doorAuthenticatorProvider;
    private final Provider<ShadowCardService> shadowCardServiceProvider;
    private final Provider<EncryptedStoreService> encryptedStoreServiceProvider;
    private final Provider<WalletManager> walletServiceProvider;
    private final Provider<WalletAuthService> walletAuthServiceProvider;
    private final Provider<SigningAuthority> signingAuthorityProvider;
    /**
     * Several field names use a Service or Manager suffix that differs from the held type, as
     * here, where a CollectionSyncManager is stored. Match fields by their type, not their name.
     */
    private final Provider<CollectionSyncManager> collectionsServiceProvider;
    /**
     * PaymentService and LifecycleManager are not imported, so they resolve to types in this same
     * package.
     */
    private final Provider<PaymentService> paymentServiceProvider;
    private final Provider<CorpConfigService> corpConfigServiceProvider;
    private final Provider<IfiConfigManager> ifiServiceProvider;
    private final Provider<AppRatingManager> appRatingServiceProvider;
    private final Provider<PushMessageHandler> pushMessageHandlerProvider;
    private final Provider<DataInjectionStore> userTriggerDataInjectionServiceProvider;
    private final Provider<ZetaLogsSender> zetaLogsSenderProvider;
    private final Provider<GatekeeperManager> gatekeeperServiceProvider;
    private final Provider<LifecycleManager> zetaLifecycleManagerProvider;
    private final Provider<ServerStateManager> serverStateManagerProvider;
    /**
     * Holds an AuthenticationService from the auth2 package. It is distinct from
     * userAuthManagerProvider, which holds a UserAuthManager from the auth package.
     */
    private final Provider<AuthenticationService> authenticationManagerProvider;
    private final Provider<UserAuthManager> userAuthManagerProvider;

    /**
     * The asserts run only when Java assertions are enabled. With them off, a null provider is
     * kept and surfaces as a NullPointerException the first time createService calls it.
     */
    public AppServiceFactory(
            Provider<Context> contextProvider,
            Provider<UserProfileService> userProfileServiceProvider,
            Provider<SuperCardManager> superCardServiceProvider,
            Provider<DoorAuthenticator> doorAuthenticatorProvider,
            Provider<ShadowCardService> shadowCardServiceProvider,
            Provider<EncryptedStoreService> encryptedStoreServiceProvider,
            Provider<WalletManager> walletServiceProvider,
            Provider<WalletAuthService> walletAuthServiceProvider,
            Provider<SigningAuthority> signingAuthorityProvider,
            Provider<CollectionSyncManager> collectionsServiceProvider,
            Provider<PaymentService> paymentServiceProvider,
            Provider<CorpConfigService> corpConfigServiceProvider,
            Provider<IfiConfigManager> ifiServiceProvider,
            Provider<AppRatingManager> appRatingServiceProvider,
            Provider<PushMessageHandler> pushMessageHandlerProvider,
            Provider<DataInjectionStore> userTriggerDataInjectionServiceProvider,
            Provider<ZetaLogsSender> zetaLogsSenderProvider,
            Provider<GatekeeperManager> gatekeeperServiceProvider,
            Provider<LifecycleManager> zetaLifecycleManagerProvider,
            Provider<ServerStateManager> serverStateManagerProvider,
            Provider<AuthenticationService> authenticationManagerProvider,
            Provider<UserAuthManager> userAuthManagerProvider) {
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert userProfileServiceProvider != null;
        this.userProfileServiceProvider = userProfileServiceProvider;
        assert superCardServiceProvider != null;
        this.superCardServiceProvider = superCardServiceProvider;
        assert doorAuthenticatorProvider != null;
        this.doorAuthenticatorProvider = doorAuthenticatorProvider;
        assert shadowCardServiceProvider != null;
        this.shadowCardServiceProvider = shadowCardServiceProvider;
        assert encryptedStoreServiceProvider != null;
        this.encryptedStoreServiceProvider = encryptedStoreServiceProvider;
        assert walletServiceProvider != null;
        this.walletServiceProvider = walletServiceProvider;
        assert walletAuthServiceProvider != null;
        this.walletAuthServiceProvider = walletAuthServiceProvider;
        assert signingAuthorityProvider != null;
        this.signingAuthorityProvider = signingAuthorityProvider;
        assert collectionsServiceProvider != null;
        this.collectionsServiceProvider = collectionsServiceProvider;
        assert paymentServiceProvider != null;
        this.paymentServiceProvider = paymentServiceProvider;
        assert corpConfigServiceProvider != null;
        this.corpConfigServiceProvider = corpConfigServiceProvider;
        assert ifiServiceProvider != null;
        this.ifiServiceProvider = ifiServiceProvider;
        assert appRatingServiceProvider != null;
        this.appRatingServiceProvider = appRatingServiceProvider;
        assert pushMessageHandlerProvider != null;
        this.pushMessageHandlerProvider = pushMessageHandlerProvider;
        assert userTriggerDataInjectionServiceProvider != null;
        this.userTriggerDataInjectionServiceProvider = userTriggerDataInjectionServiceProvider;
        assert zetaLogsSenderProvider != null;
        this.zetaLogsSenderProvider = zetaLogsSenderProvider;
        assert gatekeeperServiceProvider != null;
        this.gatekeeperServiceProvider = gatekeeperServiceProvider;
        assert zetaLifecycleManagerProvider != null;
        this.zetaLifecycleManagerProvider = zetaLifecycleManagerProvider;
        assert serverStateManagerProvider != null;
        this.serverStateManagerProvider = serverStateManagerProvider;
        assert authenticationManagerProvider != null;
        this.authenticationManagerProvider = authenticationManagerProvider;
        assert userAuthManagerProvider != null;
        this.userAuthManagerProvider = userAuthManagerProvider;
    }

    /**
     * Java evaluates the arguments left to right, so the context provider is asked first and the
     * UserAuthManager provider last. This matters only if a provider has side effects or depends
     * on another already being resolved. The argument order must match the AppTriggerHandler
     * constructor exactly.
     */
    public AppTriggerHandler createService() {
        return new AppTriggerHandler(
                contextProvider.get(),
                userProfileServiceProvider.get(),
                superCardServiceProvider.get(),
                doorAuthenticatorProvider.get(),
                shadowCardServiceProvider.get(),
                encryptedStoreServiceProvider.get(),
                walletServiceProvider.get(),
                walletAuthServiceProvider.get(),
                signingAuthorityProvider.get(),
                collectionsServiceProvider.get(),
                paymentServiceProvider.get(),
                corpConfigServiceProvider.get(),
                ifiServiceProvider.get(),
                appRatingServiceProvider.get(),
                pushMessageHandlerProvider.get(),
                userTriggerDataInjectionServiceProvider.get(),
                zetaLogsSenderProvider.get(),
                gatekeeperServiceProvider.get(),
                zetaLifecycleManagerProvider.get(),
                serverStateManagerProvider.get(),
                authenticationManagerProvider.get(),
                userAuthManagerProvider.get());
    }

    /**
     * Delegates to createService, so each request through the Provider interface yields a new
     * handler.
     */
    @Override
    public AppTriggerHandler get() {
        return createService();
    }

    /**
     * Static entry whose parameter list mirrors the constructor. It returns the factory typed as
     * Factory<AppTriggerHandler>, and its only null checks are the constructor's asserts.
     */
    public static Factory<AppTriggerHandler> create(
            Provider<Context> contextProvider,
            Provider<UserProfileService> userProfileServiceProvider,
            Provider<SuperCardManager> superCardServiceProvider,
            Provider<DoorAuthenticator> doorAuthenticatorProvider,
            Provider<ShadowCardService> shadowCardServiceProvider,
            Provider<EncryptedStoreService> encryptedStoreServiceProvider,
            Provider<WalletManager> walletServiceProvider,
            Provider<WalletAuthService> walletAuthServiceProvider,
            Provider<SigningAuthority> signingAuthorityProvider,
            Provider<CollectionSyncManager> collectionsServiceProvider,
            Provider<PaymentService> paymentServiceProvider,
            Provider<CorpConfigService> corpConfigServiceProvider,
            Provider<IfiConfigManager> ifiServiceProvider,
            Provider<AppRatingManager> appRatingServiceProvider,
            Provider<PushMessageHandler> pushMessageHandlerProvider,
            Provider<DataInjectionStore> userTriggerDataInjectionServiceProvider,
            Provider<ZetaLogsSender> zetaLogsSenderProvider,
            Provider<GatekeeperManager> gatekeeperServiceProvider,
            Provider<LifecycleManager> zetaLifecycleManagerProvider,
            Provider<ServerStateManager> serverStateManagerProvider,
            Provider<AuthenticationService> authenticationManagerProvider,
            Provider<UserAuthManager> userAuthManagerProvider) {
        // Arguments pass through unchanged and in the same order as the constructor's parameters,
        // so no provider is resolved at this point.
        return new AppServiceFactory(
                contextProvider,
                userProfileServiceProvider,
                superCardServiceProvider,
                doorAuthenticatorProvider,
                shadowCardServiceProvider,
                encryptedStoreServiceProvider,
                walletServiceProvider,
                walletAuthServiceProvider,
                signingAuthorityProvider,
                collectionsServiceProvider,
                paymentServiceProvider,
                corpConfigServiceProvider,
                ifiServiceProvider,
                appRatingServiceProvider,
                pushMessageHandlerProvider,
                userTriggerDataInjectionServiceProvider,
                zetaLogsSenderProvider,
                gatekeeperServiceProvider,
                zetaLifecycleManagerProvider,
                serverStateManagerProvider,
                authenticationManagerProvider,
                userAuthManagerProvider);
    }
}
