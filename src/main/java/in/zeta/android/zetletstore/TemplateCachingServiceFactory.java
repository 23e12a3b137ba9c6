/*
 * Builds TemplateCachingService instances from six javax.inject Providers through the Dagger
 * Factory interface. The constructor stores the providers after asserting that each is non-null.
 * Each get call resolves every provider once, in constructor order, and passes the values to a new
 * TemplateCachingService. Every instance opens its own JsonKVStore handle on the templateCache
 * name and has its own update subject, so subscribers only see refreshes made by the instance they
 * subscribed to.
 */
package in.zeta.android.zetletstore;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;
import in.apollo.android.templating_engine.AppData;
import in.apollo.android.zetlet.TemplateService;
import in.apollo.android.zetlet.ZetletService;
import in.apollo.android.zetlet.interfaces.ElementDataSource;

import javax.inject.Provider;

public final class TemplateCachingServiceFactory implements Factory<TemplateCachingService> {
  private final Provider<Context> contextProvider;

  private final Provider<TemplateService> templateServiceProvider;

  private final Provider<ZetletService> zetletServiceProvider;

  private final Provider<AppData> appDataProvider;

  /**
   * Supplies the ElementDataSource that the service uses as its template context; the field name
   * follows that role rather than the type.
   */
  private final Provider<ElementDataSource> templateContextProvider;

  private final Provider<Gson> gsonProvider;

  public TemplateCachingServiceFactory(
      Provider<Context> contextProvider,
      Provider<TemplateService> templateServiceProvider,
      Provider<ZetletService> zetletServiceProvider,
      Provider<AppData> appDataProvider,
      Provider<ElementDataSource> templateContextProvider,
      Provider<Gson> gsonProvider) {
    // These asserts run only when assertions are enabled, so in other builds a null provider
    // surfaces only when get is called.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert templateServiceProvider != null;
    this.templateServiceProvider = templateServiceProvider;
    assert zetletServiceProvider != null;
    this.zetletServiceProvider = zetletServiceProvider;
    assert appDataProvider != null;
    this.appDataProvider = appDataProvider;
    assert templateContextProvider != null;
    this.templateContextProvider = templateContextProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public TemplateCachingService get() {
    // The arguments follow the service constructor's order of context, template service, zetlet
    // service, app data, element data source and Gson; a mismatch among the differently typed
    // providers would not compile.
    return new TemplateCachingService(
        contextProvider.get(),
        templateServiceProvider.get(),
        zetletServiceProvider.get(),
        appDataProvider.get(),
        templateContextProvider.get(),
        gsonProvider.get());
  }

  /**
   * Only wraps the six providers in a factory without resolving them, so the service and its store
   * are created lazily on get.
   */
  public static Factory<TemplateCachingService> create(
      Provider<Context> contextProvider,
      Provider<TemplateService> templateServiceProvider,
      Provider<ZetletService> zetletServiceProvider,
      Provider<AppData> appDataProvider,
      Provider<ElementDataSource> templateContextProvider,
      Provider<Gson> gsonProvider) {
    return new TemplateCachingServiceFactory(
        contextProvider,
        templateServiceProvider,
        zetletServiceProvider,
        appDataProvider,
        templateContextProvider,
        gsonProvider);
  }
}
