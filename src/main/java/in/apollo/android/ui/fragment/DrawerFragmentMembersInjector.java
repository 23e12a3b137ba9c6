/*
 * Dagger members injector that fills DrawerFragment's six @Inject fields from the providers given
 * at construction. injectMembers delegates to injectFields, which asks every provider for a value
 * on each call, so whether instances are shared is decided by the providers themselves.
 */
package in.apollo.android.ui.fragment;

import com.google.gson.Gson;

import dagger.MembersInjector;

import in.apollo.android.DrawerCallbacks;
import in.apollo.android.templating_engine.AppData;
import in.apollo.android.zetlet.TemplateService;
import in.apollo.android.zetlet.ZetletService;
import in.zeta.apollo.analytics.ZetaAnalyticsManager;

import javax.inject.Provider;

public final class DrawerFragmentMembersInjector implements MembersInjector<DrawerFragment> {
  private final Provider<Gson>              gsonProvider;
  private final Provider<TemplateService>   templateServiceProvider;
  private final Provider<ZetletService>     zetletServiceProvider;
  private final Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider;
  private final Provider<DrawerCallbacks>     baseUIConnectorProvider;
  private final Provider<AppData>           appDataProvider;

  /**
   * The null checks use assert, so they run only when assertions are enabled; otherwise a null
   * provider shows up as a NullPointerException when injecting.
   */
  public DrawerFragmentMembersInjector(Provider<Gson> gsonProvider,
      Provider<TemplateService> templateServiceProvider,
      Provider<ZetletService> zetletServiceProvider,
      Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider,
      Provider<DrawerCallbacks> baseUIConnectorProvider, Provider<AppData> appDataProvider) {
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
    assert templateServiceProvider != null;
    this.templateServiceProvider = templateServiceProvider;
    assert zetletServiceProvider != null;
    this.zetletServiceProvider = zetletServiceProvider;
    assert zetaAnalyticsManagerProvider != null;
    this.zetaAnalyticsManagerProvider = zetaAnalyticsManagerProvider;
    assert baseUIConnectorProvider != null;
    this.baseUIConnectorProvider = baseUIConnectorProvider;
    assert appDataProvider != null;
    this.appDataProvider = appDataProvider;
  }

  /**
   * Takes the providers in the same order as the constructor and returns a new injector.
   */
  public static MembersInjector<DrawerFragment> create(Provider<Gson> gsonProvider,
      Provider<TemplateService> templateServiceProvider,
      Provider<ZetletService> zetletServiceProvider,
      Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider,
      Provider<DrawerCallbacks> baseUIConnectorProvider, Provider<AppData> appDataProvider) {
    return new DrawerFragmentMembersInjector(gsonProvider, templateServiceProvider, zetletServiceProvider,
        zetaAnalyticsManagerProvider, baseUIConnectorProvider, appDataProvider);
  }

  @Override
  public void injectMembers(DrawerFragment instance) {
    injectFields(instance);
  }

  /**
   * Throws NullPointerException for a null fragment before touching any provider; otherwise fields
   * are assigned in the order below, and a provider that throws leaves the later fields unset.
   */
  public void injectFields(DrawerFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
     instance.gson = gsonProvider.get();
     instance.templateService = templateServiceProvider.get();
     instance.zetletService = zetletServiceProvider.get();
     // Assigns DrawerFragment's own zetaAnalyticsManager field, which hides the public field of
     // the same name in BaseBindingFragment that onCreate sets.
     instance.zetaAnalyticsManager = zetaAnalyticsManagerProvider.get();
     instance.baseUIConnector = baseUIConnectorProvider.get();
     // The AppData instance goes into the field named appDataProvider; it holds a value, not a
     // Provider.
     instance.appDataProvider = appDataProvider.get();
  }
}
