/*
 * Gives its callers the stream of template cache updates, passed straight through from
 * TemplateCachingService. Every dependency comes in through constructor injection. The two
 * template ID strings are told apart only by their @Named qualifiers, so the object graph must
 * bind a String under both homeButtonsTemplate and homeBannerTemplate.
 */
package in.zeta.android.zetletstore;

import com.google.gson.Gson;

import in.apollo.android.templating_engine.AppData;
import in.apollo.android.zetlet.model.TemplateIdentifier;
import in.zeta.android.ui.service.PaymentInstrumentManager;

import java.util.Set;

import javax.inject.Inject;
import javax.inject.Named;

public class HomeTemplateProvider implements PaymentInstrumentManager.PaymentInstrumentDataChangeListener {

    private static final String PAY_SCREEN_TEMPLATE_ID = "androidPayHome_EN_UIVIEW";

    private final PaymentInstrumentManager paymentInstrumentService;
    private final TemplateCachingService templateCachingService;
    private final Gson gson;
    private final AppData appDataProvider;
    private final String homeButtonsTemplateId;
    private final String homeBannerTemplateId;

    @Inject
    public HomeTemplateProvider(
            PaymentInstrumentManager paymentInstrumentService,
            TemplateCachingService templateCachingService,
            Gson gson,
            AppData appDataProvider,
            @Named("homeButtonsTemplate") String homeButtonsTemplateId,
            @Named("homeBannerTemplate") String homeBannerTemplateId) {

        this.paymentInstrumentService = paymentInstrumentService;
        this.templateCachingService = templateCachingService;
        this.gson = gson;
        this.appDataProvider = appDataProvider;
        this.homeButtonsTemplateId = homeButtonsTemplateId;
        this.homeBannerTemplateId = homeBannerTemplateId;
    }

    @Override
    public void onPaymentInstrumentDataChanged(Set<String> ids) {
    }

    /**
     * This returns the caching service's BehaviorSubject typed as an Observable. A new subscriber
     * first receives the most recently refreshed TemplateIdentifier, if one exists, and then each
     * later one.
     */
    public io.reactivex.Observable<TemplateIdentifier> getTemplateUpdates() {
        return templateCachingService.getCacheUpdates();
    }
}
