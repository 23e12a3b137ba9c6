/*
 * Dagger members injector that sets SendSMSDialog's countryCodeProvider field from its Provider
 * whenever injectMembers is called.
 */
package in.zeta.android.ui.dialogs;

import dagger.MembersInjector;

import in.zeta.android.commons.util.CountryCodeProvider;

import javax.inject.Provider;

/**
 * Sets the injected fields of SendSMSDialog on each injection.
 */
public final class SendSMSDialogInjector implements MembersInjector<SendSMSDialog> {
    private final Provider<CountryCodeProvider> countryCodeProviderProvider;

    public SendSMSDialogInjector(Provider<CountryCodeProvider> countryCodeProviderProvider) {
        // This null check runs only when Java assertions are enabled.
        assert countryCodeProviderProvider != null;
        this.countryCodeProviderProvider = countryCodeProviderProvider;
    }

    @Override
    public void injectMembers(SendSMSDialog instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider is asked on every call, so each injection gets whatever instance it returns
        // at that moment.
        instance.countryCodeProvider = countryCodeProviderProvider.get();
    }

    public static MembersInjector<SendSMSDialog> create(Provider<CountryCodeProvider> countryCodeProviderProvider) {
        return new SendSMSDialogInjector(countryCodeProviderProvider);
    }
}
