/*
 * Builds HomeTemplateProvider instances from six javax.inject Providers, one for each constructor
 * argument, through the Dagger Factory interface. The providers are stored once. Each call to get
 * asks every provider for a value and passes the values, in constructor order, to a fresh
 * HomeTemplateProvider. No instance is cached here, so any scoping has to come from the providers
 * or the component that owns this factory.
 */
package in.zeta.android.zetletstore;

import com.google.gson.Gson;

import dagger.internal.Factory;
import in.apollo.android.templating_engine.AppData;
import in.zeta.android.ui.service.PaymentInstrumentManager;

import javax.inject.Provider;

public final class HomeTemplateProviderFactory implements Factory<HomeTemplateProvider> {
  private final Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider;

  private final Provider<TemplateCachingService> templateCachingServiceProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<AppData> appDataProvider;

  /**
   * Both String providers have the same type, so they must be passed in the same order as the
   * homeButtonsTemplate and homeBannerTemplate parameters; if they were swapped, the compiler
   * would not catch it.
   */
  private final Provider<String> homeButtonsTemplateIdProvider;

  private final Provider<String> homeBannerTemplateIdProvider;

  public HomeTemplateProviderFactory(
      Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider,
      Provider<TemplateCachingService> templateCachingServiceProvider,
      Provider<Gson> gsonProvider,
      Provider<AppData> appDataProvider,
      Provider<String> homeButtonsTemplateIdProvider,
      Provider<String> homeBannerTemplateIdProvider) {
    // These asserts run only when the JVM has assertions enabled. Without them, a null provider is
    // stored and fails only when get calls it.
    assert paymentInstrumentServiceProvider != null;
    this.paymentInstrumentServiceProvider = paymentInstrumentServiceProvider;
    assert templateCachingServiceProvider != null;
    this.templateCachingServiceProvider = templateCachingServiceProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert appDataProvider != null;
    this.appDataProvider = appDataProvider;
    assert homeButtonsTemplateIdProvider != null;
    this.homeButtonsTemplateIdProvider = homeButtonsTemplateIdProvider;
    assert homeBannerTemplateIdProvider != null;
    this.homeBannerTemplateIdProvider = homeBannerTemplateIdProvider;
  }

  @Override
  public HomeTemplateProvider get() {
    // A new provider is built on every call, and each Provider's get is called once per build, in
    // argument order.
    return new HomeTemplateProvider(
        paymentInstrumentServiceProvider.get(),
        templateCachingServiceProvider.get(),
        gsonProvider.get(),
        appDataProvider.get(),
        homeButtonsTemplateIdProvider.get(),
        homeBannerTemplateIdProvider.get());
  }

  /**
   * Only wraps the six providers in a new factory and calls none of them, so nothing is built
   * until get is called.
   */
  public static Factory<HomeTemplateProvider> create(
      Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider,
      Provider<TemplateCachingService> templateCachingServiceProvider,
      Provider<Gson> gsonProvider,
      Provider<AppData> appDataProvider,
      Provider<String> homeButtonsTemplateIdProvider,
      Provider<String> homeBannerTemplateIdProvider) {
    return new HomeTemplateProviderFactory(
        paymentInstrumentServiceProvider,
        templateCachingServiceProvider,
        gsonProvider,
        appDataProvider,
        homeButtonsTemplateIdProvider,
        homeBannerTemplateIdProvider);
  }
}
