package in.zeta.android.ui.activity;

import dagger.MembersInjector;

import in.apollo.android.zetlet.ZetletService;
import in.apollo.android.zetlet.TemplateService;
import in.zeta.android.PaymentService;
import in.zeta.android.zetletstore.TemplateErrorReporter;
import in.zeta.android.user.UserProfileService;
import in.zeta.apollo.config.GatekeeperManager;
import in.zeta.apollo.config.RemoteConfigManager;

import javax.inject.Provider;

/**
 * Fills the seven service fields of TemplatedDormancyFeeReceiptActivity. The fields are written
 * directly, so they must stay non-private and visible from this package.
 */
public final class TemplatedDormancyFeeReceiptActivityMembersInjector implements MembersInjector<TemplatedDormancyFeeReceiptActivity> {
    private final Provider<TemplateService> templateServiceProvider;

    private final Provider<ZetletService> zetletServiceProvider;

    private final Provider<PaymentService> paymentServiceProvider;

    private final Provider<UserProfileService> userProfileServiceProvider;

    private final Provider<RemoteConfigManager> remoteConfigServiceProvider;

    private final Provider<GatekeeperManager> gatekeeperServiceProvider;

    private final Provider<TemplateErrorReporter> templateErrorLoggerProvider;

    public TemplatedDormancyFeeReceiptActivityMembersInjector(Provider<TemplateService> templateServiceProvider,
                                                       Provider<ZetletService> zetletServiceProvider,
                                                       Provider<PaymentService> paymentServiceProvider,
                                                       Provider<UserProfileService> userProfileServiceProvider,
                                                       Provider<RemoteConfigManager> remoteConfigServiceProvider,
                                                       Provider<GatekeeperManager> gatekeeperServiceProvider,
                                                       Provider<TemplateErrorReporter> templateErrorLoggerProvider) {
        // These null checks depend on JVM assertions being enabled; without them a null provider
        // is kept and only fails as a NullPointerException on injection.
        assert templateServiceProvider != null;
        this.templateServiceProvider = templateServiceProvider;
        assert zetletServiceProvider != null;
        this.zetletServiceProvider = zetletServiceProvider;
        assert paymentServiceProvider != null;
        this.paymentServiceProvider = paymentServiceProvider;
        assert userProfileServiceProvider != null;
        this.userProfileServiceProvider = userProfileServiceProvider;
        assert remoteConfigServiceProvider != null;
        this.remoteConfigServiceProvider = remoteConfigServiceProvider;
        assert gatekeeperServiceProvider != null;
        this.gatekeeperServiceProvider = gatekeeperServiceProvider;
        assert templateErrorLoggerProvider != null;
        this.templateErrorLoggerProvider = templateErrorLoggerProvider;
    }

    /**
     * The seven Provider types are all distinct, so a reordered argument list is a compile error
     * rather than a silent miswiring.
     */
    public static MembersInjector<TemplatedDormancyFeeReceiptActivity> create(Provider<TemplateService> templateServiceProvider,
                                                                              Provider<ZetletService> zetletServiceProvider,
                                                                              Provider<PaymentService> paymentServiceProvider,
                                                                              Provider<UserProfileService> userProfileServiceProvider,
                                                                              Provider<RemoteConfigManager> remoteConfigServiceProvider,
                                                                              Provider<GatekeeperManager> gatekeeperServiceProvider,
                                                                              Provider<TemplateErrorReporter> templateErrorLoggerProvider) {
        return new TemplatedDormancyFeeReceiptActivityMembersInjector(templateServiceProvider, zetletServiceProvider, paymentServiceProvider, userProfileServiceProvider, remoteConfigServiceProvider, gatekeeperServiceProvider, templateErrorLoggerProvider);
    }

    @Override
    public void injectMembers(TemplatedDormancyFeeReceiptActivity instance) {
        // Same effect as calling injectFields directly.
        injectFields(instance);
    }

    public void injectFields(TemplatedDormancyFeeReceiptActivity instance) {
        // Checked first so a null activity never triggers any provider's get().
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Providers are queried on every injection, in this order; an exception from one leaves
        // earlier fields assigned and later ones untouched.
        instance.templateService = templateServiceProvider.get();
        instance.zetletService = zetletServiceProvider.get();
        instance.paymentService = paymentServiceProvider.get();
        instance.userProfileService = userProfileServiceProvider.get();
        instance.remoteConfigService = remoteConfigServiceProvider.get();
        instance.gatekeeperService = gatekeeperServiceProvider.get();
        // templateErrorLogger is assigned last, so it is left unset if any earlier provider
        // throws.
        instance.templateErrorLogger = templateErrorLoggerProvider.get();
    }
}
