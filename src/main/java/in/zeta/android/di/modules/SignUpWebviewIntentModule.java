package in.zeta.android.di.modules;

import android.content.Context;
import android.content.Intent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory that asks the module for a new value on every get(), with the current value
 * of each provider.
 */
public final class SignUpWebviewIntentModule implements Factory<Intent> {
    private final AppModule module;
    private final Provider<Context> contextProvider;

    public SignUpWebviewIntentModule(AppModule module, Provider<Context> contextProvider) {
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public Intent get() {
        // A null from the module fails here instead of being injected.
        return Preconditions.checkNotNull(
                module.provideSignUpWebviewIntent(contextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Intent> provideSignUpWebviewIntent(AppModule module, Provider<Context> contextProvider) {
        return new SignUpWebviewIntentModule(module, contextProvider);
    }
}
