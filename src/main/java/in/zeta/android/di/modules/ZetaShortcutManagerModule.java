/*
 * Supplies a ZetaShortcutManager built by AppModule.provideZetaShortcutManager from the current
 * ThreadPoolService and ZetaAnalyticsManager. On each get() the thread pool provider is read
 * before the analytics provider and the module is called with both. A null return becomes a
 * NullPointerException carrying the message shown. The static provideZetaShortcutManager creates
 * the factory without doing any other work.
 */
package in.zeta.android.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.shortcuts.ZetaShortcutManager;
import in.zeta.apollo.analytics.ZetaAnalyticsManager;

import javax.inject.Provider;

/**
 * Dagger factory that asks the module for a new value on every get(), with the current value
 * of each provider.
 */
public final class ZetaShortcutManagerModule implements Factory<ZetaShortcutManager> {
    private final AppModule module;
    private final Provider<ThreadPoolService> threadPoolServiceProvider;
    private final Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider;

    /**
     * Each null check is an assert, so it runs only with assertions enabled. A null provider
     * otherwise fails later, inside get().
     */
    public ZetaShortcutManagerModule(AppModule module, Provider<ThreadPoolService> threadPoolServiceProvider, Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider) {
        assert module != null;
        this.module = module;
        assert threadPoolServiceProvider != null;
        this.threadPoolServiceProvider = threadPoolServiceProvider;
        assert zetaAnalyticsManagerProvider != null;
        this.zetaAnalyticsManagerProvider = zetaAnalyticsManagerProvider;
    }

    @Override
    public ZetaShortcutManager get() {
        // A null from the module fails here instead of being injected.
        return Preconditions.checkNotNull(
                module.provideZetaShortcutManager(threadPoolServiceProvider.get(), zetaAnalyticsManagerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Returns a new factory on each call. Arguments keep the constructor's order.
     */
    public static Factory<ZetaShortcutManager> provideZetaShortcutManager(AppModule module, Provider<ThreadPoolService> threadPoolServiceProvider, Provider<ZetaAnalyticsManager> zetaAnalyticsManagerProvider) {
        return new ZetaShortcutManagerModule(module, threadPoolServiceProvider, zetaAnalyticsManagerProvider);
    }
}
