/*
 * Declares the Dagger component that assembles the app's object graph from fourteen modules and
 * from the provision methods of an AppComponent instance. It exposes that graph in two ways. The
 * inject overloads fill the @Inject members of objects that Dagger does not construct itself: the
 * application class and the many screen, dialog, view and bridge-plugin classes named in their
 * parameters. The getter methods hand out single bound objects, some chosen by @Named qualifier,
 * to code that holds the component instead of being injected. Dagger generates the implementation
 * at compile time, so each requested type needs exactly one matching binding or the build fails.
 */
package in.zeta.android.di.component;

import dagger.Component;

import in.apollo.android.di.AppComponent;
import in.apollo.android.logout.LogoutService;
import in.apollo.android.userdata.UserDataSubcomponent;
import in.apollo.android.userdata.reporters.CallLogReporter;
import in.apollo.android.userdata.reporters.ContactsReporter;
import in.apollo.android.userdata.reporters.InstalledAppsReporter;
import in.apollo.android.userdata.reporters.LocationReporter;
import in.apollo.android.userdata.reporters.PackageReporter;
import in.apollo.android.userdata.reporters.UserResourceReporter;
import in.zeta.android.DeepLinkRouter;
import in.zeta.android.ApiRequestExecutor;
import in.zeta.android.CardProgramSubcomponent;
import in.zeta.android.AppTriggerHandler;
import in.zeta.android.FeatureSubcomponent;
import in.zeta.android.FundsAdderSubcomponent;
import in.zeta.android.PaymentService;
import in.zeta.android.ReferralConfigCollectionListener;
import in.zeta.android.SuperCardEducation;
import in.zeta.android.ZetaApplication;
import in.zeta.android.payment.PaymentModule;
import in.zeta.android.zetletstore.PaymentContextProvider;
import in.zeta.android.zetletstore.StoreZetlet;
import in.zeta.android.m.ShadowCardManager;
import in.zeta.android.shortcuts.ShortcutCreationBroadcastReceiver;
import in.zeta.android.social.InboxFragment;
import in.zeta.android.supercard.SupercardFloaterView;
import in.zeta.android.supercard.SuperCardBotService;
import in.zeta.android.supercard.SuperCardConfigService;
import in.zeta.android.supercard.SuperCardManager;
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
import in.zeta.android.ui.activity.CaptureQrCodeActivity;
import in.zeta.android.ui.activity.ChangeLocationActivity;
import in.zeta.android.ui.activity.ChooseIfiActivity;
import in.zeta.android.ui.activity.ChooseMedicalTransactionWebViewActivity;
import in.zeta.android.ui.activity.CloudCardInfoWebViewActivity;
import in.zeta.android.ui.activity.ConvertMobilePassActivity;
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
import in.zeta.android.ui.activity.MobilePassActivationStatusActivity;
import in.zeta.android.ui.activity.NetBankingSelectBankActivity;
import in.zeta.android.ui.activity.NetBankingSelectBankActivityV3;
import in.zeta.android.ui.activity.OpenZSAWebViewActivity;
import in.zeta.android.ui.activity.PayAndClaimActivity;
import in.zeta.android.ui.activity.PaySplashScreenActivity;
import in.zeta.android.ui.activity.PayToVendingMachineActivity;
import in.zeta.android.ui.activity.PayUsingZetaIDEnterAmountActivity;
import in.zeta.android.ui.activity.PaymentReceiptWebViewActivity;
import in.zeta.android.ui.activity.PwzSwipeToPayActivity;
import in.zeta.android.ui.activity.RBLTransferAmountActivity;
import in.zeta.android.ui.activity.RequestSuperCardActivity;
import in.zeta.android.ui.activity.SavedShadowCardsActivity;
import in.zeta.android.ui.activity.SendActivityV3;
import in.zeta.android.ui.activity.SendMoneyEnterAmountActivity;
import in.zeta.android.ui.activity.SendMoneyFragmentPayPageV4;
import in.zeta.android.ui.activity.SendMoneySearchContactsActivity;
import in.zeta.android.ui.activity.SoftLogoutActivity;
import in.zeta.android.ui.activity.SubmitCommunicationBillActivity;
import in.zeta.android.ui.activity.SubmitMedicalBilActivity;
import in.zeta.android.ui.activity.SuperCardPinSetActivity;
import in.zeta.android.ui.activity.SwipeToPayActivity;
import in.zeta.android.ui.activity.TemplatedDormancyFeeReceiptActivity;
import in.zeta.android.ui.activity.TemplatedPaymentReceiptActivity;
import in.zeta.android.ui.activity.UpiSelectIDAndAddMoneyActivity;
import in.zeta.android.ui.activity.ZetletWebViewActivity;
import in.zeta.android.ui.dialogs.AddCreditCardDialog;
import in.zeta.android.ui.dialogs.BankTransferErrorDialog;
import in.zeta.android.ui.dialogs.BankTransferNotifierDialog;
import in.zeta.android.ui.dialogs.BillUploadSuccessDialog;
import in.zeta.android.ui.dialogs.CardBalanceViewDialog;
import in.zeta.android.ui.dialogs.CardRequestSuccessDialog;
import in.zeta.android.ui.dialogs.InsufficientFundsDialog;
import in.zeta.android.ui.dialogs.PayUsingZetaIDDialog;
import in.zeta.android.ui.dialogs.PaymentTourDialog;
import in.zeta.android.ui.dialogs.RateUsDialog;
import in.zeta.android.ui.dialogs.SendSMSDialog;
import in.zeta.android.ui.dialogs.SelectCashInstrumentDialogV3;
import in.zeta.android.ui.dialogs.SodexoCardActivationFailedDialog;
import in.zeta.android.ui.dialogs.SuperCardActivatedDialog;
import in.zeta.android.ui.dialogs.SuperCardActivationNotifierDialog;
import in.zeta.android.ui.dialogs.SwipeAndPayDialog;
import in.zeta.android.ui.dialogs.TransactionSummaryDialog;
import in.zeta.android.ui.dialogs.TransferringMoneyDialog;
import in.zeta.android.ui.dialogs.UpdateCardStateDialog;
import in.zeta.android.ui.service.PaymentInstrumentManager;
import in.zeta.android.ui.util.UiConfigStore;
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
import in.zeta.android.ui.fragments.SelectOrAddCashInstrumentFragment;
import in.zeta.android.ui.fragments.SendMoneyQrCodeFragment;
import in.zeta.android.ui.fragments.ShopHooksTemplateFragment;
import in.zeta.android.ui.fragments.UnusedCardsFragment;
import in.zeta.android.ui.fragments.UploadBillSelectCardFragment;
import in.zeta.android.ui.fragments.UserCashTxnsListFragment;
import in.zeta.android.ui.fragments.ZappWebViewFragment;
import in.zeta.android.zetabridge.SuperCardPlugin;
import in.zeta.android.zetabridge.WalletPlugin;
import in.zeta.android.zsa.RBLAccountDetailsDialog;
import in.zeta.android.offers.OfferService;
import in.zeta.android.database.DatabaseManager;
import in.zeta.android.onboarding.OnboardingPages;
import in.zeta.android.poweradd.PowerAddService;
import in.zeta.android.bank.BankDetailsService;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.wallet.WalletManager;
import in.zeta.android.address.AddressAllocationService;
import in.zeta.android.commons.server.ServerStateManager;
import in.zeta.android.pwz.PayWithZetaService;
import in.zeta.android.acs.AcsService;
import in.zeta.android.education.EducationComponent;
import in.zeta.android.education.EducationManager;
import in.zeta.android.ui.components.AboutUsComponent;
import in.zeta.android.user.CorpConfigService;
import in.zeta.android.user.UserProfileService;
import in.zeta.android.user.UserSubcomponent;
import in.zeta.android.banking.core.component.BankingSubcomponent;
import in.zeta.android.associateditems.AssociatedItemsManager;
import in.zeta.apollo.auth.DoorAuthenticator;
import in.zeta.apollo.collections.CollectionSyncManager;
import in.zeta.apollo.communication.di.InboxSubcomponent;
import in.zeta.apollo.door.handy.HandyDoorApi;
import in.zeta.apollo.push.PushMessageHandler;
import in.zeta.apollo.auth.UserAuthManager;
import in.zeta.apollo.migration.injection.MigrationSubcomponent;
import in.zeta.apollo.migration.injection.MigrationServiceModule;
import in.zeta.apollo.migration.module.AuthManagerModule;
import in.zeta.apollo.migration.module.CollectionsModule;
import in.zeta.apollo.migration.module.CommonsModule;
import in.zeta.apollo.door.DoorModule;
import in.zeta.apollo.migration.module.HandyDoorModule;
import in.zeta.apollo.migration.module.LogoutModule;
import in.zeta.apollo.migration.module.PushModule;
import in.zeta.apollo.migration.module.SsoServiceModule;
import in.zeta.apollo.migration.module.UserAuthManagerModule;
import in.zeta.apollo.migration.locale.LocaleUpdater;
import in.zeta.apollo.signatory.SigningAuthority;
import in.zeta.apollo.sso.SsoService;
import in.zeta.android.di.modules.AppModule;
import in.zeta.android.zms.ZmsModule;
import in.zeta.apollo.wallet.WalletAuthModule;

import javax.inject.Named;

@Component(dependencies = AppComponent.class,
        modules = {AppModule.class,
                DoorModule.class,
                ZmsModule.class,
                PaymentModule.class,
                PushModule.class,
                CollectionsModule.class,
                CommonsModule.class,
                AuthManagerModule.class,
                HandyDoorModule.class,
                WalletAuthModule.class,
                UserAuthManagerModule.class,
                SsoServiceModule.class,
                MigrationServiceModule.class,
                LogoutModule.class})
public interface ZetaComponent {

    // This is a members-injection method. The generated code sets every non-private @Inject field
    // and calls every @Inject method of the argument. Until this call returns, those fields still
    // hold their Java default values, such as null for references, so they must not be read
    // earlier.
    void inject(ZetaApplication zetaApplication);

    // Like every inject overload here, this returns nothing and may be called more than once on
    // the same object. A second call overwrites each injected field with whatever the graph
    // provides at that moment, which for an unscoped binding means a newly built instance.
    void inject(SuperCardEducation superCardEducation);

    // The receiver instance is created outside Dagger, so it can only receive its dependencies
    // through an explicit call to this overload on the component.
    void inject(ShortcutCreationBroadcastReceiver shortcutCreationBroadcastReceiver);

    void inject(InboxFragment inboxFragment);

    void inject(SupercardFloaterView supercardFloaterView);

    // Java picks the overload from the argument's static type at compile time. The caller must
    // therefore hold the instance as exactly this declared class, or cast it, for this method to
    // be chosen.
    void inject(AcceptMoneyActivity acceptMoneyActivity);

    void inject(ActivateSuperCardsActivity activateSuperCardsActivity);

    void inject(AddCashInstrumentsActivity addCashInstrumentsActivity);

    void inject(AddCashWebViewActivity addCashWebViewActivity);

    void inject(AddFundEnterAmountActivity addFundEnterAmountActivity);

    void inject(AddMoneyEnterAmountActivityV3 addMoneyEnterAmountActivityV3);

    void inject(AddNewCommunicationConnectionWebViewActivity addNewCommunicationConnectionWebViewActivity);

    void inject(AppBlockerActivity appBlockerActivity);

    void inject(AppOnBoardingTourActivity appOnBoardingTourActivity);

    void inject(AppSignUpWebViewActivity appSignUpWebViewActivity);

    void inject(AppToAppPaymentActivity appToAppPaymentActivity);

    void inject(AppZappWebViewActivity appZappWebViewActivity);

    void inject(BarcodeViewerActivity barcodeViewerActivity);

    // Any subclass passed through this overload gets only the @Inject members declared in this
    // class and its superclasses. A subclass that adds @Inject fields of its own needs its own
    // overload here, or those fields stay at their defaults.
    void inject(BasePaymentUsingShadowCardActivity basePaymentUsingShadowCardActivity);

    void inject(BillImagesAndAmountActivity billImagesAndAmountActivity);

    void inject(BillImagesConfirmationActivity billImagesConfirmationActivity);

    void inject(CaptureQrCodeActivity captureQrCodeActivity);

    void inject(ChangeLocationActivity changeLocationActivity);

    void inject(ChooseIfiActivity chooseIfiActivity);

    void inject(ChooseMedicalTransactionWebViewActivity chooseMedicalTransactionWebViewActivity);

    void inject(CloudCardInfoWebViewActivity cloudCardInfoWebViewActivity);

    void inject(ConvertMobilePassActivity convertMobilePassActivity);

    void inject(ExpectingOptimaBenefitsActivity expectingOptimaBenefitsActivity);

    // The three generic host types below each have their own overload. Injecting one of them does
    // not touch any fragment or view it later shows; those get their own inject calls.
    void inject(GenericStandaloneFragmentActivity genericStandaloneFragmentActivity);

    void inject(GenericTemplatedViewActivity genericTemplatedViewActivity);

    void inject(GenericZetletScreenActivity genericZetletScreenActivity);

    void inject(GettingStartedWithZetaPlusActivity gettingStartedWithZetaPlusActivity);

    void inject(HelpCenterActivity helpCenterActivity);

    // Injecting the HomeActivity type sets only its own members. HomeFragmentV4, declared in the
    // same package, has a separate overload that must be called on each fragment instance.
    void inject(HomeActivity homeActivity);

    void inject(HomeFragmentV4 homeFragmentV4);

    void inject(ImpsAccountInfoActivity impsAccountInfoActivity);

    void inject(InactiveCardsActivity inactiveCardsActivity);

    void inject(KycRequiredActivity kycRequiredActivity);

    void inject(LogoutActivity logoutActivity);

    void inject(ManageSuperCardActivityV3 manageSuperCardActivityV3);

    void inject(ManageSuperTagsWebViewActivity manageSuperTagsWebViewActivity);

    void inject(MerchantCurationActivity merchantCurationActivity);

    void inject(MobilePassActivationStatusActivity mobilePassActivationStatusActivity);

    void inject(NetBankingSelectBankActivity netBankingSelectBankActivity);

    void inject(NetBankingSelectBankActivityV3 netBankingSelectBankActivityV3);

    void inject(OpenZSAWebViewActivity openZSAWebViewActivity);

    void inject(PayAndClaimActivity payAndClaimActivity);

    void inject(PaySplashScreenActivity paySplashScreenActivity);

    void inject(PayToVendingMachineActivity payToVendingMachineActivity);

    void inject(PayUsingZetaIDEnterAmountActivity payUsingZetaIDEnterAmountActivity);

    void inject(PaymentReceiptWebViewActivity paymentReceiptWebViewActivity);

    void inject(PwzSwipeToPayActivity pwzSwipeToPayActivity);

    void inject(RBLTransferAmountActivity rblTransferAmountActivity);

    void inject(RequestSuperCardActivity requestSuperCardActivity);

    // Each overload binds to one class only. If a class here is renamed or moved, this signature
    // and its import must be updated, or every call site that injects it stops compiling.
    void inject(SavedShadowCardsActivity savedShadowCardsActivity);

    void inject(SendActivityV3 sendActivityV3);

    void inject(SendMoneyEnterAmountActivity sendMoneyEnterAmountActivity);

    void inject(SendMoneyFragmentPayPageV4 sendMoneyFragmentPayPageV4);

    void inject(SendMoneySearchContactsActivity sendMoneySearchContactsActivity);

    void inject(SubmitCommunicationBillActivity submitCommunicationBillActivity);

    void inject(SubmitMedicalBilActivity submitMedicalBilActivity);

    void inject(SuperCardPinSetActivity superCardPinSetActivity);

    void inject(SwipeToPayActivity swipeToPayActivity);

    void inject(TemplatedDormancyFeeReceiptActivity templatedDormancyFeeReceiptActivity);

    void inject(TemplatedPaymentReceiptActivity templatedPaymentReceiptActivity);

    void inject(UpiSelectIDAndAddMoneyActivity upiSelectIDAndAddMoneyActivity);

    void inject(ZetletWebViewActivity zetletWebViewActivity);

    // This overload sits after the alphabetical run of activity types. The position of a method in
    // the interface has no effect on the generated code.
    void inject(SoftLogoutActivity softLogoutActivity);

    // The dialog, fragment and view types from here on follow the same members-injection rules as
    // the activity overloads. A new dialog with @Inject fields needs an overload of its own,
    // because no supertype overload exists for them.
    void inject(AddCreditCardDialog addCreditCardDialog);

    void inject(BankTransferErrorDialog bankTransferErrorDialog);

    void inject(BankTransferNotifierDialog bankTransferNotifierDialog);

    void inject(BillUploadSuccessDialog billUploadSuccessDialog);

    void inject(CardRequestSuccessDialog cardRequestSuccessDialog);

    void inject(InsufficientFundsDialog insufficientFundsDialog);

    void inject(PayUsingZetaIDDialog payUsingZetaIDDialog);

    void inject(PaymentTourDialog paymentTourDialog);

    void inject(RateUsDialog rateUsDialog);

    void inject(SelectCashInstrumentDialogV3 selectCashInstrumentDialogV3);

    void inject(SodexoCardActivationFailedDialog sodexoCardActivationFailedDialog);

    void inject(SuperCardActivatedDialog superCardActivatedDialog);

    void inject(SuperCardActivationNotifierDialog superCardActivationNotifierDialog);

    void inject(SwipeAndPayDialog swipeAndPayDialog);

    void inject(TransactionSummaryDialog transactionSummaryDialog);

    void inject(TransferringMoneyDialog transferringMoneyDialog);

    void inject(UpdateCardStateDialog updateCardStateDialog);

    // Adding a further dialog overload changes no existing injection. Dagger generates one members
    // injector per target type, each independent of the others.
    void inject(CardBalanceViewDialog cardBalanceViewDialog);

    void inject(SendSMSDialog sendSMSDialog);

    // Fragments injected here are filled only when the call is made. Any new fragment instance,
    // for example one recreated by the framework, starts with default fields and must be injected
    // again.
    void inject(AcceptMoneyFromBankAccountFragment acceptMoneyFromBankAccountFragment);

    void inject(AcceptMoneyFromMobilePhoneFragment acceptMoneyFromMobilePhoneFragment);

    void inject(ActivitiesFragment activitiesFragment);

    void inject(ConvertMobilePassFragment convertMobilePassFragment);

    void inject(ConvertMobilePassMediatorFragment convertMobilePassMediatorFragment);

    void inject(EnterAmountBarcodeGeneratorFragment enterAmountBarcodeGeneratorFragment);

    void inject(HamburgerTemplateFragment hamburgerTemplateFragment);

    void inject(HelpCenterContactFragment helpCenterContactFragment);

    void inject(HelpCenterToursFragment helpCenterToursFragment);

    void inject(OffersTemplateFragment offersTemplateFragment);

    void inject(OnBoardingTourFragment onBoardingTourFragment);

    void inject(SelectOrAddCashInstrumentFragment selectOrAddCashInstrumentFragment);

    void inject(SendMoneyQrCodeFragment sendMoneyQrCodeFragment);

    void inject(ShopHooksTemplateFragment shopHooksTemplateFragment);

    void inject(UnusedCardsFragment unusedCardsFragment);

    void inject(UploadBillSelectCardFragment uploadBillSelectCardFragment);

    void inject(UserCashTxnsListFragment userCashTxnsListFragment);

    void inject(ZappWebViewFragment zappWebViewFragment);

    // Widget types are written fully qualified instead of imported, which names the same class.
    // The parameter name plays no part in how Dagger matches or injects.
    void inject(in.zeta.android.ui.widgets.CardBriefView cardBriefView);

    void inject(in.zeta.android.ui.widgets.CurrencySymbolView currencySymbolView);

    void inject(in.zeta.android.ui.widgets.PayeeDetailsView payeeDetailsView);

    void inject(in.zeta.android.ui.widgets.SendMoneyAvatarView sendMoneyAvatarView);

    void inject(in.zeta.android.ui.widgets.ShopHookTile shopHookTile);

    void inject(in.zeta.android.ui.widgets.SuperCardDetailsEntryView superCardDetailsEntryView);

    // This view lives in a subpackage of widgets. Dagger's generated injector is placed in the
    // target's own package, so package-private @Inject fields there still work, while private ones
    // do not.
    void inject(in.zeta.android.ui.widgets.education.SendMoneyEducationView sendMoneyEducationView);

    void inject(in.zeta.android.ui.widgets.instruments.PaymentInstrumentZetletView paymentInstrumentZetletView);

    void inject(in.zeta.android.ui.widgets.sendmoney.SearchItemView searchItemView);

    // The parameter is a nested class reached through OCRPlugin. Dagger injects the nested type's
    // members only, so any @Inject members of the enclosing OCRPlugin class are not set by this
    // call.
    void inject(in.zeta.android.zetabridge.OCRPlugin.OCRPluginFragment ocrPluginFragment);

    // PaymentPlugin is injected as a top-level class. The other bridge plugin types below are a
    // mix of nested fragments and top-level classes, each with its own overload.
    void inject(in.zeta.android.zetabridge.PaymentPlugin paymentPlugin);

    void inject(in.zeta.android.zetabridge.PhotoPickerPlugin.PhotoPickerFragment photoPickerFragment);

    void inject(in.zeta.android.zetabridge.SecurityPlugin securityPlugin);

    void inject(in.zeta.android.zetabridge.ShortcutsPlugin shortcutsPlugin);

    void inject(in.zeta.android.zetabridge.SignatoryPlugin signatoryPlugin);

    // SmsListenerFragment, like PhotoPickerFragment, is a nested fragment type. Its outer plugin
    // class is not injected unless the outer class has its own overload.
    void inject(in.zeta.android.zetabridge.SmsPlugin.SmsListenerFragment smsListenerFragment);

    // SuperCardPlugin and WalletPlugin are imported, while the other bridge types are written
    // fully qualified. Both forms resolve to the same class for Dagger.
    void inject(SuperCardPlugin superCardPlugin);

    void inject(WalletPlugin walletPlugin);

    // RBLAccountDetailsDialog sits in a different package from the other dialogs. Package does not
    // matter to the generated injector, as long as the fields it sets are not private.
    void inject(RBLAccountDetailsDialog rblAccountDetailsDialog);

    // The provision methods start here. The @Named text must equal the qualifier on the binding
    // character for character. A qualified getter matches only a binding with that exact
    // qualifier, so an unqualified LogoutService binding would not satisfy it.
    @Named("logoutService")
    LogoutService getLogoutService();

    // Returns whatever the graph binds to unqualified ApiRequestExecutor. Dagger matches provision
    // methods on return type and qualifier only, so the getter's name has no part in the lookup.
    ApiRequestExecutor getAppPreferences();

    // With no qualifier, this needs exactly one unqualified AboutUsComponent binding across the
    // modules and AppComponent. Two such bindings would be a duplicate-binding compile error.
    AboutUsComponent getAboutUsComponent();

    // The returned object is the LocaleUpdater binding. A caller gets whatever instance that
    // binding yields, which may be a new object on each call, since the component has no scope.
    LocaleUpdater getMigrationRepository();

    // The binding is qualified as "serverStateManager". A ServerStateManager bound under any other
    // qualifier, or none, does not satisfy this getter.
    @Named("serverStateManager")
    ServerStateManager getServerStateManager();

    // The qualifier text "handyDoor" is what Dagger matches, not the getter name. Changing the
    // annotation requires changing the matching binding in the same commit, or compilation fails.
    @Named("handyDoor")
    HandyDoorApi getHandyDoorAuthenticator();

    // PaymentContextProvider and StoreZetlet are both requested unqualified. Each getter resolves
    // independently, even though both types come from the same package.
    PaymentContextProvider getContactsService();

    StoreZetlet getPaymentRequestService();

    // The push handler is requested under the "pushMessageHandler" qualifier, so its binding must
    // carry that same @Named value.
    @Named("pushMessageHandler")
    PushMessageHandler getPushMessageHandler();

    // The CollectionSyncManager binding is reached only through the "collectionsService"
    // qualifier. Renaming that text on one side alone breaks the graph at compile time.
    @Named("collectionsService")
    CollectionSyncManager getCollectionsService();

    // If InboxSubcomponent is a Dagger subcomponent, this method acts as its factory, and the
    // subcomponent can use this component's bindings. Otherwise it is an ordinary binding lookup.
    InboxSubcomponent getCommunicationService();

    // SigningAuthority is requested under "signingAuthority". As with every qualified getter here,
    // an identical unqualified binding would not match.
    @Named("signingAuthority")
    SigningAuthority getSigningAuthority();

    // UserDataSubcomponent is requested by return type alone, under the same subcomponent-factory
    // rule as InboxSubcomponent above.
    UserDataSubcomponent getUserDataService();

    // Six reporter types follow, each an unqualified lookup by its own return type. Two getters
    // with different names but the same return type would resolve to the same binding.
    CallLogReporter getUserDataStore();

    PackageReporter getUserDataCache();

    UserResourceReporter getUserResourceReporter();

    // InstalledAppsReporter is matched by type only, so the getter name has no effect on which
    // object is returned.
    InstalledAppsReporter getUserDataRepository();

    LocationReporter getUserDataPreferences();

    // ContactsReporter is the last of the reporter getters. Each of these returns whatever its own
    // binding produces, with no sharing between them implied by this interface.
    ContactsReporter getUserDataMapper();

    // The three qualified auth-related getters that follow each need a binding under the exact
    // @Named text shown. Here that is "ssoService" for SsoService.
    @Named("ssoService")
    SsoService getSsoService();

    // The binding is UserAuthManager qualified as "userAuthManager". The type and the qualifier
    // must both match.
    @Named("userAuthManager")
    UserAuthManager getUserAuthManager();

    // The binding is DoorAuthenticator qualified as "doorAuthenticator". No other getter in the
    // interface asks for this type, so its binding must carry this qualifier exactly.
    @Named("doorAuthenticator")
    DoorAuthenticator getDoorAuthenticator();

    // From here to the end, every getter is unqualified. Each needs exactly one unqualified
    // binding of its return type across the modules and AppComponent, or the component fails to
    // compile.
    ShadowCardManager getPluginRegistry();
    AppTriggerHandler getInstrumentRegistry();
    DeepLinkRouter getDeepLinkRouter();
    SuperCardBotService getSupercardStore();
    UserProfileService getUserSession();
    AddressAllocationService getCardPreferences();
    // SuperCardConfigService and SuperCardManager are separate bindings. A caller gets each by its
    // return type, whatever the getter names suggest.
    SuperCardConfigService getSuperCardManager();
    SuperCardManager getSupercardSettings();
    OnboardingPages getOnboardingPages();
    PaymentService getSupercardService();
    AssociatedItemsManager getZetaBridgeHelper();
    // EducationComponent is looked up like any other type. Whether it is itself a Dagger component
    // cannot be told from this interface, so it is treated here as a plain binding.
    EducationComponent getEducationComponent();
    PayWithZetaService getPwzService();
    AcsService getAcsService();
    PowerAddService getPowerAddService();
    OfferService getOffersService();
    // DatabaseManager comes from the graph like the other services. Because the component is
    // unscoped, callers that need one shared instance should keep the reference they receive,
    // unless the binding supplies its own caching.
    DatabaseManager getDatabaseManager();
    ReferralConfigCollectionListener getReferralConfigCollectionListener();
    UiConfigStore getTemplateFragmentFactory();
    CorpConfigService getUserAccount();
    IfiConfigManager getIfiConfigManager();
    EducationManager getEducationManager();
    // FeatureSubcomponent, like the other Subcomponent-named return types below, is resolved under
    // the same rule as InboxSubcomponent above.
    FeatureSubcomponent getSecurityHelper();
    BankDetailsService getBankDetailsService();
    WalletManager getWalletManager();
    PaymentInstrumentManager getEnterAmountHelper();
    // BankingSubcomponent, FundsAdderSubcomponent and CardProgramSubcomponent each need their own
    // binding or factory. The getter names do not link them to any other service.
    BankingSubcomponent getRewardsService();
    FundsAdderSubcomponent getAccountService();
    CardProgramSubcomponent getWalletService();
    // MigrationSubcomponent and UserSubcomponent are the last entry points. Adding a getter here
    // exposes a new graph type to outside code, and it needs a matching binding before the project
    // compiles.
    MigrationSubcomponent getMigrationSubcomponent();
    UserSubcomponent getUserSubcomponent();
}
