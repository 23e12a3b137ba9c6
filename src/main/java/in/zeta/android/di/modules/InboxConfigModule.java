package in.zeta.android.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.zeta.apollo.communication.inbox.config.InboxConfig;

/**
 * Dagger factory that asks the module for a value on every get().
 */
public final class InboxConfigModule implements Factory<InboxConfig> {
    private final AppModule module;

    public InboxConfigModule(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public InboxConfig get() {
        // A null from the module fails here instead of being injected.
        return Preconditions.checkNotNull(
                module.provideInboxConfig(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<InboxConfig> provideInboxConfig(AppModule module) {
        return new InboxConfigModule(module);
    }
}
