/*
 * Builds a new LocaleUpdater on every get() from five providers: the context, the user and door
 * authentication managers, the app config manager and the locale service. Nothing is cached here,
 * so any sharing between instances depends on how those providers are scoped.
 */
package in.zeta.apollo.migration.locale;

import android.content.Context;

import dagger.internal.Factory;

import in.apollo.android.config.AppConfigManager;
import in.zeta.apollo.auth.DoorAuthenticator;
import in.zeta.apollo.auth.UserAuthManager;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new LocaleUpdater on every get().
 */
public final class LocaleUpdaterFactory implements Factory<LocaleUpdater> {
    private final Provider<Context> contextProvider;
    private final Provider<UserAuthManager> userAuthManagerProvider;
    private final Provider<DoorAuthenticator> doorAuthenticatorProvider;
    /**
     * Held under this name although it supplies an AppConfigManager.
     */
    private final Provider<AppConfigManager> appConfigServiceProvider;
    private final Provider<LocaleService> localeServiceClientProvider;

    public LocaleUpdaterFactory(Provider<Context> contextProvider, Provider<UserAuthManager> userAuthManagerProvider, Provider<DoorAuthenticator> doorAuthenticatorProvider, Provider<AppConfigManager> appConfigServiceProvider, Provider<LocaleService> localeServiceClientProvider) {
        // Assert lines only run with Java assertions enabled; without them a null provider is
        // accepted and fails on the first get().
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert userAuthManagerProvider != null;
        this.userAuthManagerProvider = userAuthManagerProvider;
        assert doorAuthenticatorProvider != null;
        this.doorAuthenticatorProvider = doorAuthenticatorProvider;
        assert appConfigServiceProvider != null;
        this.appConfigServiceProvider = appConfigServiceProvider;
        assert localeServiceClientProvider != null;
        this.localeServiceClientProvider = localeServiceClientProvider;
    }

    @Override
    public LocaleUpdater get() {
        // The argument order must follow the LocaleUpdater constructor; all five types differ, so
        // a swap fails to compile rather than mixing values.
        return new LocaleUpdater(contextProvider.get(), userAuthManagerProvider.get(), doorAuthenticatorProvider.get(), appConfigServiceProvider.get(), localeServiceClientProvider.get());
    }

    public static Factory<LocaleUpdater> create(Provider<Context> contextProvider, Provider<UserAuthManager> userAuthManagerProvider, Provider<DoorAuthenticator> doorAuthenticatorProvider, Provider<AppConfigManager> appConfigServiceProvider, Provider<LocaleService> localeServiceClientProvider) {
        return new LocaleUpdaterFactory(contextProvider, userAuthManagerProvider, doorAuthenticatorProvider, appConfigServiceProvider, localeServiceClientProvider);
    }
}
