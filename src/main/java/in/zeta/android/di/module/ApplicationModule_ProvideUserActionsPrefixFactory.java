package in.zeta.android.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zeta.android.di.modules.AppModule;

/**
 * Dagger factory that asks the module for a value on every get().
 */
public final class ApplicationModule_ProvideUserActionsPrefixFactory implements Factory<String> {
    private final AppModule module;

    public ApplicationModule_ProvideUserActionsPrefixFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public String get() {
        // A null from the module fails here instead of being injected.
        return Preconditions.checkNotNull(
                module.provideUserActionsPrefix(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<String> create(AppModule module) {
        return new ApplicationModule_ProvideUserActionsPrefixFactory(module);
    }
}
