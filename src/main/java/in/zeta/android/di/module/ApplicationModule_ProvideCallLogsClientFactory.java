/*
 * Supplies a CallLogsClient to Dagger by passing the current SIM roaming tracker, context and
 * country code provider to the module's provideCallLogsClient method each time get() is called.
 * The constructor only stores references, so building the factory resolves no dependency.
 */
package in.zeta.android.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.apollo.android.userdata.calllogs.CallLogsClient;
import in.apollo.android.userdata.location.SimRoamingTracker;
import in.zeta.android.commons.util.CountryCodeProvider;
import in.zeta.android.di.modules.AppModule;

import javax.inject.Provider;

/**
 * Dagger factory that asks the module for a new value on every get(), with the current value
 * of each provider.
 */
public final class ApplicationModule_ProvideCallLogsClientFactory implements Factory<CallLogsClient> {
    private final AppModule module;
    private final Provider<SimRoamingTracker> simRoamingTrackerProvider;
    private final Provider<Context> contextProvider;
    private final Provider<CountryCodeProvider> countryCodeProviderProvider;

    /**
     * The asserts check for null only when Java assertions are enabled; otherwise a null provider
     * shows up as a NullPointerException in get().
     */
    public ApplicationModule_ProvideCallLogsClientFactory(AppModule module, Provider<SimRoamingTracker> simRoamingTrackerProvider, Provider<Context> contextProvider, Provider<CountryCodeProvider> countryCodeProviderProvider) {
        assert module != null;
        this.module = module;
        assert simRoamingTrackerProvider != null;
        this.simRoamingTrackerProvider = simRoamingTrackerProvider;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert countryCodeProviderProvider != null;
        this.countryCodeProviderProvider = countryCodeProviderProvider;
    }

    /**
     * The three providers are read left to right in the order the module method declares its
     * parameters: roaming tracker, then context, then country code provider.
     */
    @Override
    public CallLogsClient get() {
        // A null from the module fails here instead of being injected.
        return Preconditions.checkNotNull(
                module.provideCallLogsClient(simRoamingTrackerProvider.get(), contextProvider.get(), countryCodeProviderProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Does the same as the constructor and returns the result as Factory<CallLogsClient>.
     */
    public static Factory<CallLogsClient> create(AppModule module, Provider<SimRoamingTracker> simRoamingTrackerProvider, Provider<Context> contextProvider, Provider<CountryCodeProvider> countryCodeProviderProvider) {
        return new ApplicationModule_ProvideCallLogsClientFactory(module, simRoamingTrackerProvider, contextProvider, countryCodeProviderProvider);
    }
}
