/*
 * Holds two providers and, on each injectMembers, copies a fresh get() from each into the view's
 * non-private fields; the field named superCardService receives the SuperCardManager.
 */
package in.zeta.android.supercard;

import dagger.MembersInjector;

import in.zeta.apollo.analytics.ZetaAnalyticsManager;

import javax.inject.Provider;

/**
 * Sets the injected fields of SupercardFloaterView on each injection.
 */
public final class SupercardFloaterViewMembersInjector implements MembersInjector<SupercardFloaterView> {
    private final Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider;
    private final Provider<SuperCardManager> superCardServiceProvider;

    /**
     * The null checks are asserts, active only with JVM assertions on; otherwise a null provider
     * fails later at get().
     */
    public SupercardFloaterViewMembersInjector(Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider, Provider<SuperCardManager> superCardServiceProvider) {
        assert zetaAnalyticsManagerProvider != null;
        this.zetaAnalyticsManagerProvider = zetaAnalyticsManagerProvider;
        assert superCardServiceProvider != null;
        this.superCardServiceProvider = superCardServiceProvider;
    }

    @Override
    public void injectMembers(SupercardFloaterView instance) {
        // A null view throws before either provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Assigned in order, so if the second get() throws, the analytics field is already set.
        instance.zetaAnalyticsManager = zetaAnalyticsManagerProvider.get();
        instance.superCardService = superCardServiceProvider.get();
    }

    public static MembersInjector<SupercardFloaterView> create(Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider, Provider<SuperCardManager> superCardServiceProvider) {
        return new SupercardFloaterViewMembersInjector(zetaAnalyticsManagerProvider, superCardServiceProvider);
    }
}
