/*
 * Builds PaymentAttributesProvider from five providers: the auth manager, the instrument manager,
 * the profile service, and two String providers for the app version and device id. Each get() asks
 * every provider again, so each call may produce a fresh provider. Both String providers have the
 * same type and are told apart only by their position.
 */
package in.zeta.android.attributes;

import dagger.internal.Factory;

import in.zeta.android.ui.service.PaymentInstrumentManager;
import in.zeta.android.user.UserProfileService;
import in.zeta.apollo.auth.UserAuthManager;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new PaymentAttributesProvider on every get().
 */
public final class PaymentAttributesProviderFactory implements Factory<PaymentAttributesProvider> {
    private final Provider<UserAuthManager> userAuthManagerProvider;
    private final Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider;
    private final Provider<UserProfileService> userProfileServiceProvider;
    private final Provider<String> appVersionProvider;
    private final Provider<String> deviceIdProvider;

    public PaymentAttributesProviderFactory(Provider<UserAuthManager> userAuthManagerProvider, Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider, Provider<UserProfileService> userProfileServiceProvider, Provider<String> appVersionProvider, Provider<String> deviceIdProvider) {
        // Checked only when assertions are enabled; a null provider otherwise fails later, in
        // get().
        assert userAuthManagerProvider != null;
        this.userAuthManagerProvider = userAuthManagerProvider;
        assert paymentInstrumentServiceProvider != null;
        this.paymentInstrumentServiceProvider = paymentInstrumentServiceProvider;
        assert userProfileServiceProvider != null;
        this.userProfileServiceProvider = userProfileServiceProvider;
        assert appVersionProvider != null;
        this.appVersionProvider = appVersionProvider;
        assert deviceIdProvider != null;
        this.deviceIdProvider = deviceIdProvider;
    }

    @Override
    public PaymentAttributesProvider get() {
        // Arguments go in the constructor's order; swapping the last two would silently exchange
        // the app version and the device id.
        return new PaymentAttributesProvider(userAuthManagerProvider.get(), paymentInstrumentServiceProvider.get(), userProfileServiceProvider.get(), appVersionProvider.get(), deviceIdProvider.get());
    }

    public static Factory<PaymentAttributesProvider> create(Provider<UserAuthManager> userAuthManagerProvider, Provider<PaymentInstrumentManager> paymentInstrumentServiceProvider, Provider<UserProfileService> userProfileServiceProvider, Provider<String> appVersionProvider, Provider<String> deviceIdProvider) {
        return new PaymentAttributesProviderFactory(userAuthManagerProvider, paymentInstrumentServiceProvider, userProfileServiceProvider, appVersionProvider, deviceIdProvider);
    }
}
