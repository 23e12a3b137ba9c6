/*
 * Sets the single educationService field of a SendMoneyEducationView from one provider. The view
 * asks the app component for injection in its two-argument constructor, which the one-argument
 * constructor also reaches.
 */
package in.zeta.android.ui.widgets.education;

import dagger.MembersInjector;

import in.zeta.android.education.EducationManager;

import javax.inject.Provider;

/**
 * Sets the injected fields of SendMoneyEducationView on each injection.
 */
public final class SendMoneyEducationViewMembersInjector implements MembersInjector<SendMoneyEducationView> {
    private final Provider<EducationManager> educationServiceProvider;

    public SendMoneyEducationViewMembersInjector(Provider<EducationManager> educationServiceProvider) {
        assert educationServiceProvider != null;
        this.educationServiceProvider = educationServiceProvider;
    }

    @Override
    public void injectMembers(SendMoneyEducationView instance) {
        // A null view is rejected before the provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each call asks the provider again, so whether views share one manager depends on the
        // provider's binding.
        instance.educationService = educationServiceProvider.get();
    }

    public static MembersInjector<SendMoneyEducationView> create(Provider<EducationManager> educationServiceProvider) {
        return new SendMoneyEducationViewMembersInjector(educationServiceProvider);
    }
}
