package in.zeta.android.di.component;

import android.content.Context;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import in.apollo.android.DeeplinkHandler;
import in.apollo.android.config.AppConfigManager;
import in.apollo.android.di.AppComponent;
import in.apollo.android.currency.CurrencyRepository;
import in.apollo.android.templating_engine.AppData;
import in.apollo.android.zetlet.interfaces.ElementDataSource;
import in.zeta.android.AddMoneyFlowManager;
import in.zeta.android.AppServiceFactory;
import in.zeta.android.DeepLinkRouter;
import in.zeta.android.ReferralConstantsFetcherFactory;
import in.zeta.android.SuperCardEducationClientMembersInjector;
import in.zeta.android.ZetaSdkServicesManager;
import in.zeta.android.address.AddressAllocationService;
import in.zeta.android.apptour.AppTourController;
import in.zeta.android.apptour.AppTourControllerFactory;
import in.zeta.android.bank.BankDetailsService;
import in.zeta.android.biller.BillerService;
import in.zeta.android.cloudcard.CloudCardService;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.commons.util.CountryCodeResolver;
import in.zeta.android.database.DatabaseManager;
import in.zeta.android.di.module.ApplicationModule_ProvideAddressResolutionClientFactory;
import in.zeta.android.di.module.ApplicationModule_ProvideCorpbenServiceFactory;
import in.zeta.android.di.module.ApplicationModule_ProvideEducationItemsProviderImplFactory;
import in.zeta.android.di.module.ApplicationModule_ProvideHomeBannerTemplateFactory;
import in.zeta.android.di.module.ApplicationModule_ProvideHomeButtonsTemplateFactory;
import in.zeta.android.di.module.ApplicationModule_ProvidePayWithZetaClientFactory;
import in.zeta.android.di.module.ApplicationModule_ProvidePayWithZetaServiceFactory;
import in.zeta.android.di.module.ApplicationModule_ProvidePayWithZetaUiConnectorFactory;
import in.zeta.android.di.module.ApplicationModule_ProvidePaymentBifrostClientFactory;
import in.zeta.android.di.module.ApplicationModule_ProvideZendeskServiceClientFactory;
import in.zeta.android.di.module.ApplicationModule_ProvideZetaProfilingManagerFactory;
import in.zeta.android.di.module.CorpbenServiceClientFactory;
import in.zeta.android.education.EducationService;
import in.zeta.android.floatinghead.FloatingViewHelper;
import in.zeta.android.floatinghead.FloatingViewHelperFactory;
import in.zeta.android.floatinghead.FloatingViewService;
import in.zeta.android.floatinghead.FloatingViewServiceMembersInjector;
import in.zeta.android.wallet.CloudCardClientFactory;
import in.zeta.android.wallet.CloudCardServiceFactory;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.logs.ZetaLogsSenderFactory;
import in.zeta.android.codeprovider.CodeProviderService;
import in.zeta.android.pay.PaymentAttributesFactory;
import in.zeta.android.plugin.CardProgramPlugin;
import in.zeta.android.plugin.CardProgramPluginMembersInjector;
import in.zeta.android.rating.AppRatingManager;
import in.zeta.android.supercard.SuperCardBotServiceFactory;
import in.zeta.android.supercard.SupercardFloaterViewMembersInjector;
import in.zeta.android.zetletstore.HomeTemplateProvider;
import in.zeta.android.zetletstore.HomeTemplateProviderFactory;
import in.zeta.android.zetletstore.TemplateCachingServiceFactory;
import in.zeta.android.ui.activity.AcceptMoneyActivity;
import in.zeta.android.ui.activity.AcceptMoneyActivity_MembersInjector;
import in.zeta.android.ui.activity.ActivateSuperCardsActivity;
import in.zeta.android.ui.activity.ActivateSuperCardsActivityMembersInjector;
import in.zeta.android.ui.activity.AddMoneyEnterAmountActivityV3;
import in.zeta.android.ui.activity.AddMoneyEnterAmountActivityV3MembersInjector;
import in.zeta.android.ui.activity.AddNewCommunicationConnectionWebViewActivity;
import in.zeta.android.ui.activity.AddNewCommunicationConnectionWebViewActivityMembersInjector;
import in.zeta.android.ui.activity.AppToAppPaymentActivity;
import in.zeta.android.ui.activity.AppToAppPaymentActivityMembersInjector;
import in.zeta.android.ui.activity.BillImagesAndAmountActivity;
import in.zeta.android.ui.activity.BillImagesAndAmountActivityMembersInjector;
import in.zeta.android.ui.activity.ChooseIfiActivity;
import in.zeta.android.ui.activity.ChooseIfiActivityMembersInjector;
import in.zeta.android.ui.activity.ChooseMedicalTransactionWebViewActivity;
import in.zeta.android.ui.activity.ChooseMedicalTransactionWebViewActivityMembersInjector;
import in.zeta.android.ui.activity.ExpectingOptimaBenefitsActivity;
import in.zeta.android.ui.activity.ExpectingOptimaBenefitsActivityMembersInjector;
import in.zeta.android.ui.activity.GenericTemplatedViewActivity;
import in.zeta.android.ui.activity.GenericTemplatedViewActivityMembersInjector;
import in.zeta.android.ui.activity.HelpCenterActivity;
import in.zeta.android.ui.activity.HelpCenterActivityMembersInjector;
import in.zeta.android.ui.activity.HomeFragmentV4;
import in.zeta.android.ui.activity.HomeFragmentV4MembersInjector;
import in.zeta.android.ui.activity.ImpsAccountInfoActivityMembersInjector;
import in.zeta.android.ui.activity.InactiveCardsActivityMembersInjector;
import in.zeta.android.ui.activity.KycRequiredActivityMembersInjector;
import in.zeta.android.ui.activity.ManageSuperCardActivityV3MembersInjector;
import in.zeta.android.ui.activity.ManageSuperTagsWebViewActivityMembersInjector;
import in.zeta.android.ui.activity.NetBankingSelectBankActivityMembersInjector;
import in.zeta.android.ui.activity.NetBankingSelectBankActivityV3MembersInjector;
import in.zeta.android.ui.activity.PaySplashScreenActivityMembersInjector;
import in.zeta.android.ui.activity.PayToVendingMachineActivityMembersInjector;
import in.zeta.android.ui.activity.PayUsingZetaIDEnterAmountActivityMembersInjector;
import in.zeta.android.ui.activity.PwzSwipeToPayActivityMembersInjector;
import in.zeta.android.ui.activity.RBLTransferAmountActivityMembersInjector;
import in.zeta.android.ui.activity.SavedShadowCardsActivityMembersInjector;
import in.zeta.android.ui.activity.SendActivityV3MembersInjector;
import in.zeta.android.ui.activity.SendMoneyFragmentPayPageV4MembersInjector;
import in.zeta.android.ui.activity.SubmitCommunicationBillActivityMembersInjector;
import in.zeta.android.ui.activity.SubmitMedicalBilActivityMembersInjector;
import in.zeta.android.ui.activity.SwipeToPayActivityMembersInjector;
import in.zeta.android.ui.activity.TemplatedDormancyFeeReceiptActivityMembersInjector;
import in.zeta.android.ui.activity.TemplatedPaymentReceiptActivityMembersInjector;
import in.zeta.android.ui.dialogs.BankTransferNotifierDialog;
import in.zeta.android.ui.dialogs.BankTransferNotifierDialogInjector;
import in.zeta.android.ui.dialogs.BillUploadSuccessDialog;
import in.zeta.android.ui.dialogs.BillUploadSuccessDialogMembersInjector;
import in.zeta.android.ui.dialogs.CardRequestSuccessDialog;
import in.zeta.android.ui.dialogs.CardRequestSuccessDialogInjector;
import in.zeta.android.ui.dialogs.PayUsingZetaIDDialogInjector;
import in.zeta.android.ui.dialogs.PaymentTourDialogMembersInjector;
import in.zeta.android.ui.dialogs.RateUsDialogMembersInjector;
import in.zeta.android.ui.dialogs.SelectCashInstrumentDialogV3MembersInjector;
import in.zeta.android.ui.dialogs.SodexoCardActivationFailedDialogMembersInjector;
import in.zeta.android.ui.dialogs.SuperCardActivatedDialogMembersInjector;
import in.zeta.android.ui.dialogs.SuperCardActivationNotifierDialogInjector;
import in.zeta.android.ui.dialogs.TransferringMoneyDialogMembersInjector;
import in.zeta.android.ui.dialogs.UpdateCardStateDialogMembersInjector;
import in.zeta.android.ui.fragments.AcceptMoneyFromBankAccountFragment;
import in.zeta.android.ui.fragments.AcceptMoneyFromBankAccountFragmentMembersInjector;
import in.zeta.android.ui.fragments.AcceptMoneyFromMobilePhoneFragment;
import in.zeta.android.ui.fragments.AcceptMoneyFromMobilePhoneFragmentMembersInjector;
import in.zeta.android.ui.fragments.HelpCenterContactFragment;
import in.zeta.android.ui.fragments.HelpCenterContactFragmentMembersInjector;
import in.zeta.android.ui.fragments.HelpCenterToursFragment;
import in.zeta.android.ui.fragments.HelpCenterToursFragmentMembersInjector;
import in.zeta.android.ui.fragments.SelectOrAddCashInstrumentFragmentMembersInjector;
import in.zeta.android.ui.fragments.SendMoneyQrCodeFragmentBindingModule_SendMoneyQrCodeFragment_Factory;
import in.zeta.android.ui.fragments.ShopHooksTemplateFragmentMembersInjector;
import in.zeta.android.ui.fragments.UnusedCardsFragmentMembersInjector;
import in.zeta.android.ui.fragments.ZappWebViewFragmentMembersInjector;
import in.zeta.android.ui.refresh.ViewRefresherServiceFactory;
import in.zeta.android.ui.widgets.ShopHookTileMembersInjector;
import in.zeta.android.ui.widgets.SuperCardDetailsEntryViewMembersInjector;
import in.zeta.android.ui.widgets.education.SendMoneyEducationViewMembersInjector;
import in.zeta.android.ui.widgets.sendmoney.SearchItemViewMembersInjector;
import in.zeta.android.user.CorpConfigService;
import in.zeta.android.userpreference.UserPreferenceServiceFactory;
import in.zeta.android.util.Blurrer;
import in.zeta.android.youtubeFeed.YoutubeFeedListFragmentMembersInjector;
import in.zeta.android.zetabridge.PaymentPlugin_MembersInjector;
import in.zeta.android.zetabridge.PhotoPickerPlugin_PhotoPickerFragment_MembersInjector;
import in.zeta.android.zetabridge.SecurityPlugin_MembersInjector;
import in.zeta.android.zetabridge.SignatoryPlugin_MembersInjector;
import in.zeta.android.zetabridge.SmsPlugin_SmsListenerFragment_MembersInjector;
import in.zeta.android.zetabridge.SuperCardPlugin_MembersInjector;
import in.zeta.android.zetabridge.WalletPlugin_MembersInjector;
import in.zeta.android.zsa.RblAccountDetailsDialogMembersInjector;
import in.zeta.apollo.auth2.AuthenticationPreferenceManager;
import in.zeta.apollo.auth2.AuthenticationService;
import in.zeta.apollo.auth2.EncryptedStoreService;
import in.zeta.apollo.auth.DoorAuthenticator;
import in.zeta.apollo.gatekeeper.GatekeeperService;
import in.zeta.apollo.blocker.BlockingScreenManager;
import in.zeta.apollo.themeconfig.view_model.BindingViewModel;

import javax.inject.Provider;

/**
 * Dagger component implementation. initialize builds every provider and members injector from the
 * builder's module and upstream component. Each MembersInjector field fills the injected members
 * of an object created elsewhere, such as an activity, fragment, dialog, view or plugin. None of
 * these fields are final, and each stays null until something assigns it.
 */
public final class AppComponentImpl implements ZetaComponent {
    private MembersInjector<AcceptMoneyActivity> acceptMoneyActivityMembersInjector;
    private MembersInjector<AcceptMoneyFromBankAccountFragment> acceptMoneyFromBankAccountFragmentMembersInjector;
    private MembersInjector<AcceptMoneyFromMobilePhoneFragment> acceptMoneyFromMobilePhoneFragmentMembersInjector;
    private MembersInjector<ActivateSuperCardsActivity> activateSuperCardsActivityMembersInjector;
    private MembersInjector<AddMoneyEnterAmountActivityV3> addMoneyEnterAmountActivityV3MembersInjector;
    private Provider<AddMoneyFlowManager> addMoneyFlowManagerProvider;
    private MembersInjector<AddNewCommunicationConnectionWebViewActivity> addNewCommunicationConnectionWebViewActivityMembersInjector;
    private Provider<AddressAllocationService> addressAllocationServiceProvider;
    private Provider<AppConfigManager> appConfigServiceProvider;
    private Provider<AppData> appDataProvider;
    /**
     * appEndpointProvider, appVersionProvider and deviceIdProvider are all Provider<String>.
     * Passing one in place of another compiles without warning, so check names against the
     * create() parameter order.
     */
    private Provider<String> appEndpointProvider;
    private Provider<AppRatingManager> appRatingServiceProvider;
    private Provider<ZetaSdkServicesManager> appServicesManagerProvider;
    private MembersInjector<AppToAppPaymentActivity> appToAppPaymentActivityMembersInjector;
    private Provider<AppTourController> appTourServiceProvider2;
    private Provider<String> appVersionProvider;
    private Provider<AuthenticationService> authenticationManagerProvider;
    private Provider<AuthenticationPreferenceManager> authenticationPreferenceManagerProvider;
    private Provider<BankDetailsService> bankDetailsServiceProvider;
    private MembersInjector<BankTransferNotifierDialog> bankTransferNotifierDialogMembersInjector;
    private Provider<ThreadPoolService> bgthreadPoolServiceProvider;
    private MembersInjector<BillImagesAndAmountActivity> billImagesAndAmountActivityMembersInjector;
    private MembersInjector<BillUploadSuccessDialog> billUploadSuccessDialogMembersInjector;
    private Provider<BillerService> billerServiceProvider;
    private Provider<BindingViewModel> bindingViewModelProvider;
    private Provider<BlockingScreenManager> blockingSpotlightServiceProvider;
    private Provider<Blurrer> blurrerProvider;
    private Provider<HomeTemplateProvider> cachedTemplatedDataManagerProvider;
    private MembersInjector<CardProgramPlugin> cardProgramPluginMembersInjector;
    private MembersInjector<CardRequestSuccessDialog> cardRequestSuccessDialogMembersInjector;
    private MembersInjector<ChooseIfiActivity> chooseIfiActivityMembersInjector;
    private MembersInjector<ChooseMedicalTransactionWebViewActivity> chooseMedicalTransactionWebViewActivityMembersInjector;
    private Provider<CloudCardService> cloudCardServiceProvider;
    private Provider<CodeProviderService> codeProviderServiceProvider;
    private Provider<Context> contextProvider;
    private Provider<CorpConfigService> corpConfigServiceProvider;
    private Provider<CountryCodeResolver> countryCodeProvider;
    private Provider<CurrencyRepository> currencyServiceProvider;
    private Provider<DatabaseManager> databaseManagerProvider;
    /**
     * These two fields differ only in the case of one letter and hold different types.
     * ZappWebViewFragment receives the DeeplinkHandler one; HomeFragmentV4,
     * SelectOrAddCashInstrumentFragment, ManageSuperCardActivityV3, ShopHookTile and
     * PaySplashScreenActivity receive the DeepLinkRouter one.
     */
    private Provider<DeepLinkRouter> deepLinkingResolverProvider;
    private Provider<DeeplinkHandler> deeplinkingResolverProvider;
    private Provider<String> deviceIdProvider;
    private Provider<DoorAuthenticator> doorAuthenticatorProvider;
    private Provider<EducationService> educationServiceProvider;
    private Provider<EncryptedStoreService> encryptedStoreServiceProvider;
    private MembersInjector<ExpectingOptimaBenefitsActivity> expectingOptimaBenefitsActivityMembersInjector;
    private Provider<FloatingViewHelper> floatingViewHelperProvider;
    private MembersInjector<FloatingViewService> floatingViewServiceMembersInjector;
    private Provider<GatekeeperService> gatekeeperServiceProvider;
    private MembersInjector<GenericTemplatedViewActivity> genericTemplatedViewActivityMembersInjector;
    private Provider<Gson> gsonProvider;
    private MembersInjector<HelpCenterActivity> helpCenterActivityMembersInjector;
    private MembersInjector<HelpCenterContactFragment> helpCenterContactFragmentMembersInjector;
    private MembersInjector<HelpCenterToursFragment> helpCenterToursFragmentMembersInjector;
    private MembersInjector<HomeFragmentV4> homeFragmentV4MembersInjector;
    /**
     * Passed to most injectors in this method but never assigned here. It must already be set when
     * initialize runs.
     */
    private Provider<IfiConfigManager> iFIServiceProvider;

    /**
     * Order matters throughout this method. Each create() call receives the value its argument
     * fields hold at that moment, because Java evaluates arguments at the call. A provider must
     * therefore be assigned above every line that passes it on. A field assigned later never
     * reaches a factory built earlier; that factory keeps null and fails only when first asked for
     * a value. Fields read here but never assigned here, such as walletServiceProvider or
     * iFIServiceProvider, must already be set before this method runs.
     */
    private void initialize(final ApplicationComponentBuilder builder) {
        // DoubleCheck memoizes: the wrapped factory runs at most once, under a lock, and every
        // later get() on this component returns that same instance. Anything here that is meant to
        // be one shared object per component depends on this wrapping. Removing it makes each
        // get() build a new one.
        providePayWithZetaClientProvider = DoubleCheck.provider(ApplicationModule_ProvidePayWithZetaClientFactory.create(
                builder.applicationModule, okHttpClientProvider, httpthreadPoolServiceProvider));
        // This factory takes only the module and no other provider. Wrapping it gives one UI
        // connector per component, shared by the pay-with service below.
        providepayWithZetaUiConnectorProvider = DoubleCheck.provider(
                ApplicationModule_ProvidePayWithZetaUiConnectorFactory.create(builder.applicationModule));
        // Uses providePayWithZetaClientProvider and providepayWithZetaUiConnectorProvider, so both
        // must stay above this line. The service is scoped, and PwzSwipeToPayActivity below
        // receives it.
        providePayWithZetaServiceProvider = DoubleCheck.provider(ApplicationModule_ProvidePayWithZetaServiceFactory.create(
                builder.applicationModule, contextProvider, providePayWithZetaClientProvider,
                provideSigningAuthorityProvider, provideAuthManagerProvider, providepayWithZetaUiConnectorProvider,
                providePushMessageHandlerProvider, notificationServiceProvider, gatekeeperServiceProvider));
        submitMedicalBilActivityMembersInjector = SubmitMedicalBilActivityMembersInjector.create(billerServiceProvider,
                walletServiceProvider, gatekeeperServiceProvider, iFIServiceProvider, currencyServiceProvider);
        netBankingSelectBankActivityMembersInjector = NetBankingSelectBankActivityMembersInjector.create(
                bankDetailsServiceProvider);
        swipeToPayActivityMembersInjector = SwipeToPayActivityMembersInjector.create(provideAcsServiceProvider,
                provideServerStateManagerProvider, walletServiceProvider, provideWalletAuthServiceProvider,
                gatekeeperServiceProvider, iFIServiceProvider, zetaAnalyticsManagerProvider, shopHookServiceProvider,
                currencyServiceProvider);
        activateSuperCardsActivityMembersInjector = ActivateSuperCardsActivityMembersInjector.create(
                gatekeeperServiceProvider, walletServiceProvider, provideSuperCardServiceProvider, iFIServiceProvider,
                superCardConfigServiceProvider, paymentInstrumentServiceProvider);
        chooseMedicalTransactionWebViewActivityMembersInjector = ChooseMedicalTransactionWebViewActivityMembersInjector.create(
                provideAuthManagerProvider, appEndpointProvider);
        manageSuperTagsWebViewActivityMembersInjector = ManageSuperTagsWebViewActivityMembersInjector.create(
                provideAuthManagerProvider);
        // The trailing 2 is part of the field name. It must be assigned before the HomeFragmentV4,
        // SendMoneyFragmentPayPageV4 and PaymentTourDialog injectors, which all take it.
        appTourServiceProvider2 = DoubleCheck.provider(AppTourControllerFactory.create(contextProvider));
        // Scoped. Both HomeFragmentV4 and HelpCenterToursFragment receive this same provider, so
        // they share one education items instance.
        provideEducationItemsProviderImplProvider = DoubleCheck.provider(
                ApplicationModule_ProvideEducationItemsProviderImplFactory.create(builder.applicationModule,
                        walletServiceProvider, gatekeeperServiceProvider, iFIServiceProvider, corpConfigServiceProvider,
                        paymentInstrumentServiceProvider, appEndpointProvider));
        // Scoped. HomeFragmentV4 is the consumer in this method, so this line stays above it.
        viewRefresherServiceProvider = DoubleCheck.provider(ViewRefresherServiceFactory.create(appDataProvider,
                templateServiceProvider));
        // This factory is not wrapped in DoubleCheck, so every get() asks the upstream component
        // again. Whether that returns the same object each time depends on the upstream component.
        // The component reference is read once, when this anonymous instance is created, so
        // reassigning builder.apolloApplicationComponent afterwards has no effect here.
        templateContextProvider = new Factory<ElementDataSource>() {
            private final AppComponent apolloApplicationComponent = builder.apolloApplicationComponent;

            @Override
            public ElementDataSource get() {
                // If upstream returns null, this throws NullPointerException with the message
                // below at get() time, rather than handing null to the template caching service.
                return Preconditions.checkNotNull(apolloApplicationComponent.getZetletDataProvider(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // Needs templateContextProvider, assigned just above. The chain templateContextProvider,
        // then templateCachingServiceProvider, then cachedTemplatedDataManagerProvider, then
        // homeFragmentV4MembersInjector must keep this order. Moving any link below its consumer
        // passes null downstream.
        templateCachingServiceProvider = DoubleCheck.provider(TemplateCachingServiceFactory.create(contextProvider,
                templateServiceProvider, zetletServiceProvider, appDataProvider, templateContextProvider, gsonProvider));
        // Unlike most module providers here, the home buttons and home banner providers are not
        // wrapped in DoubleCheck, so each get() goes through the factory again.
        // HomeTemplateProvider and HomeFragmentV4 both receive these same two provider objects.
        provideHomeButtonsTemplateProvider = ApplicationModule_ProvideHomeButtonsTemplateFactory.create(
                builder.applicationModule);
        provideHomeBannerTemplateProvider = ApplicationModule_ProvideHomeBannerTemplateFactory.create(
                builder.applicationModule);
        cachedTemplatedDataManagerProvider = DoubleCheck.provider(HomeTemplateProviderFactory.create(
                paymentInstrumentServiceProvider, templateCachingServiceProvider, gsonProvider, appDataProvider,
                provideHomeButtonsTemplateProvider, provideHomeBannerTemplateProvider));
        provideZetaProfilingManagerProvider = DoubleCheck.provider(
                ApplicationModule_ProvideZetaProfilingManagerFactory.create(builder.applicationModule));
        // This is separate from provideDoorAuthenticatorProvider, and HomeFragmentV4 receives
        // both. This one is the last argument there. It asks the upstream component on every get()
        // and throws if that returns null.
        doorAuthenticatorProvider = new Factory<DoorAuthenticator>() {
            private final AppComponent apolloApplicationComponent = builder.apolloApplicationComponent;

            @Override
            public DoorAuthenticator get() {
                return Preconditions.checkNotNull(apolloApplicationComponent.getDoorAuthenticator(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // Thirty providers are passed by position. Swapping two providers of the same type would
        // still compile and would inject the wrong object into HomeFragmentV4. Every provider
        // listed must already be assigned above, including appTourServiceProvider2,
        // provideEducationItemsProviderImplProvider, viewRefresherServiceProvider,
        // cachedTemplatedDataManagerProvider and doorAuthenticatorProvider.
        homeFragmentV4MembersInjector = HomeFragmentV4MembersInjector.create(gatekeeperServiceProvider,
                userProfileServiceProvider, walletServiceProvider, provideWalletAuthServiceProvider,
                codeProviderServiceProvider, provideDoorAuthenticatorProvider, provideDoorProvider,
                appTourServiceProvider2, educationServiceProvider, provideEducationItemsProviderImplProvider,
                providePushMessageHandlerProvider, paymentServiceProvider, iFIServiceProvider,
                bgthreadPoolServiceProvider, corpConfigServiceProvider, templateServiceProvider,
                paymentInstrumentServiceProvider, deepLinkingResolverProvider, viewRefresherServiceProvider,
                zetaSupercardFloaterManagerProvider, zetletServiceProvider, gsonProvider,
                paymentInstrumentsAssociatedItemsServiceProvider, templateErrorLoggerProvider, currencyServiceProvider,
                cachedTemplatedDataManagerProvider, provideHomeButtonsTemplateProvider,
                provideHomeBannerTemplateProvider, provideZetaProfilingManagerProvider, doorAuthenticatorProvider);
        sendMoneyFragmentPayPageV4MembersInjector = SendMoneyFragmentPayPageV4MembersInjector.create(
                userProfileServiceProvider, appTourServiceProvider2, blockingSpotlightServiceProvider, blurrerProvider,
                provideDoorProvider, providePushMessageHandlerProvider, iFIServiceProvider,
                locationServiceManagerProvider, gatekeeperServiceProvider, codeProviderServiceProvider,
                paymentServiceProvider, addressAllocationServiceProvider, bgthreadPoolServiceProvider,
                permissionManagerProvider, provideServerStateManagerProvider, currencyServiceProvider,
                paymentInstrumentServiceProvider);
        selectCashInstrumentDialogV3MembersInjector = SelectCashInstrumentDialogV3MembersInjector.create(
                addMoneyFlowManagerProvider);
        netBankingSelectBankActivityV3MembersInjector = NetBankingSelectBankActivityV3MembersInjector.create(
                bankDetailsServiceProvider);
        // The device id is fetched from the upstream component on every get(), and a null id
        // throws. This must be assigned before paymentAttributesProvider, its only consumer in
        // this method.
        deviceIdProvider = new Factory<String>() {
            private final AppComponent apolloApplicationComponent = builder.apolloApplicationComponent;

            @Override
            public String get() {
                return Preconditions.checkNotNull(apolloApplicationComponent.getDeviceId(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // Scoped with DoubleCheck, so one PaymentAttributes instance is shared by
        // PayUsingZetaIDEnterAmountActivity, PaymentPlugin, AppToAppPaymentActivity and
        // PayToVendingMachineActivity. All four of those injectors are assigned below this line.
        paymentAttributesProvider = DoubleCheck.provider(PaymentAttributesFactory.create(contextProvider,
                provideAuthManagerProvider, paymentInstrumentServiceProvider, provideSuperCardServiceProvider,
                userProfileServiceProvider, appVersionProvider, deviceIdProvider, countryCodeProvider));
        payUsingZetaIDEnterAmountActivityMembersInjector = PayUsingZetaIDEnterAmountActivityMembersInjector.create(
                provideDoorAuthenticatorProvider, paymentServiceProvider, walletServiceProvider,
                gatekeeperServiceProvider, provideDoorProvider, iFIServiceProvider, paymentInstrumentServiceProvider,
                paymentAttributesProvider, provideServerStateManagerProvider, currencyServiceProvider);
        addMoneyEnterAmountActivityV3MembersInjector = AddMoneyEnterAmountActivityV3MembersInjector.create(
                walletServiceProvider, provideShadowCardServiceProvider, userProfileServiceProvider, iFIServiceProvider,
                gatekeeperServiceProvider, paymentInstrumentServiceProvider, currencyServiceProvider);
        rBLTransferAmountActivityMembersInjector = RBLTransferAmountActivityMembersInjector.create(walletServiceProvider,
                provideShadowCardServiceProvider, userProfileServiceProvider, provideZsaServiceProvider,
                iFIServiceProvider, currencyServiceProvider);
        paymentTourDialogMembersInjector = PaymentTourDialogMembersInjector.create(appTourServiceProvider2,
                iFIServiceProvider);
        selectOrAddCashInstrumentFragmentMembersInjector = SelectOrAddCashInstrumentFragmentMembersInjector.create(
                walletServiceProvider, gatekeeperServiceProvider, provideShadowCardServiceProvider, iFIServiceProvider,
                provideTokenServiceProvider, corpConfigServiceProvider, uiConfigServiceProvider,
                addMoneyFlowManagerProvider, deepLinkingResolverProvider, currencyServiceProvider);
        savedShadowCardsActivityMembersInjector = SavedShadowCardsActivityMembersInjector.create(walletServiceProvider,
                shadowCardItemsServiceProvider, gatekeeperServiceProvider, bgthreadPoolServiceProvider,
                iFIServiceProvider, zetletServiceProvider, templateErrorLoggerProvider);
        billImagesAndAmountActivityMembersInjector = BillImagesAndAmountActivityMembersInjector.create(
                walletServiceProvider, billerServiceProvider, iFIServiceProvider, currencyServiceProvider);
        payUsingZetaIDDialogMembersInjector = PayUsingZetaIDDialogInjector.create(providePaymentDoorClientProvider,
                paymentServiceProvider, recentTxnServiceProvider, walletServiceProvider, iFIServiceProvider,
                bgthreadPoolServiceProvider, zetaAnalyticsManagerProvider, provideZmsDoorClientProvider,
                gatekeeperServiceProvider, currencyServiceProvider);
        // Client first, then service, then SubmitCommunicationBillActivity, each taking the one
        // before. These three lines must keep this order.
        provideCorpbenServiceClientProvider = DoubleCheck.provider(CorpbenServiceClientFactory.create(
                builder.applicationModule, provideHandyDoorProvider));
        provideCorpbenServiceProvider = DoubleCheck.provider(ApplicationModule_ProvideCorpbenServiceFactory.create(
                builder.applicationModule, provideCorpbenServiceClientProvider));
        submitCommunicationBillActivityMembersInjector = SubmitCommunicationBillActivityMembersInjector.create(
                billerServiceProvider, walletServiceProvider, gatekeeperServiceProvider, provideCorpbenServiceProvider,
                iFIServiceProvider, currencyServiceProvider);
        addNewCommunicationConnectionWebViewActivityMembersInjector =
                AddNewCommunicationConnectionWebViewActivityMembersInjector.create(provideAuthManagerProvider);
        photoPickerFragmentMembersInjector = PhotoPickerPlugin_PhotoPickerFragment_MembersInjector.create(
                billerServiceProvider, lockerProvider, permissionManagerProvider);
        superCardActivatedDialogMembersInjector = SuperCardActivatedDialogMembersInjector.create(
                provideSuperCardServiceProvider, walletServiceProvider, iFIServiceProvider,
                zetaAnalyticsManagerProvider);
        manageSuperCardActivityV3MembersInjector = ManageSuperCardActivityV3MembersInjector.create(
                walletServiceProvider, provideSuperCardServiceProvider, paymentInstrumentServiceProvider,
                gatekeeperServiceProvider, iFIServiceProvider, superCardConfigServiceProvider,
                bgthreadPoolServiceProvider, corpConfigServiceProvider, provideAddOnCardsGkProvider,
                deepLinkingResolverProvider);
        updateCardStateDialogMembersInjector = UpdateCardStateDialogMembersInjector.create(walletServiceProvider,
                iFIServiceProvider, bgthreadPoolServiceProvider);
        acceptMoneyActivityMembersInjector = AcceptMoneyActivity_MembersInjector.create(gatekeeperServiceProvider,
                walletServiceProvider, iFIServiceProvider);
        smsListenerFragmentMembersInjector = SmsPlugin_SmsListenerFragment_MembersInjector.create(
                provideZsaServiceProvider, permissionManagerProvider);
        signatoryPluginMembersInjector = SignatoryPlugin_MembersInjector.create(provideAuthManagerProvider,
                provideSigningAuthorityProvider);
        acceptMoneyFromBankAccountFragmentMembersInjector = AcceptMoneyFromBankAccountFragmentMembersInjector.create(
                userProfileServiceProvider, iFIServiceProvider, gatekeeperServiceProvider);
        acceptMoneyFromMobilePhoneFragmentMembersInjector = AcceptMoneyFromMobilePhoneFragmentMembersInjector.create(
                userProfileServiceProvider, locationServiceManagerProvider, gatekeeperServiceProvider,
                bgthreadPoolServiceProvider, permissionManagerProvider);
        // Scoped, so the two consumers in this method share one instance: SendActivityV3 just
        // below and SendMoneyQrCodeFragment later. It must stay above both.
        userPreferenceServiceProvider = DoubleCheck.provider(UserPreferenceServiceFactory.create(contextProvider));
        sendActivityV3MembersInjector = SendActivityV3MembersInjector.create(gatekeeperServiceProvider,
                uiConfigServiceProvider, paymentServiceProvider, walletServiceProvider, iFIServiceProvider,
                userPreferenceServiceProvider, bgthreadPoolServiceProvider, corpConfigServiceProvider);
        pwzSwipeToPayActivityMembersInjector = PwzSwipeToPayActivityMembersInjector.create(
                providePayWithZetaServiceProvider, provideServerStateManagerProvider, walletServiceProvider,
                provideWalletAuthServiceProvider, gatekeeperServiceProvider, currencyServiceProvider,
                paymentInstrumentServiceProvider);
        referralConstantsFetcherProvider = DoubleCheck.provider(ReferralConstantsFetcherFactory.create(contextProvider,
                provideDoorAuthenticatorProvider, provideCollectionsServiceProvider));
        rBLAccountDetailsDialogMembersInjector = RblAccountDetailsDialogMembersInjector.create(provideZsaServiceProvider,
                provideAuthManagerProvider);
        transferringMoneyDialogMembersInjector = TransferringMoneyDialogMembersInjector.create(paymentServiceProvider,
                providePaymentDoorClientProvider, recentTxnServiceProvider, provideDoorProvider, iFIServiceProvider,
                appEndpointProvider, currencyServiceProvider);
        helpCenterToursFragmentMembersInjector = HelpCenterToursFragmentMembersInjector.create(educationServiceProvider,
                gatekeeperServiceProvider, provideEducationItemsProviderImplProvider, corpConfigServiceProvider,
                zetaAnalyticsManagerProvider);
        helpCenterContactFragmentMembersInjector = HelpCenterContactFragmentMembersInjector.create(
                gatekeeperServiceProvider, appConfigServiceProvider, iFIServiceProvider);
        superCardEducationClientMembersInjector = SuperCardEducationClientMembersInjector.create(walletServiceProvider,
                zetaAnalyticsManagerProvider);
        searchItemViewMembersInjector = SearchItemViewMembersInjector.create(provideServerStateManagerProvider,
                walletServiceProvider, iFIServiceProvider, gatekeeperServiceProvider, paymentInstrumentServiceProvider);
        unusedCardsFragmentMembersInjector = UnusedCardsFragmentMembersInjector.create(templateServiceProvider,
                gatekeeperServiceProvider, bgthreadPoolServiceProvider, paymentInstrumentServiceProvider,
                paymentInstrumentsAssociatedItemsServiceProvider, walletServiceProvider, iFIServiceProvider,
                zetletServiceProvider, templateErrorLoggerProvider);
        inactiveCardsActivityMembersInjector = InactiveCardsActivityMembersInjector.create(walletServiceProvider,
                gatekeeperServiceProvider, paymentInstrumentServiceProvider,
                paymentInstrumentsAssociatedItemsServiceProvider);
        superCardDetailsEntryViewMembersInjector = SuperCardDetailsEntryViewMembersInjector.create(
                gatekeeperServiceProvider, walletServiceProvider, iFIServiceProvider, superCardConfigServiceProvider);
        shopHookTileMembersInjector = ShopHookTileMembersInjector.create(iFIServiceProvider,
                deepLinkingResolverProvider, zetaAnalyticsManagerProvider, bindingViewModelProvider);
        superCardActivationNotifierDialogMembersInjector = SuperCardActivationNotifierDialogInjector.create(
                provideSuperCardServiceProvider, walletServiceProvider, iFIServiceProvider,
                zetaAnalyticsManagerProvider);
        sendMoneyEducationViewMembersInjector = SendMoneyEducationViewMembersInjector.create(educationServiceProvider);
        templatedPaymentReceiptActivityMembersInjector = TemplatedPaymentReceiptActivityMembersInjector.create(
                templateServiceProvider, zetletServiceProvider, paymentServiceProvider, userProfileServiceProvider,
                remoteConfigServiceProvider, gatekeeperServiceProvider, templateErrorLoggerProvider);
        templatedDormancyFeeReceiptActivityMembersInjector = TemplatedDormancyFeeReceiptActivityMembersInjector.create(
                templateServiceProvider, zetletServiceProvider, paymentServiceProvider, userProfileServiceProvider,
                remoteConfigServiceProvider, gatekeeperServiceProvider, templateErrorLoggerProvider);
        expectingOptimaBenefitsActivityMembersInjector = ExpectingOptimaBenefitsActivityMembersInjector.create(
                gatekeeperServiceProvider, appConfigServiceProvider, iFIServiceProvider,
                provideServerStateManagerProvider);
        kycRequiredActivityMembersInjector = KycRequiredActivityMembersInjector.create(walletServiceProvider,
                iFIServiceProvider, appEndpointProvider);
        superCardBotServiceProvider = DoubleCheck.provider(SuperCardBotServiceFactory.create(
                bgthreadPoolServiceProvider, provideCollectionsServiceProvider, databaseManagerProvider));
        // Scoped. It must be assigned before sendMoneyQrCodeFragmentMembersInjector, which takes
        // it.
        provideAddressResolutionClientProvider = DoubleCheck.provider(
                ApplicationModule_ProvideAddressResolutionClientFactory.create(builder.applicationModule,
                        provideHandyDoorProvider));
        sendMoneyQrCodeFragmentMembersInjector = SendMoneyQrCodeFragmentBindingModule_SendMoneyQrCodeFragment_Factory.create(
                locationServiceManagerProvider, gatekeeperServiceProvider, provideAddressResolutionClientProvider,
                userPreferenceServiceProvider, userProfileServiceProvider, iFIServiceProvider, recentTxnServiceProvider,
                permissionManagerProvider, zetaAnalyticsManagerProvider, gsonProvider);
        floatingViewServiceMembersInjector = FloatingViewServiceMembersInjector.create(permissionManagerProvider,
                currencyServiceProvider, gsonProvider);
        floatingViewHelperProvider = DoubleCheck.provider(FloatingViewHelperFactory.create(contextProvider,
                providePushMessageHandlerProvider, notificationServiceProvider, gsonProvider));
        supercardFloaterViewMembersInjector = SupercardFloaterViewMembersInjector.create(zetaAnalyticsManagerProvider,
                provideSuperCardServiceProvider);
        helpCenterActivityMembersInjector = HelpCenterActivityMembersInjector.create(walletServiceProvider,
                corpConfigServiceProvider);
        walletPluginMembersInjector = WalletPlugin_MembersInjector.create(walletServiceProvider,
                paymentInstrumentServiceProvider, iFIServiceProvider);
        paymentPluginMembersInjector = PaymentPlugin_MembersInjector.create(provideServerStateManagerProvider,
                provideSigningAuthorityProvider, provideAuthManagerProvider, walletServiceProvider,
                provideWalletAuthServiceProvider, paymentPushBuilderProvider, paymentAuthorizationBuilderProvider,
                paymentInstrumentServiceProvider, paymentAttributesProvider, currencyServiceProvider);
        impsAccountInfoActivityMembersInjector = ImpsAccountInfoActivityMembersInjector.create(
                userProfileServiceProvider, gatekeeperServiceProvider, iFIServiceProvider);
        cardRequestSuccessDialogMembersInjector = CardRequestSuccessDialogInjector.create(walletServiceProvider,
                iFIServiceProvider);
        youtubeFeedListFragmentMembersInjector = YoutubeFeedListFragmentMembersInjector.create(okHttpClientProvider,
                httpthreadPoolServiceProvider);
        // Client, then service, then ChooseIfiActivity, each taking the one before.
        // walletCloudCardServiceProvider is a different field from cloudCardServiceProvider, which
        // CardProgramPlugin receives.
        walletCloudCardClientProvider = DoubleCheck.provider(CloudCardClientFactory.create(provideHandyDoorProvider));
        walletCloudCardServiceProvider = DoubleCheck.provider(CloudCardServiceFactory.create(
                walletCloudCardClientProvider));
        chooseIfiActivityMembersInjector = ChooseIfiActivityMembersInjector.create(iFIServiceProvider,
                provideAuthManagerProvider, walletCloudCardServiceProvider);
        bankTransferNotifierDialogMembersInjector = BankTransferNotifierDialogInjector.create(iFIServiceProvider,
                currencyServiceProvider);
        // MembersInjectors.noOp() injects nothing, so this factory performs no member injection on
        // the logs sender. Only the constructor arguments that follow reach it. Scoped, and
        // assigned before appServicesManagerProvider, which takes it.
        zetaLogsSenderProvider = DoubleCheck.provider(ZetaLogsSenderFactory.create(MembersInjectors.noOp(),
                contextProvider, lockerProvider, provideDoorAuthenticatorProvider, provideAuthManagerProvider,
                walletServiceProvider, gatekeeperServiceProvider, provideCollectionsServiceProvider));
        // Typed as AuthenticationService but filled from getSdkConfig(). A null result throws.
        // This must stay above appServicesManagerProvider and securityPluginMembersInjector, which
        // both take it.
        authenticationManagerProvider = new Factory<AuthenticationService>() {
            private final AppComponent apolloApplicationComponent = builder.apolloApplicationComponent;

            @Override
            public AuthenticationService get() {
                return Preconditions.checkNotNull(apolloApplicationComponent.getSdkConfig(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // Not wrapped in DoubleCheck, so this line does not make the services manager a single
        // shared instance. It takes zetaLogsSenderProvider and authenticationManagerProvider,
        // which are assigned just above, so it must stay below both.
        appServicesManagerProvider = AppServiceFactory.create(contextProvider, userProfileServiceProvider,
                provideSuperCardServiceProvider, provideDoorAuthenticatorProvider, provideShadowCardServiceProvider,
                encryptedStoreServiceProvider, walletServiceProvider, provideWalletAuthServiceProvider,
                provideSigningAuthorityProvider, provideCollectionsServiceProvider, paymentServiceProvider,
                corpConfigServiceProvider, iFIServiceProvider, appRatingServiceProvider,
                providePushMessageHandlerProvider, userTriggersDataInjectionServiceProvider, zetaLogsSenderProvider,
                gatekeeperServiceProvider, zetaLifecycleManagerProvider, provideServerStateManagerProvider,
                authenticationManagerProvider, provideAuthManagerProvider);
        genericTemplatedViewActivityMembersInjector = GenericTemplatedViewActivityMembersInjector.create(
                templateServiceProvider, zetletServiceProvider, templateErrorLoggerProvider);
        sodexoCardActivationFailedDialogMembersInjector = SodexoCardActivationFailedDialogMembersInjector.create(
                provideAuthManagerProvider);
        // Scoped. RateUsDialog below takes it, so this line must stay above that injector.
        provideZendeskServiceClientProvider = DoubleCheck.provider(
                ApplicationModule_ProvideZendeskServiceClientFactory.create(builder.applicationModule,
                        provideAuthManagerProvider, okHttpClientProvider, userProfileServiceProvider));
        rateUsDialogMembersInjector = RateUsDialogMembersInjector.create(httpthreadPoolServiceProvider,
                provideZendeskServiceClientProvider, appRatingServiceProvider, iFIServiceProvider,
                zetaAnalyticsManagerProvider, provideServerStateManagerProvider);
        superCardPluginMembersInjector = SuperCardPlugin_MembersInjector.create(walletServiceProvider,
                userProfileServiceProvider, codeProviderServiceProvider, paymentInstrumentServiceProvider,
                zetaSupercardFloaterManagerProvider, provideSuperCardServiceProvider);
        billUploadSuccessDialogMembersInjector = BillUploadSuccessDialogMembersInjector.create(iFIServiceProvider,
                appConfigServiceProvider);
        cardProgramPluginMembersInjector = CardProgramPluginMembersInjector.create(cloudCardServiceProvider);
        zappWebViewFragmentMembersInjector = ZappWebViewFragmentMembersInjector.create(deeplinkingResolverProvider,
                webviewSessionLogsManagerProvider, provideAuthManagerProvider);
        appToAppPaymentActivityMembersInjector = AppToAppPaymentActivityMembersInjector.create(
                provideSigningAuthorityProvider, provideAuthManagerProvider, provideWalletAuthServiceProvider,
                bgthreadPoolServiceProvider, appVersionProvider, gatekeeperServiceProvider,
                zetaAnalyticsManagerProvider, provideCollectionsServiceProvider, iFIServiceProvider,
                provideServerStateManagerProvider, authenticationPreferenceManagerProvider, paymentAttributesProvider,
                paymentInstrumentServiceProvider, currencyServiceProvider);
        // Scoped. It must be assigned before payToVendingMachineActivityMembersInjector, which
        // takes it.
        providePaymentBifrostClientProvider = DoubleCheck.provider(
                ApplicationModule_ProvidePaymentBifrostClientFactory.create(builder.applicationModule,
                        okHttpClientProvider, bgthreadPoolServiceProvider, httpthreadPoolServiceProvider));
        payToVendingMachineActivityMembersInjector = PayToVendingMachineActivityMembersInjector.create(
                provideSigningAuthorityProvider, provideAuthManagerProvider, provideWalletAuthServiceProvider,
                bgthreadPoolServiceProvider, appVersionProvider, gatekeeperServiceProvider, iFIServiceProvider,
                providePaymentBifrostClientProvider, recentTxnServiceProvider, paymentServiceProvider,
                providePushMessageHandlerProvider, provideServerStateManagerProvider, paymentInstrumentServiceProvider,
                paymentAttributesProvider, currencyServiceProvider);
        paySplashScreenActivityMembersInjector = PaySplashScreenActivityMembersInjector.create(
                provideAuthManagerProvider, userProfileServiceProvider, gatekeeperServiceProvider,
                provideCollectionsServiceProvider, deepLinkingResolverProvider);
        // The flag is fetched from the upstream component on every get(); nothing is cached here.
        // A null flag throws NullPointerException rather than being read as false.
        shouldEnableOnDemandUserAuthProvider = new Factory<Boolean>() {
            private final AppComponent apolloApplicationComponent = builder.apolloApplicationComponent;

            @Override
            public Boolean get() {
                return Preconditions.checkNotNull(apolloApplicationComponent.getOnDemandUserAuthV2Flag(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        // Takes authenticationManagerProvider and shouldEnableOnDemandUserAuthProvider, both
        // upstream factories assigned above. Moving this line above either one passes null.
        securityPluginMembersInjector = SecurityPlugin_MembersInjector.create(authenticationManagerProvider,
                encryptedStoreServiceProvider, authenticationPreferenceManagerProvider, zetaAnalyticsManagerProvider,
                shouldEnableOnDemandUserAuthProvider);
        shopHooksTemplateFragmentMembersInjector = ShopHooksTemplateFragmentMembersInjector.create(
                templateServiceProvider, shopHookServiceProvider, zetletServiceProvider, templateErrorLoggerProvider,
                appDataProvider);
    }
}
