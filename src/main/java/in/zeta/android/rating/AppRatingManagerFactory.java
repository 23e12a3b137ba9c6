/*
 * Builds AppRatingManager instances for Dagger. The factory holds one provider per constructor
 * argument and reads all five on each get(), in constructor order. Every call therefore makes a
 * new manager from whatever the providers return then. The static create method is the way to get
 * a factory.
 */
package in.zeta.android.rating;

import android.content.Context;

import dagger.internal.Factory;

import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.user.UserProfileService;
import in.zeta.apollo.collections.CollectionSyncManager;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new AppRatingManager on every get().
 */
public final class AppRatingManagerFactory implements Factory<AppRatingManager> {
    /**
     * This supplies the context passed as the manager's first argument.
     */
    private final Provider<Context> contextProvider;
    private final Provider<CollectionSyncManager> collectionsServiceProvider;
    private final Provider<UserProfileService> userProfileServiceProvider;
    private final Provider<ThreadPoolService> threadPoolServiceProvider;
    /**
     * This supplies the plain string passed as the manager's last argument.
     */
    private final Provider<String> userActionsPrefixProvider;

    public AppRatingManagerFactory(Provider<Context> contextProvider, Provider<CollectionSyncManager> collectionsServiceProvider, Provider<UserProfileService> userProfileServiceProvider, Provider<ThreadPoolService> threadPoolServiceProvider, Provider<String> userActionsPrefixProvider) {
        // The null checks run only when Java assertions are enabled; with assertions off, a null
        // provider fails later, on get().
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert collectionsServiceProvider != null;
        this.collectionsServiceProvider = collectionsServiceProvider;
        assert userProfileServiceProvider != null;
        this.userProfileServiceProvider = userProfileServiceProvider;
        assert threadPoolServiceProvider != null;
        this.threadPoolServiceProvider = threadPoolServiceProvider;
        assert userActionsPrefixProvider != null;
        this.userActionsPrefixProvider = userActionsPrefixProvider;
    }

    @Override
    public AppRatingManager get() {
        // Argument order must match AppRatingManager's constructor. Context and the string are the
        // first and last arguments, and swapping two providers of the same type would compile
        // silently.
        return new AppRatingManager(contextProvider.get(), collectionsServiceProvider.get(), userProfileServiceProvider.get(), threadPoolServiceProvider.get(), userActionsPrefixProvider.get());
    }

    public static Factory<AppRatingManager> create(Provider<Context> contextProvider, Provider<CollectionSyncManager> collectionsServiceProvider, Provider<UserProfileService> userProfileServiceProvider, Provider<ThreadPoolService> threadPoolServiceProvider, Provider<String> userActionsPrefixProvider) {
        // Equivalent to calling the constructor; it only returns the Factory type.
        return new AppRatingManagerFactory(contextProvider, collectionsServiceProvider, userProfileServiceProvider, threadPoolServiceProvider, userActionsPrefixProvider);
    }
}
