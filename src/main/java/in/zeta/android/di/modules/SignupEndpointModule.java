package in.zeta.android.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory that asks the module for a value on every get().
 */
public final class SignupEndpointModule implements Factory<String> {
    private final AppModule module;

    public SignupEndpointModule(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public String get() {
        // A null from the module fails here instead of being injected.
        return Preconditions.checkNotNull(
                module.provideSignupEndpoint(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<String> provideSignupEndpoint(AppModule module) {
        return new SignupEndpointModule(module);
    }
}
