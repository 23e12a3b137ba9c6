package in.zeta.apollo.migration.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.apollo.android.sessions.SessionsManagementClient;
import in.zeta.apollo.door.handy.HandyDoorApi;

import javax.inject.Provider;

/**
 * Dagger factory that asks the module for a new value on every get(), with the current value
 * of each provider.
 */
public final class LogoutModule_ProvideSessionsManagementClientFactory implements Factory<SessionsManagementClient> {
    private final LogoutModule module;
    private final Provider<HandyDoorApi> handyDoorProvider;

    public LogoutModule_ProvideSessionsManagementClientFactory(LogoutModule module, Provider<HandyDoorApi> handyDoorProvider) {
        assert module != null;
        this.module = module;
        assert handyDoorProvider != null;
        this.handyDoorProvider = handyDoorProvider;
    }

    @Override
    public SessionsManagementClient get() {
        // A null from the module fails here instead of being injected.
        return Preconditions.checkNotNull(
                module.provideSessionsManagementClient(handyDoorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SessionsManagementClient> create(LogoutModule module, Provider<HandyDoorApi> handyDoorProvider) {
        return new LogoutModule_ProvideSessionsManagementClientFactory(module, handyDoorProvider);
    }
}
