package in.zeta.android.di.component;

import dagger.MembersInjector;
import dagger.internal.Preconditions;
import in.apollo.android.currency.CurrencyRepository;
import in.apollo.android.di.AppComponent;
import in.apollo.android.logout.LogoutService;
import in.apollo.android.userdata.UserDataComponent;
import in.apollo.android.zetlet.TemplateService;
import in.apollo.android.zetlet.ZetletService;
import in.zeta.android.CardProgramSubcomponent;
import in.zeta.android.FeatureSubcomponent;
import in.zeta.android.FundsAdderSubcomponent;
import in.zeta.android.banking.core.component.BankingSubcomponent;
import in.zeta.android.commons.util.CountryCodeProvider;
import in.zeta.android.education.EducationComponent;
import in.zeta.android.education.helper.EducationManager;
import in.zeta.android.education.helper.EducationManager_MembersInjector;
import in.zeta.android.floaters.FloaterConnector;
import in.zeta.android.floaters.FloatersService;
import in.zeta.android.floaters.FloatersService_MembersInjector;
import in.zeta.android.di.modules.AppModule;
import in.zeta.android.payment.PaymentModule;
import in.zeta.android.plugin.AddFundsConnector;
import in.zeta.android.plugin.CardProgramPlugin;
import in.zeta.android.plugin.FundsAdderPlugin;
import in.zeta.android.plugin.FundsAdderPlugin_MembersInjector;
import in.zeta.android.ui.AboutUsFragment;
import in.zeta.android.ui.AboutUsFragment_MembersInjector;
import in.zeta.android.ui.CurrencyAppNameMembersInjector;
import in.zeta.android.ui.SwipeToPayDialog;
import in.zeta.android.ui.SwipeToPayDialog2;
import in.zeta.android.ui.SwipeToPayDialogMembersInjector;
import in.zeta.android.ui.components.AboutUsComponent;
import in.zeta.android.user.UserComponent;
import in.zeta.android.user.UserProfileService;
import in.zeta.android.user.plugin.AddressPickerPlugin;
import in.zeta.android.user.plugin.KycPlugin;
import in.zeta.android.user.plugin.KycPlugin_MembersInjector;
import in.zeta.android.user.plugin.UserPhoneNumbersPlugin;
import in.zeta.android.user.plugin.UserPhoneNumbersPlugin_MembersInjector;
import in.zeta.android.user.plugin.UserProfilePlugin;
import in.zeta.android.user.plugin.UserProfilePlugin_MembersInjector;
import in.zeta.android.zms.ZmsModule;
import in.zeta.apollo.analytics.ZetaAnalyticsManager;
import in.zeta.apollo.auth.UserAuthManager;
import in.zeta.apollo.config.GatekeeperManager;
import in.zeta.apollo.migration.injection.AuthComponent;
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
import in.zeta.apollo.migration.plugins.AuthorizationPlugin;
import in.zeta.apollo.migration.plugins.AuthorizationPlugin_MembersInjector;
import in.zeta.apollo.migration.plugins.GatekeeperPlugin;
import in.zeta.apollo.migration.plugins.GatekeeperPlugin_MembersInjector;
import in.zeta.apollo.migration.plugins.LogoutPlugin;
import in.zeta.apollo.migration.plugins.LogoutPlugin_MembersInjector;
import in.zeta.apollo.wallet.WalletAuthModule;

import javax.inject.Provider;

/**
 * Each nested class implements one subcomponent interface by handing instances to MembersInjector
 * objects built from the provider fields below. Several injectors share one provider, so a change
 * to a provider field reaches every injector that uses it.
 */
public final class AppComponentImpl implements ZetaComponent {

    private Provider<ZetletService> zetletServiceProvider;
    private Provider<TemplateService> templateServiceProvider;
    private Provider<CountryCodeProvider> countryCodeProvider;
    private Provider<LogoutService> provideLogoutServiceProvider;
    private Provider<GatekeeperManager> gatekeeperServiceProvider;
    private Provider<UserAuthManager> provideAuthManagerProvider;
    private Provider<AddFundsConnector> provideAddFundsConnectorProvider;
    private Provider<CurrencyRepository> currencyServiceProvider;
    private Provider<UserProfileService> userProfileServiceProvider;
    private Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider;
    private MembersInjector<CardProgramPlugin> cardProgramPluginMembersInjector;
    private Provider<String> appNameProvider;
    private Provider<FloaterConnector> provideFloaterConnectorProvider;
    private MembersInjector<AddressPickerPlugin> addressPickerPluginMembersInjector;

    /**
     * Collects modules and the parent AppComponent before build(). Each setter rejects null
     * through Preconditions.checkNotNull, so a module cannot be cleared once set. The only way to
     * get a default instance is to never call that setter. Calling a setter twice keeps the last
     * value.
     */
    public static final class Builder {
        private DoorModule appDoorModule;

        private CommonsModule appCommonsModule;

        private PushModule appPushModule;

        private CollectionsModule appCollectionsModule;

        private AuthManagerModule appAuthManagerModule;

        private UserAuthManagerModule appUserAuthManagerModule;

        private AppModule applicationModule;

        private HandyDoorModule appHandyDoorModule;

        private WalletAuthModule walletAuthModule;

        private SsoServiceModule appSSOServiceModule;

        private LogoutModule appLogoutModule;

        private MigrationServiceModule migrationServiceModule;

        private PaymentModule paymentModule;

        private AppComponent apolloApplicationComponent;

        private ZmsModule zmsModule;

        /**
         * Private, so a Builder can only be created from inside AppComponentImpl.
         */
        private Builder() {
        }

        // Required modules must have been set; the others fall back to default instances.
        public ZetaComponent build() {
            // Door, Commons and Push are checked before any default is filled in, so failing here
            // leaves the builder unchanged.
            if (appDoorModule == null) {
                throw new IllegalStateException(DoorModule.class.getCanonicalName()
                        + " must be set");
            }
            if (appCommonsModule == null) {
                throw new IllegalStateException(CommonsModule.class.getCanonicalName()
                        + " must be set");
            }
            if (appPushModule == null) {
                throw new IllegalStateException(PushModule.class.getCanonicalName()
                        + " must be set");
            }
            // Filling in defaults writes into the builder itself. If a later check fails, these
            // defaults stay assigned. A second build() on the same builder reuses the same default
            // instances instead of making new ones.
            if (appAuthManagerModule == null) {
                this.appAuthManagerModule = new AuthManagerModule();
            }
            if (appUserAuthManagerModule == null) {
                this.appUserAuthManagerModule = new UserAuthManagerModule();
            }
            // AppModule is checked only after the auth defaults were assigned. A missing AppModule
            // therefore throws with those two fields already filled in.
            if (applicationModule == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName()
                        + " must be set");
            }
            if (appHandyDoorModule == null) {
                this.appHandyDoorModule = new HandyDoorModule();
            }
            if (walletAuthModule == null) {
                this.walletAuthModule = new WalletAuthModule();
            }
            // CollectionsModule has a setter but is not required; without a call it gets a default
            // like the other optional modules.
            if (appCollectionsModule == null) {
                this.appCollectionsModule = new CollectionsModule();
            }
            if (migrationServiceModule == null) {
                this.migrationServiceModule = new MigrationServiceModule();
            }
            if (appLogoutModule == null) {
                this.appLogoutModule = new LogoutModule();
            }
            if (paymentModule == null) {
                this.paymentModule = new PaymentModule();
            }
            if (appSSOServiceModule == null) {
                this.appSSOServiceModule = new SsoServiceModule();
            }
            if (zmsModule == null) {
                this.zmsModule = new ZmsModule();
            }

            // The parent AppComponent is checked last, after every default has been written. A
            // missing parent is reported only once the builder holds all optional modules.
            if (apolloApplicationComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName()
                        + " must be set");
            }
            return new AppComponentImpl(this);
        }

        public Builder setApplicationModule(AppModule applicationModule) {
            this.applicationModule = Preconditions.checkNotNull(applicationModule);
            return this;
        }

        public Builder setAppDoorModule(DoorModule appDoorModule) {
            this.appDoorModule = Preconditions.checkNotNull(appDoorModule);
            return this;
        }

        public Builder setZmsModule(ZmsModule zmsModule) {
            this.zmsModule = Preconditions.checkNotNull(zmsModule);
            return this;
        }

        public Builder setPaymentModule(PaymentModule paymentModule) {
            this.paymentModule = Preconditions.checkNotNull(paymentModule);
            return this;
        }

        public Builder setAppPushModule(PushModule appPushModule) {
            this.appPushModule = Preconditions.checkNotNull(appPushModule);
            return this;
        }

        public Builder setAppCollectionsModule(CollectionsModule appCollectionsModule) {
            this.appCollectionsModule = Preconditions.checkNotNull(appCollectionsModule);
            return this;
        }

        public Builder setAppCommonsModule(CommonsModule appCommonsModule) {
            this.appCommonsModule = Preconditions.checkNotNull(appCommonsModule);
            return this;
        }

        public Builder setAppAuthManagerModule(AuthManagerModule appAuthManagerModule) {
            this.appAuthManagerModule = Preconditions.checkNotNull(appAuthManagerModule);
            return this;
        }

        public Builder setAppHandyDoorModule(HandyDoorModule appHandyDoorModule) {
            this.appHandyDoorModule = Preconditions.checkNotNull(appHandyDoorModule);
            return this;
        }

        public Builder setWalletAuthModule(WalletAuthModule walletAuthModule) {
            this.walletAuthModule = Preconditions.checkNotNull(walletAuthModule);
            return this;
        }

        public Builder setAppUserAuthManagerModule(UserAuthManagerModule appUserAuthManagerModule) {
            this.appUserAuthManagerModule = Preconditions.checkNotNull(appUserAuthManagerModule);
            return this;
        }

        public Builder setAppSSOServiceModule(SsoServiceModule appSSOServiceModule) {
            this.appSSOServiceModule = Preconditions.checkNotNull(appSSOServiceModule);
            return this;
        }

        public Builder setMigrationServiceModule(MigrationServiceModule migrationServiceModule) {
            this.migrationServiceModule = Preconditions.checkNotNull(migrationServiceModule);
            return this;
        }

        public Builder setAppLogoutModule(LogoutModule appLogoutModule) {
            this.appLogoutModule = Preconditions.checkNotNull(appLogoutModule);
            return this;
        }

        public Builder setApolloApplicationComponent(AppComponent apolloApplicationComponent) {
            this.apolloApplicationComponent = Preconditions.checkNotNull(apolloApplicationComponent);
            return this;
        }
    }

    /**
     * Covers the three auth plugins, each taking a single outer provider. Authorization gets the
     * auth manager, Gatekeeper the gatekeeper manager, and Logout the logout service.
     */
    private final class AuthPluginsInjector implements AuthComponent {
        private MembersInjector<AuthorizationPlugin> authorizationPluginMembersInjector;

        private MembersInjector<GatekeeperPlugin> gatekeeperPluginMembersInjector;

        private MembersInjector<LogoutPlugin> logoutPluginMembersInjector;

        /**
         * initialize() copies the outer provider references at construction. The outer fields must
         * already be assigned when this object is created, and reassigning them later is not seen
         * here.
         */
        private AuthPluginsInjector() {

            initialize();
        }

        @SuppressWarnings("unchecked")
        private void initialize() {
            this.authorizationPluginMembersInjector = AuthorizationPlugin_MembersInjector.create(provideAuthManagerProvider);
            this.gatekeeperPluginMembersInjector = GatekeeperPlugin_MembersInjector.create(gatekeeperServiceProvider);
            this.logoutPluginMembersInjector = LogoutPlugin_MembersInjector.create(provideLogoutServiceProvider);
        }

        @Override
        public void inject(AuthorizationPlugin authorizationPlugin) {
            authorizationPluginMembersInjector.injectMembers(authorizationPlugin);
        }

        @Override
        public void inject(GatekeeperPlugin gatekeeperPlugin) {
            gatekeeperPluginMembersInjector.injectMembers(gatekeeperPlugin);
        }

        @Override
        public void inject(LogoutPlugin logoutPlugin) {
            logoutPluginMembersInjector.injectMembers(logoutPlugin);
        }
    }

    private final class AboutUsFragmentSubcomponentImpl implements AboutUsComponent {
        private MembersInjector<AboutUsFragment> aboutUsFragmentMembersInjector;

        private AboutUsFragmentSubcomponentImpl() {
            initialize();
        }

        private void initialize() {
            // The injector takes the connector and view model providers in that order, matching
            // the parameter order of create().
            this.aboutUsFragmentMembersInjector = AboutUsFragment_MembersInjector.create(provideAboutUsConnectorProvider, bindingViewModelProvider);
        }

        @Override
        public void injectAboutUsFragment(AboutUsFragment fragment) {
            aboutUsFragmentMembersInjector.injectMembers(fragment);
        }
    }

    /**
     * Kyc, profile and phone-number plugins all share the same user profile provider. Only the
     * phone-number plugin also needs the country code provider.
     */
    private final class UserFactoryImpl implements UserComponent {
        private MembersInjector<KycPlugin> kycPluginMembersInjector;

        private MembersInjector<UserProfilePlugin> userProfilePluginMembersInjector;

        private MembersInjector<UserPhoneNumbersPlugin> userPhoneNumbersPluginMembersInjector;

        private UserFactoryImpl() {

            initialize();
        }

        @SuppressWarnings("unchecked")
        private void initialize() {
            this.kycPluginMembersInjector = KycPlugin_MembersInjector.create(userProfileServiceProvider);
            this.userProfilePluginMembersInjector = UserProfilePlugin_MembersInjector.create(userProfileServiceProvider);
            this.userPhoneNumbersPluginMembersInjector =
                    UserPhoneNumbersPlugin_MembersInjector.create(userProfileServiceProvider, countryCodeProvider);
        }

        @Override
        public void inject(AddressPickerPlugin addressPickerPlugin) {
            // Unlike the other inject methods here, this reads the outer
            // addressPickerPluginMembersInjector field on every call rather than a copy made in
            // initialize(). A later reassignment of that field is therefore seen.
            addressPickerPluginMembersInjector.injectMembers(addressPickerPlugin);
        }

        @Override
        public void inject(KycPlugin kycPlugin) {
            kycPluginMembersInjector.injectMembers(kycPlugin);
        }

        @Override
        public void inject(UserProfilePlugin userProfilePlugin) {
            userProfilePluginMembersInjector.injectMembers(userProfilePlugin);
        }

        @Override
        public void inject(UserPhoneNumbersPlugin userPhoneNumbersPlugin) {
            userPhoneNumbersPluginMembersInjector.injectMembers(userPhoneNumbersPlugin);
        }
    }

    /**
     * Holds no state of its own. Each call reads the outer cardProgramPluginMembersInjector, so it
     * always uses the current value of that field.
     */
    private final class CardProgramPluginInjector implements CardProgramSubcomponent {

        @Override
        public void inject(CardProgramPlugin instance) {
            cardProgramPluginMembersInjector.injectMembers(instance);

        }
    }

    private final class AppFlowHandlerImpl implements FundsAdderSubcomponent {
        private MembersInjector<FundsAdderPlugin> fundsAdderPluginMembersInjector;

        private MembersInjector<SwipeToPayDialog> zappSwipeToPayDialogMembersInjector;

        private MembersInjector<SwipeToPayDialog2> zappSwipeToPayDialogFancyMembersInjector;

        private AppFlowHandlerImpl() {

            initialize();
        }

        @SuppressWarnings("unchecked")
        private void initialize() {
            this.fundsAdderPluginMembersInjector =
                    FundsAdderPlugin_MembersInjector.create(provideAddFundsConnectorProvider);
            // SwipeToPayDialog receives both the currency repository and the app name string.
            this.zappSwipeToPayDialogMembersInjector =
                    CurrencyAppNameMembersInjector.create(currencyServiceProvider, appNameProvider);
            // SwipeToPayDialog2 receives only the currency repository. Its injector is built with
            // one provider, not two.
            this.zappSwipeToPayDialogFancyMembersInjector =
                    SwipeToPayDialogMembersInjector.create(currencyServiceProvider);
        }

        @Override
        public void inject(FundsAdderPlugin fundsAdderPlugin) {
            fundsAdderPluginMembersInjector.injectMembers(fundsAdderPlugin);
        }

        @Override
        public void inject(SwipeToPayDialog swipeToPayDialog) {
            zappSwipeToPayDialogMembersInjector.injectMembers(swipeToPayDialog);
        }

        @Override
        public void inject(SwipeToPayDialog2 swipeToPayDialog2) {
            zappSwipeToPayDialogFancyMembersInjector.injectMembers(swipeToPayDialog2);
        }
    }

    private final class EducationHelperInjector implements EducationComponent {
        private MembersInjector<EducationManager> educationHelperMembersInjector;

        private EducationHelperInjector() {

            initialize();
        }

        @SuppressWarnings("unchecked")
        private void initialize() {
            // The three providers are passed positionally: template service, zetlet service, then
            // analytics manager. Reordering them must match the parameter order of create().
            this.educationHelperMembersInjector = EducationManager_MembersInjector.create(templateServiceProvider, zetletServiceProvider,
                    zetaAnalyticsManagerProvider);
        }

        @Override
        public void inject(EducationManager educationHelper) {
            educationHelperMembersInjector.injectMembers(educationHelper);
        }
    }

    /**
     * Declares no members. It compiles only while UserDataComponent has no abstract methods left
     * to implement.
     */
    private final class EmptyUserDataSubcomponentImpl implements UserDataComponent {

    }

    /**
     * Also has no members, so BankingSubcomponent must declare no abstract methods for this to
     * compile.
     */
    private final class BankingSubcomponentImpl
        implements BankingSubcomponent {

    }

    private final class FeatureSubcomponentImpl implements FeatureSubcomponent {
        private MembersInjector<FloatersService> floatersServiceMembersInjector;

        private FeatureSubcomponentImpl() {
            initialize();
        }

        private void initialize() {
            // Shares the analytics provider with EducationManager, so both receive what that
            // single provider supplies.
            this.floatersServiceMembersInjector =
                    FloatersService_MembersInjector.create(provideFloaterConnectorProvider, zetaAnalyticsManagerProvider);
        }

        @Override
        public void inject(FloatersService floatersService) {
            floatersServiceMembersInjector.injectMembers(floatersService);

        }
    }


}
