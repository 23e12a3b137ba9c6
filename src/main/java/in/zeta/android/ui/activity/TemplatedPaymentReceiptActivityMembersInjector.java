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
 * Sets the seven service fields of TemplatedPaymentReceiptActivity directly, so those fields must
 * stay non-private and visible from this package.
 */
public final class TemplatedPaymentReceiptActivityMembersInjector implements MembersInjector<TemplatedPaymentReceiptActivity> {
    private final Provider<TemplateService> templateServiceProvider;

    private final Provider<ZetletService> zetletServiceProvider;

    private final Provider<PaymentService> paymentServiceProvider;

    private final Provider<UserProfileService> userProfileServiceProvider;

    private final Provider<RemoteConfigManager> remoteConfigServiceProvider;

    private final Provider<GatekeeperManager> gatekeeperServiceProvider;

    private final Provider<TemplateErrorReporter> templateErrorLoggerProvider;

    public TemplatedPaymentReceiptActivityMembersInjector(Provider<TemplateService> templateServiceProvider,
                                                   Provider<ZetletService> zetletServiceProvider,
                                                   Provider<PaymentService> paymentServiceProvider,
                                                   Provider<UserProfileService> userProfileServiceProvider,
                                                   Provider<RemoteConfigManager> remoteConfigServiceProvider,
                                                   Provider<GatekeeperManager> gatekeeperServiceProvider,
                                                   Provider<TemplateErrorReporter> templateErrorLoggerProvider) {
        // These asserts reject null providers only when assertions are enabled at runtime;
        // otherwise a null is stored and surfaces as a NullPointerException during injectFields.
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
     * Each parameter has its own Provider type, so passing them out of order does not compile.
     */
    public static MembersInjector<TemplatedPaymentReceiptActivity> create(Provider<TemplateService> templateServiceProvider,
                                                                          Provider<ZetletService> zetletServiceProvider,
                                                                          Provider<PaymentService> paymentServiceProvider,
                                                                          Provider<UserProfileService> userProfileServiceProvider,
                                                                          Provider<RemoteConfigManager> remoteConfigServiceProvider,
                                                                          Provider<GatekeeperManager> gatekeeperServiceProvider,
                                                                          Provider<TemplateErrorReporter> templateErrorLoggerProvider) {
        return new TemplatedPaymentReceiptActivityMembersInjector(templateServiceProvider, zetletServiceProvider, paymentServiceProvider, userProfileServiceProvider, remoteConfigServiceProvider, gatekeeperServiceProvider, templateErrorLoggerProvider);
    }

    @Override
    public void injectMembers(TemplatedPaymentReceiptActivity instance) {
        // injectMembers and injectFields are interchangeable for callers.
        injectFields(instance);
    }


    public void injectFields(TemplatedPaymentReceiptActivity instance) {
        // Fails fast on a null activity before touching any provider.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // All seven providers are queried again on every call, top to bottom. If one throws, the
        // fields above it are already set and those below keep their previous values.
        instance.templateService = templateServiceProvider.get();
        instance.zetletService = zetletServiceProvider.get();
        instance.paymentService = paymentServiceProvider.get();
        instance.userProfileService = userProfileServiceProvider.get();
        instance.remoteConfigService = remoteConfigServiceProvider.get();
        instance.gatekeeperService = gatekeeperServiceProvider.get();
        // Assigned last, so this field stays stale whenever any earlier provider throws.
        instance.templateErrorLogger = templateErrorLoggerProvider.get();
    }
}
