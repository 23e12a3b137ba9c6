package in.zeta.android.di.component;

import android.content.Context;

import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import in.apollo.android.DeeplinkHandler;
import in.apollo.android.DrawerCallbacks;
import in.apollo.android.app.AppManager;
import in.apollo.android.config.AppConfigManager;
import in.apollo.android.currency.CurrencyRepository;
import in.apollo.android.resources.LocationServiceManager;
import in.apollo.android.locker.Locker;
import in.apollo.android.logging.WebviewSessionLogsManager;
import in.apollo.android.templating_engine.AppData;
import in.apollo.android.templating_engine.TemplateRenderer;
import in.apollo.android.zapps.shophooks.ScriptProvider;
import in.apollo.android.web.hook.ShopHookService;
import in.apollo.android.bridge.templates.TemplateDialogHandler;
import in.apollo.android.zetlet.TemplateCollectionsSync;
import in.zeta.android.AddMoneyFlowManager;
import in.zeta.android.AppDataSynchronizer;
import in.zeta.android.AppDataSynchronizerFactory;
import in.zeta.android.DeepLinkRouter;
import in.zeta.android.DeepLinkRouterFactory;
import in.zeta.android.DeeplinkTransformer;
import in.zeta.android.DeeplinkTransformerFactory;
import in.zeta.android.PaymentAuthorizationBuilder;
import in.zeta.android.PaymentAuthorizationFactory;
import in.zeta.android.PaymentAuthorizerFactory;
import in.zeta.android.PaymentRequestBuilderFactory;
import in.zeta.android.PaymentServiceFactory;
import in.zeta.android.SingletonFactory;
import in.zeta.android.SupercardFloaterFactory;
import in.zeta.android.address.AddressAllocationClient;
import in.zeta.android.address.AddressAllocationClientFactory;
import in.zeta.android.address.AddressAllocationService;
import in.zeta.android.address.AddressAllocationServiceFactory;
import in.zeta.android.onboarding.OnboardingPages;
import in.zeta.android.onboarding.OnboardingPages_Factory;
import in.zeta.android.biller.BillerDoorClient;
import in.zeta.android.biller.BillerDoorClientFactory;
import in.zeta.android.biller.BillerService;
import in.zeta.android.biller.BillerServiceFactory;
import in.zeta.android.client.PaymentChannelClientFactory;
import in.zeta.android.cloudcard.CloudCardService;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.commons.util.IndiaCountryConfigManager;
import in.zeta.android.contacts.ContactsService;
import in.zeta.android.contacts.ContactsServiceFactory;
import in.zeta.android.database.DatabaseManager;
import in.zeta.android.di.modules.AcsClientModule;
import in.zeta.android.di.modules.AcsServiceModule;
import in.zeta.android.di.modules.AcsUiConnectorModule;
import in.zeta.android.di.modules.ActivityInjector;
import in.zeta.android.di.modules.BankAccountsTableModule;
import in.zeta.android.di.modules.BankTableModule;
import in.zeta.android.di.modules.EducationClientModule;
import in.zeta.android.di.modules.InboxConfigModule;
import in.zeta.android.di.modules.OfferServiceModule;
import in.zeta.android.di.modules.OffersCellIdModuleProvider;
import in.zeta.android.di.modules.RecentTxnTableModule;
import in.zeta.android.di.modules.RequestSuperCardClientModule;
import in.zeta.android.di.modules.ShadowCardModule;
import in.zeta.android.di.modules.SignUpWebviewIntentModule;
import in.zeta.android.di.modules.SignupEndpointModule;
import in.zeta.android.di.modules.ZetaShortcutManagerModule;
import in.zeta.android.di.modules.ZsaServiceModule;
import in.zeta.android.education.EducationManager;
import in.zeta.android.education.EducationManagerFactory;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.offers.OfferFragment;
import in.zeta.android.offers.OfferFragmentInjector;
import in.zeta.android.codeprovider.CodeProviderService;
import in.zeta.android.payment.CodeProviderServiceFactory;
import in.zeta.android.payment.PaymentDoorClientModule;
import in.zeta.android.sendmoney.BankDetailsService;
import in.zeta.android.sendmoney.BankDetailsServiceFactory;
import in.zeta.android.sendmoney.RecentTxnServiceFactory;
import in.zeta.android.m.ShadowCardManagerFactory;
import in.zeta.android.social.InboxFragment;
import in.zeta.android.social.InboxFragment_MembersInjector;
import in.zeta.android.zetletstore.PaymentContextProviderFactory;
import in.zeta.android.zetletstore.TemplateErrorReporterFactory;
import in.zeta.android.datainjection.DataInjectionStoreFactory;
import in.zeta.android.ui.activity.AddCashInstrumentsActivity;
import in.zeta.android.ui.activity.AddCashInstrumentsInjector;
import in.zeta.android.ui.activity.AddCashWebViewActivity;
import in.zeta.android.ui.activity.AddCashWebViewActivityInjector;
import in.zeta.android.ui.activity.AppBlockerActivity;
import in.zeta.android.ui.activity.AppBlockerInjector;
import in.zeta.android.ui.activity.AppOnBoardingTourActivity;
import in.zeta.android.ui.activity.AppZappWebViewActivity;
import in.zeta.android.ui.activity.AppZappWebViewActivity_MembersInjector;
import in.zeta.android.ui.activity.BillImagesConfirmationActivity;
import in.zeta.android.ui.activity.BillImagesConfirmationActivityMembersInjector;
import in.zeta.android.ui.activity.ChangeLocationActivity;
import in.zeta.android.ui.activity.ChangeLocationActivityMembersInjector;
import in.zeta.android.ui.activity.CloudCardInfoWebViewActivity;
import in.zeta.android.ui.activity.CloudCardInfoWebViewActivityMembersInjector;
import in.zeta.android.ui.activity.LogoutActivity;
import in.zeta.android.ui.activity.LogoutActivityMembersInjector;
import in.zeta.android.ui.activity.MerchantCurationActivity;
import in.zeta.android.ui.activity.MerchantCurationInjector;
import in.zeta.android.ui.activity.OnBoardingTourInjector;
import in.zeta.android.ui.activity.OpenZSAWebViewInjector;
import in.zeta.android.ui.activity.PayAndClaimInjector;
import in.zeta.android.ui.activity.RequestSuperCardActivityMembersInjector;
import in.zeta.android.ui.activity.SendMoneyEnterAmountActivityMembersInjector;
import in.zeta.android.ui.activity.SendMoneySearchContactsInjector;
import in.zeta.android.ui.activity.SuperCardPinSetInjector;
import in.zeta.android.ui.activity.ZetletWebViewActivityInjector;
import in.zeta.android.ui.dialogs.AddCreditCardDialog;
import in.zeta.android.ui.dialogs.AddCreditCardDialogInjector;
import in.zeta.android.ui.dialogs.CardBalanceViewDialog;
import in.zeta.android.ui.dialogs.CardBalanceViewDialogInjector;
import in.zeta.android.ui.dialogs.SwipeAndPayDialogInjector;
import in.zeta.android.ui.fragments.OnBoardingTourFragmentMembersInjector;
import in.zeta.android.ui.fragments.UploadBillSelectCardFragmentMembersInjector;
import in.zeta.android.ui.widgets.CardBriefView;
import in.zeta.android.ui.widgets.CardBriefViewInjector;
import in.zeta.android.user.CorpConfigService;
import in.zeta.android.user.plugin.AddressPickerPlugin;
import in.zeta.android.user.plugin.AddressPickerPluginInjector;
import in.zeta.android.zms.ZmsDoorClientModule;
import in.zeta.android.zms.ZmsServiceFactory;
import in.zeta.apollo.blocker.BlockingScreenManager;
import in.zeta.apollo.communication.inbox.InboxService;
import in.zeta.apollo.config.GatekeeperService;
import in.zeta.apollo.config.RemoteConfigManager;
import in.zeta.apollo.migration.service.MigrationServiceModuleFactory;
import in.zeta.apollo.migration.session.LogoutServiceModule;
import in.zeta.apollo.migration.session.SSOServiceModule;
import in.zeta.apollo.migration.session.SessionsManagementModule;
import in.zeta.apollo.notification.NotificationDisplayer;
import in.zeta.apollo.permissions.scenario.PermissionManager;
import in.zeta.apollo.sso.SSOService;
import in.zeta.apollo.auth2.AuthenticationPreferenceManager;
import in.zeta.apollo.auth2.EncryptedStoreService;
import in.zeta.apollo.themeconfig.view_model.BindingViewModel;

import javax.inject.Provider;

/**
 * Holds the app's providers and members injectors. DoubleCheck-wrapped providers build once per
 * component. Plain factories build a new object on each get(). Anonymous factories forward to
 * builder.apolloApplicationComponent.
 */
public final class AppComponentImpl implements ZetaComponent {
  private MembersInjector<AddCashInstrumentsActivity> addCashInstrumentsActivityMembersInjector;

  private MembersInjector<AddCashWebViewActivity> addCashWebViewActivityMembersInjector;

  private MembersInjector<AddCreditCardDialog> addCreditCardDialogMembersInjector;

  private Provider<AddMoneyFlowManager> addMoneyFlowManagerProvider;

  private Provider<AddressAllocationClient> addressAllocationClientProvider;

  private Provider<AddressAllocationService> addressAllocationServiceProvider;

  private MembersInjector<AddressPickerPlugin> addressPickerPluginMembersInjector;

  private MembersInjector<AppBlockerActivity> appBlockerActivityMembersInjector;

  private Provider<AppConfigManager> appConfigServiceProvider;

  private Provider<AppData> appDataProvider;

  /**
   * appEndpointProvider, appNameProvider and appVersionProvider are all Provider<String>. Only
   * argument position tells them apart, in provideSSOService and in the AppZapp, send-money,
   * add-cash and OpenZSA injectors. Swapping two of them compiles and silently swaps the values.
   */
  private Provider<String> appEndpointProvider;

  private Provider<String> appNameProvider;

  private MembersInjector<AppOnBoardingTourActivity> appOnBoardingTourActivityMembersInjector;

  private Provider<OnboardingPages> appTourServiceProvider;

  private Provider<String> appVersionProvider;

  private MembersInjector<AppZappWebViewActivity> appZappWebViewActivityMembersInjector;

  /**
   * appthread, bgthread and httpthread providers share the ThreadPoolService type, so passing the
   * wrong pool compiles. Here, table, contacts, education-adjacent and injector work uses the bg
   * pool. Shadow card, ZSA and ACS network clients use the http pool. Only the application
   * injector uses the app pool.
   */
  private Provider<ThreadPoolService> appthreadPoolServiceProvider;

  private Provider<AuthenticationPreferenceManager> authenticationPreferenceManagerProvider;

  private Provider<BankDetailsService> bankDetailsServiceProvider;

  private Provider<AppDataSynchronizer> baseAppDataProvider;

  private Provider<AppManager> baseAppManagerProvider;

  private Provider<DrawerCallbacks> baseUIConnectorProvider;

  private Provider<ThreadPoolService> bgthreadPoolServiceProvider;

  private MembersInjector<BillImagesConfirmationActivity> billImagesConfirmationActivityMembersInjector;

  private Provider<BillerDoorClient> billerDoorClientProvider;

  private Provider<BillerService> billerServiceProvider;

  private Provider<BindingViewModel> bindingViewModelProvider;

  private Provider<BlockingScreenManager> blockingSpotlightServiceProvider;

  private MembersInjector<CardBalanceViewDialog> cardBalanceViewDialogMembersInjector;

  private MembersInjector<CardBriefView> cardBriefViewMembersInjector;

  private MembersInjector<ChangeLocationActivity> changeLocationActivityMembersInjector;

  private MembersInjector<CloudCardInfoWebViewActivity> cloudCardInfoWebViewActivityMembersInjector;

  private Provider<CloudCardService> cloudCardServiceProvider;

  private Provider<CodeProviderService> codeProviderServiceProvider;

  private Provider<ContactsService> contactsServiceProvider;

  private Provider<Context> contextProvider;

  private Provider<CorpConfigService> corpConfigServiceProvider;

  private Provider<IndiaCountryConfigManager> countryCodeProvider;

  private Provider<CurrencyRepository> currencyServiceProvider;

  private Provider<DatabaseManager> databaseManagerProvider;

  /**
   * Not to be confused with deeplinkingResolverProvider below. The names differ only in the case
   * of one letter, and the types differ.
   */
  private Provider<DeepLinkRouter> deepLinkingResolverProvider;

  private Provider<DeeplinkTransformer> deeplinkInterceptorProvider;

  private Provider<DeeplinkHandler> deeplinkingResolverProvider;

  private Provider<EducationManager> educationServiceProvider;

  private Provider<EncryptedStoreService> encryptedStoreServiceProvider;

  private Provider<GatekeeperService> gatekeeperServiceProvider;

  private Provider<SSOService> getSSOServiceProvider;

  private Provider<Gson> gsonProvider;

  private Provider<ThreadPoolService> httpthreadPoolServiceProvider;

  private Provider<IfiConfigManager> iFIServiceProvider;

  private MembersInjector<InboxFragment> inboxFragmentMembersInjector;

  private Provider<InboxService> inboxServiceProvider;

  private Provider<LocationServiceManager> locationServiceManagerProvider;

  private Provider<Locker> lockerProvider;

  private MembersInjector<LogoutActivity> logoutActivityMembersInjector;

  private MembersInjector<MerchantCurationActivity> merchantCurationActivityMembersInjector;

  private Provider<NotificationDisplayer> notificationServiceProvider;

  private MembersInjector<OfferFragment> offerFragmentMembersInjector;

  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<in.zeta.apollo.blocker.BlockingStatusListener> onBlockingStatusUpdateListenerProvider;

  private Provider<PaymentAuthorizationBuilder> paymentAuthorizationBuilderProvider;

  // Wires this slice of the provider graph and the members injectors.
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Statement order in this method matters. Each create or provide call receives the Provider
    // fields as they stand at that moment, since Java evaluates the arguments at the call. Any
    // provider passed below must already be assigned higher up, or before this method runs. If a
    // field is still null when it is passed, the consumer keeps that null. DoubleCheck.provider
    // caches: the first get() builds the object and every later get() on this component returns
    // that same instance.
    this.templateErrorLoggerProvider =
        DoubleCheck.provider(
            TemplateErrorReporterFactory.create(zetaAnalyticsManagerProvider));
    this.provideInboxConfigProvider =
        DoubleCheck.provider(InboxConfigModule.provideInboxConfig(builder.applicationModule));
    // Delegates to the other component. The reference is copied from builder when this Factory is
    // created, so a later change to builder.apolloApplicationComponent is not seen. If the
    // reference was null then, get() throws NullPointerException at the getter call itself. If the
    // getter returns null, checkNotNull throws with the message below. Nothing here caches the
    // result: every get() asks the other component again, so any sharing is decided there. The
    // same rules apply to every anonymous Factory in this method.
    this.baseUIConnectorProvider =
        new Factory<DrawerCallbacks>() {
          private final in.apollo.android.di.AppComponent apolloApplicationComponent =
              builder.apolloApplicationComponent;

          @Override
          public DrawerCallbacks get() {
            return Preconditions.checkNotNull(
                apolloApplicationComponent.getNavigationHelper(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.inboxFragmentMembersInjector =
        InboxFragment_MembersInjector.create(
            inboxServiceProvider,
            templateServiceProvider,
            bgthreadPoolServiceProvider,
            zetletServiceProvider,
            templateErrorLoggerProvider,
            gsonProvider,
            provideInboxConfigProvider,
            baseUIConnectorProvider);
    // Cached, so the offer service and the OfferFragment injector see the same cell id object.
    this.provideOffersCellIdProvider =
        DoubleCheck.provider(
            OffersCellIdModuleProvider.provideOffersCellId(builder.applicationModule));
    // Takes provideOffersCellIdProvider, so it must stay after 303.
    this.provideOfferServiceProvider =
        DoubleCheck.provider(
            OfferServiceModule.provideOfferService(
                builder.applicationModule,
                contextProvider,
                provideCollectionsServiceProvider,
                provideServerStateManagerProvider,
                templateServiceProvider,
                databaseManagerProvider,
                locationServiceManagerProvider,
                userProfileServiceProvider,
                paymentInstrumentServiceProvider,
                gatekeeperServiceProvider,
                provideOffersCellIdProvider));
    this.bindingViewModelProvider =
        new Factory<BindingViewModel>() {
          private final in.apollo.android.di.AppComponent apolloApplicationComponent =
              builder.apolloApplicationComponent;

          @Override
          public BindingViewModel get() {
            return Preconditions.checkNotNull(
                apolloApplicationComponent.getBindingViewModel(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.offerFragmentMembersInjector =
        OfferFragmentInjector.create(
            provideOfferServiceProvider,
            templateServiceProvider,
            gatekeeperServiceProvider,
            bgthreadPoolServiceProvider,
            iFIServiceProvider,
            walletServiceProvider,
            zetletServiceProvider,
            provideOffersCellIdProvider,
            bindingViewModelProvider);
    // Assigned before the migration service at 346 and the lifecycle manager at 696, which both
    // take it.
    this.onBoardingServiceProvider =
        DoubleCheck.provider(
            in.zeta.android.onboarding.OnBoardingServiceFactory.create(contextProvider));
    this.provideMigrationServiceProvider =
        DoubleCheck.provider(
            MigrationServiceModuleFactory.provideMigrationService(
                builder.migrationServiceModule,
                contextProvider,
                onBoardingServiceProvider,
                provideDoorAuthenticatorProvider,
                provideAuthManagerProvider,
                walletServiceProvider,
                provideWalletAuthServiceProvider,
                gsonProvider,
                authenticationPreferenceManagerProvider));
    // The logout chain runs in order: sessions client, logout service (362), then the
    // LogoutActivity injector (369).
    this.provideSessionsManagementClientProvider =
        DoubleCheck.provider(
            SessionsManagementModule.provideSessionsManagementClient(
                builder.appLogoutModule, provideHandyDoorProvider));
    this.provideLogoutServiceProvider =
        DoubleCheck.provider(
            LogoutServiceModule.provideLogoutService(
                builder.appLogoutModule,
                contextProvider,
                provideSessionsManagementClientProvider,
                provideAuthManagerProvider));
    this.logoutActivityMembersInjector =
        LogoutActivityMembersInjector.create(provideLogoutServiceProvider);
    this.providePaymentDoorClientProvider =
        DoubleCheck.provider(
            PaymentDoorClientModule.providePaymentDoorClient(
                builder.paymentModule, provideHandyDoorProvider));
    // One PaymentAuthorizationBuilder per component, shared by paymentPushBuilderProvider,
    // billerServiceProvider and the send-money amount injector. It must stay above all three.
    this.paymentAuthorizationBuilderProvider =
        DoubleCheck.provider(
            PaymentAuthorizationFactory.create(
                provideSigningAuthorityProvider, provideAuthManagerProvider));
    // The field name differs from its factory, PaymentAuthorizerFactory. It takes
    // paymentAuthorizationBuilderProvider, so it must stay after 375.
    this.paymentPushBuilderProvider =
        DoubleCheck.provider(
            PaymentAuthorizerFactory.create(
                paymentAuthorizationBuilderProvider,
                provideSigningAuthorityProvider,
                provideAuthManagerProvider,
                currencyServiceProvider,
                provideUAInfoGeneratorProvider,
                locationServiceManagerProvider,
                contextProvider));
    this.addressAllocationClientProvider =
        DoubleCheck.provider(
            AddressAllocationClientFactory.create(provideHandyDoorProvider));
    // Takes addressAllocationClientProvider, so it must follow 389. paymentServiceProvider and
    // codeProviderServiceProvider in turn need this one.
    this.addressAllocationServiceProvider =
        DoubleCheck.provider(
            AddressAllocationServiceFactory.create(
                locationServiceManagerProvider,
                addressAllocationClientProvider,
                contextProvider,
                provideAuthManagerProvider,
                provideDoorAuthenticatorProvider,
                provideServerStateManagerProvider));
    // This provider is not wrapped in DoubleCheck, so every get() builds a new object. Two get()
    // calls here give two distinct builders, while two calls on paymentServiceProvider give the
    // same service.
    this.paymentRequestBuilderProvider =
        PaymentRequestBuilderFactory.create(
            provideServerStateManagerProvider,
            provideSigningAuthorityProvider,
            provideAuthManagerProvider,
            currencyServiceProvider);
    this.paymentChannelClientProvider =
        PaymentChannelClientFactory.create(provideHandyDoorProvider);
    // Requires the payment door client, paymentPushBuilderProvider,
    // addressAllocationServiceProvider, paymentRequestBuilderProvider and
    // paymentChannelClientProvider to be assigned first. Built once, then shared by the
    // SwipeAndPay, AppZapp and send-money injectors and by the ZSA service.
    this.paymentServiceProvider =
        DoubleCheck.provider(
            PaymentServiceFactory.create(
                providePaymentDoorClientProvider,
                paymentPushBuilderProvider,
                addressAllocationServiceProvider,
                provideAuthManagerProvider,
                paymentRequestBuilderProvider,
                provideSigningAuthorityProvider,
                paymentChannelClientProvider,
                provideWalletAuthServiceProvider,
                locationServiceManagerProvider,
                provideUAInfoGeneratorProvider));
    // Uses the http pool and okHttpClientProvider. It must stay above the add-cash-instruments,
    // shadow card items and add-credit-card blocks that take it.
    this.provideShadowCardServiceProvider =
        DoubleCheck.provider(
            ShadowCardModule.provideShadowCardService(
                builder.applicationModule,
                contextProvider,
                encryptedStoreServiceProvider,
                walletServiceProvider,
                provideDoorAuthenticatorProvider,
                okHttpClientProvider,
                httpthreadPoolServiceProvider,
                gatekeeperServiceProvider));
    // The value comes from getTemplatingEngine(), not from a getter named after AppData. Each
    // delegating field maps to its getter by that call, not by its own name. This provider also
    // feeds baseAppDataProvider and deeplinkInterceptorProvider below.
    this.appDataProvider =
        new Factory<AppData>() {
          private final in.apollo.android.di.AppComponent apolloApplicationComponent =
              builder.apolloApplicationComponent;

          @Override
          public AppData get() {
            return Preconditions.checkNotNull(
                apolloApplicationComponent.getTemplatingEngine(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.underscoreTemplatingEngineProvider =
        new Factory<in.apollo.android.templating_engine.UnderscoreTemplatingEngine>() {
          private final in.apollo.android.di.AppComponent apolloApplicationComponent =
              builder.apolloApplicationComponent;

          @Override
          public in.apollo.android.templating_engine.UnderscoreTemplatingEngine get() {
            return Preconditions.checkNotNull(
                apolloApplicationComponent.getTemplatingCache(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.onBlockingStatusUpdateListenerProvider =
        new Factory<in.zeta.apollo.blocker.BlockingStatusListener>() {
          private final in.apollo.android.di.AppComponent apolloApplicationComponent =
              builder.apolloApplicationComponent;

          @Override
          public in.zeta.apollo.blocker.BlockingStatusListener get() {
            return Preconditions.checkNotNull(
                apolloApplicationComponent.getAppConfigStore(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.templateCollectionsListenerProvider =
        new Factory<TemplateCollectionsSync>() {
          private final in.apollo.android.di.AppComponent apolloApplicationComponent =
              builder.apolloApplicationComponent;

          @Override
          public TemplateCollectionsSync get() {
            return Preconditions.checkNotNull(
                apolloApplicationComponent.getZetletHost(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // Needs the five delegating providers assigned just above: appDataProvider,
    // underscoreTemplatingEngineProvider, onBlockingStatusUpdateListenerProvider and
    // templateCollectionsListenerProvider, plus the templating and wallet providers. Keep those
    // blocks above this one.
    this.paymentInstrumentsAssociatedItemsServiceProvider =
        DoubleCheck.provider(
            in.zeta.android.associateditems.ServiceFactory.create(
                contextProvider,
                appDataProvider,
                paymentInstrumentServiceProvider,
                walletServiceProvider,
                templateServiceProvider,
                gsonProvider,
                underscoreTemplatingEngineProvider,
                onBlockingStatusUpdateListenerProvider,
                templateCollectionsListenerProvider));
    // Unscoped delegation to getLocker(). It feeds the BillImagesConfirmation and PayAndClaim
    // injectors.
    this.lockerProvider =
        new Factory<in.apollo.android.locker.Locker>() {
          private final in.apollo.android.di.AppComponent apolloApplicationComponent =
              builder.apolloApplicationComponent;

          @Override
          public in.apollo.android.locker.Locker get() {
            return Preconditions.checkNotNull(
                apolloApplicationComponent.getLocker(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // Both biller providers are unscoped. Each BillImagesConfirmationActivity or PayAndClaim
    // injection gets its own BillerService, not a shared one.
    this.billerDoorClientProvider =
        BillerDoorClientFactory.create(provideHandyDoorProvider);
    this.billerServiceProvider =
        BillerServiceFactory.create(
            contextProvider,
            billerDoorClientProvider,
            provideAuthManagerProvider,
            paymentAuthorizationBuilderProvider,
            provideSigningAuthorityProvider,
            currencyServiceProvider);
    this.billImagesConfirmationActivityMembersInjector =
        BillImagesConfirmationActivityMembersInjector.create(
            lockerProvider, billerServiceProvider, walletServiceProvider, provideAuthManagerProvider);
    this.swipeAndPayDialogMembersInjector =
        SwipeAndPayDialogInjector.create(
            paymentServiceProvider,
            walletServiceProvider,
            corpConfigServiceProvider,
            currencyServiceProvider);
    this.addCashInstrumentsActivityMembersInjector =
        AddCashInstrumentsInjector.create(
            walletServiceProvider,
            gatekeeperServiceProvider,
            provideShadowCardServiceProvider,
            currencyServiceProvider);
    // Backed by getAppCreationExecutor(). Its only consumer in this method is the application
    // injector.
    this.appthreadPoolServiceProvider =
        new Factory<ThreadPoolService>() {
          private final in.apollo.android.di.AppComponent apolloApplicationComponent =
              builder.apolloApplicationComponent;

          @Override
          public ThreadPoolService get() {
            return Preconditions.checkNotNull(
                apolloApplicationComponent.getAppCreationExecutor(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.userTriggersDataInjectionServiceProvider =
        DoubleCheck.provider(
            DataInjectionStoreFactory.create(contextProvider));
    this.provideZetaShortcutManagerProvider =
        DoubleCheck.provider(
            ZetaShortcutManagerModule.provideZetaShortcutManager(
                builder.applicationModule,
                bgthreadPoolServiceProvider,
                zetaAnalyticsManagerProvider));
    // The education table and client at 555 must precede educationServiceProvider at 559.
    this.provideEducationItemsTableProvider =
        DoubleCheck.provider(
            ActivityInjector.provideEducationItemsTable(
                builder.applicationModule, databaseManagerProvider, bgthreadPoolServiceProvider));
    this.provideEducationClientProvider =
        DoubleCheck.provider(
            EducationClientModule.provideEducationClient(
                builder.applicationModule, iFIServiceProvider, userProfileServiceProvider));
    // Must precede baseAppDataProvider, the send-money contacts search injector and
    // shadowCardItemsServiceProvider, which all take it.
    this.educationServiceProvider =
        DoubleCheck.provider(
            EducationManagerFactory.create(
                contextProvider,
                provideDoorAuthenticatorProvider,
                provideCollectionsServiceProvider,
                provideEducationItemsTableProvider,
                provideEducationClientProvider));
    // Must follow educationServiceProvider, provideZetaShortcutManagerProvider and
    // userTriggersDataInjectionServiceProvider. Being DoubleCheck-wrapped, the application
    // injector always gets one AppDataSynchronizer per component.
    this.baseAppDataProvider =
        DoubleCheck.provider(
            AppDataSynchronizerFactory.create(
                appDataProvider,
                walletServiceProvider,
                iFIServiceProvider,
                corpConfigServiceProvider,
                userProfileServiceProvider,
                gatekeeperServiceProvider,
                paymentInstrumentServiceProvider,
                superCardConfigServiceProvider,
                cloudCardServiceProvider,
                userTriggersDataInjectionServiceProvider,
                provideZetaShortcutManagerProvider,
                provideSuperCardServiceProvider,
                educationServiceProvider));
    this.templateContextProviderImplProvider =
        DoubleCheck.provider(
            PaymentContextProviderFactory.create(
                contextProvider,
                paymentInstrumentServiceProvider,
                userProfileServiceProvider,
                baseAppManagerProvider));
    // Backed by getAppStateStore(), despite the AppConfigManager type and the field name.
    this.appConfigServiceProvider =
        new Factory<in.apollo.android.config.AppConfigManager>() {
          private final in.apollo.android.di.AppComponent apolloApplicationComponent =
              builder.apolloApplicationComponent;

          @Override
          public in.apollo.android.config.AppConfigManager get() {
            return Preconditions.checkNotNull(
                apolloApplicationComponent.getAppStateStore(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // Unscoped, unlike signupEndpointProvider below, so each get() yields a fresh value. The SSO
    // service receives this provider, not a single captured value.
    this.provideSignUpWebviewIntentProvider =
        SignUpWebviewIntentModule.provideSignUpWebviewIntent(builder.applicationModule, contextProvider);
    this.signupEndpointProvider =
        DoubleCheck.provider(SignupEndpointModule.provideSignupEndpoint(builder.applicationModule));
    // Argument order is the only thing binding the three String providers to their roles.
    // zetaAnalyticsManagerProvider and provideUserDataConnectorImplProvider must be assigned
    // before this runs.
    this.getSSOServiceProvider =
        DoubleCheck.provider(
            SSOServiceModule.provideSSOService(
                builder.appSSOServiceModule,
                provideSignUpWebviewIntentProvider,
                provideSigningAuthorityProvider,
                appEndpointProvider,
                signupEndpointProvider,
                appNameProvider,
                appVersionProvider,
                zetaAnalyticsManagerProvider,
                provideUserDataConnectorImplProvider));
    // Feeds the supercard floater at 630 and the contacts service at 841, so it must stay above
    // both.
    this.permissionManagerProvider =
        new Factory<PermissionManager>() {
          private final in.apollo.android.di.AppComponent apolloApplicationComponent =
              builder.apolloApplicationComponent;

          @Override
          public PermissionManager get() {
            return Preconditions.checkNotNull(
                apolloApplicationComponent.getPermissionScenarioManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.zetaSupercardFloaterManagerProvider =
        DoubleCheck.provider(
            SupercardFloaterFactory.create(
                contextProvider,
                paymentInstrumentServiceProvider,
                userProfileServiceProvider,
                gatekeeperServiceProvider,
                walletServiceProvider,
                superCardConfigServiceProvider,
                permissionManagerProvider,
                zetaAnalyticsManagerProvider));
    // Backed by getRemoteFetcher(). The deeplink interceptor at 653 needs it.
    this.remoteConfigServiceProvider =
        new Factory<RemoteConfigManager>() {
          private final in.apollo.android.di.AppComponent apolloApplicationComponent =
              builder.apolloApplicationComponent;

          @Override
          public RemoteConfigManager get() {
            return Preconditions.checkNotNull(
                apolloApplicationComponent.getRemoteFetcher(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // Also needs appDataProvider at 433 and zetletServiceProvider, so it sits after them.
    this.deeplinkInterceptorProvider =
        DoubleCheck.provider(
            DeeplinkTransformerFactory.create(
                remoteConfigServiceProvider,
                gsonProvider,
                zetaAnalyticsManagerProvider,
                contextProvider,
                zetletServiceProvider,
                appDataProvider));
    // Unscoped delegation to getDeeplinkingResolver(). The router at 686 wraps it.
    this.deeplinkingResolverProvider =
        new Factory<DeeplinkHandler>() {
          private final in.apollo.android.di.AppComponent apolloApplicationComponent =
              builder.apolloApplicationComponent;

          @Override
          public DeeplinkHandler get() {
            return Preconditions.checkNotNull(
                apolloApplicationComponent.getDeeplinkingResolver(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // Backed by getBlockingSpotlightService(). It feeds the router, the lifecycle manager and the
    // AppBlocker injector.
    this.blockingSpotlightServiceProvider =
        new Factory<BlockingScreenManager>() {
          private final in.apollo.android.di.AppComponent apolloApplicationComponent =
              builder.apolloApplicationComponent;

          @Override
          public BlockingScreenManager get() {
            return Preconditions.checkNotNull(
                apolloApplicationComponent.getBlockingSpotlightService(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // deepLinkingResolverProvider (capital L, a DeepLinkRouter) and deeplinkingResolverProvider (a
    // DeeplinkHandler) differ only in letter case. The router takes the handler as an input, so
    // the handler at 662 must be assigned first. So must the interceptor, floater, SSO, shortcut
    // and blocking providers. The lifecycle manager, PayAndClaim, AppZapp and Zetlet web view
    // injectors all receive the router, not the handler.
    this.deepLinkingResolverProvider =
        DoubleCheck.provider(
            DeepLinkRouterFactory.create(
                provideZetaShortcutManagerProvider,
                zetaSupercardFloaterManagerProvider,
                deeplinkInterceptorProvider,
                getSSOServiceProvider,
                provideAuthManagerProvider,
                deeplinkingResolverProvider,
                blockingSpotlightServiceProvider));
    // Must follow the router at 686, the SSO service at 606 and the onboarding service at 343,
    // which it takes as inputs.
    this.zetaLifecycleManagerProvider =
        DoubleCheck.provider(
            in.zeta.android.ZetaLifecycleManagerFactory.create(
                contextProvider,
                onBoardingServiceProvider,
                getSSOServiceProvider,
                provideAuthManagerProvider,
                deepLinkingResolverProvider,
                blockingSpotlightServiceProvider,
                zetaAnalyticsManagerProvider,
                gsonProvider));
    // Sits at the end of the longest chain. It takes appthreadPoolServiceProvider,
    // baseAppDataProvider, templateContextProviderImplProvider, appConfigServiceProvider and
    // zetaLifecycleManagerProvider, all assigned above. Moving it higher would hand the injector
    // null providers.
    this.zetaApplicationMembersInjector =
        in.zeta.android.ZetaApplicationInjector.create(
            appthreadPoolServiceProvider,
            provideAuthManagerProvider,
            zetaAnalyticsManagerProvider,
            baseAppManagerProvider,
            baseAppDataProvider,
            provideReconnectingTransportProvider,
            templateContextProviderImplProvider,
            appConfigServiceProvider,
            provideCollectionsServiceProvider,
            gsonProvider,
            zetaLifecycleManagerProvider);
    // OnboardingPages has no inputs. DoubleCheck keeps one instance per component, so every tour
    // activity injection shares it.
    this.appTourServiceProvider = DoubleCheck.provider(OnboardingPages_Factory.create());
    this.appOnBoardingTourActivityMembersInjector =
        OnBoardingTourInjector.create(
            appTourServiceProvider,
            zetaAnalyticsManagerProvider,
            provideSigningAuthorityProvider,
            provideAuthManagerProvider);
    // The ZMS chain runs door client, service (730), then the MerchantCuration injector (731).
    this.provideZmsDoorClientProvider =
        DoubleCheck.provider(
            ZmsDoorClientModule.provideZmsDoorClient(builder.zmsModule, provideHandyDoorProvider));
    this.zmsServiceProvider = DoubleCheck.provider(ZmsServiceFactory.create(provideZmsDoorClientProvider));
    this.merchantCurationActivityMembersInjector =
        MerchantCurationInjector.create(
            provideAuthManagerProvider,
            locationServiceManagerProvider,
            zmsServiceProvider,
            iFIServiceProvider,
            gsonProvider);
    this.appBlockerActivityMembersInjector =
        AppBlockerInjector.create(
            templateServiceProvider,
            blockingSpotlightServiceProvider,
            zetletServiceProvider,
            templateErrorLoggerProvider,
            walletServiceProvider,
            userProfileServiceProvider,
            gatekeeperServiceProvider);
    this.changeLocationActivityMembersInjector =
        ChangeLocationActivityMembersInjector.create(locationServiceManagerProvider);
    this.payAndClaimActivityMembersInjector =
        PayAndClaimInjector.create(
            lockerProvider,
            billerServiceProvider,
            walletServiceProvider,
            provideAuthManagerProvider,
            iFIServiceProvider,
            gatekeeperServiceProvider,
            deepLinkingResolverProvider);
    this.onBoardingTourFragmentMembersInjector =
        OnBoardingTourFragmentMembersInjector.create(
            templateServiceProvider, zetletServiceProvider, templateErrorLoggerProvider);
    // The getAssetStore(), getAssetCache(), getBundleStore() and getLogWriter() delegations below
    // all exist for the AppZapp injector at 819, and must stay above it.
    this.shopHookServiceProvider =
        new Factory<ShopHookService>() {
          private final in.apollo.android.di.AppComponent apolloApplicationComponent =
              builder.apolloApplicationComponent;

          @Override
          public ShopHookService get() {
            return Preconditions.checkNotNull(
                apolloApplicationComponent.getAssetStore(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.scriptProvider =
        new Factory<ScriptProvider>() {
          private final in.apollo.android.di.AppComponent apolloApplicationComponent =
              builder.apolloApplicationComponent;

          @Override
          public ScriptProvider get() {
            return Preconditions.checkNotNull(
                apolloApplicationComponent.getAssetCache(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.templateResolverProvider =
        new Factory<TemplateDialogHandler>() {
          private final in.apollo.android.di.AppComponent apolloApplicationComponent =
              builder.apolloApplicationComponent;

          @Override
          public TemplateDialogHandler get() {
            return Preconditions.checkNotNull(
                apolloApplicationComponent.getBundleStore(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.codeProviderServiceProvider =
        DoubleCheck.provider(
            CodeProviderServiceFactory.create(
                addressAllocationServiceProvider,
                provideServerStateManagerProvider,
                gatekeeperServiceProvider,
                walletServiceProvider,
                provideWalletAuthServiceProvider,
                locationServiceManagerProvider,
                bgthreadPoolServiceProvider));
    this.webviewSessionLogsManagerProvider =
        new Factory<WebviewSessionLogsManager>() {
          private final in.apollo.android.di.AppComponent apolloApplicationComponent =
              builder.apolloApplicationComponent;

          @Override
          public WebviewSessionLogsManager get() {
            return Preconditions.checkNotNull(
                apolloApplicationComponent.getLogWriter(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // Eighteen positional providers. appVersionProvider and appEndpointProvider are both String
    // providers, so swapping them would compile.
    this.appZappWebViewActivityMembersInjector =
        AppZappWebViewActivity_MembersInjector.create(
            shopHookServiceProvider,
            cloudCardServiceProvider,
            paymentServiceProvider,
            scriptProvider,
            templateResolverProvider,
            templateServiceProvider,
            gatekeeperServiceProvider,
            locationServiceManagerProvider,
            iFIServiceProvider,
            appVersionProvider,
            providePushMessageHandlerProvider,
            bgthreadPoolServiceProvider,
            codeProviderServiceProvider,
            appEndpointProvider,
            currencyServiceProvider,
            deepLinkingResolverProvider,
            webviewSessionLogsManagerProvider,
            provideAuthManagerProvider);
    this.addressPickerPluginMembersInjector =
        AddressPickerPluginInjector.create(userProfileServiceProvider);
    // Must precede the contacts search, amount entry, avatar view and payee details injectors that
    // take it.
    this.contactsServiceProvider =
        DoubleCheck.provider(
            ContactsServiceFactory.create(
                contextProvider,
                bgthreadPoolServiceProvider,
                permissionManagerProvider,
                countryCodeProvider));
    // The recent transactions table comes before recentTxnServiceProvider at 852. That service is
    // shared by contacts search, amount entry and bank details.
    this.provideRecentTxnTableProvider =
        DoubleCheck.provider(
            RecentTxnTableModule.provideRecentTxnTable(
                builder.applicationModule, databaseManagerProvider, bgthreadPoolServiceProvider));
    this.recentTxnServiceProvider =
        DoubleCheck.provider(
            RecentTxnServiceFactory.create(provideRecentTxnTableProvider, bgthreadPoolServiceProvider));
    this.sendMoneySearchContactsActivityMembersInjector =
        SendMoneySearchContactsInjector.create(
            contactsServiceProvider,
            recentTxnServiceProvider,
            provideCallLogsClientProvider,
            bgthreadPoolServiceProvider,
            gatekeeperServiceProvider,
            educationServiceProvider,
            userProfileServiceProvider,
            countryCodeProvider);
    // Unscoped, so each SendMoneyEnterAmountActivity injection gets its own store.
    this.sendKVStoreProvider = in.zeta.android.sendmoney.store.SendKVStoreFactory.create(contextProvider);
    // Assigned before 870 and 908, which both take the bank table.
    this.provideBankTableProvider =
        DoubleCheck.provider(
            BankTableModule.provideBankTable(
                builder.applicationModule, databaseManagerProvider, bgthreadPoolServiceProvider));
    this.sendMoneyEnterAmountActivityMembersInjector =
        SendMoneyEnterAmountActivityMembersInjector.create(
            contactsServiceProvider,
            walletServiceProvider,
            paymentAuthorizationBuilderProvider,
            paymentPushBuilderProvider,
            bgthreadPoolServiceProvider,
            providePaymentDoorClientProvider,
            recentTxnServiceProvider,
            sendKVStoreProvider,
            gatekeeperServiceProvider,
            provideDoorProvider,
            paymentServiceProvider,
            provideBankTableProvider,
            iFIServiceProvider,
            corpConfigServiceProvider,
            paymentInstrumentServiceProvider,
            provideDoorAuthenticatorProvider,
            appEndpointProvider,
            currencyServiceProvider,
            countryCodeProvider);
    this.cardBalanceViewDialogMembersInjector =
        CardBalanceViewDialogInjector.create(
            walletServiceProvider, gatekeeperServiceProvider, iFIServiceProvider);
    this.uploadBillSelectCardFragmentMembersInjector =
        UploadBillSelectCardFragmentMembersInjector.create(
            walletServiceProvider, iFIServiceProvider, provideAuthManagerProvider);
    this.cardBriefViewMembersInjector =
        CardBriefViewInjector.create(
            walletServiceProvider, currencyServiceProvider, gatekeeperServiceProvider);
    this.sendMoneyAvatarViewMembersInjector =
        in.zeta.android.ui.widgets.SendMoneyAvatarViewInjector.create(contactsServiceProvider);
    this.cloudCardInfoWebViewActivityMembersInjector =
        CloudCardInfoWebViewActivityMembersInjector.create(provideAuthManagerProvider);
    this.provideBankAccountsTableProvider =
        DoubleCheck.provider(
            BankAccountsTableModule.provideBankAccountsTable(
                builder.applicationModule, databaseManagerProvider, bgthreadPoolServiceProvider));
    this.bankDetailsServiceProvider =
        DoubleCheck.provider(
            BankDetailsServiceFactory.create(
                contextProvider,
                provideBankTableProvider,
                provideBankAccountsTableProvider,
                recentTxnServiceProvider,
                gatekeeperServiceProvider,
                provideCollectionsServiceProvider));
    // Backed by getTemplatingRenderer(). It must precede shadowCardItemsServiceProvider at 929.
    this.shadowCardsTemplatingServiceProvider =
        new Factory<TemplateRenderer>() {
          private final in.apollo.android.di.AppComponent apolloApplicationComponent =
              builder.apolloApplicationComponent;

          @Override
          public TemplateRenderer get() {
            return Preconditions.checkNotNull(
                apolloApplicationComponent.getTemplatingRenderer(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.shadowCardItemsServiceProvider =
        DoubleCheck.provider(
            ShadowCardManagerFactory.create(
                contextProvider,
                walletServiceProvider,
                gatekeeperServiceProvider,
                provideShadowCardServiceProvider,
                userProfileServiceProvider,
                shadowCardsTemplatingServiceProvider,
                templateServiceProvider,
                educationServiceProvider,
                iFIServiceProvider,
                corpConfigServiceProvider,
                appVersionProvider,
                bgthreadPoolServiceProvider,
                gsonProvider));
    this.addCreditCardDialogMembersInjector =
        AddCreditCardDialogInjector.create(
            provideShadowCardServiceProvider,
            walletServiceProvider,
            iFIServiceProvider,
            gatekeeperServiceProvider);
    // Takes paymentServiceProvider, so it must follow 409. OpenZSA at 1013 needs this one.
    this.provideZsaServiceProvider =
        DoubleCheck.provider(
            ZsaServiceModule.provideZsaService(
                builder.applicationModule,
                paymentServiceProvider,
                provideAuthManagerProvider,
                okHttpClientProvider,
                httpthreadPoolServiceProvider,
                currencyServiceProvider));
    // DoubleCheck over SingletonFactory.instance() gives one AddMoneyFlowManager per component.
    // Every AddCashWebViewActivity injection receives that same manager.
    this.addMoneyFlowManagerProvider =
        DoubleCheck.provider(SingletonFactory.instance());
    this.addCashWebViewActivityMembersInjector =
        AddCashWebViewActivityInjector.create(
            walletServiceProvider,
            provideSigningAuthorityProvider,
            provideAuthManagerProvider,
            gatekeeperServiceProvider,
            powerAddServiceProvider,
            provideAddMoneyStoreProvider,
            iFIServiceProvider,
            encryptedStoreServiceProvider,
            bgthreadPoolServiceProvider,
            paymentInstrumentServiceProvider,
            appEndpointProvider,
            addMoneyFlowManagerProvider,
            currencyServiceProvider);
    this.zetletWebViewActivityMembersInjector =
        ZetletWebViewActivityInjector.create(
            provideAuthManagerProvider,
            gatekeeperServiceProvider,
            walletServiceProvider,
            iFIServiceProvider,
            deepLinkingResolverProvider);
    this.payeeDetailsViewMembersInjector =
        in.zeta.android.ui.widgets.PayeeDetailsViewInjector.create(contactsServiceProvider);
    this.superCardPinSetActivityMembersInjector =
        SuperCardPinSetInjector.create(
            walletServiceProvider,
            gatekeeperServiceProvider,
            provideSuperCardServiceProvider,
            iFIServiceProvider,
            superCardConfigServiceProvider,
            bgthreadPoolServiceProvider,
            paymentInstrumentServiceProvider);
    // Must precede the RequestSuperCardActivity injector at 1001.
    this.provideRequestSuperCardClientProvider =
        DoubleCheck.provider(
            RequestSuperCardClientModule.provideRequestSuperCardClient(
                builder.applicationModule,
                provideAuthManagerProvider,
                okHttpClientProvider));
    this.requestSuperCardActivityMembersInjector =
        RequestSuperCardActivityMembersInjector.create(
            provideCollectionsServiceProvider,
            provideAuthManagerProvider,
            userProfileServiceProvider,
            provideSuperCardServiceProvider,
            gatekeeperServiceProvider,
            provideRequestSuperCardClientProvider,
            walletServiceProvider,
            paymentInstrumentServiceProvider,
            iFIServiceProvider,
            provideServerStateManagerProvider);
    this.openZSAWebViewActivityMembersInjector =
        OpenZSAWebViewInjector.create(
            provideAuthManagerProvider,
            provideDoorProvider,
            provideZsaServiceProvider,
            userProfileServiceProvider,
            iFIServiceProvider,
            appEndpointProvider,
            countryCodeProvider);
    // The ACS client, UI connector (1026) and notificationServiceProvider (1028) must all be
    // assigned before provideAcsServiceProvider at 1040 takes them.
    this.provideAcsClientProvider =
        DoubleCheck.provider(
            AcsClientModule.provideAcsClient(
                builder.applicationModule, okHttpClientProvider, httpthreadPoolServiceProvider));
    this.provideAcsUiConnectorProvider =
        DoubleCheck.provider(AcsUiConnectorModule.provideAcsUiConnector(builder.applicationModule));
    this.notificationServiceProvider =
        new Factory<NotificationDisplayer>() {
          private final in.apollo.android.di.AppComponent apolloApplicationComponent =
              builder.apolloApplicationComponent;

          @Override
          public NotificationDisplayer get() {
            return Preconditions.checkNotNull(
                apolloApplicationComponent.getNotificationManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.provideAcsServiceProvider =
        DoubleCheck.provider(
            AcsServiceModule.provideAcsService(
                builder.applicationModule,
                contextProvider,
                provideAcsClientProvider,
                provideSigningAuthorityProvider,
                provideAuthManagerProvider,
                provideAcsUiConnectorProvider,
                providePushMessageHandlerProvider,
                notificationServiceProvider,
                gatekeeperServiceProvider,
                zetaAnalyticsManagerProvider));
  }
}
