/*
 * Supplies eighteen fields of an AppZappWebViewActivity from Dagger providers. The constructor, or
 * the static create factory that forwards to it, keeps one provider per field in a fixed parameter
 * order. injectMembers then calls get on each provider in turn and writes the result into the
 * like-named field of the given activity. Nothing is cached here, so every injection pulls values
 * again, and whether they are shared instances depends on how each binding is scoped in the
 * component.
 */
package in.zeta.android.ui.activity;

import dagger.MembersInjector;

import in.apollo.android.zapps.shophooks.ShopHooksService;
import in.apollo.android.zetlet.TemplateService;
import in.zeta.android.PaymentService;
import in.zeta.android.cloudcard.CloudCardService;
import in.zeta.android.DeepLinkRouter;
import in.apollo.android.zapps.shophooks.ScriptProvider;
import in.apollo.android.bridge.templates.TemplateDialogHandler;
import in.apollo.android.resources.LocationServiceManager;
import in.zeta.apollo.config.GatekeeperManager;
import in.zeta.android.wallet.IfiConfigManager;
import in.zeta.apollo.push.PushMessageHandler;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.codeprovider.CodeProviderService;
import in.apollo.android.currency.CurrencyRepository;
import in.apollo.android.logging.WebviewSessionLogsManager;
import in.zeta.apollo.auth.UserAuthManager;

import javax.inject.Provider;

public final class AppZappWebViewActivity_MembersInjector
    implements MembersInjector<AppZappWebViewActivity> {
  private final Provider<ShopHooksService> shopHooksServiceProvider;

  private final Provider<CloudCardService> cloudCardServiceProvider;

  private final Provider<PaymentService> paymentServiceProvider;

  /**
   * Unlike the other fields, this one carries no extra Provider suffix; it feeds the activity's
   * scriptProvider field.
   */
  private final Provider<ScriptProvider> scriptProvider;

  private final Provider<TemplateDialogHandler> templateResolverProvider;

  private final Provider<TemplateService> templateServiceProvider;

  private final Provider<GatekeeperManager> gatekeeperServiceProvider;

  private final Provider<LocationServiceManager> locationServiceManagerProvider;

  private final Provider<IfiConfigManager> ifiServiceProvider;

  /**
   * One of two Provider<String> fields; the type alone cannot tell it from zetaEndpointProvider,
   * so only its position in the constructor arguments decides which string lands in appVersion.
   */
  private final Provider<String> appVersionProvider;

  private final Provider<PushMessageHandler> pushMessageHandlerProvider;

  private final Provider<ThreadPoolService> threadPoolServiceProvider;

  private final Provider<CodeProviderService> codeProviderServiceProvider;

  /**
   * The second Provider<String>; swapping it with appVersionProvider in a call to create or the
   * constructor would still compile but would put the endpoint string into appVersion and the
   * reverse.
   */
  private final Provider<String> zetaEndpointProvider;

  private final Provider<CurrencyRepository> currencyServiceProvider;

  private final Provider<DeepLinkRouter> deepLinkingResolverProvider;

  private final Provider<WebviewSessionLogsManager> webviewSessionLogsManagerProvider;

  private final Provider<UserAuthManager> userAuthManagerProvider;

  /**
   * The parameter order here must match the order create passes its arguments; two parameters
   * share the type Provider<String>, so a reordering between them goes unnoticed by the compiler.
   */
  public AppZappWebViewActivity_MembersInjector(
      Provider<ShopHooksService> shopHooksServiceProvider,
      Provider<CloudCardService> cloudCardServiceProvider,
      Provider<PaymentService> paymentServiceProvider,
      Provider<ScriptProvider> scriptProvider,
      Provider<TemplateDialogHandler> templateResolverProvider,
      Provider<TemplateService> templateServiceProvider,
      Provider<GatekeeperManager> gatekeeperServiceProvider,
      Provider<LocationServiceManager> locationServiceManagerProvider,
      Provider<IfiConfigManager> ifiServiceProvider,
      Provider<String> appVersionProvider,
      Provider<PushMessageHandler> pushMessageHandlerProvider,
      Provider<ThreadPoolService> threadPoolServiceProvider,
      Provider<CodeProviderService> codeProviderServiceProvider,
      Provider<String> zetaEndpointProvider,
      Provider<CurrencyRepository> currencyServiceProvider,
      Provider<DeepLinkRouter> deepLinkingResolverProvider,
      Provider<WebviewSessionLogsManager> webviewSessionLogsManagerProvider,
      Provider<UserAuthManager> userAuthManagerProvider) {
    // Each assert runs only when assertions are enabled; otherwise a null provider is accepted
    // here and surfaces as a NullPointerException at its get call in injectMembers.
    assert shopHooksServiceProvider != null;
    this.shopHooksServiceProvider = shopHooksServiceProvider;
    assert cloudCardServiceProvider != null;
    this.cloudCardServiceProvider = cloudCardServiceProvider;
    assert paymentServiceProvider != null;
    this.paymentServiceProvider = paymentServiceProvider;
    assert scriptProvider != null;
    this.scriptProvider = scriptProvider;
    assert templateResolverProvider != null;
    this.templateResolverProvider = templateResolverProvider;
    assert templateServiceProvider != null;
    this.templateServiceProvider = templateServiceProvider;
    assert gatekeeperServiceProvider != null;
    this.gatekeeperServiceProvider = gatekeeperServiceProvider;
    assert locationServiceManagerProvider != null;
    this.locationServiceManagerProvider = locationServiceManagerProvider;
    assert ifiServiceProvider != null;
    this.ifiServiceProvider = ifiServiceProvider;
    assert appVersionProvider != null;
    this.appVersionProvider = appVersionProvider;
    assert pushMessageHandlerProvider != null;
    this.pushMessageHandlerProvider = pushMessageHandlerProvider;
    assert threadPoolServiceProvider != null;
    this.threadPoolServiceProvider = threadPoolServiceProvider;
    assert codeProviderServiceProvider != null;
    this.codeProviderServiceProvider = codeProviderServiceProvider;
    assert zetaEndpointProvider != null;
    this.zetaEndpointProvider = zetaEndpointProvider;
    assert currencyServiceProvider != null;
    this.currencyServiceProvider = currencyServiceProvider;
    assert deepLinkingResolverProvider != null;
    this.deepLinkingResolverProvider = deepLinkingResolverProvider;
    assert webviewSessionLogsManagerProvider != null;
    this.webviewSessionLogsManagerProvider = webviewSessionLogsManagerProvider;
    assert userAuthManagerProvider != null;
    this.userAuthManagerProvider = userAuthManagerProvider;
  }

  /**
   * Only forwards its arguments, in the same order, to the constructor; adding a field means
   * changing the field list, both parameter lists, this call and injectMembers together.
   */
  public static MembersInjector<AppZappWebViewActivity> create(
      Provider<ShopHooksService> shopHooksServiceProvider,
      Provider<CloudCardService> cloudCardServiceProvider,
      Provider<PaymentService> paymentServiceProvider,
      Provider<ScriptProvider> scriptProvider,
      Provider<TemplateDialogHandler> templateResolverProvider,
      Provider<TemplateService> templateServiceProvider,
      Provider<GatekeeperManager> gatekeeperServiceProvider,
      Provider<LocationServiceManager> locationServiceManagerProvider,
      Provider<IfiConfigManager> ifiServiceProvider,
      Provider<String> appVersionProvider,
      Provider<PushMessageHandler> pushMessageHandlerProvider,
      Provider<ThreadPoolService> threadPoolServiceProvider,
      Provider<CodeProviderService> codeProviderServiceProvider,
      Provider<String> zetaEndpointProvider,
      Provider<CurrencyRepository> currencyServiceProvider,
      Provider<DeepLinkRouter> deepLinkingResolverProvider,
      Provider<WebviewSessionLogsManager> webviewSessionLogsManagerProvider,
      Provider<UserAuthManager> userAuthManagerProvider) {
    return new AppZappWebViewActivity_MembersInjector(
        shopHooksServiceProvider,
        cloudCardServiceProvider,
        paymentServiceProvider,
        scriptProvider,
        templateResolverProvider,
        templateServiceProvider,
        gatekeeperServiceProvider,
        locationServiceManagerProvider,
        ifiServiceProvider,
        appVersionProvider,
        pushMessageHandlerProvider,
        threadPoolServiceProvider,
        codeProviderServiceProvider,
        zetaEndpointProvider,
        currencyServiceProvider,
        deepLinkingResolverProvider,
        webviewSessionLogsManagerProvider,
        userAuthManagerProvider);
  }

  /**
   * Assigns every field from its provider in declaration order; if one get call throws, the fields
   * before it are already set and the ones after it keep their old values.
   */
  @Override
  public void injectMembers(AppZappWebViewActivity instance) {
    // A null activity is rejected up front with a message rather than failing on the first field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Values are requested only now, not at construction, so building the injector creates none of
    // the eighteen dependencies.
    instance.shopHooksService = shopHooksServiceProvider.get();
    instance.cloudCardService = cloudCardServiceProvider.get();
    instance.paymentService = paymentServiceProvider.get();
    instance.scriptProvider = scriptProvider.get();
    instance.templateResolver = templateResolverProvider.get();
    instance.templateService = templateServiceProvider.get();
    instance.gatekeeperService = gatekeeperServiceProvider.get();
    instance.locationServiceManager = locationServiceManagerProvider.get();
    instance.ifiService = ifiServiceProvider.get();
    // appVersion and zetaEndpoint are both plain strings, so which value each receives rests on
    // which Provider<String> was passed in which constructor position.
    instance.appVersion = appVersionProvider.get();
    instance.pushMessageHandler = pushMessageHandlerProvider.get();
    instance.threadPoolService = threadPoolServiceProvider.get();
    instance.codeProviderService = codeProviderServiceProvider.get();
    instance.zetaEndpoint = zetaEndpointProvider.get();
    instance.currencyService = currencyServiceProvider.get();
    instance.deepLinkingResolver = deepLinkingResolverProvider.get();
    instance.webviewSessionLogsManager = webviewSessionLogsManagerProvider.get();
    // No method on the activity is called here, so any setup that uses these fields must run after
    // injectMembers returns.
    instance.userAuthManager = userAuthManagerProvider.get();
  }
}
