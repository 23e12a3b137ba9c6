/*
 * Puts a CurrencyRepository from its provider into a SwipeToPayDialog2's currencyService field.
 * injectMembers delegates to injectCurrencyService, which refuses a null dialog.
 */
package in.zeta.android.ui;

import dagger.MembersInjector;
import in.apollo.android.currency.CurrencyRepository;

import javax.inject.Provider;

public final class SwipeToPayDialogMembersInjector implements MembersInjector<SwipeToPayDialog2> {
    private final Provider<CurrencyRepository> currencyServiceProvider;

    public SwipeToPayDialogMembersInjector(Provider<CurrencyRepository> currencyServiceProvider) {
        assert currencyServiceProvider != null;
        this.currencyServiceProvider = currencyServiceProvider;
    }

    public static MembersInjector<SwipeToPayDialog2> create(Provider<CurrencyRepository> currencyServiceProvider) {
        return new SwipeToPayDialogMembersInjector(currencyServiceProvider);
    }

    @Override
    public void injectMembers(SwipeToPayDialog2 instance) {
        injectCurrencyService(instance);
    }

    public void injectCurrencyService(SwipeToPayDialog2 instance) {
        // A null dialog is rejected before the provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider is asked once for each injected dialog.
        instance.currencyService = currencyServiceProvider.get();
    }
}
