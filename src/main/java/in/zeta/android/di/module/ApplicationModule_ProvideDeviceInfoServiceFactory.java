/*
 * Builds a UserResourceReporter by calling the AppModule's provideDeviceInfoService with seven
 * values, each read from its own Provider: a DeviceInfo, a CollectionSyncManager, a
 * UserAuthManager, a UAInfoProvider, a Gson and two strings. The module and providers are fixed
 * once, through the constructor or through create. Each get() then reads every provider once and
 * calls the module again, so no result is kept between calls. The two string inputs share a type,
 * so only their position tells them apart.
 */
package in.zeta.android.di.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.apollo.android.userdata.device.DeviceInfo;
import in.apollo.android.userdata.reporters.UserResourceReporter;
import in.zeta.android.commons.util.uainfo.UAInfoProvider;
import in.zeta.android.di.modules.AppModule;
import in.zeta.apollo.auth.UserAuthManager;
import in.zeta.apollo.collections.CollectionSyncManager;

import javax.inject.Provider;

/**
 * Dagger factory that asks the module for a new value on every get(), with the current value
 * of each provider.
 */
public final class ApplicationModule_ProvideDeviceInfoServiceFactory implements Factory<UserResourceReporter> {
    private final AppModule module;
    private final Provider<DeviceInfo> deviceInfoProvider;
    private final Provider<CollectionSyncManager> collectionsServiceProvider;
    private final Provider<UserAuthManager> userAuthManagerProvider;
    private final Provider<UAInfoProvider> uaInfoProviderProvider;
    private final Provider<Gson> gsonProvider;
    /**
     * appVersionProvider and appIdProvider are both Provider<String>, so the compiler cannot catch
     * a swap between them; keep their order the same in the constructor, in create and in the
     * module call inside get().
     */
    private final Provider<String> appVersionProvider;
    private final Provider<String> appIdProvider;

    /**
     * Each parameter's position is what links it to a module argument in get(); reordering here
     * without also changing create and get() would go unnoticed for the two String providers.
     */
    public ApplicationModule_ProvideDeviceInfoServiceFactory(AppModule module, Provider<DeviceInfo> deviceInfoProvider, Provider<CollectionSyncManager> collectionsServiceProvider, Provider<UserAuthManager> userAuthManagerProvider, Provider<UAInfoProvider> uaInfoProviderProvider, Provider<Gson> gsonProvider, Provider<String> appVersionProvider, Provider<String> appIdProvider) {
        // Checked only when assertions are enabled; if they are not, a null is stored and fails
        // later, inside get().
        assert module != null;
        this.module = module;
        assert deviceInfoProvider != null;
        this.deviceInfoProvider = deviceInfoProvider;
        assert collectionsServiceProvider != null;
        this.collectionsServiceProvider = collectionsServiceProvider;
        assert userAuthManagerProvider != null;
        this.userAuthManagerProvider = userAuthManagerProvider;
        assert uaInfoProviderProvider != null;
        this.uaInfoProviderProvider = uaInfoProviderProvider;
        assert gsonProvider != null;
        this.gsonProvider = gsonProvider;
        assert appVersionProvider != null;
        this.appVersionProvider = appVersionProvider;
        assert appIdProvider != null;
        this.appIdProvider = appIdProvider;
    }

    /**
     * Providers are read left to right, deviceInfo first and appId last, before the module runs;
     * an exception from any of them skips the remaining providers and the module call.
     */
    @Override
    public UserResourceReporter get() {
        // A null from the module fails here instead of being injected.
        return Preconditions.checkNotNull(
                module.provideDeviceInfoService(deviceInfoProvider.get(), collectionsServiceProvider.get(), userAuthManagerProvider.get(), uaInfoProviderProvider.get(), gsonProvider.get(), appVersionProvider.get(), appIdProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Passes its arguments to the constructor unchanged and in the same order.
     */
    public static Factory<UserResourceReporter> create(AppModule module, Provider<DeviceInfo> deviceInfoProvider, Provider<CollectionSyncManager> collectionsServiceProvider, Provider<UserAuthManager> userAuthManagerProvider, Provider<UAInfoProvider> uaInfoProviderProvider, Provider<Gson> gsonProvider, Provider<String> appVersionProvider, Provider<String> appIdProvider) {
        return new ApplicationModule_ProvideDeviceInfoServiceFactory(module, deviceInfoProvider, collectionsServiceProvider, userAuthManagerProvider, uaInfoProviderProvider, gsonProvider, appVersionProvider, appIdProvider);
    }
}
