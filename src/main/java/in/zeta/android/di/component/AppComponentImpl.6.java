package in.zeta.android.di.component;

import android.content.Context;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import in.apollo.android.DeeplinkHandler;
import in.apollo.android.NetworkCallImpl;
import in.apollo.android.config.AppConfigManager;
import in.apollo.android.currency.CurrencyRepository;
import in.apollo.android.di.ApolloApplicationComponent;
import in.apollo.android.resources.LocationServiceManager;
import in.apollo.android.templating_engine.AppData;
import in.apollo.android.ui.webview.ZappWebViewLayout_MembersInjector;
import in.apollo.android.userdata.device.DeviceInfo;
import in.apollo.android.userdata.reporting.DeviceInfoService;
import in.apollo.android.userdata.reporting.UserResourceReporter;
import in.apollo.android.zetabridge.DeeplinkResolverPlugin;
import in.apollo.android.zetabridge.DeeplinkResolverPlugin_MembersInjector;
import in.zeta.android.ApiRequestExecutor;
import in.zeta.android.ApiRequestExecutor_Factory;
import in.zeta.android.DeepLinkRouter;
import in.zeta.android.PaymentService;
import in.zeta.android.SodexoPhpClient_Factory;
import in.zeta.android.SodexoPhpService_Factory;
import in.zeta.android.ZetaApplication;
import in.zeta.android.aboutus.AboutUsConnectorImpl;
import in.zeta.android.aboutus.HomeScreenDataFactory_Factory;
import in.zeta.android.address.AddressAllocationService;
import in.zeta.android.associateditems.PaymentInstrumentsAssociatedItemsService;
import in.zeta.android.codeprovider.CodeProviderService;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.commons.util.retrofit.RetrofitComponent;
import in.zeta.android.di.module.AboutUsConnectorModule_ProvideAboutUsConnectorFactory;
import in.zeta.android.di.module.ApplicationModule_AppVersionNameFactory;
import in.zeta.android.di.module.ApplicationModule_ProvideAddFundsConnectorFactory;
import in.zeta.android.di.module.ApplicationModule_ProvideConvertMobilePassTemplateFactory;
import in.zeta.android.di.module.ApplicationModule_ProvideDataReportingServiceFactory;
import in.zeta.android.di.module.ApplicationModule_ProvideDeviceInfoFactory;
import in.zeta.android.di.module.ApplicationModule_ProvideDeviceInfoServiceFactory;
import in.zeta.android.di.module.ApplicationModule_ProvideFloaterConnectorFactory;
import in.zeta.android.di.module.ApplicationModule_ProvideHamburgerMenuTemplateFactory;
import in.zeta.android.di.module.ApplicationModule_ProvidePackageChangeTrackerFactory;
import in.zeta.android.di.module.ApplicationModule_ProvidePackageInfoClientFactory;
import in.zeta.android.di.module.ApplicationModule_ProvidePackageReportingServiceFactory;
import in.zeta.android.floaters.FloaterConnector;
import in.zeta.android.offers.OfferFragment;
import in.zeta.android.plugin.AddFundsConnector;
import in.zeta.android.shortcuts.ShortcutCreationBroadcastReceiver_MembersInjector;
import in.zeta.android.social.InboxFragment;
import in.zeta.android.supercard.SuperCardManager;
import in.zeta.android.zetletstore.HomeTemplateProvider;
import in.zeta.android.templates.ZetletDataApiAppImpl_Factory;
import in.zeta.android.ui.AboutUsConnector;
import in.zeta.android.ui.activity.AddCashInstrumentsActivity;
import in.zeta.android.ui.activity.AddFundEnterAmountActivity;
import in.zeta.android.ui.activity.AddFundEnterAmountActivityInjector;
import in.zeta.android.ui.activity.AppBlockerActivity;
import in.zeta.android.ui.activity.AppOnBoardingTourActivity;
import in.zeta.android.ui.activity.AppSignUpWebViewActivity;
import in.zeta.android.ui.activity.AppSignUpWebViewActivity_MembersInjector;
import in.zeta.android.ui.activity.BarcodeViewerActivity;
import in.zeta.android.ui.activity.BarcodeViewerActivity_MembersInjector;
import in.zeta.android.ui.activity.BasePaymentUsingShadowCardActivity;
import in.zeta.android.ui.activity.BillImagesConfirmationActivity;
import in.zeta.android.ui.activity.CaptureQrCodeActivity;
import in.zeta.android.ui.activity.ChangeLocationActivity;
import in.zeta.android.ui.activity.GenericStandaloneFragmentActivity;
import in.zeta.android.ui.activity.GenericStandaloneFragmentActivity_MembersInjector;
import in.zeta.android.ui.activity.GenericZetletScreenActivity;
import in.zeta.android.ui.activity.GenericZetletScreenActivity_MembersInjector;
import in.zeta.android.ui.activity.GettingStartedWithZetaPlusActivity;
import in.zeta.android.ui.activity.GettingStartedWithZetaPlusActivity_MembersInjector;
import in.zeta.android.ui.activity.HomeActivity;
import in.zeta.android.ui.activity.LogoutActivity;
import in.zeta.android.ui.activity.MerchantCurationActivity;
import in.zeta.android.ui.activity.PaymentReceiptWebViewActivity;
import in.zeta.android.ui.activity.SoftLogoutActivityInjector;
import in.zeta.android.ui.dialogs.SwipeAndPayDialog;
import in.zeta.android.ui.dialogs.TransactionSummaryDialog_MembersInjector;
import in.zeta.android.ui.fragments.ActivitiesFragment;
import in.zeta.android.ui.fragments.ActivitiesFragmentMembersInjector;
import in.zeta.android.ui.fragments.ConvertMobilePassFragment;
import in.zeta.android.ui.fragments.ConvertMobilePassFragment_MembersInjector;
import in.zeta.android.ui.fragments.ConvertMobilePassMediatorFragment;
import in.zeta.android.ui.fragments.ConvertMobilePassMediatorFragment_MembersInjector;
import in.zeta.android.ui.fragments.EnterAmountBarcodeGeneratorFragment;
import in.zeta.android.ui.fragments.EnterAmountBarcodeGeneratorFragment_MembersInjector;
import in.zeta.android.ui.fragments.HamburgerTemplateFragment;
import in.zeta.android.ui.fragments.HamburgerTemplateFragment_MembersInjector;
import in.zeta.android.ui.fragments.OffersTemplateFragment;
import in.zeta.android.ui.fragments.OffersTemplateFragment_MembersInjector;
import in.zeta.android.ui.fragments.UserCashTxnsListFragment;
import in.zeta.android.ui.service.PaymentInstrumentManager;
import in.zeta.android.ui.instruments.PaymentInstrumentZetletManager;
import in.zeta.android.ui.instruments.PaymentInstrumentZetletManager_Factory;
import in.zeta.android.ui.widgets.CurrencySymbolView;
import in.zeta.android.ui.widgets.CurrencySymbolView_MembersInjector;
import in.zeta.android.ui.widgets.instruments.PaymentInstrumentZetletView;
import in.zeta.android.ui.widgets.instruments.PaymentInstrumentZetletView_MembersInjector;
import in.zeta.android.user.UserProfileService;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.wallet.WalletService;
import in.zeta.android.zetabridge.ShortcutsPlugin_MembersInjector;
import in.zeta.apollo.auth.AuthService;
import in.zeta.apollo.collections.CollectionSyncManager;
import in.zeta.apollo.door.Door;
import in.zeta.apollo.door.handy.HandyDoorApi;
import in.zeta.apollo.auth.DoorAuthenticator;
import in.zeta.apollo.config.GatekeeperManager;
import in.zeta.apollo.migration.MigrationService;
import in.zeta.apollo.migration.locale.LocaleService;
import in.zeta.apollo.migration.locale.LocaleService_Factory;
import in.zeta.apollo.migration.locale.LocaleUpdationManager;
import in.zeta.apollo.migration.locale.LocaleUpdationManager_Factory;
import in.zeta.apollo.permissions.scenario.PermissionManager;
import in.zeta.apollo.auth2.EncryptedStoreService;
import in.zeta.apollo.signatory.SigningAuthority;
import in.zeta.apollo.sso.SsoService;
import in.zeta.apollo.themeconfig.view_model.BindingViewModel;

import javax.inject.Provider;

/**
 * Implements ZetaComponent by holding one provider per binding and one members injector per
 * framework-created type. Fields are assigned during wiring and only read afterwards, so nothing
 * here is built until a getter or inject method first asks for it.
 */
public final class AppComponentImpl implements ZetaComponent {

    private Provider<AppConfigManager> appConfigServiceProvider;
    /**
     * Assigned only during wiring, as a scoped executor built from the two Apollo bridges.
     */
    private Provider<ApiRequestExecutor> appNetworkCallManagerProvider;
    private Provider<AppData> appDataProvider;
    /**
     * Several bindings share the type String (version, version name, endpoint, app id, app name
     * and the two templates). Only the field passed decides which value a consumer gets, so
     * swapping two of them still compiles.
     */
    private Provider<String> appVersionProvider;
    private Provider<String> appVersionNameProvider;
    private MembersInjector<AddFundEnterAmountActivity> addFundEnterAmountActivityMembersInjector;
    private Provider<HomeTemplateProvider> cachedTemplatedDataManagerProvider;

    /**
     * Each members injector field is written once during wiring and read by the matching inject
     * method.
     */
    private MembersInjector<CurrencySymbolView> currencySymbolViewMembersInjector;

    private MembersInjector<EnterAmountBarcodeGeneratorFragment>
            enterAmountBarcodeGeneratorFragmentMembersInjector;

    private MembersInjector<GettingStartedWithZetaPlusActivity>
            gettingStartedWithZetaPlusActivityMembersInjector;

    private MembersInjector<GenericStandaloneFragmentActivity>
            genericStandaloneFragmentActivityMembersInjector;

    private MembersInjector<HamburgerTemplateFragment> hamburgerTemplateFragmentMembersInjector;

    private MembersInjector<AppSignUpWebViewActivity> appSignUpWebViewActivityMembersInjector;

    private MembersInjector<ActivitiesFragment> activitiesFragmentMembersInjector;

    private MembersInjector<BarcodeViewerActivity> barcodeViewerActivityMembersInjector;

    private Provider<CodeProviderService> codeProviderServiceProvider;

    private MembersInjector<ConvertMobilePassFragment> convertMobilePassFragmentMembersInjector;

    private MembersInjector<ConvertMobilePassMediatorFragment>
            convertMobilePassMediatorFragmentMembersInjector;

    private Provider<CurrencyRepository> currencyServiceProvider;

    private Provider<AddFundsConnector> provideAddFundsConnectorProvider;

    private Provider<AboutUsConnector> provideAboutUsConnectorProvider;

    private Provider<AboutUsConnectorImpl> aboutUsConnectorImplProvider;

    private Provider<String> appEndpointProvider;

    private Provider<FloaterConnector> provideFloaterConnectorProvider;

    /**
     * This field and deepLinkingResolverProvider below differ only in the case of one letter but
     * bind different types: DeeplinkHandler here, DeepLinkRouter there. Check which one a factory
     * receives.
     */
    private Provider<DeeplinkHandler> deeplinkingResolverProvider;

    private Provider<DeepLinkRouter> deepLinkingResolverProvider;

    private Provider<GatekeeperManager> gatekeeperServiceProvider;

    private Provider<Context> contextProvider;

    private Provider<IfiConfigManager> iFIServiceProvider;

    private Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider;

    private Provider<PaymentInstrumentZetletManager> paymentInstrumentZetletViewServiceProvider;

    private MembersInjector<GenericZetletScreenActivity>
            genericZetletScreenActivityMembersInjector;

    private MembersInjector<OffersTemplateFragment> offersTemplateFragmentMembersInjector;

    private Provider<PermissionManager> permissionManagerProvider;

    private Provider<BindingViewModel> bindingViewModelProvider;

    private Provider<EncryptedStoreService> encryptedStoreServiceProvider;

    private Provider<AuthService> provideAuthManagerProvider;

    private MembersInjector<PaymentInstrumentZetletView>
            paymentInstrumentZetletViewMembersInjector;

    private Provider<CollectionSyncManager> provideCollectionsServiceProvider;

    private Provider<UserResourceReporter> provideDataReportingServiceProvider;
    private Provider<Door> provideDoorProvider;
    private Provider<HandyDoorApi> provideHandyDoorProvider;
    private Provider<DeviceInfoService> provideDeviceInfoServiceProvider;
    private Provider<DeviceInfo> provideDeviceInfoProvider;
    private Provider<DoorAuthenticator> provideDoorAuthenticatorProvider;

    private Provider<SsoService> getSSOServiceProvider;

    private Provider<LocationServiceManager> locationServiceManagerProvider;

    private Provider<String> appIdProvider;

    private MembersInjector<DeeplinkResolverPlugin> deeplinkResolverPluginMembersInjector;

    private Provider<Gson> gsonProvider;

    private Provider<String> appNameProvider;

    private Provider<String> provideConvertMobilePassTemplateProvider;

    private Provider<String> provideHamburgerMenuTemplateProvider;

    private Provider<ThreadPoolService> bgthreadPoolServiceProvider;

    private Provider<LocaleService> localeServiceClientProvider;

    private Provider<LocaleUpdationManager> localeUpdationManagerProvider;

    private Provider<NetworkCallImpl> genericNetworkOperationsManagerProvider;

    // Wires this section of the dependency graph; the order matters because each factory captures the providers set before it.
    private void wireProviders(Builder builder) {
        // Not wrapped in DoubleCheck, so the module method runs again on every get(). It is
        // assigned here because the hamburger injector on the next line captures this field's
        // current value.
        this.provideHamburgerMenuTemplateProvider = ApplicationModule_ProvideHamburgerMenuTemplateFactory.create(builder.applicationModule);
        // The injector reads each provider on every injectMembers call, so each fragment instance
        // gets its own template string from the line above.
        this.hamburgerTemplateFragmentMembersInjector = HamburgerTemplateFragment_MembersInjector.create(this.templateServiceProvider, this.zetletServiceProvider, this.templateErrorLoggerProvider, this.provideHamburgerMenuTemplateProvider, this.appDataProvider, this.gsonProvider);
        this.genericZetletScreenActivityMembersInjector = GenericZetletScreenActivity_MembersInjector.create(this.walletServiceProvider, this.userProfileServiceProvider, this.templateServiceProvider, this.zetletServiceProvider, this.iFIServiceProvider, this.remoteConfigServiceProvider, this.appConfigServiceProvider, this.templateErrorLoggerProvider, this.cachedTemplatedDataManagerProvider, this.appDataProvider);
        this.zappWebViewLayoutMembersInjector = ZappWebViewLayout_MembersInjector.create(this.shopHookServiceProvider, this.appVersionProvider, this.gatekeeperServiceProvider, this.scriptProvider, this.zetaAnalyticsManagerProvider, this.gsonProvider, this.bindingViewModelProvider);
        // Wrapped in DoubleCheck, so every view injected through this component shares one
        // PaymentInstrumentZetletManager. It must be assigned before the view injector on the next
        // line, which captures whatever this field holds at that moment, including null.
        this.paymentInstrumentZetletViewServiceProvider = DoubleCheck.provider(PaymentInstrumentZetletManager_Factory.create(this.superCardConfigServiceProvider, this.appDataProvider, this.paymentInstrumentServiceProvider, this.templateServiceProvider, this.uiConfigServiceProvider, this.bgthreadPoolServiceProvider, this.zetaAnalyticsManagerProvider, this.gsonProvider, this.contextProvider, this.zetletServiceProvider));
        this.paymentInstrumentZetletViewMembersInjector = PaymentInstrumentZetletView_MembersInjector.create(this.walletServiceProvider, this.codeProviderServiceProvider, this.superCardConfigServiceProvider, this.zetaAnalyticsManagerProvider, this.paymentInstrumentZetletViewServiceProvider, this.templateServiceProvider, this.paymentInstrumentServiceProvider, this.provideServerStateManagerProvider, this.zetletServiceProvider, this.templateErrorLoggerProvider, this.bindingViewModelProvider);
        this.activitiesFragmentMembersInjector = ActivitiesFragmentMembersInjector.create(this.templateServiceProvider, this.zetletServiceProvider, this.templateErrorLoggerProvider, this.appDataProvider);
        this.shortcutsPluginMembersInjector = ShortcutsPlugin_MembersInjector.create(this.provideZetaShortcutManagerProvider);
        this.shortcutCreationBroadcastReceiverMembersInjector = ShortcutCreationBroadcastReceiver_MembersInjector.create(this.provideZetaShortcutManagerProvider);
        this.offersTemplateFragmentMembersInjector = OffersTemplateFragment_MembersInjector.create(this.templateServiceProvider, this.zetletServiceProvider, this.provideServerStateManagerProvider, this.provideOfferServiceProvider, this.paymentInstrumentServiceProvider, this.permissionManagerProvider, this.zetaAnalyticsManagerProvider, this.templateErrorLoggerProvider, this.appDataProvider);
        // Receives DeepLinkRouter via deepLinkingResolverProvider, not the DeeplinkHandler
        // binding, together with Gson.
        this.genericStandaloneFragmentActivityMembersInjector = GenericStandaloneFragmentActivity_MembersInjector.create(this.deepLinkingResolverProvider, this.gsonProvider);
        this.gettingStartedWithZetaPlusActivityMembersInjector = GettingStartedWithZetaPlusActivity_MembersInjector.create(this.appEndpointProvider);
        // The PHP client is scoped and assigned first because the service factory on the next line
        // captures it. The service must in turn exist before the barcode generator and mobile-pass
        // fragment injectors that take it.
        this.sodexoPhpClientProvider = DoubleCheck.provider(SodexoPhpClient_Factory.create(this.provideHandyDoorProvider));
        this.sodexoPhpServiceProvider = DoubleCheck.provider(SodexoPhpService_Factory.create(this.sodexoPhpClientProvider, this.provideSigningAuthorityProvider, this.provideAuthManagerProvider));
        // The Door and DoorAuthenticator providers are passed alongside the scoped PHP service;
        // only the service is guaranteed to be assigned by this method.
        this.enterAmountBarcodeGeneratorFragmentMembersInjector = EnterAmountBarcodeGeneratorFragment_MembersInjector.create(this.sodexoPhpServiceProvider, this.currencyServiceProvider, this.provideDoorProvider, this.provideDoorAuthenticatorProvider);
        this.currencySymbolViewMembersInjector = CurrencySymbolView_MembersInjector.create(this.currencyServiceProvider);
        this.transactionSummaryDialogMembersInjector = TransactionSummaryDialog_MembersInjector.create(this.currencyServiceProvider);
        this.barcodeViewerActivityMembersInjector = BarcodeViewerActivity_MembersInjector.create(this.currencyServiceProvider, this.provideServerStateManagerProvider);
        // Same rule as the hamburger template: unscoped, and set just before the mediator injector
        // that captures it.
        this.provideConvertMobilePassTemplateProvider = ApplicationModule_ProvideConvertMobilePassTemplateFactory.create(builder.applicationModule);
        this.convertMobilePassMediatorFragmentMembersInjector = ConvertMobilePassMediatorFragment_MembersInjector.create(this.templateServiceProvider, this.zetletServiceProvider, this.templateErrorLoggerProvider, this.provideConvertMobilePassTemplateProvider, this.appDataProvider, this.gsonProvider);
        this.convertMobilePassFragmentMembersInjector = ConvertMobilePassFragment_MembersInjector.create(this.sodexoPhpServiceProvider, this.walletServiceProvider);
        this.addFundEnterAmountActivityMembersInjector = AddFundEnterAmountActivityInjector.create(this.iFIServiceProvider, this.currencyServiceProvider);
        // The soft logout injector only needs the auth manager; it captures that provider's
        // current value here.
        this.softLogoutActivityMembersInjector = SoftLogoutActivityInjector.create(this.provideAuthManagerProvider);
        // Receives the SSO service and the DeepLinkRouter binding.
        this.appSignUpWebViewActivityMembersInjector = AppSignUpWebViewActivity_MembersInjector.create(this.getSSOServiceProvider, this.deepLinkingResolverProvider);
        // Scoped, so every consumer shares one ZetletDataApiAppImpl built from the encrypted
        // store, super card service and Gson.
        this.zetletDataApiAppImplProvider = DoubleCheck.provider(ZetletDataApiAppImpl_Factory.create(this.contextProvider, this.encryptedStoreServiceProvider, this.provideSuperCardServiceProvider, this.gsonProvider));
        // Receives the DeeplinkHandler binding, unlike the standalone-fragment and sign-up
        // activities, which take DeepLinkRouter.
        this.deeplinkResolverPluginMembersInjector = DeeplinkResolverPlugin_MembersInjector.create(this.appEndpointProvider, this.deeplinkingResolverProvider);
        // Chain order is fixed: the tracker feeds the package info client, which feeds the package
        // reporting service. All three are scoped, so each exists once per component.
        this.providePackageChangeTrackerProvider = DoubleCheck.provider(ApplicationModule_ProvidePackageChangeTrackerFactory.create(builder.applicationModule, this.contextProvider));
        this.providePackageInfoClientProvider = DoubleCheck.provider(ApplicationModule_ProvidePackageInfoClientFactory.create(builder.applicationModule, this.contextProvider, this.providePackageChangeTrackerProvider));
        this.providePackageReportingServiceProvider = DoubleCheck.provider(ApplicationModule_ProvidePackageReportingServiceFactory.create(builder.applicationModule, this.providePackageInfoClientProvider, this.provideCollectionsServiceProvider, this.contextProvider, this.provideAuthManagerProvider, this.gatekeeperServiceProvider, this.bgthreadPoolServiceProvider));
        // Device info must be assigned before the device info service on the next line captures
        // it.
        this.provideDeviceInfoProvider = DoubleCheck.provider(ApplicationModule_ProvideDeviceInfoFactory.create(builder.applicationModule, this.contextProvider));
        // Takes the user-agent generator, Gson, version and app id providers as well; all must be
        // assigned before this line, since their current values are captured here.
        this.provideDeviceInfoServiceProvider = DoubleCheck.provider(ApplicationModule_ProvideDeviceInfoServiceFactory.create(builder.applicationModule, this.provideDeviceInfoProvider, this.provideCollectionsServiceProvider, this.provideAuthManagerProvider, this.provideUAInfoGeneratorProvider, this.gsonProvider, this.appVersionProvider, this.appIdProvider));
        this.provideDataReportingServiceProvider = DoubleCheck.provider(ApplicationModule_ProvideDataReportingServiceFactory.create(builder.applicationModule, this.contextProvider, this.provideAuthManagerProvider, this.provideCollectionsServiceProvider, this.gatekeeperServiceProvider, this.bgthreadPoolServiceProvider));
        // Bindings exposed by the Apollo application component.
        this.retrofitComponentProvider = new Factory<RetrofitComponent>() {
            // This is read once, when the factory object is created. Later changes to the
            // builder's field never reach this factory.
            private final ApolloApplicationComponent apolloApplicationComponent = builder.apolloApplicationComponent;

            @Override
            public RetrofitComponent get() {
                // A null from the Apollo component throws NullPointerException with this message
                // here. Without the check, the failure would surface later inside whatever
                // consumed the value.
                return Preconditions.checkNotNull(apolloApplicationComponent.getRetrofitComponent(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        this.genericNetworkOperationsManagerProvider = new Factory<NetworkCallImpl>() {
            private final ApolloApplicationComponent apolloApplicationComponent = builder.apolloApplicationComponent;

            @Override
            public NetworkCallImpl get() {
                return Preconditions.checkNotNull(apolloApplicationComponent.getGenericNetworkOperationsManager(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // Both bridges above must be assigned first, because this factory captures them. Since the
        // executor is scoped, the bridges are only asked once, when the executor is first built.
        this.appNetworkCallManagerProvider = DoubleCheck.provider(ApiRequestExecutor_Factory.create(this.provideHandyDoorProvider, this.retrofitComponentProvider, this.provideAuthManagerProvider, this.bgthreadPoolServiceProvider, this.genericNetworkOperationsManagerProvider));
        this.localeServiceClientProvider = DoubleCheck.provider(LocaleService_Factory.create(this.provideHandyDoorProvider));
        // Needs the locale service client from the line above. Both are scoped, so the manager
        // always talks to the single client instance.
        this.localeUpdationManagerProvider = DoubleCheck.provider(LocaleUpdationManager_Factory.create(this.contextProvider, this.provideAuthManagerProvider, this.provideDoorAuthenticatorProvider, this.appConfigServiceProvider, this.localeServiceClientProvider));
        this.provideFloaterConnectorProvider = DoubleCheck.provider(ApplicationModule_ProvideFloaterConnectorFactory.create(builder.applicationModule));
        // Captures currencyServiceProvider, which must already be assigned when this runs or the
        // connector would be built from a null provider.
        this.provideAddFundsConnectorProvider = DoubleCheck.provider(ApplicationModule_ProvideAddFundsConnectorFactory.create(builder.applicationModule, this.currencyServiceProvider));
        // Assigned before the about-us implementation on the next line, which takes the version
        // name as one of its inputs.
        this.appVersionNameProvider = DoubleCheck.provider(ApplicationModule_AppVersionNameFactory.create(builder.applicationModule, this.contextProvider));
        // The about-us implementation is scoped, so its many inputs are resolved once, on first
        // use, and fixed for the component's lifetime.
        this.aboutUsConnectorImplProvider = DoubleCheck.provider(HomeScreenDataFactory_Factory.create(this.contextProvider, this.locationServiceManagerProvider, this.provideDoorAuthenticatorProvider, this.provideDoorProvider, this.userProfileServiceProvider, this.paymentInstrumentServiceProvider, this.deepLinkingResolverProvider, this.iFIServiceProvider, this.appNameProvider, this.appVersionNameProvider));
        // Wraps the scoped implementation from the line above. The connector binding is scoped
        // too, so it is built once, from that one implementation.
        this.provideAboutUsConnectorProvider = DoubleCheck.provider(AboutUsConnectorModule_ProvideAboutUsConnectorFactory.create(builder.applicationModule, this.aboutUsConnectorImplProvider));
    }

    /**
     * Fills the injectable members of a fragment the framework created. The injector field must be
     * assigned during wiring before this is called, otherwise this throws NullPointerException.
     */
    @Override
    public void inject(UserCashTxnsListFragment fragment) {
        userCashTxnsListFragmentMembersInjector.injectMembers(fragment);
    }

    /**
     * Same rule as the other inject methods: it only delegates to the injector assigned during
     * wiring.
     */
    @Override
    public void inject(BasePaymentUsingShadowCardActivity activity) {
        basePaymentUsingShadowCardActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(HomeActivity activity) {
        homeActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(PaymentReceiptWebViewActivity activity) {
        paymentReceiptWebViewActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(InboxFragment fragment) {
        inboxFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(OfferFragment fragment) {
        offerFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public MigrationService getMigrationService() {
        // Returns whatever the provider yields. For a DoubleCheck-wrapped provider that is one
        // shared instance per component; otherwise each call may build a new one.
        return provideMigrationServiceProvider.get();
    }

    @Override
    public SigningAuthority getSigningAuthority() {
        return provideSigningAuthorityProvider.get();
    }

    @Override
    public void inject(LogoutActivity activity) {
        logoutActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public WalletService getWalletService() {
        return walletServiceProvider.get();
    }

    @Override
    public PaymentService getPaymentService() {
        return paymentServiceProvider.get();
    }

    @Override
    public CollectionSyncManager getCollectionSyncManager() {
        // This is the same provider the package, device-info and data reporting services were
        // built with, so callers and those services see the same instance only if this provider is
        // scoped.
        return provideCollectionsServiceProvider.get();
    }

    @Override
    public DoorAuthenticator getDoorAuthenticator() {
        // Returns the provider's instance. The locale updater and the about-us implementation
        // capture the same provider, so they get the same instance whenever it is scoped.
        return provideDoorAuthenticatorProvider.get();
    }

    @Override
    public SuperCardManager getSuperCardManager() {
        return provideSuperCardServiceProvider.get();
    }

    @Override
    public AddressAllocationService getAddressAllocationService() {
        return addressAllocationServiceProvider.get();
    }

    @Override
    public UserProfileService getUserProfileService() {
        return userProfileServiceProvider.get();
    }

    @Override
    public PaymentInstrumentManager getPaymentInstrumentManager() {
        // The same provider feeds the zetlet manager, the offers fragment and the about-us
        // implementation.
        return paymentInstrumentServiceProvider.get();
    }

    @Override
    public PaymentInstrumentsAssociatedItemsService getPaymentInstrumentsAssociatedItemsService() {
        return paymentInstrumentsAssociatedItemsServiceProvider.get();
    }

    @Override
    public void inject(BillImagesConfirmationActivity activity) {
        billImagesConfirmationActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(SwipeAndPayDialog dialog) {
        swipeAndPayDialogMembersInjector.injectMembers(dialog);
    }

    @Override
    public void inject(CaptureQrCodeActivity activity) {
        // The no-op injector sets nothing, so the activity receives no members from this
        // component; the call only keeps the inject signature uniform.
        MembersInjectors.noOp().injectMembers(activity);
    }

    @Override
    public void inject(AddCashInstrumentsActivity activity) {
        addCashInstrumentsActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(ZetaApplication application) {
        // Injects the application object itself. Its fields are empty until this runs, so anything
        // reading them earlier in startup sees null.
        zetaApplicationMembersInjector.injectMembers(application);
    }

    @Override
    public void inject(AppOnBoardingTourActivity activity) {
        appOnBoardingTourActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(MerchantCurationActivity activity) {
        merchantCurationActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(AppBlockerActivity activity) {
        appBlockerActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(ChangeLocationActivity activity) {
        changeLocationActivityMembersInjector.injectMembers(activity);
    }
}
