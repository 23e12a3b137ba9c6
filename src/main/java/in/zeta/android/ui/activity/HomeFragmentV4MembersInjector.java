/*
 * Fills the dependency fields of a HomeFragmentV4 from thirty javax.inject providers held by one
 * injector object. The providers arrive through create or the constructor and are stored
 * unchanged, and nothing is fetched from them until injectMembers, which hands off to
 * injectHomeFragment. That method calls get on every provider once, in a fixed order, and assigns
 * each result straight into a field of the fragment, so a fragment is fully wired only after one
 * complete injection call. The injector keeps no per-fragment state, so one instance can inject
 * any number of fragments.
 */
package in.zeta.android.ui.activity;

import com.google.gson.Gson;

import dagger.MembersInjector;

import in.apollo.android.currency.CurrencyRepository;
import in.apollo.android.zetlet.ZetletService;
import in.apollo.android.zetlet.TemplateService;
import in.zeta.android.DeepLinkRouter;
import in.zeta.android.PaymentService;
import in.zeta.android.ZetaSupercardFloaterManager;
import in.zeta.android.apptour.AppTourController;
import in.zeta.android.associateditems.AssociatedItemsManager;
import in.zeta.android.codeprovider.CodeProviderService;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.education.EducationCardProvider;
import in.zeta.android.education.EducationManager;
import in.zeta.android.profiling.PerformanceTracer;
import in.zeta.android.zetletstore.HomeTemplateProvider;
import in.zeta.android.zetletstore.TemplateErrorReporter;
import in.zeta.android.ui.service.PaymentInstrumentManager;
import in.zeta.android.ui.service.ViewRefreshNotifier;
import in.zeta.android.user.CorpConfigService;
import in.zeta.android.user.UserProfileService;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.android.wallet.WalletManager;
import in.zeta.apollo.door.DoorService;
import in.zeta.apollo.auth.DoorAuthenticator;
import in.zeta.apollo.config.GatekeeperManager;
import in.zeta.apollo.push.PushMessageHandler;
import in.zeta.apollo.wallet.WalletAuthService;

import javax.inject.Provider;

/**
 * Each field below wraps one dependency in a Provider. A field, its constructor parameter, its
 * create parameter and its assignment in injectHomeFragment must stay in step and in the same
 * order, because several share a type and type checking cannot catch a mix-up between them.
 */
public final class HomeFragmentV4MembersInjector implements MembersInjector<HomeFragmentV4> {
  private final Provider<GatekeeperManager> gatekeeperServiceProvider;

  private final Provider<UserProfileService> userProfileServiceProvider;

  private final Provider<WalletManager> walletServiceProvider;

  private final Provider<WalletAuthService> walletAuthServiceProvider;

  private final Provider<CodeProviderService> codeProviderServiceProvider;

  private final Provider<DoorAuthenticator> doorAuthenticatorProvider;

  private final Provider<DoorService> doorProvider;

  private final Provider<AppTourController> appTourServiceProvider;

  private final Provider<EducationManager> educationServiceProvider;

  private final Provider<EducationCardProvider> educationItemsProvider;

  private final Provider<PushMessageHandler> pushMessageHandlerProvider;

  private final Provider<PaymentService> paymentServiceProvider;

  private final Provider<IfiConfigManager> ifiServiceProvider;

  private final Provider<ThreadPoolService> threadPoolServiceProvider;

  private final Provider<CorpConfigService> corpConfigServiceProvider;

  private final Provider<TemplateService> templateServiceProvider;

  private final Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider;

  private final Provider<DeepLinkRouter> deepLinkingResolverProvider;

  private final Provider<ViewRefreshNotifier> viewRefresherServiceProvider;

  private final Provider<ZetaSupercardFloaterManager> zetaSupercardFloaterManagerProvider;

  private final Provider<ZetletService> zetletServiceProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<AssociatedItemsManager> paymentInstrumentsAssociatedItemsServiceProvider;

  private final Provider<TemplateErrorReporter> templateErrorLoggerProvider;

  private final Provider<CurrencyRepository> currencyServiceProvider;

  private final Provider<HomeTemplateProvider> cachedTemplatedDataManagerProvider;

  /**
   * homeButtonsTemplateIdProvider and homeBannerTemplateIdProvider are both Provider<String>, so
   * swapping them in a constructor call still compiles and silently puts the buttons template id
   * into the banner field and the reverse.
   */
  private final Provider<String> homeButtonsTemplateIdProvider;

  private final Provider<String> homeBannerTemplateIdProvider;

  private final Provider<PerformanceTracer> zetaProfilingManagerProvider;

  /**
   * A second DoorAuthenticator provider, separate from doorAuthenticatorProvider. Both have the
   * same type, so only their position in the argument list tells them apart, and each feeds its
   * own fragment field: doorAuthenticator or apolloDoorAuthenticator.
   */
  private final Provider<DoorAuthenticator> apolloDoorAuthenticatorProvider;

  /**
   * Entry point of the MembersInjector contract. It adds nothing of its own and delegates to
   * injectHomeFragment, so any change in injection behaviour belongs there.
   */
  @Override
  public void injectMembers(HomeFragmentV4 instance) {
    injectHomeFragment(instance);
  }

  /**
   * Stores each provider without calling it, because the providers are asked for values only
   * later, during injection. The parameter order must match create exactly.
   */
  public HomeFragmentV4MembersInjector(Provider<GatekeeperManager> gatekeeperServiceProvider, Provider<UserProfileService> userProfileServiceProvider, Provider<WalletManager> walletServiceProvider, Provider<WalletAuthService> walletAuthServiceProvider, Provider<CodeProviderService> codeProviderServiceProvider, Provider<DoorAuthenticator> doorAuthenticatorProvider, Provider<DoorService> doorProvider, Provider<AppTourController> appTourServiceProvider, Provider<EducationManager> educationServiceProvider, Provider<EducationCardProvider> educationItemsProvider, Provider<PushMessageHandler> pushMessageHandlerProvider, Provider<PaymentService> paymentServiceProvider, Provider<IfiConfigManager> ifiServiceProvider, Provider<ThreadPoolService> threadPoolServiceProvider, Provider<CorpConfigService> corpConfigServiceProvider, Provider<TemplateService> templateServiceProvider, Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider, Provider<DeepLinkRouter> deepLinkingResolverProvider, Provider<ViewRefreshNotifier> viewRefresherServiceProvider, Provider<ZetaSupercardFloaterManager> zetaSupercardFloaterManagerProvider, Provider<ZetletService> zetletServiceProvider, Provider<Gson> gsonProvider, Provider<AssociatedItemsManager> paymentInstrumentsAssociatedItemsServiceProvider, Provider<TemplateErrorReporter> templateErrorLoggerProvider, Provider<CurrencyRepository> currencyServiceProvider, Provider<HomeTemplateProvider> cachedTemplatedDataManagerProvider, Provider<String> homeButtonsTemplateIdProvider, Provider<String> homeBannerTemplateIdProvider, Provider<PerformanceTracer> zetaProfilingManagerProvider, Provider<DoorAuthenticator> apolloDoorAuthenticatorProvider) {
    // The assert checks run only when the JVM has assertions enabled. Otherwise a null provider is
    // stored, and the failure shows up as a NullPointerException at its first get call in
    // injectHomeFragment.
    assert gatekeeperServiceProvider != null;
    this.gatekeeperServiceProvider = gatekeeperServiceProvider;
    assert userProfileServiceProvider != null;
    this.userProfileServiceProvider = userProfileServiceProvider;
    assert walletServiceProvider != null;
    this.walletServiceProvider = walletServiceProvider;
    assert walletAuthServiceProvider != null;
    this.walletAuthServiceProvider = walletAuthServiceProvider;
    assert codeProviderServiceProvider != null;
    this.codeProviderServiceProvider = codeProviderServiceProvider;
    assert doorAuthenticatorProvider != null;
    this.doorAuthenticatorProvider = doorAuthenticatorProvider;
    assert doorProvider != null;
    this.doorProvider = doorProvider;
    assert appTourServiceProvider != null;
    this.appTourServiceProvider = appTourServiceProvider;
    assert educationServiceProvider != null;
    this.educationServiceProvider = educationServiceProvider;
    assert educationItemsProvider != null;
    this.educationItemsProvider = educationItemsProvider;
    assert pushMessageHandlerProvider != null;
    this.pushMessageHandlerProvider = pushMessageHandlerProvider;
    assert paymentServiceProvider != null;
    this.paymentServiceProvider = paymentServiceProvider;
    assert ifiServiceProvider != null;
    this.ifiServiceProvider = ifiServiceProvider;
    assert threadPoolServiceProvider != null;
    this.threadPoolServiceProvider = threadPoolServiceProvider;
    assert corpConfigServiceProvider != null;
    this.corpConfigServiceProvider = corpConfigServiceProvider;
    assert templateServiceProvider != null;
    this.templateServiceProvider = templateServiceProvider;
    assert paymentInstrumentServiceProvider != null;
    this.paymentInstrumentServiceProvider = paymentInstrumentServiceProvider;
    assert deepLinkingResolverProvider != null;
    this.deepLinkingResolverProvider = deepLinkingResolverProvider;
    assert viewRefresherServiceProvider != null;
    this.viewRefresherServiceProvider = viewRefresherServiceProvider;
    assert zetaSupercardFloaterManagerProvider != null;
    this.zetaSupercardFloaterManagerProvider = zetaSupercardFloaterManagerProvider;
    assert zetletServiceProvider != null;
    this.zetletServiceProvider = zetletServiceProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert paymentInstrumentsAssociatedItemsServiceProvider != null;
    this.paymentInstrumentsAssociatedItemsServiceProvider = paymentInstrumentsAssociatedItemsServiceProvider;
    assert templateErrorLoggerProvider != null;
    this.templateErrorLoggerProvider = templateErrorLoggerProvider;
    assert currencyServiceProvider != null;
    this.currencyServiceProvider = currencyServiceProvider;
    assert cachedTemplatedDataManagerProvider != null;
    this.cachedTemplatedDataManagerProvider = cachedTemplatedDataManagerProvider;
    assert homeButtonsTemplateIdProvider != null;
    this.homeButtonsTemplateIdProvider = homeButtonsTemplateIdProvider;
    assert homeBannerTemplateIdProvider != null;
    this.homeBannerTemplateIdProvider = homeBannerTemplateIdProvider;
    assert zetaProfilingManagerProvider != null;
    this.zetaProfilingManagerProvider = zetaProfilingManagerProvider;
    assert apolloDoorAuthenticatorProvider != null;
    this.apolloDoorAuthenticatorProvider = apolloDoorAuthenticatorProvider;
  }

  /**
   * Static factory that forwards its thirty arguments, in the same order, to the constructor.
   * Callers get back only the MembersInjector interface, not the concrete class.
   */
  public static MembersInjector<HomeFragmentV4> create(Provider<GatekeeperManager> gatekeeperServiceProvider, Provider<UserProfileService> userProfileServiceProvider, Provider<WalletManager> walletServiceProvider, Provider<WalletAuthService> walletAuthServiceProvider, Provider<CodeProviderService> codeProviderServiceProvider, Provider<DoorAuthenticator> doorAuthenticatorProvider, Provider<DoorService> doorProvider, Provider<AppTourController> appTourServiceProvider, Provider<EducationManager> educationServiceProvider, Provider<EducationCardProvider> educationItemsProvider, Provider<PushMessageHandler> pushMessageHandlerProvider, Provider<PaymentService> paymentServiceProvider, Provider<IfiConfigManager> ifiServiceProvider, Provider<ThreadPoolService> threadPoolServiceProvider, Provider<CorpConfigService> corpConfigServiceProvider, Provider<TemplateService> templateServiceProvider, Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider, Provider<DeepLinkRouter> deepLinkingResolverProvider, Provider<ViewRefreshNotifier> viewRefresherServiceProvider, Provider<ZetaSupercardFloaterManager> zetaSupercardFloaterManagerProvider, Provider<ZetletService> zetletServiceProvider, Provider<Gson> gsonProvider, Provider<AssociatedItemsManager> paymentInstrumentsAssociatedItemsServiceProvider, Provider<TemplateErrorReporter> templateErrorLoggerProvider, Provider<CurrencyRepository> currencyServiceProvider, Provider<HomeTemplateProvider> cachedTemplatedDataManagerProvider, Provider<String> homeButtonsTemplateIdProvider, Provider<String> homeBannerTemplateIdProvider, Provider<PerformanceTracer> zetaProfilingManagerProvider, Provider<DoorAuthenticator> apolloDoorAuthenticatorProvider) {
    return new HomeFragmentV4MembersInjector(gatekeeperServiceProvider, userProfileServiceProvider, walletServiceProvider, walletAuthServiceProvider, codeProviderServiceProvider, doorAuthenticatorProvider, doorProvider, appTourServiceProvider, educationServiceProvider, educationItemsProvider, pushMessageHandlerProvider, paymentServiceProvider, ifiServiceProvider, threadPoolServiceProvider, corpConfigServiceProvider, templateServiceProvider, paymentInstrumentServiceProvider, deepLinkingResolverProvider, viewRefresherServiceProvider, zetaSupercardFloaterManagerProvider, zetletServiceProvider, gsonProvider, paymentInstrumentsAssociatedItemsServiceProvider, templateErrorLoggerProvider, currencyServiceProvider, cachedTemplatedDataManagerProvider, homeButtonsTemplateIdProvider, homeBannerTemplateIdProvider, zetaProfilingManagerProvider, apolloDoorAuthenticatorProvider);
  }

  /**
   * Public, so it can be called directly as well as through injectMembers. Each dependency comes
   * from a fresh get call at injection time, so whether a fragment receives a new or a shared
   * object depends on how each provider is bound, not on this class.
   */
  public void injectHomeFragment(HomeFragmentV4 instance) {
    // Rejects a null target before any provider is called, so a null fragment triggers no provider
    // work.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // These assignments write directly into fields of HomeFragmentV4, so those fields cannot be
    // private. They run top to bottom. If any get throws, the fields above it are already set and
    // the ones below keep their previous values, leaving the fragment partly injected.
    instance.gatekeeperService = gatekeeperServiceProvider.get();
    instance.userProfileService = userProfileServiceProvider.get();
    instance.walletService = walletServiceProvider.get();
    instance.walletAuthService = walletAuthServiceProvider.get();
    instance.codeProviderService = codeProviderServiceProvider.get();
    // doorAuthenticator and apolloDoorAuthenticator are filled from two different providers even
    // though both hold a DoorAuthenticator. They hold the same object only if both providers
    // return it.
    instance.doorAuthenticator = doorAuthenticatorProvider.get();
    instance.door = doorProvider.get();
    instance.appTourService = appTourServiceProvider.get();
    instance.educationService = educationServiceProvider.get();
    // The fragment's educationItemsProvider field receives an EducationCardProvider instance, not
    // the Provider wrapper of the same name in this class.
    instance.educationItemsProvider = educationItemsProvider.get();
    instance.pushMessageHandler = pushMessageHandlerProvider.get();
    instance.paymentService = paymentServiceProvider.get();
    instance.ifiService = ifiServiceProvider.get();
    instance.threadPoolService = threadPoolServiceProvider.get();
    instance.corpConfigService = corpConfigServiceProvider.get();
    instance.templateService = templateServiceProvider.get();
    instance.paymentInstrumentService = paymentInstrumentServiceProvider.get();
    instance.deepLinkingResolver = deepLinkingResolverProvider.get();
    instance.viewRefresherService = viewRefresherServiceProvider.get();
    instance.zetaSupercardFloaterManager = zetaSupercardFloaterManagerProvider.get();
    instance.zetletService = zetletServiceProvider.get();
    instance.gson = gsonProvider.get();
    instance.paymentInstrumentsAssociatedItemsService = paymentInstrumentsAssociatedItemsServiceProvider.get();
    instance.templateErrorLogger = templateErrorLoggerProvider.get();
    instance.currencyService = currencyServiceProvider.get();
    instance.cachedTemplatedDataManager = cachedTemplatedDataManagerProvider.get();
    // Both template ids are plain Strings read once here. A fragment that is already injected
    // keeps these values even if the provider later returns different ones.
    instance.homeButtonsTemplateId = homeButtonsTemplateIdProvider.get();
    instance.homeBannerTemplateId = homeBannerTemplateIdProvider.get();
    instance.zetaProfilingManager = zetaProfilingManagerProvider.get();
    // Last assignment. Adding a dependency means adding a field, a constructor parameter, a create
    // parameter and a line here, all kept in matching order.
    instance.apolloDoorAuthenticator = apolloDoorAuthenticatorProvider.get();
  }
}
