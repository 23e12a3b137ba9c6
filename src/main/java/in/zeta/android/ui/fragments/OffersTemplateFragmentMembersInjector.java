/*
 * Dagger members injector that fills nine dependency fields of an OffersTemplateFragment from the
 * providers it is built with. The constructor and the static create factory only store the
 * providers. Nothing is resolved until injectMembers runs, so each injection takes whatever the
 * providers return at that moment. Because it writes the fragment's fields directly, those fields
 * must stay visible from this package and keep these names.
 */
package in.zeta.android.ui.fragments;

import dagger.MembersInjector;

import in.apollo.android.templating_engine.AppData;
import in.apollo.android.zetlet.TemplateService;
import in.apollo.android.zetlet.ZetletService;
import in.zeta.android.zetletstore.TemplateErrorReporter;
import in.zeta.android.commons.server.ServerStateManager;
import in.zeta.android.offers.OfferService;
import in.zeta.android.ui.service.PaymentInstrumentManager;
import in.zeta.apollo.analytics.ZetaAnalyticsManager;
import in.zeta.apollo.permissions.scenario.PermissionManager;

import javax.inject.Provider;

public final class OffersTemplateFragmentMembersInjector
    implements MembersInjector<OffersTemplateFragment> {
  private final Provider<TemplateService> templateServiceProvider;

  private final Provider<ZetletService> zetletServiceProvider;

  private final Provider<ServerStateManager> serverStateManagerProvider;

  private final Provider<OfferService> offerServiceProvider;

  private final Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider;

  private final Provider<PermissionManager> permissionManagerProvider;

  private final Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider;

  private final Provider<TemplateErrorReporter> templateErrorLoggerProvider;

  private final Provider<AppData> appDataProvider;

  public OffersTemplateFragmentMembersInjector(
      Provider<TemplateService> templateServiceProvider,
      Provider<ZetletService> zetletServiceProvider,
      Provider<ServerStateManager> serverStateManagerProvider,
      Provider<OfferService> offerServiceProvider,
      Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider,
      Provider<PermissionManager> permissionManagerProvider,
      Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider,
      Provider<TemplateErrorReporter> templateErrorLoggerProvider,
      Provider<AppData> appDataProvider) {
    // Each assert is checked only when the JVM runs with assertions enabled. With them off, a null
    // provider is stored as is and only shows up as a NullPointerException when injectMembers
    // calls its get().
    assert templateServiceProvider != null;
    this.templateServiceProvider = templateServiceProvider;
    assert zetletServiceProvider != null;
    this.zetletServiceProvider = zetletServiceProvider;
    assert serverStateManagerProvider != null;
    this.serverStateManagerProvider = serverStateManagerProvider;
    assert offerServiceProvider != null;
    this.offerServiceProvider = offerServiceProvider;
    assert paymentInstrumentServiceProvider != null;
    this.paymentInstrumentServiceProvider = paymentInstrumentServiceProvider;
    assert permissionManagerProvider != null;
    this.permissionManagerProvider = permissionManagerProvider;
    assert zetaAnalyticsManagerProvider != null;
    this.zetaAnalyticsManagerProvider = zetaAnalyticsManagerProvider;
    assert templateErrorLoggerProvider != null;
    this.templateErrorLoggerProvider = templateErrorLoggerProvider;
    assert appDataProvider != null;
    this.appDataProvider = appDataProvider;
  }

  /**
   * Takes the same nine providers in the constructor's order and does nothing else. Every
   * parameter has a distinct Provider type, so passing them in the wrong order fails to compile
   * rather than wiring the wrong service.
   */
  public static MembersInjector<OffersTemplateFragment> create(
      Provider<TemplateService> templateServiceProvider,
      Provider<ZetletService> zetletServiceProvider,
      Provider<ServerStateManager> serverStateManagerProvider,
      Provider<OfferService> offerServiceProvider,
      Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider,
      Provider<PermissionManager> permissionManagerProvider,
      Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider,
      Provider<TemplateErrorReporter> templateErrorLoggerProvider,
      Provider<AppData> appDataProvider) {
    return new OffersTemplateFragmentMembersInjector(templateServiceProvider, zetletServiceProvider, serverStateManagerProvider, offerServiceProvider, paymentInstrumentServiceProvider, permissionManagerProvider, zetaAnalyticsManagerProvider, templateErrorLoggerProvider, appDataProvider);
  }

  @Override
  public void injectMembers(OffersTemplateFragment instance) {
    // A null target is rejected with an explicit message before any provider is touched, so no
    // dependency is created for a call that cannot succeed.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled in declaration order, with one get() per field. If a provider throws, the
    // fields before it are already set and the fields after it keep their previous values.
    instance.templateService = templateServiceProvider.get();
    instance.zetletService = zetletServiceProvider.get();
    instance.serverStateManager = serverStateManagerProvider.get();
    instance.offerService = offerServiceProvider.get();
    instance.paymentInstrumentService = paymentInstrumentServiceProvider.get();
    instance.permissionManager = permissionManagerProvider.get();
    instance.zetaAnalyticsManager = zetaAnalyticsManagerProvider.get();
    instance.templateErrorLogger = templateErrorLoggerProvider.get();
    // The fragment's appDataProvider field receives the AppData value returned by get(), not the
    // provider itself.
    instance.appDataProvider = appDataProvider.get();
  }
}
