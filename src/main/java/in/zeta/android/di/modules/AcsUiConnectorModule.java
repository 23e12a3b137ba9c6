package in.zeta.android.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zeta.android.acs.AcsUiConnector;

/**
 * Dagger factory that asks the module for a value on every get().
 */
public final class AcsUiConnectorModule implements Factory<AcsUiConnector> {
    private final AppModule module;

    public AcsUiConnectorModule(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public AcsUiConnector get() {
        // A null from the module fails here instead of being injected.
        return Preconditions.checkNotNull(
                module.provideAcsUiConnector(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AcsUiConnector> provideAcsUiConnector(AppModule module) {
        return new AcsUiConnectorModule(module);
    }
}
