/*
 * Fills the three injected fields of a PaymentInstrumentZetletView: the renderable instrument
 * manager, the zetlet service and the template error reporter. The view requests injection in its
 * constructor. Its setPaymentInstrumentWrapper, render and card exception handler all use these
 * fields, so all three must be set before a wrapper is given to the view.
 */
package in.zeta.android.ui.widgets.instruments;

import dagger.MembersInjector;

import in.apollo.android.zetlet.ZetletService;
import in.zeta.android.ui.service.RenderablePaymentInstrumentManager;
import in.zeta.android.zetletstore.TemplateErrorReporter;

import javax.inject.Provider;

/**
 * Fills PaymentInstrumentZetletView's injected fields from their providers.
 */
public final class PaymentInstrumentZetletView_MembersInjector implements MembersInjector<PaymentInstrumentZetletView> {
  private final Provider<RenderablePaymentInstrumentManager> paymentInstrumentZetletViewServiceProvider;

  private final Provider<ZetletService> zetletServiceProvider;

  private final Provider<TemplateErrorReporter> templateErrorLoggerProvider;

  public PaymentInstrumentZetletView_MembersInjector(Provider<RenderablePaymentInstrumentManager> paymentInstrumentZetletViewServiceProvider,
      Provider<ZetletService> zetletServiceProvider,
      Provider<TemplateErrorReporter> templateErrorLoggerProvider) {
    // Null providers are caught here only when assertions are enabled; otherwise they fail at
    // get() during injection.
    assert paymentInstrumentZetletViewServiceProvider != null;
    this.paymentInstrumentZetletViewServiceProvider = paymentInstrumentZetletViewServiceProvider;
    assert zetletServiceProvider != null;
    this.zetletServiceProvider = zetletServiceProvider;
    assert templateErrorLoggerProvider != null;
    this.templateErrorLoggerProvider = templateErrorLoggerProvider;
  }

  public static MembersInjector<PaymentInstrumentZetletView> create(Provider<RenderablePaymentInstrumentManager> paymentInstrumentZetletViewServiceProvider,
      Provider<ZetletService> zetletServiceProvider,
      Provider<TemplateErrorReporter> templateErrorLoggerProvider) {
    return new PaymentInstrumentZetletView_MembersInjector(paymentInstrumentZetletViewServiceProvider, zetletServiceProvider, templateErrorLoggerProvider);
  }

  @Override
  public void injectMembers(PaymentInstrumentZetletView instance) {
    // Fails fast on a null view so that no provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The view registers itself with this manager as a data listener keyed by instrument title.
    // The manager set here is therefore the one whose onDataUpdated calls drive the view's
    // renders.
    instance.paymentInstrumentZetletViewService = paymentInstrumentZetletViewServiceProvider.get();
    instance.zetletService = zetletServiceProvider.get();
    instance.templateErrorLogger = templateErrorLoggerProvider.get();
  }
}
