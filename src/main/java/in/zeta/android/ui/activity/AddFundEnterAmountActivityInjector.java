/*
 * Injects the two dependencies of AddFundEnterAmountActivity. The constructor or create stores one
 * provider for each, and every injectMembers call passes through injectFields, which refuses a
 * null activity and then sets ifiService and currencyService, in that order, from fresh provider
 * calls.
 */
package in.zeta.android.ui.activity;

import dagger.MembersInjector;

import in.zeta.android.wallet.IfiConfigManager;
import in.apollo.android.currency.CurrencyRepository;

import javax.inject.Provider;

public final class AddFundEnterAmountActivityInjector implements MembersInjector<AddFundEnterAmountActivity> {
    private final Provider<IfiConfigManager> ifiServiceProvider;

    private final Provider<CurrencyRepository> currencyServiceProvider;

    public AddFundEnterAmountActivityInjector(Provider<IfiConfigManager> ifiServiceProvider,
                                              Provider<CurrencyRepository> currencyServiceProvider) {
        // These asserts check the providers only when Java assertions are enabled; otherwise a
        // null provider is kept and fails with a NullPointerException at injection time.
        assert ifiServiceProvider != null;
        this.ifiServiceProvider = ifiServiceProvider;
        assert currencyServiceProvider != null;
        this.currencyServiceProvider = currencyServiceProvider;
    }

    public static MembersInjector<AddFundEnterAmountActivity> create(Provider<IfiConfigManager> ifiServiceProvider,
                                                                     Provider<CurrencyRepository> currencyServiceProvider) {
        return new AddFundEnterAmountActivityInjector(ifiServiceProvider, currencyServiceProvider);
    }

    @Override
    public void injectMembers(AddFundEnterAmountActivity instance) {
        injectFields(instance);
    }

    public void injectFields(AddFundEnterAmountActivity instance) {
        // Checked first, so a null activity triggers no provider call at all.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.ifiService = ifiServiceProvider.get();
        instance.currencyService = currencyServiceProvider.get();
    }
}
