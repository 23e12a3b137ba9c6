package in.zeta.android.di.component;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import in.apollo.android.logout.LogoutService;
import in.apollo.android.userdata.UserDataSubcomponent;
import in.apollo.android.userdata.reporting.CallLogReporter;
import in.apollo.android.userdata.reporting.ContactsReporter;
import in.apollo.android.userdata.reporting.InstalledAppsReporter;
import in.apollo.android.userdata.reporting.LocationReporter;
import in.apollo.android.userdata.reporting.PackageReporter;
import in.apollo.android.userdata.reporting.UserResourceReporter;
import in.zeta.android.ApiRequestExecutor;
import in.zeta.android.AppTriggerHandler;
import in.zeta.android.banking.core.component.BankingSubcomponent;
import in.zeta.android.CardProgramSubcomponent;
import in.zeta.android.FeatureSubcomponent;
import in.zeta.android.FundsAdderSubcomponent;
import in.zeta.android.commons.state.ServerStateManager;
import in.zeta.android.education.EducationComponent;
import in.zeta.android.floatinghead.FloatingViewService;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.shortcuts.ShortcutCreationBroadcastReceiver;
import in.zeta.android.supercard.SuperCardConfigService;
import in.zeta.android.supercard.SupercardFloaterView;
import in.zeta.android.zetletstore.PaymentContextProvider;
import in.zeta.android.zetletstore.StoreZetlet;
import in.zeta.android.ui.AboutUsFragment;
import in.zeta.android.ui.AboutUsFragment_MembersInjector;
import in.zeta.android.ui.components.AboutUsComponent;
import in.zeta.android.ui.activity.AddFundEnterAmountActivity;
import in.zeta.android.ui.activity.AppSignUpWebViewActivity;
import in.zeta.android.ui.activity.AppToAppPaymentActivity;
import in.zeta.android.ui.activity.BarcodeViewerActivity;
import in.zeta.android.ui.activity.ChooseIfiActivity;
import in.zeta.android.ui.activity.ConvertMobilePassActivity;
import in.zeta.android.ui.activity.GenericStandaloneFragmentActivity;
import in.zeta.android.ui.activity.GenericTemplatedViewActivity;
import in.zeta.android.ui.activity.GenericZetletScreenActivity;
import in.zeta.android.ui.activity.GettingStartedWithZetaPlusActivity;
import in.zeta.android.ui.activity.HelpCenterActivity;
import in.zeta.android.ui.activity.ImpsAccountInfoActivity;
import in.zeta.android.ui.activity.MobilePassActivationStatusActivity;
import in.zeta.android.ui.activity.PaySplashScreenActivity;
import in.zeta.android.ui.activity.PayToVendingMachineActivity;
import in.zeta.android.ui.activity.SoftLogoutActivity;
import in.zeta.android.ui.activity.UpiSelectIDAndAddMoneyActivity;
import in.zeta.android.ui.dialogs.BankTransferNotifierDialog;
import in.zeta.android.ui.dialogs.BillUploadSuccessDialog;
import in.zeta.android.ui.dialogs.CardRequestSuccessDialog;
import in.zeta.android.ui.dialogs.RateUsDialog;
import in.zeta.android.ui.dialogs.SodexoCardActivationFailedDialog;
import in.zeta.android.ui.dialogs.TransactionSummaryDialog;
import in.zeta.android.ui.fragments.ActivitiesFragment;
import in.zeta.android.ui.fragments.ConvertMobilePassFragment;
import in.zeta.android.ui.fragments.ConvertMobilePassMediatorFragment;
import in.zeta.android.ui.fragments.EnterAmountBarcodeGeneratorFragment;
import in.zeta.android.ui.fragments.HamburgerTemplateFragment;
import in.zeta.android.ui.fragments.OffersTemplateFragment;
import in.zeta.android.ui.fragments.SendMoneyQrCodeFragment;
import in.zeta.android.ui.fragments.ShopHooksTemplateFragment;
import in.zeta.android.ui.fragments.ZappWebViewFragment;
import in.zeta.android.ui.widgets.CurrencySymbolView;
import in.zeta.android.ui.widgets.instruments.PaymentInstrumentZetletView;
import in.zeta.android.user.UserSubcomponent;
import in.zeta.android.youtubeFeed.YoutubeFeedListFragment;
import in.zeta.android.zetabridge.OCRPlugin;
import in.zeta.android.zetabridge.PaymentPlugin;
import in.zeta.android.zetabridge.SecurityPlugin;
import in.zeta.android.zetabridge.ShortcutsPlugin;
import in.zeta.android.zetabridge.SuperCardPlugin;
import in.zeta.android.zetabridge.WalletPlugin;
import in.zeta.apollo.auth.UserAuthManager;
import in.zeta.apollo.communication.di.InboxSubcomponent;
import in.zeta.apollo.communication.inbox.InboxManager;
import in.zeta.apollo.communication.inbox.ui.InboxFragment2;
import in.zeta.apollo.communication.inbox.ui.viewmodel.InboxViewModel;
import in.zeta.apollo.communication.spotlight.SpotlightManager;
import in.zeta.apollo.door.handy.HandyDoorApi;
import in.zeta.apollo.migration.component.MigrationSubcomponent;
import in.zeta.apollo.migration.locale.LocaleUpdater;
import in.zeta.apollo.push.PushMessageHandler;
import in.zeta.apollo.sso.SsoService;

import javax.inject.Provider;

/**
 * Exposes the app-wide object graph through ZetaComponent: each inject(...) passes the target to
 * the MembersInjector held for its type, and each getter asks the matching Provider. Every field
 * must be assigned before its method is first called, or that call throws NullPointerException.
 */
public final class AppComponentImpl implements ZetaComponent {

    private MembersInjector<ActivitiesFragment> activitiesFragmentMembersInjector;

    private MembersInjector<AddFundEnterAmountActivity> addFundEnterAmountActivityMembersInjector;

    private Provider<AppTriggerHandler> appServicesManagerProvider;

    private MembersInjector<AppSignUpWebViewActivity> appSignUpWebViewActivityMembersInjector;

    private MembersInjector<AppToAppPaymentActivity> appToAppPaymentActivityMembersInjector;

    private MembersInjector<BankTransferNotifierDialog> bankTransferNotifierDialogMembersInjector;

    private MembersInjector<BarcodeViewerActivity> barcodeViewerActivityMembersInjector;

    private MembersInjector<BillUploadSuccessDialog> billUploadSuccessDialogMembersInjector;

    private MembersInjector<CardRequestSuccessDialog> cardRequestSuccessDialogMembersInjector;

    private MembersInjector<ChooseIfiActivity> chooseIfiActivityMembersInjector;

    private MembersInjector<ConvertMobilePassFragment> convertMobilePassFragmentMembersInjector;

    private MembersInjector<ConvertMobilePassMediatorFragment> convertMobilePassMediatorFragmentMembersInjector;

    private MembersInjector<CurrencySymbolView> currencySymbolViewMembersInjector;

    private MembersInjector<EnterAmountBarcodeGeneratorFragment> enterAmountBarcodeGeneratorFragmentMembersInjector;

    private MembersInjector<FloatingViewService> floatingViewServiceMembersInjector;

    private MembersInjector<GenericStandaloneFragmentActivity> genericStandaloneFragmentActivityMembersInjector;

    private MembersInjector<GenericTemplatedViewActivity> genericTemplatedViewActivityMembersInjector;

    private MembersInjector<GenericZetletScreenActivity> genericZetletScreenActivityMembersInjector;

    private MembersInjector<GettingStartedWithZetaPlusActivity> gettingStartedWithZetaPlusActivityMembersInjector;

    private MembersInjector<HamburgerTemplateFragment> hamburgerTemplateFragmentMembersInjector;

    private MembersInjector<HelpCenterActivity> helpCenterActivityMembersInjector;

    private Provider<IfiConfigManager> iFIServiceProvider;

    private MembersInjector<ImpsAccountInfoActivity> impsAccountInfoActivityMembersInjector;

    private MembersInjector<OffersTemplateFragment> offersTemplateFragmentMembersInjector;

    private MembersInjector<PaySplashScreenActivity> paySplashScreenActivityMembersInjector;

    private MembersInjector<PayToVendingMachineActivity> payToVendingMachineActivityMembersInjector;

    private MembersInjector<PaymentInstrumentZetletView> paymentInstrumentZetletViewMembersInjector;

    private MembersInjector<PaymentPlugin> paymentPluginMembersInjector;

    private Provider<PushMessageHandler> providePushMessageHandlerProvider;

    private MembersInjector<RateUsDialog> rateUsDialogMembersInjector;

    private MembersInjector<SecurityPlugin> securityPluginMembersInjector;

    private MembersInjector<SendMoneyQrCodeFragment> sendMoneyQrCodeFragmentMembersInjector;

    private MembersInjector<ShopHooksTemplateFragment> shopHooksTemplateFragmentMembersInjector;

    private MembersInjector<ShortcutCreationBroadcastReceiver> shortcutCreationBroadcastReceiverMembersInjector;

    private MembersInjector<ShortcutsPlugin> shortcutsPluginMembersInjector;

    private MembersInjector<SodexoCardActivationFailedDialog> sodexoCardActivationFailedDialogMembersInjector;

    private MembersInjector<SoftLogoutActivity> softLogoutActivityMembersInjector;

    private Provider<SuperCardConfigService> superCardConfigServiceProvider;

    private MembersInjector<SuperCardPlugin> superCardPluginMembersInjector;

    private MembersInjector<SupercardFloaterView> supercardFloaterViewMembersInjector;

    private MembersInjector<TransactionSummaryDialog> transactionSummaryDialogMembersInjector;

    private MembersInjector<WalletPlugin> walletPluginMembersInjector;

    private MembersInjector<YoutubeFeedListFragment> youtubeFeedListFragmentMembersInjector;

    private MembersInjector<ZappWebViewFragment> zappWebViewFragmentMembersInjector;

    /**
     * Java picks the inject overload by the argument's static type. A subclass passed as its
     * declared supertype is handled by the supertype's injector, and fields declared only on the
     * subclass stay unset.
     */
    @Override
    public void inject(SendMoneyQrCodeFragment fragment) {
        sendMoneyQrCodeFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(FloatingViewService service) {
        floatingViewServiceMembersInjector.injectMembers(service);
    }

    /**
     * Each getter in this class calls get() on every call. Whether two calls return the same
     * object depends on how that provider is bound, so callers should not assume either way.
     */
    @Override
    public PushMessageHandler getPushMessageHandler() {
        return providePushMessageHandlerProvider.get();
    }

    @Override
    public void inject(SupercardFloaterView view) {
        supercardFloaterViewMembersInjector.injectMembers(view);
    }

    @Override
    public void inject(HelpCenterActivity activity) {
        helpCenterActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(WalletPlugin plugin) {
        walletPluginMembersInjector.injectMembers(plugin);
    }

    @Override
    public void inject(PaymentPlugin plugin) {
        paymentPluginMembersInjector.injectMembers(plugin);
    }

    @Override
    public IfiConfigManager getIfiConfigManager() {
        return iFIServiceProvider.get();
    }

    @Override
    public SuperCardConfigService getSuperCardManager() {
        return superCardConfigServiceProvider.get();
    }

    @Override
    public void inject(ImpsAccountInfoActivity activity) {
        impsAccountInfoActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(CardRequestSuccessDialog dialog) {
        cardRequestSuccessDialogMembersInjector.injectMembers(dialog);
    }

    @Override
    public void inject(YoutubeFeedListFragment fragment) {
        youtubeFeedListFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(ChooseIfiActivity activity) {
        chooseIfiActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(BankTransferNotifierDialog dialog) {
        bankTransferNotifierDialogMembersInjector.injectMembers(dialog);
    }

    /**
     * The method name comes from ZetaComponent, which this overrides. Callers receive the
     * AppTriggerHandler from appServicesManagerProvider.
     */
    @Override
    public AppTriggerHandler getInstrumentRegistry() {
        return appServicesManagerProvider.get();
    }

    @Override
    public void inject(GenericTemplatedViewActivity activity) {
        genericTemplatedViewActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(SodexoCardActivationFailedDialog dialog) {
        sodexoCardActivationFailedDialogMembersInjector.injectMembers(dialog);
    }

    @Override
    public void inject(RateUsDialog dialog) {
        rateUsDialogMembersInjector.injectMembers(dialog);
    }

    @Override
    public void inject(SuperCardPlugin plugin) {
        superCardPluginMembersInjector.injectMembers(plugin);
    }

    @Override
    public void inject(BillUploadSuccessDialog dialog) {
        billUploadSuccessDialogMembersInjector.injectMembers(dialog);
    }

    @Override
    public void inject(ZappWebViewFragment fragment) {
        zappWebViewFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(AppToAppPaymentActivity activity) {
        appToAppPaymentActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(PayToVendingMachineActivity activity) {
        payToVendingMachineActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(PaySplashScreenActivity activity) {
        paySplashScreenActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(SecurityPlugin plugin) {
        securityPluginMembersInjector.injectMembers(plugin);
    }

    @Override
    public void inject(ShopHooksTemplateFragment fragment) {
        shopHooksTemplateFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(HamburgerTemplateFragment fragment) {
        hamburgerTemplateFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(GenericZetletScreenActivity activity) {
        genericZetletScreenActivityMembersInjector.injectMembers(activity);
    }

    // These types have no injected members, so a no-op injector is used.
    @Override
    public void inject(OCRPlugin.OCRPluginFragment fragment) {
        MembersInjectors.noOp().injectMembers(fragment);
    }

    @Override
    public void inject(UpiSelectIDAndAddMoneyActivity activity) {
        MembersInjectors.noOp().injectMembers(activity);
    }

    @Override
    public void inject(PaymentInstrumentZetletView view) {
        paymentInstrumentZetletViewMembersInjector.injectMembers(view);
    }

    @Override
    public void inject(ActivitiesFragment fragment) {
        activitiesFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(ShortcutsPlugin plugin) {
        shortcutsPluginMembersInjector.injectMembers(plugin);
    }

    @Override
    public void inject(ShortcutCreationBroadcastReceiver receiver) {
        shortcutCreationBroadcastReceiverMembersInjector.injectMembers(receiver);
    }

    @Override
    public void inject(OffersTemplateFragment fragment) {
        offersTemplateFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(GenericStandaloneFragmentActivity activity) {
        genericStandaloneFragmentActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(GettingStartedWithZetaPlusActivity activity) {
        gettingStartedWithZetaPlusActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(EnterAmountBarcodeGeneratorFragment fragment) {
        enterAmountBarcodeGeneratorFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(CurrencySymbolView view) {
        currencySymbolViewMembersInjector.injectMembers(view);
    }

    @Override
    public void inject(TransactionSummaryDialog dialog) {
        transactionSummaryDialogMembersInjector.injectMembers(dialog);
    }

    /**
     * This uses the same no-op path as the two above. The overload must exist to satisfy
     * ZetaComponent, but it assigns nothing on the activity.
     */
    @Override
    public void inject(ConvertMobilePassActivity activity) {
        MembersInjectors.noOp().injectMembers(activity);
    }

    @Override
    public void inject(MobilePassActivationStatusActivity activity) {
        MembersInjectors.noOp().injectMembers(activity);
    }

    @Override
    public void inject(BarcodeViewerActivity activity) {
        barcodeViewerActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(ConvertMobilePassMediatorFragment fragment) {
        convertMobilePassMediatorFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(ConvertMobilePassFragment fragment) {
        convertMobilePassFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(AddFundEnterAmountActivity activity) {
        addFundEnterAmountActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(SoftLogoutActivity activity) {
        softLogoutActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(AppSignUpWebViewActivity activity) {
        appSignUpWebViewActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public SsoService getSsoService() {
        return getSSOServiceProvider.get();
    }

    @Override
    public UserAuthManager getUserAuthManager() {
        return provideAuthManagerProvider.get();
    }

    @Override
    public ServerStateManager getServerStateManager() {
        return provideServerStateManagerProvider.get();
    }

    @Override
    public HandyDoorApi getHandyDoorAuthenticator() {
        return provideHandyDoorProvider.get();
    }

    @Override
    public PaymentContextProvider getContactsService() {
        return templateContextProviderImplProvider.get();
    }

    @Override
    public StoreZetlet getPaymentRequestService() {
        return zetletDataApiAppImplProvider.get();
    }

    /**
     * From here to getMigrationRepository the method names come from ZetaComponent and do not
     * match what is returned. Go by the return type: this returns a CallLogReporter, the next a
     * PackageReporter, and so on.
     */
    @Override
    public CallLogReporter getUserDataStore() {
        return provideCallLogReporterServiceProvider.get();
    }

    @Override
    public PackageReporter getUserDataCache() {
        return providePackageReportingServiceProvider.get();
    }

    @Override
    public UserResourceReporter getUserResourceReporter() {
        return provideDeviceInfoServiceProvider.get();
    }

    @Override
    public InstalledAppsReporter getUserDataRepository() {
        return provideDataReportingServiceProvider.get();
    }

    @Override
    public LocationReporter getUserDataPreferences() {
        return provideLocationReportingServiceProvider.get();
    }

    @Override
    public ContactsReporter getUserDataMapper() {
        return provideContactsReportingServiceProvider.get();
    }

    @Override
    public LogoutService getLogoutService() {
        return provideLogoutServiceProvider.get();
    }

    @Override
    public ApiRequestExecutor getAppPreferences() {
        return appNetworkCallManagerProvider.get();
    }

    @Override
    public LocaleUpdater getMigrationRepository() {
        return localeUpdationManagerProvider.get();
    }

    /**
     * Each subcomponent getter below creates a new instance on every call. Those with an
     * initialize() step rebuild their injectors each time, so callers should keep the returned
     * object instead of calling the getter per injection.
     */
    @Override
    public FeatureSubcomponent getSecurityHelper() {
        return new FeatureSubcomponentImpl();
    }

    @Override
    public EducationComponent getUCHelper() {
        return new EducationHelperInjector();
    }

    @Override
    public FundsAdderSubcomponent getAccountService() {
        return new AppFlowHandlerImpl();
    }

    @Override
    public BankingSubcomponent getRewardsService() {
        return new BankingSubcomponentImpl();
    }

    @Override
    public UserSubcomponent getUserRepository() {
        return new UserFactoryImpl();
    }

    @Override
    public CardProgramSubcomponent getWalletService() {
        return new CardProgramPluginInjector();
    }

    @Override
    public MigrationSubcomponent getMigrationSession() {
        return new AuthPluginsInjector();
    }

    @Override
    public InboxSubcomponent getCommunicationService() {
        return new InboxSubcomponentImpl();
    }

    @Override
    public UserDataSubcomponent getUserDataSubcomponent() {
        // The returned object has no bindings of its own. Any code that needs user-data reporters
        // gets them from the getters above, not from here.
        return new EmptyUserDataSubcomponentImpl();
    }

    @Override
    public AboutUsComponent getUiNavigator() {
        return new AboutUsFragmentSubcomponentImpl();
    }

    /**
     * Subcomponent for AboutUsFragment, built on each getUiNavigator() call. As an inner class it
     * reads the outer component's provider fields directly.
     */
    private final class AboutUsFragmentSubcomponentImpl implements AboutUsComponent {
        private MembersInjector<AboutUsFragment> aboutUsFragmentMembersInjector;

        /**
         * initialize() runs in the constructor, so the injector exists before
         * injectAboutUsFragment can be called on this instance.
         */
        private AboutUsFragmentSubcomponentImpl() {
            initialize();
        }

        private void initialize() {
            // The providers held by the outer fields at this moment are passed in. If one of those
            // outer fields is reassigned later, this instance keeps the earlier provider. A fresh
            // instance from getUiNavigator() sees the new one.
            aboutUsFragmentMembersInjector = AboutUsFragment_MembersInjector.create(provideAboutUsConnectorProvider,
                    bindingViewModelProvider);
        }

        @Override
        public void injectAboutUsFragment(AboutUsFragment fragment) {
            aboutUsFragmentMembersInjector.injectMembers(fragment);
        }
    }

    /**
     * UserDataSubcomponent declares no abstract methods, since this non-abstract class compiles
     * with an empty body.
     */
    private final class EmptyUserDataSubcomponentImpl implements UserDataSubcomponent {
    }

    /**
     * Inbox subcomponent, created anew on each getCommunicationService() call. Its injectors are
     * fixed at construction. The two manager getters instead read the outer provider fields on
     * every call.
     */
    private final class InboxSubcomponentImpl implements InboxSubcomponent {
        private MembersInjector<InboxFragment2> inboxFragmentMembersInjector;

        private MembersInjector<InboxViewModel> inboxViewModelMembersInjector;

        private InboxSubcomponentImpl() {
            initialize();
        }

        /**
         * The two assignments are independent, so their order does not matter. Both must finish
         * before injectInboxUi or injectViewModel is used, which the constructor guarantees.
         */
        private void initialize() {
            // inboxServiceProvider is given to both injectors and is also read by inboxManager().
            // All three therefore draw InboxManager from the same provider, and whether they get
            // the same object depends on that provider's binding. bgthreadPoolServiceProvider is
            // shared the same way by both injectors.
            inboxFragmentMembersInjector = in.zeta.apollo.communication.inbox.ui.InboxFragmentMembersInjector.create(inboxServiceProvider, templateServiceProvider, bgthreadPoolServiceProvider, zetletServiceProvider, zetaAnalyticsManagerProvider, gsonProvider, provideInboxConfigProvider, baseUIConnectorProvider);
            // The view model also gets provideServerStateManagerProvider, the same provider that
            // getServerStateManager() on the outer component uses.
            inboxViewModelMembersInjector = in.zeta.apollo.communication.inbox.ui.viewmodel.InboxViewModelMembersInjector.create(inboxDatabaseManagerProvider, inboxServiceProvider, provideServerStateManagerProvider, bgthreadPoolServiceProvider);
        }

        @Override
        public void injectInboxUi(InboxFragment2 inboxFragment) {
            inboxFragmentMembersInjector.injectMembers(inboxFragment);
        }

        @Override
        public void injectViewModel(InboxViewModel inboxViewModel) {
            inboxViewModelMembersInjector.injectMembers(inboxViewModel);
        }

        /**
         * Unlike the injectors, this reads spotlightServiceProvider when called, not when the
         * subcomponent was built.
         */
        @Override
        public SpotlightManager spotlightComponent() {
            return spotlightServiceProvider.get();
        }

        /**
         * Returns from the same provider the fragment and view model injectors were given, so
         * InboxManager here and the one injected there come from one source.
         */
        @Override
        public InboxManager inboxManager() {
            return inboxServiceProvider.get();
        }
    }
}
