package in.zeta.android.di.component;

import android.content.Context;

import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;

import dagger.MembersInjector;

import in.apollo.android.ApiCallManager;
import in.apollo.android.DeeplinkHandler;
import in.apollo.android.DrawerCallbacks;
import in.apollo.android.currency.CurrencyRepository;
import in.apollo.android.templating_engine.AppData;
import in.apollo.android.zetabridge.DeeplinkResolverPlugin;
import in.zeta.android.AddMoneyStore;
import in.zeta.android.ApiRequestExecutor;
import in.zeta.android.AppDataSynchronizer;
import in.zeta.android.AppTriggerHandler;
import in.zeta.android.AuthorizationService;
import in.zeta.android.DeepLinkRouter;
import in.zeta.android.DeeplinkTransformer;
import in.zeta.android.PaymentAuthorizer;
import in.zeta.android.PaymentRequestBuilder;
import in.zeta.android.PaymentService;
import in.zeta.android.acs.AcsClient;
import in.zeta.android.acs.AcsService;
import in.zeta.android.address.AddressResolutionClient;
import in.zeta.android.rating.AppRatingManager;
import in.zeta.android.onboarding.OnboardingPages;
import in.zeta.android.associateditems.AssociatedItemsManager;
import in.zeta.android.biller.BillerDoorClient;
import in.zeta.android.biller.BillerService;
import in.zeta.android.client.PaymentChannelClient;
import in.zeta.android.cloudcard.CloudCardService;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.commons.util.CountryCodeProvider;
import in.zeta.android.commons.util.GzipUtil;
import in.zeta.android.contacts.ContactsService;
import in.zeta.android.database.DatabaseManager;
import in.zeta.android.education.EducationManager;
import in.zeta.android.floatinghead.FloatingViewHelper;
import in.zeta.android.floatinghead.FloatingViewService;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.ledger.LedgerClient;
import in.zeta.android.offers.persistence.CommonDatabaseProvider;
import in.zeta.android.onboarding2.OnboardingStore;
import in.zeta.android.codeprovider.CodeProviderService;
import in.zeta.android.attributes.PaymentAttributesProvider;
import in.zeta.android.plugin.AddFundsConnector;
import in.zeta.android.plugin.CardProgramPlugin;
import in.zeta.android.poweradd.PowerAddService;
import in.zeta.android.social.InboxFragment;
import in.zeta.android.apptour.AppTourController;
import in.zeta.android.ui.AboutUsConnector;
import in.zeta.android.ui.activity.AcceptMoneyActivity;
import in.zeta.android.ui.activity.ActivateSuperCardsActivity;
import in.zeta.android.ui.activity.AddCashInstrumentsActivity;
import in.zeta.android.ui.activity.AddCashWebViewActivity;
import in.zeta.android.ui.activity.AddFundEnterAmountActivity;
import in.zeta.android.ui.activity.AddMoneyEnterAmountActivityV3;
import in.zeta.android.ui.activity.AddNewCommunicationConnectionWebViewActivity;
import in.zeta.android.ui.activity.AppBlockerActivity;
import in.zeta.android.ui.activity.AppOnBoardingTourActivity;
import in.zeta.android.ui.activity.AppSignUpWebViewActivity;
import in.zeta.android.ui.activity.AppToAppPaymentActivity;
import in.zeta.android.ui.activity.AppZappWebViewActivity;
import in.zeta.android.ui.activity.BarcodeViewerActivity;
import in.zeta.android.ui.activity.BasePaymentUsingShadowCardActivity;
import in.zeta.android.ui.activity.BillImagesAndAmountActivity;
import in.zeta.android.ui.activity.BillImagesConfirmationActivity;
import in.zeta.android.ui.activity.ChangeLocationActivity;
import in.zeta.android.ui.activity.ChooseIfiActivity;
import in.zeta.android.ui.activity.ChooseMedicalTransactionWebViewActivity;
import in.zeta.android.ui.activity.CloudCardInfoWebViewActivity;
import in.zeta.android.ui.activity.ExpectingOptimaBenefitsActivity;
import in.zeta.android.ui.activity.GenericStandaloneFragmentActivity;
import in.zeta.android.ui.activity.GenericTemplatedViewActivity;
import in.zeta.android.ui.activity.GenericZetletScreenActivity;
import in.zeta.android.ui.activity.GettingStartedWithZetaPlusActivity;
import in.zeta.android.ui.activity.HelpCenterActivity;
import in.zeta.android.ui.activity.HomeActivity;
import in.zeta.android.ui.activity.HomeFragmentV4;
import in.zeta.android.ui.activity.ImpsAccountInfoActivity;
import in.zeta.android.ui.activity.InactiveCardsActivity;
import in.zeta.android.ui.activity.KycRequiredActivity;
import in.zeta.android.ui.activity.LogoutActivity;
import in.zeta.android.ui.activity.ManageSuperCardActivityV3;
import in.zeta.android.ui.activity.ManageSuperTagsWebViewActivity;
import in.zeta.android.ui.activity.MerchantCurationActivity;
import in.zeta.android.ui.activity.NetBankingSelectBankActivity;
import in.zeta.android.ui.activity.NetBankingSelectBankActivityV3;
import in.zeta.android.ui.activity.OpenZSAWebViewActivity;
import in.zeta.android.ui.activity.PayAndClaimActivity;
import in.zeta.android.ui.activity.PaySplashScreenActivity;
import in.zeta.android.ui.activity.PayToVendingMachineActivity;
import in.zeta.android.ui.activity.PayUsingZetaIDEnterAmountActivity;
import in.zeta.android.ui.activity.PaymentReceiptWebViewActivity;
import in.zeta.android.ui.dialogs.AddCreditCardDialog;
import in.zeta.android.ui.dialogs.BankTransferNotifierDialog;
import in.zeta.android.ui.dialogs.BillUploadSuccessDialog;
import in.zeta.android.ui.dialogs.CardRequestSuccessDialog;
import in.zeta.android.ui.dialogs.PayUsingZetaIDDialog;
import in.zeta.android.ui.dialogs.PaymentTourDialog;
import in.zeta.android.ui.fragments.AcceptMoneyFromBankAccountFragment;
import in.zeta.android.ui.fragments.AcceptMoneyFromMobilePhoneFragment;
import in.zeta.android.ui.fragments.ActivitiesFragment;
import in.zeta.android.ui.fragments.ConvertMobilePassFragment;
import in.zeta.android.ui.fragments.ConvertMobilePassMediatorFragment;
import in.zeta.android.ui.fragments.EnterAmountBarcodeGeneratorFragment;
import in.zeta.android.ui.fragments.HamburgerTemplateFragment;
import in.zeta.android.ui.fragments.HelpCenterContactFragment;
import in.zeta.android.ui.fragments.HelpCenterToursFragment;
import in.zeta.android.ui.fragments.OffersTemplateFragment;
import in.zeta.android.ui.fragments.OnBoardingTourFragment;
import in.zeta.android.ui.service.PaymentInstrumentManager;
import in.zeta.android.ui.service.PaymentInstrumentManager2;
import in.zeta.android.ui.widgets.CardBriefView;
import in.zeta.android.ui.widgets.CurrencySymbolView;
import in.zeta.android.ui.widgets.PayeeDetailsView;
import in.zeta.android.ui.widgets.instruments.PaymentInstrumentZetletView;
import in.zeta.android.user.CorpConfigService;
import in.zeta.android.user.plugin.AddressPickerPlugin;
import in.zeta.android.zetabridge.PaymentPlugin;
import in.zeta.android.zetabridge.PhotoPickerPlugin;
import in.zeta.apollo.auth2.AuthenticationPreferenceManager;
import in.zeta.apollo.auth2.AuthenticationService;
import in.zeta.apollo.auth2.EncryptedStoreService;
import in.zeta.apollo.blocker.BlockingScreenManager;
import in.zeta.apollo.blocker.BlockingStatusListener;
import in.zeta.apollo.communication.inbox.InboxManager;
import in.zeta.apollo.communication.inbox.persistance.database.InboxDatabaseManager;
import in.zeta.apollo.auth.DoorAuthenticator;
import in.zeta.apollo.config.GatekeeperManager;
import in.zeta.apollo.migration.locale.LocaleUpdater;
import in.zeta.apollo.notification.NotificationDisplayer;
import in.zeta.apollo.permissions.scenario.PermissionManager;
import in.zeta.apollo.sso.SsoService;
import in.zeta.apollo.themeconfig.view_model.BindingViewModel;
import in.zeta.apollo.auth.UserAuthManager;

import javax.inject.Provider;

/**
 * Holds one Provider or MembersInjector field per binding in the ZetaComponent graph. A Provider
 * resolves its dependency only when get() is called, and each call may return a new or shared
 * instance depending on how that binding is scoped. Types such as String, Boolean and
 * ThreadPoolService have several providers each, so the field chosen, not the type, decides which
 * value a consumer gets.
 */
public final class AppComponentImpl implements ZetaComponent {

  /**
   * Non-static inner class, so it reads providers straight from the enclosing component through
   * AppComponentImpl.this. It can only be built from a live AppComponentImpl, and it shares that
   * component's providers and their scoping.
   */
  private final class AboutUsFragmentSubcomponentImpl
      implements in.zeta.android.ui.components.AboutUsComponent {
    /**
     * Assigned once in initialize() and reused for every injectAboutUsFragment call on this
     * subcomponent.
     */
    private MembersInjector<in.zeta.android.ui.AboutUsFragment> aboutUsFragmentMembersInjector;

    /**
     * Building the injector here means a subcomponent is ready to inject as soon as it exists. The
     * outer providers it reads must already be assigned by then.
     */
    private AboutUsFragmentSubcomponentImpl() {
      initialize();
    }

    /**
     * Copies the current outer Provider references into the injector. If an outer field is
     * reassigned after this runs, this subcomponent keeps the older provider.
     */
    @SuppressWarnings("unchecked")
    private void initialize() {
      // Argument order must match what AboutUsFragmentMembersInjector.create expects: the
      // AboutUsConnector provider first, then the BindingViewModel provider. Both have different
      // types, so a swap fails to compile rather than misbehaving.
      this.aboutUsFragmentMembersInjector =
          in.zeta.android.ui.AboutUsFragmentMembersInjector.create(
              AppComponentImpl.this.provideAboutUsConnectorProvider,
              AppComponentImpl.this.bindingViewModelProvider);
    }

    /**
     * Field injection into a fragment instance built elsewhere. The fragment's own constructor
     * never sees these dependencies, so they are usable only after this call returns.
     */
    @Override
    public void injectAboutUsFragment(in.zeta.android.ui.AboutUsFragment aboutUsFragment) {
      aboutUsFragmentMembersInjector.injectMembers(aboutUsFragment);
    }
  }
  /**
   * Typed as HomeScreenDataFactory, not AboutUsConnector. The AboutUs subcomponent reads
   * provideAboutUsConnectorProvider instead, so changing this field does not affect
   * AboutUsFragment.
   */
  private Provider<in.zeta.android.aboutus.HomeScreenDataFactory> aboutUsConnectorImplProvider;

  /**
   * MembersInjector fields fill in members of objects the component does not construct, such as
   * activities, fragments, dialogs, views and services that Android or other code instantiates.
   * Each must be applied to the instance before its injected members are read.
   */
  private MembersInjector<AcceptMoneyActivity> acceptMoneyActivityMembersInjector;

  private MembersInjector<AcceptMoneyFromBankAccountFragment>
      acceptMoneyFromBankAccountFragmentMembersInjector;

  private MembersInjector<AcceptMoneyFromMobilePhoneFragment>
      acceptMoneyFromMobilePhoneFragmentMembersInjector;

  private MembersInjector<ActivateSuperCardsActivity> activateSuperCardsActivityMembersInjector;

  private MembersInjector<ActivitiesFragment> activitiesFragmentMembersInjector;

  private MembersInjector<AddCashInstrumentsActivity> addCashInstrumentsActivityMembersInjector;

  private MembersInjector<AddCashWebViewActivity> addCashWebViewActivityMembersInjector;

  private MembersInjector<AddCreditCardDialog> addCreditCardDialogMembersInjector;

  private MembersInjector<AddFundEnterAmountActivity> addFundEnterAmountActivityMembersInjector;

  private MembersInjector<AddMoneyEnterAmountActivityV3> addMoneyEnterAmountActivityV3MembersInjector;

  private Provider<in.zeta.android.AddMoneyFlowManager> addMoneyFlowManagerProvider;

  private MembersInjector<AddNewCommunicationConnectionWebViewActivity>
      addNewCommunicationConnectionWebViewActivityMembersInjector;

  private Provider<in.zeta.android.addressallocation.AddressAllocationClient> addressAllocationClientProvider;

  private Provider<in.zeta.android.addressallocation.AddressAllocationService> addressAllocationServiceProvider;

  private MembersInjector<AddressPickerPlugin> addressPickerPluginMembersInjector;

  private Provider<in.zeta.apollo.config.ApolloConfigService> apolloConfigServiceProvider;

  private MembersInjector<AppBlockerActivity> appBlockerActivityMembersInjector;

  private Provider<in.apollo.android.config.AppConfigManager> appConfigServiceProvider;

  private Provider<AppData> appDataProvider;

  /**
   * appEndpoint, appId, appName, appVersion, appVersionName, authType, deviceId and osName all
   * share Provider<String>. Wiring the wrong one still compiles, so each must stay tied to its own
   * binding.
   */
  private Provider<String> appEndpointProvider;

  private Provider<String> appIdProvider;

  private Provider<String> appNameProvider;

  private Provider<ApiRequestExecutor> appNetworkCallManagerProvider;

  private MembersInjector<AppOnBoardingTourActivity> appOnBoardingTourActivityMembersInjector;

  private Provider<AppRatingManager> appRatingServiceProvider;

  private Provider<AppTriggerHandler> appServicesManagerProvider;

  private MembersInjector<AppSignUpWebViewActivity> appSignUpWebViewActivityMembersInjector;

  private MembersInjector<AppToAppPaymentActivity> appToAppPaymentActivityMembersInjector;

  /**
   * appTourServiceProvider and appTourServiceProvider2 hold different types, OnboardingPages and
   * AppTourController. Pick by type, not by the shared name.
   */
  private Provider<OnboardingPages> appTourServiceProvider;

  private Provider<AppTourController> appTourServiceProvider2;

  private Provider<String> appVersionNameProvider;

  private Provider<String> appVersionProvider;

  private MembersInjector<AppZappWebViewActivity> appZappWebViewActivityMembersInjector;

  /**
   * One of three Provider<ThreadPoolService> fields, alongside bgthreadPoolServiceProvider and
   * httpthreadPoolServiceProvider. Swapping them compiles but hands consumers a different pool.
   */
  private Provider<ThreadPoolService> appthreadPoolServiceProvider;

  private Provider<String> authTypeProvider;

  private Provider<AuthenticationService> authenticationManagerProvider;

  private Provider<AuthenticationPreferenceManager> authenticationPreferenceManagerProvider;

  private Provider<in.zeta.android.bankdetails.BankDetailsService> bankDetailsServiceProvider;

  private MembersInjector<BankTransferNotifierDialog> bankTransferNotifierDialogMembersInjector;

  private MembersInjector<BarcodeViewerActivity> barcodeViewerActivityMembersInjector;

  private Provider<AppDataSynchronizer> baseAppDataProvider;

  private Provider<in.apollo.android.baseapp.BaseAppManager> baseAppManagerProvider;

  private MembersInjector<BasePaymentUsingShadowCardActivity>
      basePaymentUsingShadowCardActivityMembersInjector;

  private Provider<DrawerCallbacks> baseUIConnectorProvider;

  private Provider<ThreadPoolService> bgthreadPoolServiceProvider;

  private MembersInjector<BillImagesAndAmountActivity> billImagesAndAmountActivityMembersInjector;

  private MembersInjector<BillImagesConfirmationActivity>
      billImagesConfirmationActivityMembersInjector;

  private MembersInjector<BillUploadSuccessDialog> billUploadSuccessDialogMembersInjector;

  private Provider<BillerDoorClient> billerDoorClientProvider;

  private Provider<BillerService> billerServiceProvider;

  /**
   * Also read by the AboutUs subcomponent, so it must be assigned before any such subcomponent is
   * created.
   */
  private Provider<BindingViewModel> bindingViewModelProvider;

  private Provider<BlockingScreenManager> blockingSpotlightServiceProvider;

  private Provider<in.zeta.android.util.Blurrer> blurrerProvider;

  private Provider<in.zeta.android.zetletstore.HomeTemplateProvider> cachedTemplatedDataManagerProvider;

  private MembersInjector<in.zeta.android.ui.dialogs.CardBalanceViewDialog>
      cardBalanceViewDialogMembersInjector;

  private MembersInjector<CardBriefView> cardBriefViewMembersInjector;

  private MembersInjector<CardProgramPlugin> cardProgramPluginMembersInjector;

  private MembersInjector<CardRequestSuccessDialog> cardRequestSuccessDialogMembersInjector;

  private MembersInjector<ChangeLocationActivity> changeLocationActivityMembersInjector;

  private MembersInjector<ChooseIfiActivity> chooseIfiActivityMembersInjector;

  private MembersInjector<ChooseMedicalTransactionWebViewActivity>
      chooseMedicalTransactionWebViewActivityMembersInjector;

  private MembersInjector<CloudCardInfoWebViewActivity> cloudCardInfoWebViewActivityMembersInjector;

  private Provider<CloudCardService> cloudCardServiceProvider;

  private Provider<CodeProviderService> codeProviderServiceProvider;

  private Provider<CommonDatabaseProvider> commonDbV2HelperProvider;

  private Provider<ContactsService> contactsServiceProvider;

  private Provider<Context> contextProvider;

  private MembersInjector<ConvertMobilePassFragment> convertMobilePassFragmentMembersInjector;

  private MembersInjector<ConvertMobilePassMediatorFragment>
      convertMobilePassMediatorFragmentMembersInjector;

  private Provider<CorpConfigService> corpConfigServiceProvider;

  private Provider<CountryCodeProvider> countryCodeProvider;

  private Provider<CurrencyRepository> currencyServiceProvider;

  private MembersInjector<CurrencySymbolView> currencySymbolViewMembersInjector;

  private Provider<DatabaseManager> databaseManagerProvider;

  private Provider<DeepLinkRouter> deepLinkingResolverProvider;

  private Provider<DeeplinkTransformer> deeplinkInterceptorProvider;

  private MembersInjector<DeeplinkResolverPlugin> deeplinkResolverPluginMembersInjector;

  private Provider<DeeplinkHandler> deeplinkingResolverProvider;

  private Provider<String> deviceIdProvider;

  private Provider<DoorAuthenticator> doorAuthenticatorProvider;

  private Provider<EducationManager> educationServiceProvider;

  private Provider<EncryptedStoreService> encryptedStoreServiceProvider;

  private MembersInjector<EnterAmountBarcodeGeneratorFragment>
      enterAmountBarcodeGeneratorFragmentMembersInjector;

  private MembersInjector<ExpectingOptimaBenefitsActivity> expectingOptimaBenefitsActivityMembersInjector;

  private Provider<FloatingViewHelper> floatingViewHelperProvider;

  private MembersInjector<FloatingViewService> floatingViewServiceMembersInjector;

  private Provider<GatekeeperManager> gatekeeperServiceProvider;

  private Provider<ApiCallManager> genericNetworkOperationsManagerProvider;

  private MembersInjector<GenericStandaloneFragmentActivity>
      genericStandaloneFragmentActivityMembersInjector;

  private MembersInjector<GenericTemplatedViewActivity> genericTemplatedViewActivityMembersInjector;

  private MembersInjector<GenericZetletScreenActivity> genericZetletScreenActivityMembersInjector;

  private Provider<SsoService> getSSOServiceProvider;

  private MembersInjector<GettingStartedWithZetaPlusActivity>
      gettingStartedWithZetaPlusActivityMembersInjector;

  private Provider<Gson> gsonProvider;

  private Provider<GzipUtil> gzipUtilProvider;

  private MembersInjector<HamburgerTemplateFragment> hamburgerTemplateFragmentMembersInjector;

  private MembersInjector<HelpCenterActivity> helpCenterActivityMembersInjector;

  private MembersInjector<HelpCenterContactFragment> helpCenterContactFragmentMembersInjector;

  private MembersInjector<HelpCenterToursFragment> helpCenterToursFragmentMembersInjector;

  private MembersInjector<HomeActivity> homeActivityMembersInjector;

  private MembersInjector<HomeFragmentV4> homeFragmentV4MembersInjector;

  private Provider<ThreadPoolService> httpthreadPoolServiceProvider;

  private Provider<IfiConfigManager> iFIServiceProvider;

  private MembersInjector<ImpsAccountInfoActivity> impsAccountInfoActivityMembersInjector;

  private MembersInjector<InactiveCardsActivity> inactiveCardsActivityMembersInjector;

  private Provider<InboxDatabaseManager> inboxDatabaseManagerProvider;

  private MembersInjector<InboxFragment> inboxFragmentMembersInjector;

  private Provider<InboxManager> inboxServiceProvider;

  /**
   * isAppUpdated, isDebug and provideAddOnCardsGk share Provider<Boolean>, so mixing them up
   * compiles silently. Calling get() on a Boolean provider unboxes only at the use site, so a null
   * value would surface there.
   */
  private Provider<Boolean> isAppUpdatedProvider;

  private Provider<Boolean> isDebugProvider;

  private MembersInjector<KycRequiredActivity> kycRequiredActivityMembersInjector;

  private Provider<LedgerClient> ledgerServiceClientProvider;

  private Provider<in.zeta.apollo.migration.locale.LocaleService> localeServiceClientProvider;

  private Provider<LocaleUpdater> localeUpdationManagerProvider;

  private Provider<in.apollo.android.resources.LocationServiceManager> locationServiceManagerProvider;

  private Provider<in.apollo.android.locker.Locker> lockerProvider;

  private MembersInjector<LogoutActivity> logoutActivityMembersInjector;

  private MembersInjector<ManageSuperCardActivityV3> manageSuperCardActivityV3MembersInjector;

  private MembersInjector<ManageSuperTagsWebViewActivity>
      manageSuperTagsWebViewActivityMembersInjector;

  private MembersInjector<MerchantCurationActivity> merchantCurationActivityMembersInjector;

  private MembersInjector<NetBankingSelectBankActivity> netBankingSelectBankActivityMembersInjector;

  private MembersInjector<NetBankingSelectBankActivityV3>
      netBankingSelectBankActivityV3MembersInjector;

  private Provider<NotificationDisplayer> notificationServiceProvider;

  private MembersInjector<in.zeta.android.offers.OfferFragment> offerFragmentMembersInjector;

  private MembersInjector<OffersTemplateFragment> offersTemplateFragmentMembersInjector;

  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<BlockingStatusListener> onBlockingStatusUpdateListenerProvider;

  private Provider<OnboardingStore> onBoardingServiceProvider;

  private MembersInjector<OnBoardingTourFragment> onBoardingTourFragmentMembersInjector;

  private MembersInjector<OpenZSAWebViewActivity> openZSAWebViewActivityMembersInjector;

  private Provider<String> osNameProvider;

  private MembersInjector<PayAndClaimActivity> payAndClaimActivityMembersInjector;

  private MembersInjector<PaySplashScreenActivity> paySplashScreenActivityMembersInjector;

  private MembersInjector<PayToVendingMachineActivity> payToVendingMachineActivityMembersInjector;

  private MembersInjector<PayUsingZetaIDDialog> payUsingZetaIDDialogMembersInjector;

  private MembersInjector<PayUsingZetaIDEnterAmountActivity>
      payUsingZetaIDEnterAmountActivityMembersInjector;

  private MembersInjector<PayeeDetailsView> payeeDetailsViewMembersInjector;

  private Provider<PaymentAttributesProvider> paymentAttributesProvider;

  private Provider<AuthorizationService> paymentAuthorizationBuilderProvider;

  private Provider<PaymentChannelClient> paymentChannelClientProvider;

  /**
   * PaymentInstrumentManager and PaymentInstrumentManager2 are distinct types with separate
   * providers. Changing one binding leaves the other untouched.
   */
  private Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider;

  private MembersInjector<PaymentInstrumentZetletView> paymentInstrumentZetletViewMembersInjector;

  private Provider<PaymentInstrumentManager2> paymentInstrumentZetletViewServiceProvider;

  private Provider<AssociatedItemsManager> paymentInstrumentsAssociatedItemsServiceProvider;

  private MembersInjector<PaymentPlugin> paymentPluginMembersInjector;

  private Provider<PaymentAuthorizer> paymentPushBuilderProvider;

  private MembersInjector<PaymentReceiptWebViewActivity> paymentReceiptWebViewActivityMembersInjector;

  private Provider<PaymentRequestBuilder> paymentRequestBuilderProvider;

  private Provider<PaymentService> paymentServiceProvider;

  private MembersInjector<PaymentTourDialog> paymentTourDialogMembersInjector;

  private Provider<PermissionManager> permissionManagerProvider;

  /**
   * Injects the nested PhotoPickerPlugin.PhotoPickerFragment type, not PhotoPickerPlugin itself.
   */
  private MembersInjector<PhotoPickerPlugin.PhotoPickerFragment> photoPickerFragmentMembersInjector;

  private Provider<PowerAddService> powerAddServiceProvider;

  /**
   * Source of the AboutUsConnector that AboutUsFragment receives through the AboutUs subcomponent.
   */
  private Provider<AboutUsConnector> provideAboutUsConnectorProvider;

  private Provider<AcsClient> provideAcsClientProvider;

  private Provider<AcsService> provideAcsServiceProvider;

  private Provider<in.zeta.android.acs.AcsUiConnector> provideAcsUiConnectorProvider;

  private Provider<AddFundsConnector> provideAddFundsConnectorProvider;

  private Provider<AddMoneyStore> provideAddMoneyStoreProvider;

  /**
   * Gatekeeper-style flag provider. Its value is read on each get(), subject to this binding's
   * scoping.
   */
  private Provider<Boolean> provideAddOnCardsGkProvider;

  private Provider<AddressResolutionClient> provideAddressResolutionClientProvider;

  private Provider<UserAuthManager> provideAuthManagerProvider;
}
