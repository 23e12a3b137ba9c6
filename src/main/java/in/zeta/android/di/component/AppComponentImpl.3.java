package in.zeta.android.di.component;

import static dagger.internal.Preconditions.checkNotNull;

import android.content.Context;

import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;

import dagger.MembersInjector;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import in.apollo.android.app.BaseAppManager;
import in.apollo.android.currency.CurrencyRepository;
import in.apollo.android.di.AppComponent;
import in.apollo.android.resources.LocationServiceManager;
import in.apollo.android.userdata.client.CallLogsClient;
import in.apollo.android.userdata.reporting.CallLogReporter;
import in.apollo.android.userdata.reporting.ContactsReporter;
import in.apollo.android.userdata.reporting.LocationReporter;
import in.apollo.android.zetlet.TemplateService;
import in.apollo.android.zetlet.ZetletService;
import in.zeta.android.AddMoneyStore;
import in.zeta.android.cloudcard.CloudCardService;
import in.zeta.android.cloudcard.CloudCardServiceFactory;
import in.zeta.android.commons.server.ServerStateManager;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.commons.time.clock.DefaultClock;
import in.zeta.android.commons.util.CountryCodeProvider;
import in.zeta.android.commons.util.GzipUtil;
import in.zeta.android.database.DatabaseManager;
import in.zeta.android.database.DatabaseManagerFactory;
import in.zeta.android.di.module.ApplicationModule_ProvideAddMoneyStoreFactory;
import in.zeta.android.di.module.ApplicationModule_ProvideAddOnCardsGkFactory;
import in.zeta.android.di.module.ApplicationModule_ProvideCallLogReporterServiceFactory;
import in.zeta.android.di.module.ApplicationModule_ProvideCallLogsClientFactory;
import in.zeta.android.di.module.ApplicationModule_ProvideClaimCenterGkFactory;
import in.zeta.android.di.module.ApplicationModule_ProvideContactsReportingServiceFactory;
import in.zeta.android.di.module.ApplicationModule_ProvideCorpConfigCollectionIDFactory;
import in.zeta.android.di.module.ApplicationModule_ProvideExpenseInActivitiesGkEnabledFactory;
import in.zeta.android.di.module.ApplicationModule_ProvideIUserServiceClientFactory;
import in.zeta.android.di.module.ApplicationModule_ProvideIfiConfigCollectionIDFactory;
import in.zeta.android.di.module.ApplicationModule_ProvideLocationReportingServiceFactory;
import in.zeta.android.di.module.ApplicationModule_ProvideOfflineCollectionsToBeInitialisedFactory;
import in.zeta.android.di.module.ApplicationModule_ProvideSigningAuthorityFactory;
import in.zeta.android.di.module.ApplicationModule_ProvideSimRoamingTrackerFactory;
import in.zeta.android.di.module.ApplicationModule_ProvideSuperCardClientFactory;
import in.zeta.android.di.module.ApplicationModule_ProvideSuperCardConfigTableFactory;
import in.zeta.android.di.module.ApplicationModule_ProvideSuperCardServiceFactory;
import in.zeta.android.di.module.ApplicationModule_ProvideSupercardConfigCollectionIDFactory;
import in.zeta.android.di.module.ApplicationModule_ProvideTokenServiceFactory;
import in.zeta.android.di.module.ApplicationModule_ProvideUserActionsPrefixFactory;
import in.zeta.android.di.module.ApplicationModule_ProvideUserContactsTableFactory;
import in.zeta.android.di.module.ApplicationModule_ProvideUserDataDatabaseManagerFactory;
import in.zeta.android.di.module.ApplicationModule_ProvideUserLedgerServiceFactory;
import in.zeta.android.di.module.ApplicationModule_ZetaBaseEndpointFactory;
import in.zeta.android.ledger.LedgerClient;
import in.zeta.android.ledger.LedgerClientFactory;
import in.zeta.android.offers.persistence.CommonDatabaseProvider;
import in.zeta.android.offers.persistence.CommonDatabaseProviderFactory;
import in.zeta.android.poweradd.PowerAddService;
import in.zeta.android.poweradd.PowerAddServiceFactory;
import in.zeta.android.rating.AppRatingManager;
import in.zeta.android.rating.AppRatingManagerFactory;
import in.zeta.android.ssc.PaymentServiceFactory;
import in.zeta.android.ssc.SscClientFactory;
import in.zeta.android.ssc.SscProteusClientFactory;
import in.zeta.android.ssc.SscProteusNetworkProviderFactory;
import in.zeta.android.supercard.SuperCardConfigServiceFactory;
import in.zeta.android.ui.activity.BasePaymentUsingShadowCardActivity;
import in.zeta.android.ui.activity.BasePaymentUsingShadowCardActivity_MembersInjector;
import in.zeta.android.ui.activity.HomeActivity;
import in.zeta.android.ui.activity.HomeActivity_MembersInjector;
import in.zeta.android.ui.activity.PaymentReceiptWebViewActivity;
import in.zeta.android.ui.activity.PaymentReceiptWebViewActivity_MembersInjector;
import in.zeta.android.ui.util.UiConfigStoreFactory;
import in.zeta.android.ui.fragments.UserCashTxnsListFragmentMembersInjector;
import in.zeta.android.ui.service.PaymentInstrumentManager;
import in.zeta.android.ui.service.PaymentInstrumentServiceFactory;
import in.zeta.android.user.CorpConfigService;
import in.zeta.android.user.CorpConfigServiceFactory;
import in.zeta.android.user.UserManagerFactory;
import in.zeta.android.user.remote.UserRemoteRepositoryFactory;
import in.zeta.android.user.store.UserProfileStoreFactory;
import in.zeta.android.util.Blurrer;
import in.zeta.android.util.BlurrerFactory;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.wallet.IfiConfigManagerFactory;
import in.zeta.android.wallet.WalletApiClientFactory;
import in.zeta.android.wallet.WalletFactory;
import in.zeta.android.wallet.WalletManager;
import in.zeta.apollo.analytics.ZetaAnalyticsManager;
import in.zeta.apollo.collections.CollectionSyncManager;
import in.zeta.apollo.collections.CollectionVersionStore;
import in.zeta.apollo.collections.CollectionsClient;
import in.zeta.apollo.communication.inbox.InboxManager;
import in.zeta.apollo.communication.inbox.InboxManagerFactory;
import in.zeta.apollo.communication.inbox.persistance.database.InboxDatabaseManager;
import in.zeta.apollo.communication.inbox.persistance.database.InboxDatabaseManagerFactory;
import in.zeta.apollo.communication.spotlight.SpotlightManagerFactory;
import in.zeta.apollo.communication.spotlight.ui.adapter.SpotlightAdapterFactory;
import in.zeta.apollo.communication.spotlight.ui.adapter.SpotlightAdapterMembersInjectorFactory;
import in.zeta.apollo.config.ApolloConfigService;
import in.zeta.apollo.door.DoorService;
import in.zeta.apollo.door.ReconnectingTransport;
import in.zeta.apollo.door.handy.HandyDoorApi;
import in.zeta.apollo.auth.DoorAuthStore;
import in.zeta.apollo.auth.DoorAuthenticator;
import in.zeta.apollo.config.GatekeeperManager;
import in.zeta.apollo.migration.module.CollectionVersionStoreModule_ProvideCollectionVersionStoreFactory;
import in.zeta.apollo.migration.module.CollectionsClientModule_ProvideCollectionsClientFactory;
import in.zeta.apollo.migration.module.CollectionsServiceModule_ProvideCollectionsServiceFactory;
import in.zeta.apollo.migration.module.DoorAuthStoreModule_ProvideDoorAuthStoreFactory;
import in.zeta.apollo.migration.module.DoorAuthenticatorModule_ProvideDoorAuthenticatorFactory;
import in.zeta.apollo.migration.module.DoorModule_ProvideDoorFactory;
import in.zeta.apollo.migration.module.HandyDoorModule_ProvideHandyDoorFactory;
import in.zeta.apollo.migration.module.LocaleBinding_ProvideUserDataConnectorImplFactory;
import in.zeta.apollo.migration.module.LocaleMapper_ProvidePushMessageHandlerFactory;
import in.zeta.apollo.migration.module.LocaleResolver_ProvideUserAuthAnalyticsConnectorFactory;
import in.zeta.apollo.migration.module.ReconnectingTransportModule_ProvideReconnectingTransportFactory;
import in.zeta.apollo.migration.module.ServerStateManagerModule_ProvideServerStateManagerFactory;
import in.zeta.apollo.migration.module.UAInfoGeneratorModule_ProvideUAInfoGeneratorFactory;
import in.zeta.apollo.migration.module.UserAuthManagerModule_ProvideAuthManagerFactory;
import in.zeta.apollo.migration.module.UserAuthManagerStoreModule_ProvideAuthMangerStoreFactory;
import in.zeta.apollo.push.PushMessageHandler;
import in.zeta.apollo.sdkauth.SdkAuthManager;
import in.zeta.apollo.signatory.SigningAuthority;
import in.zeta.apollo.signatory.store.SecureStore;
import in.zeta.apollo.auth2.AuthenticationPreferenceManager;
import in.zeta.apollo.auth2.EncryptedStoreService;
import in.zeta.apollo.auth.UserAuthManager;
import in.zeta.apollo.userauth.UserAuthManagerStore;
import in.zeta.apollo.userauth.UserServiceClient;
import in.zeta.apollo.walletauth.WalletAuthServiceClientFactory;
import in.zeta.apollo.walletauth.WalletAuthServiceFactory;

import java.util.List;

import javax.inject.Provider;

/**
 * Object graph for the app. Providers wrapped in DoubleCheck hold one instance per component, made
 * on the first get(). Plain Factory providers build or fetch a new value on every get(). Values
 * taken from the parent AppComponent are fetched from it on each call and never cached here.
 */
public final class AppComponentImpl implements ZetaComponent {

    private Provider<ApolloConfigService> apolloConfigServiceProvider;

    private Provider<String> appEndpointProvider;

    private Provider<String> appIdProvider;

    private Provider<String> appNameProvider;

    private Provider<AppRatingManager> appRatingServiceProvider;

    private Provider<String> appVersionProvider;

    private Provider<String> authTypeProvider;

    private Provider<AuthenticationPreferenceManager> authenticationPreferenceManagerProvider;

    private Provider<BaseAppManager> baseAppManagerProvider;

    private MembersInjector<BasePaymentUsingShadowCardActivity> basePaymentUsingShadowCardActivityMembersInjector;

    private Provider<ThreadPoolService> bgthreadPoolServiceProvider;

    private Provider<Blurrer> blurrerProvider;

    private Provider<CloudCardService> cloudCardServiceProvider;

    private Provider<CommonDatabaseProvider> commonDbV2HelperProvider;

    private Provider<Context> contextProvider;

    private Provider<CorpConfigService> corpConfigServiceProvider;

    private Provider<CountryCodeProvider> countryCodeProvider;

    private Provider<CurrencyRepository> currencyServiceProvider;

    private Provider<DatabaseManager> databaseManagerProvider;

    private Provider<EncryptedStoreService> encryptedStoreServiceProvider;

    private Provider<GatekeeperManager> gatekeeperServiceProvider;

    private Provider<Gson> gsonProvider;

    private Provider<GzipUtil> gzipUtilProvider;

    private MembersInjector<HomeActivity> homeActivityMembersInjector;

    private Provider<ThreadPoolService> httpthreadPoolServiceProvider;

    private Provider<IfiConfigManager> iFIServiceProvider;

    private Provider<InboxDatabaseManager> inboxDatabaseManagerProvider;

    private Provider<InboxManager> inboxServiceProvider;

    private Provider<Boolean> isAppUpdatedProvider;

    private Provider<Boolean> isDebugProvider;

    private Provider<LedgerClient> ledgerServiceClientProvider;

    private Provider<LocationServiceManager> locationServiceManagerProvider;

    private Provider<OkHttpClient> okHttpClientProvider;

    private Provider<String> osNameProvider;

    private Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider;

    private MembersInjector<PaymentReceiptWebViewActivity> paymentReceiptWebViewActivityMembersInjector;

    private Provider<PowerAddService> powerAddServiceProvider;

    private Provider<AddMoneyStore> provideAddMoneyStoreProvider;

    private Provider<Boolean> provideAddOnCardsGkProvider;

    private Provider<UserAuthManager> provideAuthManagerProvider;

    private Provider<UserAuthManagerStore> provideAuthMangerStoreProvider;

    private Provider<CallLogReporter> provideCallLogReporterServiceProvider;

    private Provider<CallLogsClient> provideCallLogsClientProvider;

    private Provider<Boolean> provideClaimCenterGkProvider;

    private Provider<CollectionVersionStore> provideCollectionVersionStoreProvider;

    private Provider<CollectionsClient> provideCollectionsClientProvider;

    private Provider<CollectionSyncManager> provideCollectionsServiceProvider;

    private Provider<ContactsReporter> provideContactsReportingServiceProvider;

    private Provider<String> provideCorpConfigCollectionIDProvider;

    private Provider<DoorAuthStore> provideDoorAuthStoreProvider;

    private Provider<DoorAuthenticator> provideDoorAuthenticatorProvider;

    private Provider<DoorService> provideDoorProvider;

    private Provider<Boolean> provideExpenseInActivitiesGkEnabledProvider;

    private Provider<HandyDoorApi> provideHandyDoorProvider;

    private Provider<UserServiceClient> provideIUserServiceClientProvider;

    private Provider<String> provideIfiConfigCollectionIDProvider;

    private Provider<LocationReporter> provideLocationReportingServiceProvider;

    private Provider<List<String>> provideOfflineCollectionsToBeInitialisedProvider;

    private Provider<PushMessageHandler> providePushMessageHandlerProvider;

    private Provider<ReconnectingTransport> provideReconnectingTransportProvider;

    private Provider<ServerStateManager> provideServerStateManagerProvider;

    private Provider<SigningAuthority> provideSigningAuthorityProvider;

    /**
     * Order matters here. Each create(...) captures the provider objects held in the fields at
     * that moment. A field must be assigned before it is passed on, or the consumer captures null.
     * Dependency cycles are broken with DelegateFactory placeholders that are pointed at the real
     * provider later in this method. None of these providers may be resolved until this method
     * returns. A DelegateFactory whose delegate is not yet set throws on get(), and setting a
     * delegate twice throws too, so this must run once per instance.
     */
    private void initializeProviders(final Builder builder) {
        // Bridges the parent's Context into this graph. Each get() asks the parent again. If the
        // parent returns null, checkNotNull throws NullPointerException with the message below
        // rather than passing null on.
        this.contextProvider = new Factory<Context>() {
            private final AppComponent apolloApplicationComponent = builder.apolloApplicationComponent;

            @Override
            public Context get() {
                return checkNotNull(apolloApplicationComponent.getContext(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // DoubleCheck gives one shared transport for the component's lifetime. It is created
        // lazily and is thread-safe on first access.
        this.provideReconnectingTransportProvider = DoubleCheck.provider(ReconnectingTransportModule_ProvideReconnectingTransportFactory
                .create(builder.appDoorModule));
        // Most of the rest of the graph takes this singleton server state manager, so it comes
        // before every consumer below.
        this.provideServerStateManagerProvider = DoubleCheck.provider(ServerStateManagerModule_ProvideServerStateManagerFactory
                .create(builder.appCommonsModule, contextProvider));
        // The push handler needs the server state manager above, so that provider must already be
        // assigned.
        this.providePushMessageHandlerProvider = DoubleCheck.provider(LocaleMapper_ProvidePushMessageHandlerFactory.create(
                builder.appPushModule, contextProvider, provideServerStateManagerProvider));
        // This is the only parent-backed provider here without checkNotNull. A null authentication
        // type from the parent is passed straight on to the UA info generator.
        this.authTypeProvider = new Factory<String>() {
            private final AppComponent apolloApplicationComponent = builder.apolloApplicationComponent;

            @Override
            public String get() {
                return apolloApplicationComponent.getAuthenticationType();
            }
        };
        this.appIdProvider = new Factory<String>() {
            private final AppComponent apolloApplicationComponent = builder.apolloApplicationComponent;

            @Override
            public String get() {
                return checkNotNull(apolloApplicationComponent.getAppId(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        this.appNameProvider = new Factory<String>() {
            private final AppComponent apolloApplicationComponent = builder.apolloApplicationComponent;

            @Override
            public String get() {
                return checkNotNull(apolloApplicationComponent.getAppName(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // The UA info generator needs auth type, app id and app name. All three providers above
        // must be assigned before this line.
        this.provideUAInfoGeneratorProvider = DoubleCheck.provider(UAInfoGeneratorModule_ProvideUAInfoGeneratorFactory
                .create(builder.appCommonsModule, authTypeProvider, appIdProvider, appNameProvider));
        // The door service takes the transport, push handler and UA info singletons. All three are
        // created earlier so that none is captured as null.
        this.provideDoorProvider = DoubleCheck.provider(DoorModule_ProvideDoorFactory
                .create(builder.appDoorModule, provideReconnectingTransportProvider,
                        providePushMessageHandlerProvider, provideUAInfoGeneratorProvider));
        this.provideDoorAuthStoreProvider = DoubleCheck.provider(DoorAuthStoreModule_ProvideDoorAuthStoreFactory
                .create(builder.appAuthManagerModule, contextProvider));
        // Background executor from the parent. It is shared by many services below and is distinct
        // from the HTTP executor further down.
        this.bgthreadPoolServiceProvider = new Factory<ThreadPoolService>() {
            private final AppComponent apolloApplicationComponent = builder.apolloApplicationComponent;

            @Override
            public ThreadPoolService get() {
                return checkNotNull(apolloApplicationComponent.getBackgroundExecutor(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // The auth manager store depends on the server state manager, so it is built after it.
        this.provideAuthMangerStoreProvider = DoubleCheck.provider(UserAuthManagerStoreModule_ProvideAuthMangerStoreFactory
                .create(builder.appUserAuthManagerModule, contextProvider, provideServerStateManagerProvider));
        this.locationServiceManagerProvider = new Factory<LocationServiceManager>() {
            private final AppComponent apolloApplicationComponent = builder.apolloApplicationComponent;

            @Override
            public LocationServiceManager get() {
                return checkNotNull(apolloApplicationComponent.getLocaleStore(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        this.secureStoreProvider = new Factory<SecureStore>() {
            private final AppComponent apolloApplicationComponent = builder.apolloApplicationComponent;

            @Override
            public SecureStore get() {
                return checkNotNull(apolloApplicationComponent.getSignatoryManager(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        this.encryptedStoreServiceProvider = new Factory<EncryptedStoreService>() {
            private final AppComponent apolloApplicationComponent = builder.apolloApplicationComponent;

            @Override
            public EncryptedStoreService get() {
                return checkNotNull(apolloApplicationComponent.getSettingsStore(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // Placeholder that breaks the dependency cycle; the real provider is delegated to below.
        this.provideAuthManagerProvider = new DelegateFactory<UserAuthManager>();
        // This is the first consumer that needs the auth manager before it exists. It receives the
        // DelegateFactory placeholder. The signing authority must not resolve the auth manager
        // until the delegate is set at 415. Because it is wrapped in DoubleCheck, nothing is built
        // until the first get().
        this.provideSigningAuthorityProvider = DoubleCheck.provider(ApplicationModule_ProvideSigningAuthorityFactory.create(
                builder.applicationModule, secureStoreProvider, encryptedStoreServiceProvider, provideAuthManagerProvider));

        this.zetaAnalyticsManagerProvider = new Factory<ZetaAnalyticsManager>() {
            private final AppComponent apolloApplicationComponent = builder.apolloApplicationComponent;

            @Override
            public ZetaAnalyticsManager get() {
                return checkNotNull(apolloApplicationComponent.getNetworkFlowManager(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // Auth analytics connector over the parent's analytics manager. Like the other DoubleCheck
        // wrappers, it is created on first use.
        this.provideUserAuthAnalyticsConnectorProvider = DoubleCheck.provider(LocaleResolver_ProvideUserAuthAnalyticsConnectorFactory.create(
                builder.appUserAuthManagerModule, zetaAnalyticsManagerProvider));
        // Placeholder for the handy door API. Consumers between here and 443, such as the user
        // remote repository, need it before it can be built. The real one needs the door
        // authenticator, which needs the auth manager, which needs the user service client built
        // from this.
        this.provideHandyDoorProvider = new DelegateFactory<HandyDoorApi>();
        // This provider is not wrapped in DoubleCheck, so every get() builds a new user remote
        // repository. Both of its inputs are still placeholders at this point.
        this.userServiceDoorClientProvider = UserRemoteRepositoryFactory
                .create(provideHandyDoorProvider, provideAuthManagerProvider);
        // The user service client is scoped, so the unscoped repository under it is built only
        // once through this path.
        this.provideIUserServiceClientProvider = DoubleCheck.provider(ApplicationModule_ProvideIUserServiceClientFactory.create(
                builder.applicationModule, userServiceDoorClientProvider));
        this.sdkAuthServiceProvider = new Factory<SdkAuthManager>() {
            private final AppComponent apolloApplicationComponent = builder.apolloApplicationComponent;

            @Override
            public SdkAuthManager get() {
                return checkNotNull(apolloApplicationComponent.getSdkAuthManager(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        this.apolloConfigServiceProvider = new Factory<ApolloConfigService>() {
            private final AppComponent apolloApplicationComponent = builder.apolloApplicationComponent;

            @Override
            public ApolloConfigService get() {
                return checkNotNull(apolloApplicationComponent.getDiscoveryManager(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // Third placeholder. The auth manager at 399 needs the door authenticator. The real door
        // authenticator at 420 needs the user data connector, which needs the auth manager.
        this.provideDoorAuthenticatorProvider = new DelegateFactory<DoorAuthenticator>();
        // Keep a reference to the placeholder before the field is overwritten below. Anything that
        // captured the placeholder (signing authority, user remote repository) still holds it.
        // Without this reference the delegate could never be set, and their get() would throw.
        DelegateFactory<UserAuthManager> delegateFactory = (DelegateFactory<UserAuthManager>) this.provideAuthManagerProvider;
        // From here on the field holds the real scoped provider, so later consumers get it
        // directly. Earlier consumers reach the same single instance through the placeholder. The
        // door authenticator passed here is still its placeholder.
        this.provideAuthManagerProvider = DoubleCheck.provider(UserAuthManagerModule_ProvideAuthManagerFactory.create(
                builder.appUserAuthManagerModule,
                contextProvider,
                provideAuthMangerStoreProvider,
                provideUAInfoGeneratorProvider,
                provideDoorAuthenticatorProvider,
                provideDoorProvider,
                locationServiceManagerProvider,
                provideSigningAuthorityProvider,
                provideUserAuthAnalyticsConnectorProvider,
                encryptedStoreServiceProvider,
                provideServerStateManagerProvider,
                provideIUserServiceClientProvider,
                sdkAuthServiceProvider,
                apolloConfigServiceProvider,
                bgthreadPoolServiceProvider));
        // Closes the auth manager cycle. After this, get() on the placeholder forwards to the
        // DoubleCheck above. A second call would throw.
        delegateFactory.setDelegatedProvider(provideAuthManagerProvider);
        // Built after the real auth manager, so it captures the scoped provider and not the
        // placeholder.
        this.provideUserDataConnectorImplProvider = DoubleCheck.provider(
                LocaleBinding_ProvideUserDataConnectorImplFactory.create(builder.appUserAuthManagerModule, provideAuthManagerProvider));

        // Same pattern as 398. Save the door authenticator placeholder, which the auth manager
        // captured, before replacing the field.
        DelegateFactory<DoorAuthenticator> delegateFactory2 = (DelegateFactory<DoorAuthenticator>) this.provideDoorAuthenticatorProvider;
        // The real door authenticator. Its inputs (door, door auth store, UA info, executor, user
        // data connector, server state) are all real by now.
        this.provideDoorAuthenticatorProvider = DoubleCheck.provider(DoorAuthenticatorModule_ProvideDoorAuthenticatorFactory.create(
                builder.appAuthManagerModule,
                provideDoorProvider,
                provideDoorAuthStoreProvider,
                provideUAInfoGeneratorProvider,
                bgthreadPoolServiceProvider,
                provideUserDataConnectorImplProvider,
                provideServerStateManagerProvider));
        // Closes the door authenticator cycle. Every consumer below captures the real scoped
        // provider.
        delegateFactory2.setDelegatedProvider(provideDoorAuthenticatorProvider);

        // Flag from the parent, read again on every get(). The handy door module sees whatever the
        // parent reports when the handy door is first built.
        this.shouldEnableDoorMonitorProvider = new Factory<Boolean>() {
            private final AppComponent apolloApplicationComponent = builder.apolloApplicationComponent;

            @Override
            public Boolean get() {
                return checkNotNull(apolloApplicationComponent.isDoorMonitorEnabled(), "Cannot return null from a non-@Nullable component method");
            }
        };

        // Save the handy door placeholder captured at 375 before overwriting the field.
        DelegateFactory<HandyDoorApi> delegateFactory4 = (DelegateFactory<HandyDoorApi>) this.provideHandyDoorProvider;
        // Needs the real door authenticator, so it must come after 428.
        this.provideHandyDoorProvider = DoubleCheck.provider(HandyDoorModule_ProvideHandyDoorFactory.create(builder.appHandyDoorModule,
                contextProvider, provideDoorProvider, provideDoorAuthenticatorProvider, zetaAnalyticsManagerProvider,
                shouldEnableDoorMonitorProvider));
        // Closes the last cycle among the core services. Ledger, SSC, wallet auth and collections
        // clients below capture the real provider.
        delegateFactory4.setDelegatedProvider(provideHandyDoorProvider);

        this.ledgerServiceClientProvider = DoubleCheck.provider(LedgerClientFactory.create(provideHandyDoorProvider));

        // MembersInjectors.noOp() means no field injection is done on these database objects.
        this.commonDbV2HelperProvider = DoubleCheck.provider(CommonDatabaseProviderFactory.create(MembersInjectors.noOp()));
        this.inboxDatabaseManagerProvider = DoubleCheck.provider(InboxDatabaseManagerFactory.create(MembersInjectors.noOp(), contextProvider));
        this.baseAppManagerProvider = new Factory<BaseAppManager>() {
            private final AppComponent apolloApplicationComponent = builder.apolloApplicationComponent;

            @Override
            public BaseAppManager get() {
                return checkNotNull(apolloApplicationComponent.getSessionProvider(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        // Single database manager shared by the user ledger service and the super card config
        // table below.
        this.databaseManagerProvider = DoubleCheck.provider(DatabaseManagerFactory
                .create(contextProvider, bgthreadPoolServiceProvider, commonDbV2HelperProvider, inboxDatabaseManagerProvider, baseAppManagerProvider));

        this.provideUserLedgerServiceProvider = DoubleCheck.provider(ApplicationModule_ProvideUserLedgerServiceFactory.create(builder.applicationModule, ledgerServiceClientProvider, databaseManagerProvider));

        this.currencyServiceProvider = new Factory<CurrencyRepository>() {
            private final AppComponent apolloApplicationComponent = builder.apolloApplicationComponent;

            @Override
            public CurrencyRepository get() {
                return checkNotNull(apolloApplicationComponent.getCurrencyRepository(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // This injector only holds providers. Values are resolved each time a fragment is
        // injected, not here.
        this.userCashTxnsListFragmentMembersInjector = UserCashTxnsListFragmentMembersInjector.create(provideUserLedgerServiceProvider, currencyServiceProvider);

        // The SSC client is scoped, so the wallet API client (unscoped) and the payment service
        // share one instance.
        this.sscClientProvider = DoubleCheck.provider(SscClientFactory.create(provideHandyDoorProvider, appIdProvider));

        // Not scoped: each get() builds a new wallet API client over the shared handy door and SSC
        // client.
        this.walletServiceClientProvider = WalletApiClientFactory.create(provideHandyDoorProvider, sscClientProvider);

        this.provideWalletAuthServiceClientProvider = DoubleCheck.provider(WalletAuthServiceClientFactory.create(builder.walletAuthModule, provideHandyDoorProvider));

        // The wallet auth service captures the real door authenticator and auth manager providers,
        // since both are set by now.
        this.provideWalletAuthServiceProvider = DoubleCheck.provider(WalletAuthServiceFactory.create(builder.walletAuthModule,
                contextProvider, provideSigningAuthorityProvider, provideWalletAuthServiceClientProvider,
                encryptedStoreServiceProvider, provideServerStateManagerProvider, provideDoorAuthenticatorProvider,
                provideAuthManagerProvider, bgthreadPoolServiceProvider));
        // The HTTP client comes from the parent. Together with the HTTP executor below, it is used
        // by the token service and the super card client.
        this.okHttpClientProvider = new Factory<OkHttpClient>() {
            private final AppComponent apolloApplicationComponent = builder.apolloApplicationComponent;

            @Override
            public OkHttpClient get() {
                return checkNotNull(apolloApplicationComponent.getHttpClient(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // Separate executor for HTTP work, kept apart from the background executor at 320.
        this.httpthreadPoolServiceProvider = new Factory<ThreadPoolService>() {
            private final AppComponent apolloApplicationComponent = builder.apolloApplicationComponent;

            @Override
            public ThreadPoolService get() {
                return checkNotNull(apolloApplicationComponent.getHttpExecutor(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        this.provideTokenServiceProvider = DoubleCheck.provider(ApplicationModule_ProvideTokenServiceFactory.create(
                builder.applicationModule, contextProvider, encryptedStoreServiceProvider,
                okHttpClientProvider, httpthreadPoolServiceProvider));

        this.provideCollectionVersionStoreProvider = DoubleCheck.provider(CollectionVersionStoreModule_ProvideCollectionVersionStoreFactory
                .create(builder.appCollectionsModule, contextProvider));

        this.isDebugProvider = new Factory<Boolean>() {
            private final AppComponent apolloApplicationComponent = builder.apolloApplicationComponent;

            @Override
            public Boolean get() {
                return checkNotNull(apolloApplicationComponent.isDebug(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        // The collections client reads the debug flag through a provider, so the value comes from
        // the parent when the client is first built.
        this.provideCollectionsClientProvider = DoubleCheck.provider(CollectionsClientModule_ProvideCollectionsClientFactory
                .create(builder.appCollectionsModule, provideHandyDoorProvider, isDebugProvider));
        this.gzipUtilProvider = new Factory<GzipUtil>() {
            private final AppComponent apolloApplicationComponent = builder.apolloApplicationComponent;

            @Override
            public GzipUtil get() {
                return checkNotNull(apolloApplicationComponent.getDeviceInfo(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // Scoped: the list from the module is produced once and that same list object is reused
        // after that.
        this.provideOfflineCollectionsToBeInitialisedProvider = DoubleCheck
                .provider(ApplicationModule_ProvideOfflineCollectionsToBeInitialisedFactory.create(builder.applicationModule));
        this.shouldForceFetchCollectionProvider = new Factory<Boolean>() {
            private final AppComponent apolloApplicationComponent = builder.apolloApplicationComponent;

            @Override
            public Boolean get() {
                return checkNotNull(apolloApplicationComponent.shouldForceFetchCollection(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        this.isAppUpdatedProvider = new Factory<Boolean>() {
            private final AppComponent apolloApplicationComponent = builder.apolloApplicationComponent;

            @Override
            public Boolean get() {
                return checkNotNull(apolloApplicationComponent.isAppUpdated(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        this.appVersionProvider = new Factory<String>() {
            private final AppComponent apolloApplicationComponent = builder.apolloApplicationComponent;

            @Override
            public String get() {
                return checkNotNull(apolloApplicationComponent.getAppVersion(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // Central collections service. Many providers below depend on it, so it must stay ahead of
        // them. All flags and the app version are read from the parent once, when this singleton
        // is first built.
        this.provideCollectionsServiceProvider = DoubleCheck.provider(CollectionsServiceModule_ProvideCollectionsServiceFactory
                .create(builder.appCollectionsModule, contextProvider,
                        provideCollectionVersionStoreProvider, providePushMessageHandlerProvider,
                        provideCollectionsClientProvider, provideDoorAuthenticatorProvider,
                        gzipUtilProvider, provideOfflineCollectionsToBeInitialisedProvider,
                        zetaAnalyticsManagerProvider, shouldForceFetchCollectionProvider,
                        bgthreadPoolServiceProvider, isAppUpdatedProvider,
                        appVersionProvider));

        // Fourth placeholder. The cloud card service needs the wallet manager, and the wallet
        // manager at 617 needs the cloud card service.
        this.walletServiceProvider = new DelegateFactory<WalletManager>();
        this.cloudCardServiceProvider = DoubleCheck.provider(CloudCardServiceFactory
                .create(contextProvider, walletServiceProvider, provideCollectionsServiceProvider,
                        bgthreadPoolServiceProvider));
        this.gatekeeperServiceProvider = new Factory<GatekeeperManager>() {
            private final AppComponent apolloApplicationComponent = builder.apolloApplicationComponent;

            @Override
            public GatekeeperManager get() {
                return checkNotNull(apolloApplicationComponent.getEventStore(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        this.osNameProvider = new Factory<String>() {
            private final AppComponent apolloApplicationComponent = builder.apolloApplicationComponent;

            @Override
            public String get() {
                return checkNotNull(apolloApplicationComponent.getOsName(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        this.zetaBaseEndpointProvider = DoubleCheck.provider(ApplicationModule_ZetaBaseEndpointFactory.create(builder.applicationModule));

        this.sscProteusNetworkProvider = SscProteusNetworkProviderFactory
                .create(zetaBaseEndpointProvider, isDebugProvider);

        this.gsonProvider = new Factory<Gson>() {
            private final AppComponent apolloApplicationComponent = builder.apolloApplicationComponent;

            @Override
            public Gson get() {
                return checkNotNull(apolloApplicationComponent.getGson(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        this.sscProteusClientProvider = SscProteusClientFactory
                .create(provideAuthManagerProvider, sscProteusNetworkProvider, gsonProvider);

        // The payment service takes the scoped SSC client, the real auth manager and the unscoped
        // Proteus client. Being scoped, it builds that Proteus client only once.
        this.sscServiceProvider = DoubleCheck.provider(PaymentServiceFactory.create(sscClientProvider,
                provideAuthManagerProvider, provideUAInfoGeneratorProvider, appVersionProvider,
                osNameProvider, appIdProvider, gatekeeperServiceProvider, sscProteusClientProvider));

        // Save the wallet placeholder held by the cloud card service before replacing the field.
        DelegateFactory<WalletManager> walletManagerDelegateFactory = (DelegateFactory<WalletManager>) walletServiceProvider;
        // Real wallet manager. It takes the cloud card service, whose provider points back to this
        // one through the placeholder.
        this.walletServiceProvider = DoubleCheck.provider(WalletFactory.create(contextProvider,
                provideAuthManagerProvider,
                walletServiceClientProvider,
                provideWalletAuthServiceProvider,
                provideDoorAuthenticatorProvider,
                provideTokenServiceProvider,
                DefaultClock.create(),
                provideSigningAuthorityProvider,
                cloudCardServiceProvider,
                encryptedStoreServiceProvider,
                providePushMessageHandlerProvider,
                bgthreadPoolServiceProvider,
                gatekeeperServiceProvider,
                sscServiceProvider,
                zetaAnalyticsManagerProvider,
                provideServerStateManagerProvider));
        // Closes the wallet cycle. From now on the cloud card service's wallet provider forwards
        // to the scoped instance.
        walletManagerDelegateFactory.setDelegatedProvider(walletServiceProvider);

        this.powerAddServiceProvider = DoubleCheck.provider(PowerAddServiceFactory.create(provideCollectionsServiceProvider, gatekeeperServiceProvider));

        this.provideAddMoneyStoreProvider = DoubleCheck.provider(ApplicationModule_ProvideAddMoneyStoreFactory.create(builder.applicationModule, contextProvider));

        this.provideIfiConfigCollectionIDProvider = DoubleCheck.provider(ApplicationModule_ProvideIfiConfigCollectionIDFactory.create(builder.applicationModule));
        // Needs the real wallet, payment service and door authenticator, so it comes after 633.
        this.iFIServiceProvider = DoubleCheck.provider(IfiConfigManagerFactory.create(contextProvider, provideCollectionsServiceProvider, walletServiceProvider, provideDoorAuthenticatorProvider, sscServiceProvider, provideIfiConfigCollectionIDProvider));

        this.userProfileStoreProvider = DoubleCheck.provider(UserProfileStoreFactory.create(contextProvider));
        // Reuses the unscoped user remote repository from 375. Building this scoped manager once
        // creates one repository for it.
        this.userProfileServiceProvider = DoubleCheck.provider(UserManagerFactory.create(userProfileStoreProvider, userServiceDoorClientProvider, gatekeeperServiceProvider, providePushMessageHandlerProvider, provideDoorAuthenticatorProvider, provideSigningAuthorityProvider, provideAuthManagerProvider));

        this.provideCorpConfigCollectionIDProvider = DoubleCheck.provider(ApplicationModule_ProvideCorpConfigCollectionIDFactory.create(builder.applicationModule));

        // Not scoped: every get() builds a new corp config service. Each injection of HomeActivity
        // and each new PaymentInstrumentManager receives its own instance.
        this.corpConfigServiceProvider = CorpConfigServiceFactory.create(contextProvider, provideCollectionsServiceProvider, userProfileServiceProvider, provideDoorAuthenticatorProvider, provideCorpConfigCollectionIDProvider);

        this.provideSuperCardClientProvider = DoubleCheck.provider(ApplicationModule_ProvideSuperCardClientFactory.create(builder.applicationModule, okHttpClientProvider, httpthreadPoolServiceProvider));
        this.provideSuperCardServiceProvider = DoubleCheck.provider(ApplicationModule_ProvideSuperCardServiceFactory.create(builder.applicationModule, contextProvider, provideSuperCardClientProvider, provideAuthManagerProvider, provideServerStateManagerProvider, provideSigningAuthorityProvider, walletServiceProvider, bgthreadPoolServiceProvider, encryptedStoreServiceProvider));

        this.provideSuperCardConfigTableProvider = DoubleCheck.provider(ApplicationModule_ProvideSuperCardConfigTableFactory.create(builder.applicationModule, databaseManagerProvider, bgthreadPoolServiceProvider));

        this.provideSupercardConfigCollectionIDProvider = DoubleCheck.provider(ApplicationModule_ProvideSupercardConfigCollectionIDFactory.create(builder.applicationModule));

        this.superCardConfigServiceProvider = DoubleCheck.provider(SuperCardConfigServiceFactory.create(provideCollectionsServiceProvider, provideDoorAuthenticatorProvider, provideSuperCardConfigTableProvider, provideSupercardConfigCollectionIDProvider));

        // Also unscoped, so a new UI config store is built per get().
        this.uiConfigServiceProvider = UiConfigStoreFactory.create(contextProvider, provideCollectionsServiceProvider);

        // The claim center and expense gatekeeper flags are scoped. The first value read is kept
        // for the component's lifetime.
        this.provideClaimCenterGkProvider = DoubleCheck.provider(ApplicationModule_ProvideClaimCenterGkFactory.create(builder.applicationModule, gatekeeperServiceProvider));

        this.provideExpenseInActivitiesGkEnabledProvider = DoubleCheck.provider(ApplicationModule_ProvideExpenseInActivitiesGkEnabledFactory.create(builder.applicationModule, gatekeeperServiceProvider));

        // Unlike the two flags above, this one is not scoped. The add-on cards flag is computed
        // again on every get().
        this.provideAddOnCardsGkProvider = ApplicationModule_ProvideAddOnCardsGkFactory.create(builder.applicationModule, gatekeeperServiceProvider);
        // The payment instrument manager captures the flag provider, not a value. Each get() of
        // the add-on cards flag goes back to the gatekeeper.
        this.paymentInstrumentServiceProvider = DoubleCheck.provider(PaymentInstrumentServiceFactory.create(contextProvider, walletServiceProvider, iFIServiceProvider, corpConfigServiceProvider, provideSuperCardServiceProvider, gatekeeperServiceProvider, superCardConfigServiceProvider, uiConfigServiceProvider, bgthreadPoolServiceProvider, provideClaimCenterGkProvider, provideExpenseInActivitiesGkEnabledProvider, provideAddOnCardsGkProvider, sscServiceProvider, gsonProvider));

        this.appEndpointProvider = new Factory<String>() {
            private final AppComponent apolloApplicationComponent = builder.apolloApplicationComponent;

            @Override
            public String get() {
                return checkNotNull(apolloApplicationComponent.getAppEndpoint(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // Providers are stored, not values. The activity's fields are filled when it is injected,
        // which must happen after initializeProviders.
        this.basePaymentUsingShadowCardActivityMembersInjector =
                BasePaymentUsingShadowCardActivity_MembersInjector.create(
                        walletServiceProvider,
                        provideSigningAuthorityProvider,
                        provideAuthManagerProvider,
                        gatekeeperServiceProvider, powerAddServiceProvider, provideAddMoneyStoreProvider,
                        iFIServiceProvider, encryptedStoreServiceProvider, bgthreadPoolServiceProvider,
                        paymentInstrumentServiceProvider, appEndpointProvider);

        this.templateServiceProvider = new Factory<TemplateService>() {
            private final AppComponent apolloApplicationComponent = builder.apolloApplicationComponent;

            @Override
            public TemplateService get() {
                return checkNotNull(apolloApplicationComponent.getZetletScreenRouter(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        // The inbox manager is built before the spotlight manager because the spotlight manager
        // takes it as a dependency.
        this.inboxServiceProvider = DoubleCheck.provider(InboxManagerFactory.create(provideCollectionsServiceProvider, provideAuthManagerProvider, templateServiceProvider, inboxDatabaseManagerProvider, provideDoorAuthenticatorProvider, bgthreadPoolServiceProvider, zetaAnalyticsManagerProvider, provideServerStateManagerProvider, gsonProvider, appIdProvider));

        this.spotlightServiceProvider = DoubleCheck.provider(SpotlightManagerFactory.create(contextProvider, provideCollectionsServiceProvider, provideAuthManagerProvider, provideDoorAuthenticatorProvider, templateServiceProvider, bgthreadPoolServiceProvider, zetaAnalyticsManagerProvider, provideServerStateManagerProvider, inboxServiceProvider));

        this.blurrerProvider = DoubleCheck.provider(BlurrerFactory.create(bgthreadPoolServiceProvider));
        this.zetletServiceProvider = new Factory<ZetletService>() {
            private final AppComponent apolloApplicationComponent = builder.apolloApplicationComponent;

            @Override
            public ZetletService get() {
                return checkNotNull(apolloApplicationComponent.getZetletService(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        this.spotlightAdapterMembersInjector = SpotlightAdapterMembersInjectorFactory.create(zetaAnalyticsManagerProvider,
                bgthreadPoolServiceProvider, zetletServiceProvider);
        // Scoped, so every activity injected with this provider shares one spotlight adapter
        // instance.
        this.spotlightAdapterProvider = DoubleCheck.provider(SpotlightAdapterFactory.create(spotlightAdapterMembersInjector,
                spotlightServiceProvider, templateServiceProvider));
        this.provideUserActionsPrefixProvider = DoubleCheck.provider(ApplicationModule_ProvideUserActionsPrefixFactory.create(builder.applicationModule));
        // The user actions prefix is scoped, so the rating manager and any other user of it share
        // one string.
        this.appRatingServiceProvider = DoubleCheck.provider(AppRatingManagerFactory.create(contextProvider, provideCollectionsServiceProvider, userProfileServiceProvider, bgthreadPoolServiceProvider, provideUserActionsPrefixProvider));

        this.authenticationPreferenceManagerProvider = new Factory<AuthenticationPreferenceManager>() {
            private final AppComponent apolloApplicationComponent = builder.apolloApplicationComponent;

            @Override
            public AuthenticationPreferenceManager get() {
                return checkNotNull(apolloApplicationComponent.getSdkSettingsProvider(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        this.provideUserDataDatabaseManagerProvider = DoubleCheck.provider(ApplicationModule_ProvideUserDataDatabaseManagerFactory.create(builder.applicationModule, contextProvider));

        this.provideUserContactsTableProvider = DoubleCheck.provider(ApplicationModule_ProvideUserContactsTableFactory.create(builder.applicationModule, provideUserDataDatabaseManagerProvider, bgthreadPoolServiceProvider));

        this.countryCodeProvider = new Factory<CountryCodeProvider>() {
            private final AppComponent apolloApplicationComponent = builder.apolloApplicationComponent;

            @Override
            public CountryCodeProvider get() {
                return checkNotNull(apolloApplicationComponent.getPreferenceStore(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };

        this.provideContactsReportingServiceProvider = DoubleCheck.provider(ApplicationModule_ProvideContactsReportingServiceFactory.create(builder.applicationModule, contextProvider, provideCollectionsServiceProvider, provideAuthManagerProvider, gatekeeperServiceProvider, bgthreadPoolServiceProvider, provideServerStateManagerProvider, provideUserContactsTableProvider, countryCodeProvider));

        this.provideSimRoamingTrackerProvider = DoubleCheck.provider(ApplicationModule_ProvideSimRoamingTrackerFactory.create(builder.applicationModule, contextProvider));

        this.provideCallLogsClientProvider = DoubleCheck.provider(ApplicationModule_ProvideCallLogsClientFactory.create(builder.applicationModule, provideSimRoamingTrackerProvider, contextProvider, countryCodeProvider));

        this.provideCallLogReporterServiceProvider = DoubleCheck.provider(ApplicationModule_ProvideCallLogReporterServiceFactory.create(builder.applicationModule, contextProvider, provideCallLogsClientProvider, provideCollectionsServiceProvider, provideAuthManagerProvider, gatekeeperServiceProvider, bgthreadPoolServiceProvider));

        this.provideLocationReportingServiceProvider = DoubleCheck.provider(ApplicationModule_ProvideLocationReportingServiceFactory.create(builder.applicationModule, contextProvider, provideCollectionsServiceProvider, provideAuthManagerProvider, gatekeeperServiceProvider, bgthreadPoolServiceProvider, locationServiceManagerProvider));

        // The activity injector holds 17 providers. Unscoped ones (corp config, UI config, add-on
        // flag via the payment manager) resolve again on each injection, while scoped ones return
        // the shared singletons.
        this.homeActivityMembersInjector = HomeActivity_MembersInjector.create(gatekeeperServiceProvider,
                spotlightServiceProvider, inboxServiceProvider, blurrerProvider, spotlightAdapterProvider, iFIServiceProvider,
                walletServiceProvider, corpConfigServiceProvider, appRatingServiceProvider,
                authenticationPreferenceManagerProvider, encryptedStoreServiceProvider,
                uiConfigServiceProvider, paymentInstrumentServiceProvider, zetaAnalyticsManagerProvider,
                provideContactsReportingServiceProvider,
                provideCallLogReporterServiceProvider,
                provideLocationReportingServiceProvider);

        // Receives the real scoped auth manager provider, not the placeholder, since the cycle was
        // closed at 415.
        this.paymentReceiptWebViewActivityMembersInjector = PaymentReceiptWebViewActivity_MembersInjector.create(
                provideAuthManagerProvider);
    }

}
