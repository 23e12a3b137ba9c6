package in.zeta.android.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zeta.android.di.modules.AppModule;

import java.util.List;

/**
 * Dagger factory that asks the module for a value on every get().
 */
public final class ApplicationModule_ProvideReinitCollectionIdsFactory implements Factory<List<String>> {
    private final AppModule module;

    public ApplicationModule_ProvideReinitCollectionIdsFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public List<String> get() {
        // A null from the module fails here instead of being injected.
        return Preconditions.checkNotNull(
                module.provideReinitCollectionIds(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<List<String>> create(AppModule module) {
        return new ApplicationModule_ProvideReinitCollectionIdsFactory(module);
    }
}
