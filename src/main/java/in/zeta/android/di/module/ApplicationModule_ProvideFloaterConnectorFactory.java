package in.zeta.android.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zeta.android.di.modules.AppModule;
import in.zeta.android.floaters.FloaterConnector;

/**
 * Dagger factory that asks the module for a value on every get().
 */
public final class ApplicationModule_ProvideFloaterConnectorFactory implements Factory<FloaterConnector> {
    private final AppModule module;

    public ApplicationModule_ProvideFloaterConnectorFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public FloaterConnector get() {
        // A null from the module fails here instead of being injected.
        return Preconditions.checkNotNull(
                module.provideFloaterConnector(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<FloaterConnector> create(AppModule module) {
        return new ApplicationModule_ProvideFloaterConnectorFactory(module);
    }
}
