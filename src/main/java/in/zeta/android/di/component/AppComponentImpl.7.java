package in.zeta.android.di.component;

import dagger.MembersInjector;
import in.zeta.android.ReferralConfigCollectionListener;
import in.zeta.android.SuperCardEducation;
import in.zeta.android.onboarding.OnboardingPages;
import in.zeta.android.bank.BankDetailsService;
import in.zeta.android.education.EducationManager;
import in.zeta.android.offers.OfferService;
import in.zeta.android.poweradd.PowerAddService;
import in.zeta.android.pwz.PayWithZetaService;
import in.zeta.android.m.ShadowCardManager;
import in.zeta.android.supercard.SuperCardBotService;
import in.zeta.android.ui.AboutUsFragment;
import in.zeta.android.ui.AboutUsFragmentMembersInjector;
import in.zeta.android.ui.activity.AcceptMoneyActivity;
import in.zeta.android.ui.activity.ActivateSuperCardsActivity;
import in.zeta.android.ui.activity.AddCashWebViewActivity;
import in.zeta.android.ui.activity.AddMoneyEnterAmountActivityV3;
import in.zeta.android.ui.activity.AddNewCommunicationConnectionWebViewActivity;
import in.zeta.android.ui.activity.AppZappWebViewActivity;
import in.zeta.android.ui.activity.BillImagesAndAmountActivity;
import in.zeta.android.ui.activity.ChooseMedicalTransactionWebViewActivity;
import in.zeta.android.ui.activity.CloudCardInfoWebViewActivity;
import in.zeta.android.ui.activity.ExpectingOptimaBenefitsActivity;
import in.zeta.android.ui.activity.HomeFragmentV4;
import in.zeta.android.ui.activity.InactiveCardsActivity;
import in.zeta.android.ui.activity.KycRequiredActivity;
import in.zeta.android.ui.activity.ManageSuperCardActivityV3;
import in.zeta.android.ui.activity.ManageSuperTagsWebViewActivity;
import in.zeta.android.ui.activity.NetBankingSelectBankActivity;
import in.zeta.android.ui.activity.NetBankingSelectBankActivityV3;
import in.zeta.android.ui.activity.OpenZSAWebViewActivity;
import in.zeta.android.ui.activity.PayAndClaimActivity;
import in.zeta.android.ui.activity.PayUsingZetaIDEnterAmountActivity;
import in.zeta.android.ui.activity.PwzSwipeToPayActivity;
import in.zeta.android.ui.activity.RBLTransferAmountActivity;
import in.zeta.android.ui.activity.RequestSuperCardActivity;
import in.zeta.android.ui.activity.SavedShadowCardsActivity;
import in.zeta.android.ui.activity.SendActivityV3;
import in.zeta.android.ui.activity.SendMoneyEnterAmountActivity;
import in.zeta.android.ui.activity.SendMoneyFragmentPayPageV4;
import in.zeta.android.ui.activity.SendMoneySearchContactsActivity;
import in.zeta.android.ui.activity.SubmitCommunicationBillActivity;
import in.zeta.android.ui.activity.SubmitMedicalBilActivity;
import in.zeta.android.ui.activity.SuperCardPinSetActivity;
import in.zeta.android.ui.activity.SwipeToPayActivity;
import in.zeta.android.ui.activity.TemplatedDormancyFeeReceiptActivity;
import in.zeta.android.ui.activity.TemplatedPaymentReceiptActivity;
import in.zeta.android.ui.activity.ZetletWebViewActivity;
import in.zeta.android.ui.util.UiConfigStore;
import in.zeta.android.ui.components.AboutUsComponent;
import in.zeta.android.ui.dialogs.AddCreditCardDialog;
import in.zeta.android.ui.dialogs.BankTransferErrorDialog;
import in.zeta.android.ui.dialogs.CardBalanceViewDialog;
import in.zeta.android.ui.dialogs.InsufficientFundsDialog;
import in.zeta.android.ui.dialogs.PayUsingZetaIDDialog;
import in.zeta.android.ui.dialogs.PaymentTourDialog;
import in.zeta.android.ui.dialogs.SelectCashInstrumentDialogV3;
import in.zeta.android.ui.dialogs.SuperCardActivatedDialog;
import in.zeta.android.ui.dialogs.SuperCardActivationNotifierDialog;
import in.zeta.android.ui.dialogs.TransferringMoneyDialog;
import in.zeta.android.ui.dialogs.UpdateCardStateDialog;
import in.zeta.android.ui.fragments.AcceptMoneyFromBankAccountFragment;
import in.zeta.android.ui.fragments.AcceptMoneyFromMobilePhoneFragment;
import in.zeta.android.ui.fragments.HelpCenterContactFragment;
import in.zeta.android.ui.fragments.HelpCenterToursFragment;
import in.zeta.android.ui.fragments.OnBoardingTourFragment;
import in.zeta.android.ui.fragments.SelectOrAddCashInstrumentFragment;
import in.zeta.android.ui.fragments.UnusedCardsFragment;
import in.zeta.android.ui.fragments.UploadBillSelectCardFragment;
import in.zeta.android.ui.widgets.CardBriefView;
import in.zeta.android.ui.widgets.PayeeDetailsView;
import in.zeta.android.ui.widgets.SendMoneyAvatarView;
import in.zeta.android.ui.widgets.ShopHookTile;
import in.zeta.android.ui.widgets.SuperCardDetailsEntryView;
import in.zeta.android.ui.widgets.education.SendMoneyEducationView;
import in.zeta.android.ui.widgets.sendmoney.SearchItemView;
import in.zeta.android.user.CorpConfigService;
import in.zeta.android.zetabridge.PhotoPickerPlugin;
import in.zeta.android.zetabridge.SignatoryPlugin;
import in.zeta.android.zetabridge.SmsPlugin;
import in.zeta.android.zsa.RBLAccountDetailsDialog;

import javax.inject.Provider;

/**
 * Implements ZetaComponent. Each inject overload hands its target to the MembersInjector field for
 * that exact type, and each getter calls get() on a Provider field. None of these fields is final
 * or has an initializer here, so each starts out null. Calling inject or a getter before its field
 * is assigned throws NullPointerException.
 */
public final class AppComponentImpl implements ZetaComponent {
    private MembersInjector<ActivateSuperCardsActivity> activateSuperCardsActivityMembersInjector;
    private MembersInjector<AddCashWebViewActivity> addCashWebViewActivityMembersInjector;
    private MembersInjector<AddCreditCardDialog> addCreditCardDialogMembersInjector;
    private MembersInjector<AddMoneyEnterAmountActivityV3> addMoneyEnterAmountActivityV3MembersInjector;
    private Provider<OnboardingPages> appTourServiceProvider;
    private MembersInjector<AppZappWebViewActivity> appZappWebViewActivityMembersInjector;
    private Provider<BankDetailsService> bankDetailsServiceProvider;
    private MembersInjector<BillImagesAndAmountActivity> billImagesAndAmountActivityMembersInjector;
    private MembersInjector<CardBalanceViewDialog> cardBalanceViewDialogMembersInjector;
    private MembersInjector<CardBriefView> cardBriefViewMembersInjector;
    private MembersInjector<ChooseMedicalTransactionWebViewActivity> chooseMedicalTransactionWebViewActivityMembersInjector;
    private MembersInjector<CloudCardInfoWebViewActivity> cloudCardInfoWebViewActivityMembersInjector;
    private Provider<CorpConfigService> corpConfigServiceProvider;
    private Provider<EducationManager> educationServiceProvider;
    private MembersInjector<HomeFragmentV4> homeFragmentV4MembersInjector;
    private MembersInjector<ManageSuperTagsWebViewActivity> manageSuperTagsWebViewActivityMembersInjector;
    private MembersInjector<NetBankingSelectBankActivity> netBankingSelectBankActivityMembersInjector;
    private MembersInjector<NetBankingSelectBankActivityV3> netBankingSelectBankActivityV3MembersInjector;
    private MembersInjector<OnBoardingTourFragment> onBoardingTourFragmentMembersInjector;
    private MembersInjector<OpenZSAWebViewActivity> openZSAWebViewActivityMembersInjector;
    private MembersInjector<PayAndClaimActivity> payAndClaimActivityMembersInjector;
    private MembersInjector<PayUsingZetaIDEnterAmountActivity> payUsingZetaIDEnterAmountActivityMembersInjector;
    private MembersInjector<PayeeDetailsView> payeeDetailsViewMembersInjector;
    private MembersInjector<PaymentTourDialog> paymentTourDialogMembersInjector;
    private Provider<PowerAddService> powerAddServiceProvider;
    private Provider<OfferService> provideOfferServiceProvider;
    private Provider<PayWithZetaService> providePayWithZetaServiceProvider;
    private MembersInjector<RBLTransferAmountActivity> rBLTransferAmountActivityMembersInjector;
    private MembersInjector<RequestSuperCardActivity> requestSuperCardActivityMembersInjector;
    private MembersInjector<SavedShadowCardsActivity> savedShadowCardsActivityMembersInjector;
    private MembersInjector<SelectCashInstrumentDialogV3> selectCashInstrumentDialogV3MembersInjector;
    private MembersInjector<SelectOrAddCashInstrumentFragment> selectOrAddCashInstrumentFragmentMembersInjector;
    private MembersInjector<SendMoneyAvatarView> sendMoneyAvatarViewMembersInjector;
    private MembersInjector<SendMoneyEnterAmountActivity> sendMoneyEnterAmountActivityMembersInjector;
    private MembersInjector<SendMoneyFragmentPayPageV4> sendMoneyFragmentPayPageV4MembersInjector;
    private MembersInjector<SendMoneySearchContactsActivity> sendMoneySearchContactsActivityMembersInjector;
    private Provider<ShadowCardManager> shadowCardItemsServiceProvider;
    private MembersInjector<SubmitMedicalBilActivity> submitMedicalBilActivityMembersInjector;
    private MembersInjector<SuperCardPinSetActivity> superCardPinSetActivityMembersInjector;
    private MembersInjector<SwipeToPayActivity> swipeToPayActivityMembersInjector;
    private Provider<UiConfigStore> uiConfigServiceProvider;
    private MembersInjector<UploadBillSelectCardFragment> uploadBillSelectCardFragmentMembersInjector;
    private MembersInjector<ZetletWebViewActivity> zetletWebViewActivityMembersInjector;

    /**
     * This is a non-static inner class, so it can only be created through an existing
     * AppComponentImpl. It uses that instance's providers through AppComponentImpl.this instead of
     * keeping its own, so fragments injected here share the parent's bindings.
     */
    private final class AboutUsFragmentSubcomponentImpl implements AboutUsComponent {
        private MembersInjector<AboutUsFragment> aboutUsFragmentMembersInjector;

        /**
         * The injector is built in the constructor. That way injectAboutUsFragment never sees a
         * null field on a fully constructed subcomponent.
         */
        private AboutUsFragmentSubcomponentImpl() {
            initialize();
        }

        /**
         * The outer providers are read once, here, and passed by value into create. If the outer
         * fields are still null at this point, the injector is built with nulls. Reassigning the
         * outer fields afterwards does not reach this injector.
         */
        private void initialize() {
            aboutUsFragmentMembersInjector = AboutUsFragmentMembersInjector.create(AppComponentImpl.this.provideAboutUsConnectorProvider,
                    AppComponentImpl.this.bindingViewModelProvider);
        }

        /**
         * The caller creates the fragment. This call only fills the members that
         * AboutUsFragmentMembersInjector knows about, using the parent's
         * provideAboutUsConnectorProvider and bindingViewModelProvider.
         */
        @Override
        public void injectAboutUsFragment(AboutUsFragment fragment) {
            aboutUsFragmentMembersInjector.injectMembers(fragment);
        }
    }

    /**
     * Java picks among the inject overloads by the argument's static type at compile time. A
     * subclass passed through a variable of its parent type runs the parent's injector and skips
     * any members the subclass adds.
     */
    @Override
    public void inject(PayAndClaimActivity activity) {
        payAndClaimActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(OnBoardingTourFragment fragment) {
        onBoardingTourFragmentMembersInjector.injectMembers(fragment);
    }

    /**
     * Provider.get() is called on every request. Whether callers get the same OfferService or a
     * new one each time depends on how the provider is bound, not on this method. The other
     * getters below work the same way.
     */
    @Override
    public OfferService getOffersService() {
        return provideOfferServiceProvider.get();
    }

    @Override
    public void inject(AppZappWebViewActivity activity) {
        appZappWebViewActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(SendMoneySearchContactsActivity activity) {
        sendMoneySearchContactsActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(SendMoneyEnterAmountActivity activity) {
        sendMoneyEnterAmountActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(CardBalanceViewDialog dialog) {
        cardBalanceViewDialogMembersInjector.injectMembers(dialog);
    }

    @Override
    public void inject(UploadBillSelectCardFragment fragment) {
        uploadBillSelectCardFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(CardBriefView view) {
        cardBriefViewMembersInjector.injectMembers(view);
    }

    @Override
    public void inject(SendMoneyAvatarView view) {
        sendMoneyAvatarViewMembersInjector.injectMembers(view);
    }

    @Override
    public void inject(CloudCardInfoWebViewActivity activity) {
        cloudCardInfoWebViewActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public BankDetailsService getBankDetailsService() {
        return bankDetailsServiceProvider.get();
    }

    /**
     * The ShadowCardManager comes from shadowCardItemsServiceProvider. The field name and the
     * return type differ, so search by type when tracing this binding.
     */
    @Override
    public ShadowCardManager getShadowCardManager() {
        return shadowCardItemsServiceProvider.get();
    }

    @Override
    public void inject(AddCreditCardDialog dialog) {
        addCreditCardDialogMembersInjector.injectMembers(dialog);
    }

    /**
     * The OnboardingPages come from the field named appTourServiceProvider. Renaming either one
     * means updating both the field and the code that assigns it.
     */
    @Override
    public OnboardingPages getOnboardingPages() {
        return appTourServiceProvider.get();
    }

    @Override
    public EducationManager getPluginRegistry() {
        return educationServiceProvider.get();
    }

    /**
     * Declared by ZetaComponent under this name. It returns the UiConfigStore held by
     * uiConfigServiceProvider.
     */
    @Override
    public UiConfigStore getTemplateFragmentFactory() {
        return uiConfigServiceProvider.get();
    }

    /**
     * Declared by ZetaComponent under this name. It returns the CorpConfigService held by
     * corpConfigServiceProvider.
     */
    @Override
    public CorpConfigService getUserAccount() {
        return corpConfigServiceProvider.get();
    }

    @Override
    public void inject(AddCashWebViewActivity activity) {
        addCashWebViewActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(ZetletWebViewActivity activity) {
        zetletWebViewActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(PayeeDetailsView view) {
        payeeDetailsViewMembersInjector.injectMembers(view);
    }

    @Override
    public void inject(SuperCardPinSetActivity activity) {
        superCardPinSetActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(RequestSuperCardActivity activity) {
        requestSuperCardActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(OpenZSAWebViewActivity activity) {
        openZSAWebViewActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public PowerAddService getPowerAddService() {
        return powerAddServiceProvider.get();
    }

    @Override
    public PayWithZetaService getPwzService() {
        return providePayWithZetaServiceProvider.get();
    }

    @Override
    public void inject(SubmitMedicalBilActivity activity) {
        submitMedicalBilActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(NetBankingSelectBankActivity activity) {
        netBankingSelectBankActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(SwipeToPayActivity activity) {
        swipeToPayActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(ActivateSuperCardsActivity activity) {
        activateSuperCardsActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(ChooseMedicalTransactionWebViewActivity activity) {
        chooseMedicalTransactionWebViewActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(ManageSuperTagsWebViewActivity activity) {
        manageSuperTagsWebViewActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(HomeFragmentV4 fragment) {
        homeFragmentV4MembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(SendMoneyFragmentPayPageV4 fragment) {
        sendMoneyFragmentPayPageV4MembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(SelectCashInstrumentDialogV3 dialog) {
        selectCashInstrumentDialogV3MembersInjector.injectMembers(dialog);
    }

    @Override
    public void inject(NetBankingSelectBankActivityV3 activity) {
        netBankingSelectBankActivityV3MembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(PayUsingZetaIDEnterAmountActivity activity) {
        payUsingZetaIDEnterAmountActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(AddMoneyEnterAmountActivityV3 activity) {
        addMoneyEnterAmountActivityV3MembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(RBLTransferAmountActivity activity) {
        rBLTransferAmountActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(PaymentTourDialog dialog) {
        paymentTourDialogMembersInjector.injectMembers(dialog);
    }

    @Override
    public void inject(SelectOrAddCashInstrumentFragment fragment) {
        selectOrAddCashInstrumentFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(SavedShadowCardsActivity activity) {
        savedShadowCardsActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(BillImagesAndAmountActivity activity) {
        billImagesAndAmountActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(PayUsingZetaIDDialog dialog) {
        payUsingZetaIDDialogMembersInjector.injectMembers(dialog);
    }

    @Override
    public void inject(SubmitCommunicationBillActivity activity) {
        submitCommunicationBillActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(AddNewCommunicationConnectionWebViewActivity activity) {
        addNewCommunicationConnectionWebViewActivityMembersInjector.injectMembers(activity);
    }

    /**
     * The target is the nested PhotoPickerFragment type, not PhotoPickerPlugin. Passing the plugin
     * instance will not match this overload.
     */
    @Override
    public void inject(PhotoPickerPlugin.PhotoPickerFragment fragment) {
        photoPickerFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(SuperCardActivatedDialog dialog) {
        superCardActivatedDialogMembersInjector.injectMembers(dialog);
    }

    @Override
    public void inject(ManageSuperCardActivityV3 activity) {
        manageSuperCardActivityV3MembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(UpdateCardStateDialog dialog) {
        updateCardStateDialogMembersInjector.injectMembers(dialog);
    }

    @Override
    public void inject(AcceptMoneyActivity activity) {
        acceptMoneyActivityMembersInjector.injectMembers(activity);
    }

    /**
     * The target is the nested SmsListenerFragment type, not SmsPlugin. Passing the plugin
     * instance will not match this overload.
     */
    @Override
    public void inject(SmsPlugin.SmsListenerFragment fragment) {
        smsListenerFragmentMembersInjector.injectMembers(fragment);
    }

    /**
     * Unlike the plugin fragments above, the plugin object itself is the injection target here.
     */
    @Override
    public void inject(SignatoryPlugin plugin) {
        signatoryPluginMembersInjector.injectMembers(plugin);
    }

    @Override
    public void inject(AcceptMoneyFromBankAccountFragment fragment) {
        acceptMoneyFromBankAccountFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(AcceptMoneyFromMobilePhoneFragment fragment) {
        acceptMoneyFromMobilePhoneFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(SendActivityV3 activity) {
        sendActivityV3MembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(PwzSwipeToPayActivity activity) {
        pwzSwipeToPayActivityMembersInjector.injectMembers(activity);
    }

    /**
     * Declared by ZetaComponent under this name. It returns the ReferralConfigCollectionListener
     * from referralConstantsFetcherProvider.
     */
    @Override
    public ReferralConfigCollectionListener getReferralConstantsFetcher() {
        return referralConstantsFetcherProvider.get();
    }

    @Override
    public void inject(InsufficientFundsDialog dialog) {
        // Nothing to inject for this dialog.
        dagger.internal.MembersInjectors.noOp().injectMembers(dialog);
    }

    @Override
    public void inject(RBLAccountDetailsDialog dialog) {
        rBLAccountDetailsDialogMembersInjector.injectMembers(dialog);
    }

    @Override
    public void inject(TransferringMoneyDialog dialog) {
        transferringMoneyDialogMembersInjector.injectMembers(dialog);
    }

    @Override
    public void inject(BankTransferErrorDialog dialog) {
        // Nothing to inject for this dialog.
        dagger.internal.MembersInjectors.noOp().injectMembers(dialog);
    }

    @Override
    public void inject(HelpCenterToursFragment fragment) {
        helpCenterToursFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(HelpCenterContactFragment fragment) {
        helpCenterContactFragmentMembersInjector.injectMembers(fragment);
    }

    /**
     * The injector field carries a Client suffix that the parameter type lacks. Both refer to
     * SuperCardEducation.
     */
    @Override
    public void inject(SuperCardEducation superCardEducation) {
        superCardEducationClientMembersInjector.injectMembers(superCardEducation);
    }

    @Override
    public void inject(SearchItemView view) {
        searchItemViewMembersInjector.injectMembers(view);
    }

    @Override
    public void inject(UnusedCardsFragment fragment) {
        unusedCardsFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(InactiveCardsActivity activity) {
        inactiveCardsActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(SuperCardDetailsEntryView view) {
        superCardDetailsEntryViewMembersInjector.injectMembers(view);
    }

    @Override
    public void inject(ShopHookTile tile) {
        shopHookTileMembersInjector.injectMembers(tile);
    }

    @Override
    public void inject(SuperCardActivationNotifierDialog dialog) {
        superCardActivationNotifierDialogMembersInjector.injectMembers(dialog);
    }

    @Override
    public void inject(SendMoneyEducationView view) {
        sendMoneyEducationViewMembersInjector.injectMembers(view);
    }

    @Override
    public void inject(TemplatedPaymentReceiptActivity activity) {
        templatedPaymentReceiptActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(TemplatedDormancyFeeReceiptActivity activity) {
        templatedDormancyFeeReceiptActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(ExpectingOptimaBenefitsActivity activity) {
        expectingOptimaBenefitsActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(KycRequiredActivity activity) {
        kycRequiredActivityMembersInjector.injectMembers(activity);
    }

    /**
     * Declared by ZetaComponent under this name. It returns the SuperCardBotService from
     * superCardBotServiceProvider.
     */
    @Override
    public SuperCardBotService getSupercardStore() {
        return superCardBotServiceProvider.get();
    }
}
