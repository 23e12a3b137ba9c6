/*
 * Supplies Blurrer instances to Dagger. create wraps a ThreadPoolService provider, and get calls
 * Blurrer's injectable constructor with the pool the provider returns.
 */
package in.zeta.android.util;

import dagger.internal.Factory;

import in.zeta.android.commons.threading.ThreadPoolService;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new Blurrer on every get().
 */
public final class BlurrerFactory implements Factory<Blurrer> {
    private final Provider<ThreadPoolService> threadPoolServiceProvider;

    public BlurrerFactory(Provider<ThreadPoolService> threadPoolServiceProvider) {
        assert threadPoolServiceProvider != null;
        this.threadPoolServiceProvider = threadPoolServiceProvider;
    }

    @Override
    public Blurrer get() {
        // The pool is fetched on each get, so whether two Blurrers share one pool depends on how
        // ThreadPoolService is bound.
        return new Blurrer(threadPoolServiceProvider.get());
    }

    public static Factory<Blurrer> create(Provider<ThreadPoolService> threadPoolServiceProvider) {
        return new BlurrerFactory(threadPoolServiceProvider);
    }
}
