/*
 * Builds ZetaSupercardFloaterManager objects for Dagger. create wraps providers for a Context, a
 * SuperCardManager and a UserProfileService, and each get() reads all three and builds a new
 * manager, so no manager is shared between calls.
 */
package in.zeta.android;

import android.content.Context;

import dagger.internal.Factory;

import in.zeta.android.supercard.SuperCardManager;
import in.zeta.android.user.UserProfileService;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new ZetaSupercardFloaterManager on every get().
 */
public final class SupercardFloaterFactory implements Factory<ZetaSupercardFloaterManager> {
    private final Provider<Context> contextProvider;
    private final Provider<SuperCardManager> superCardServiceProvider;
    private final Provider<UserProfileService> userProfileServiceProvider;

    public SupercardFloaterFactory(Provider<Context> contextProvider, Provider<SuperCardManager> superCardServiceProvider, Provider<UserProfileService> userProfileServiceProvider) {
        // Only checked when assertions are enabled; otherwise a null provider is stored and fails
        // at the first get().
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert superCardServiceProvider != null;
        this.superCardServiceProvider = superCardServiceProvider;
        assert userProfileServiceProvider != null;
        this.userProfileServiceProvider = userProfileServiceProvider;
    }

    @Override
    public ZetaSupercardFloaterManager get() {
        // The providers are read on each call, in the constructor's order: context, super card
        // manager, user profile service.
        return new ZetaSupercardFloaterManager(contextProvider.get(), superCardServiceProvider.get(), userProfileServiceProvider.get());
    }

    public static Factory<ZetaSupercardFloaterManager> create(Provider<Context> contextProvider, Provider<SuperCardManager> superCardServiceProvider, Provider<UserProfileService> userProfileServiceProvider) {
        return new SupercardFloaterFactory(contextProvider, superCardServiceProvider, userProfileServiceProvider);
    }
}
