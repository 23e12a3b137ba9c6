/*
 * Dagger members injector that holds a CurrencyRepository provider and, on each injectMembers
 * call, sets CurrencySymbolView's currencyService from it.
 */
package in.zeta.android.ui.widgets;

import dagger.MembersInjector;

import in.apollo.android.currency.CurrencyRepository;

import javax.inject.Provider;

/**
 * Sets the injected fields of CurrencySymbolView on each injection.
 */
public final class CurrencySymbolView_MembersInjector implements MembersInjector<CurrencySymbolView> {
    private final Provider<CurrencyRepository> currencyServiceProvider;

    public CurrencySymbolView_MembersInjector(Provider<CurrencyRepository> currencyServiceProvider) {
        // Checked only when assertions are enabled.
        assert currencyServiceProvider != null;
        this.currencyServiceProvider = currencyServiceProvider;
    }

    @Override
    public void injectMembers(CurrencySymbolView instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider is asked again on each call, so the view gets whatever instance its scope
        // yields.
        instance.currencyService = currencyServiceProvider.get();
    }

    public static MembersInjector<CurrencySymbolView> create(Provider<CurrencyRepository> currencyServiceProvider) {
        return new CurrencySymbolView_MembersInjector(currencyServiceProvider);
    }
}
