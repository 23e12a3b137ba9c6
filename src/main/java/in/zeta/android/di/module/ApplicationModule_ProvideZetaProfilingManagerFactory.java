package in.zeta.android.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zeta.android.di.modules.AppModule;
import in.zeta.android.profiling.PerformanceTracer;

/**
 * Dagger factory that asks the module for a value on every get().
 */
public final class ApplicationModule_ProvideZetaProfilingManagerFactory implements Factory<PerformanceTracer> {
    private final AppModule module;

    public ApplicationModule_ProvideZetaProfilingManagerFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public PerformanceTracer get() {
        // A null from the module fails here instead of being injected.
        return Preconditions.checkNotNull(
                module.provideZetaProfilingManager(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<PerformanceTracer> create(AppModule module) {
        return new ApplicationModule_ProvideZetaProfilingManagerFactory(module);
    }
}
