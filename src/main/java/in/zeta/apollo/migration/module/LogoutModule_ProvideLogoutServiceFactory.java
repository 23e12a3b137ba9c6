/*
 * Supplies LogoutService by fetching a Context, a SessionsManagementClient and a UserAuthManager
 * from its providers and passing them to LogoutModule.provideLogoutService. The factory keeps only
 * the module and the three providers and stores nothing it builds.
 */
package in.zeta.apollo.migration.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.apollo.android.logout.LogoutService;
import in.apollo.android.sessions.SessionsManagementClient;
import in.zeta.apollo.auth.UserAuthManager;

import javax.inject.Provider;

/**
 * Dagger factory that asks the module for a new value on every get(), with the current value
 * of each provider.
 */
public final class LogoutModule_ProvideLogoutServiceFactory implements Factory<LogoutService> {
    private final LogoutModule module;
    private final Provider<Context> contextProvider;
    private final Provider<SessionsManagementClient> sessionsManagementClientProvider;
    private final Provider<UserAuthManager> userAuthManagerProvider;

    public LogoutModule_ProvideLogoutServiceFactory(LogoutModule module, Provider<Context> contextProvider, Provider<SessionsManagementClient> sessionsManagementClientProvider, Provider<UserAuthManager> userAuthManagerProvider) {
        // These asserts take effect only with assertions enabled; without them a null argument is
        // kept and first fails as a NullPointerException inside get().
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert sessionsManagementClientProvider != null;
        this.sessionsManagementClientProvider = sessionsManagementClientProvider;
        assert userAuthManagerProvider != null;
        this.userAuthManagerProvider = userAuthManagerProvider;
    }

    /**
     * The three providers are called left to right on each get(). If the sessions client provider
     * throws, the user auth manager provider is never called and the module is not asked.
     */
    @Override
    public LogoutService get() {
        // A null from the module fails here instead of being injected.
        return Preconditions.checkNotNull(
                module.provideLogoutService(contextProvider.get(), sessionsManagementClientProvider.get(), userAuthManagerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Equivalent to the constructor but typed as the Factory interface, so callers need not name
     * this class.
     */
    public static Factory<LogoutService> create(LogoutModule module, Provider<Context> contextProvider, Provider<SessionsManagementClient> sessionsManagementClientProvider, Provider<UserAuthManager> userAuthManagerProvider) {
        return new LogoutModule_ProvideLogoutServiceFactory(module, contextProvider, sessionsManagementClientProvider, userAuthManagerProvider);
    }
}
