/*
 * Supplies an EducationTourFactory by passing the current IfiConfigManager and UserProfileService
 * to AppModule.provideEducationClient on each get(). The two providers are read left to right, in
 * parameter order, before the module method runs, and a null return throws a NullPointerException
 * with the message given. The static provideEducationClient builds the factory from the same
 * arguments.
 */
package in.zeta.android.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zeta.android.education.EducationTourFactory;
import in.zeta.android.user.UserProfileService;
import in.zeta.android.wallet.IfiConfigManager;

import javax.inject.Provider;

/**
 * Dagger factory that asks the module for a new value on every get(), with the current value
 * of each provider.
 */
public final class EducationClientModule implements Factory<EducationTourFactory> {
    private final AppModule module;
    private final Provider<IfiConfigManager> ifiConfigManagerProvider;
    private final Provider<UserProfileService> userProfileServiceProvider;

    /**
     * With assertions enabled, a null argument raises AssertionError here. With them off it passes
     * silently and fails later, as a NullPointerException inside get().
     */
    public EducationClientModule(AppModule module, Provider<IfiConfigManager> ifiConfigManagerProvider, Provider<UserProfileService> userProfileServiceProvider) {
        assert module != null;
        this.module = module;
        assert ifiConfigManagerProvider != null;
        this.ifiConfigManagerProvider = ifiConfigManagerProvider;
        assert userProfileServiceProvider != null;
        this.userProfileServiceProvider = userProfileServiceProvider;
    }

    @Override
    public EducationTourFactory get() {
        // A null from the module fails here instead of being injected.
        return Preconditions.checkNotNull(
                module.provideEducationClient(ifiConfigManagerProvider.get(), userProfileServiceProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Argument order must match the constructor. The two providers differ in type, so swapping
     * them would not compile.
     */
    public static Factory<EducationTourFactory> provideEducationClient(AppModule module, Provider<IfiConfigManager> ifiConfigManagerProvider, Provider<UserProfileService> userProfileServiceProvider) {
        return new EducationClientModule(module, ifiConfigManagerProvider, userProfileServiceProvider);
    }
}
