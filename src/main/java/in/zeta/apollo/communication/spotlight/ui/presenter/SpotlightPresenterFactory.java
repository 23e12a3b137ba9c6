/*
 * Builds a SpotlightPresenter in two steps: the constructor receives the SpotlightManager and
 * TemplateService from their providers, then the members injector fills the remaining fields. Each
 * get() yields a new presenter.
 */
package in.zeta.apollo.communication.spotlight.ui.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import in.apollo.android.zetlet.TemplateService;
import in.zeta.apollo.communication.spotlight.SpotlightManager;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new SpotlightPresenter on every get().
 */
public final class SpotlightPresenterFactory implements Factory<SpotlightPresenter> {
    private final MembersInjector<SpotlightPresenter> membersInjector;
    private final Provider<SpotlightManager> socialServiceProvider;
    private final Provider<TemplateService> templateServiceProvider;

    /**
     * The asserts only run when Java assertions are enabled; otherwise a null provider is stored
     * and fails later, on first use in get().
     */
    public SpotlightPresenterFactory(MembersInjector<SpotlightPresenter> membersInjector, Provider<SpotlightManager> socialServiceProvider, Provider<TemplateService> templateServiceProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert socialServiceProvider != null;
        this.socialServiceProvider = socialServiceProvider;
        assert templateServiceProvider != null;
        this.templateServiceProvider = templateServiceProvider;
    }

    @Override
    public SpotlightPresenter get() {
        // Constructor arguments come first and field injection second, so the injected fields are
        // still null while the SpotlightPresenter constructor runs; injectMembers returns the same
        // instance it filled.
        return MembersInjectors.injectMembers(membersInjector, new SpotlightPresenter(socialServiceProvider.get(), templateServiceProvider.get()));
    }

    public static Factory<SpotlightPresenter> create(MembersInjector<SpotlightPresenter> membersInjector, Provider<SpotlightManager> socialServiceProvider, Provider<TemplateService> templateServiceProvider) {
        return new SpotlightPresenterFactory(membersInjector, socialServiceProvider, templateServiceProvider);
    }
}
