/*
 * Builds LifecycleManager objects for Dagger: it holds a Context provider and, on each get(),
 * reads a Context from it and builds a new manager.
 */
package in.zeta.android;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new LifecycleManager on every get().
 */
public final class LifecycleManagerFactory implements Factory<LifecycleManager> {
    private final Provider<Context> contextProvider;

    public LifecycleManagerFactory(Provider<Context> contextProvider) {
        // Only checked when assertions are enabled; otherwise a null provider fails at get().
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public LifecycleManager get() {
        return new LifecycleManager(contextProvider.get());
    }

    public static Factory<LifecycleManager> create(Provider<Context> contextProvider) {
        return new LifecycleManagerFactory(contextProvider);
    }
}
