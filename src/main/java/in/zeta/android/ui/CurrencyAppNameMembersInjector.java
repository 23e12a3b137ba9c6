/*
 * Puts a CurrencyRepository and an app name string into a SwipeToPayDialog's currencyService and
 * appName fields. Each injection asks each of its two providers once, through injectMembers or
 * injectFields.
 */
package in.zeta.android.ui;

import dagger.MembersInjector;
import in.apollo.android.currency.CurrencyRepository;

import javax.inject.Provider;

public final class CurrencyAppNameMembersInjector implements MembersInjector<SwipeToPayDialog> {
    private final Provider<CurrencyRepository> currencyServiceProvider;

    private final Provider<String> appNameProvider;

    public CurrencyAppNameMembersInjector(
            Provider<CurrencyRepository> currencyServiceProvider, Provider<String> appNameProvider) {
        // Java assert statements only run when assertions are enabled, so a null provider may
        // instead show up later as a NullPointerException during injection.
        assert currencyServiceProvider != null;
        this.currencyServiceProvider = currencyServiceProvider;
        assert appNameProvider != null;
        this.appNameProvider = appNameProvider;
    }

    public static MembersInjector<SwipeToPayDialog> create(
            Provider<CurrencyRepository> currencyServiceProvider, Provider<String> appNameProvider) {
        return new CurrencyAppNameMembersInjector(currencyServiceProvider, appNameProvider);
    }

    @Override
    public void injectMembers(SwipeToPayDialog instance) {
        injectFields(instance);
    }

    public void injectFields(SwipeToPayDialog instance) {
        // A null dialog is rejected before either provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.currencyService = currencyServiceProvider.get();
        instance.appName = appNameProvider.get();
    }
}
