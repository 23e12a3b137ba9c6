/*
 * Builds ViewRefreshNotifier objects from an AppData provider and a TemplateService provider. The
 * get method delegates to newInstance, which resolves both providers on every call. Each call
 * therefore yields a new notifier that registers itself with both services.
 */
package in.zeta.android.ui.service;

import dagger.internal.Factory;

import in.apollo.android.templating_engine.AppData;
import in.apollo.android.zetlet.TemplateService;

import javax.inject.Provider;

public final class ViewRefreshNotifierFactory implements Factory {
  private final Provider<AppData> appDataProvider;

  private final Provider<TemplateService> templateServiceProvider;

  public ViewRefreshNotifierFactory(Provider<AppData> appDataProvider,
      Provider<TemplateService> templateServiceProvider) {
    // These asserts run only when Java assertions are enabled.
    assert appDataProvider != null;
    this.appDataProvider = appDataProvider;
    assert templateServiceProvider != null;
    this.templateServiceProvider = templateServiceProvider;
  }

  public ViewRefreshNotifier newInstance() {
    return new ViewRefreshNotifier(appDataProvider.get(), templateServiceProvider.get());
  }

  @Override
  public Object get() {
    return newInstance();
  }

  public static Factory<ViewRefreshNotifier> create(Provider<AppData> appDataProvider,
      Provider<TemplateService> templateServiceProvider) {
    return new ViewRefreshNotifierFactory(appDataProvider, templateServiceProvider);
  }
}
