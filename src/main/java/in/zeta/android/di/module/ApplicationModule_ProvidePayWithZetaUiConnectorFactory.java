package in.zeta.android.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zeta.android.di.modules.AppModule;
import in.zeta.android.pwz.PayWithZetaUiConnector;

/**
 * Dagger factory that asks the module for a value on every get().
 */
public final class ApplicationModule_ProvidePayWithZetaUiConnectorFactory implements Factory<PayWithZetaUiConnector> {
    private final AppModule module;

    public ApplicationModule_ProvidePayWithZetaUiConnectorFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public PayWithZetaUiConnector get() {
        // A null from the module fails here instead of being injected.
        return Preconditions.checkNotNull(
                module.providePayWithZetaUiConnector(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<PayWithZetaUiConnector> create(AppModule module) {
        return new ApplicationModule_ProvidePayWithZetaUiConnectorFactory(module);
    }
}
