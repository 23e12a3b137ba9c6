/*
 * Dagger Factory that builds a new DeviceLockSetupHandler on each get from a provided
 * AuthenticationService, without caching.
 */
package in.apollo.android;

import dagger.internal.Factory;

import in.zeta.apollo.auth2.AuthenticationService;

import javax.inject.Provider;

public final class DeviceLockSetupHandlerFactory
        implements Factory<DeviceLockSetupHandler> {
    private final Provider<AuthenticationService>
            authenticationManagerProvider;

    public DeviceLockSetupHandlerFactory(
            Provider<AuthenticationService>
                    authenticationManagerProvider) {
        assert authenticationManagerProvider != null;
        this.authenticationManagerProvider = authenticationManagerProvider;
    }

    /**
     * Each call makes a separate handler with its own stored context and timer state.
     */
    @Override
    public DeviceLockSetupHandler get() {
        return new DeviceLockSetupHandler(
                authenticationManagerProvider.get());
    }

    public static Factory<DeviceLockSetupHandler> create(
            Provider<AuthenticationService>
                    authenticationManagerProvider) {
        return new DeviceLockSetupHandlerFactory(
                authenticationManagerProvider);
    }
}
