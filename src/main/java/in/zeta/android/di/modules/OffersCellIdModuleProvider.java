package in.zeta.android.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory that asks the module for a value on every get().
 */
public final class OffersCellIdModuleProvider implements Factory<String> {
    private final AppModule module;

    public OffersCellIdModuleProvider(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public String get() {
        // A null from the module fails here instead of being injected.
        return Preconditions.checkNotNull(
                module.provideOffersCellId(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<String> provideOffersCellId(AppModule module) {
        return new OffersCellIdModuleProvider(module);
    }
}
