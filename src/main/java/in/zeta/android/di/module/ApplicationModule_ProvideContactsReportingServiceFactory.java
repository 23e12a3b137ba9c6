/*
 * Supplies a ContactsReporter to Dagger by calling the module's provideContactsReportingService
 * with eight dependencies, each read from its provider at the moment get() runs. Construction,
 * directly or through create, only records the module and the providers, and no dependency is
 * resolved until get(). Because no result is cached, every get() reaches all eight providers again
 * and returns whatever the module builds for that call. Any sharing of one reporter instance
 * therefore has to come from the module or from the providers.
 */
package in.zeta.android.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.apollo.android.userdata.contacts.ContactsTable;
import in.apollo.android.userdata.reporters.ContactsReporter;
import in.zeta.android.commons.server.ServerStateManager;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.commons.util.CountryCodeProvider;
import in.zeta.android.di.modules.AppModule;
import in.zeta.apollo.auth.UserAuthManager;
import in.zeta.apollo.collections.CollectionSyncManager;
import in.zeta.apollo.config.GatekeeperManager;

import javax.inject.Provider;

/**
 * Dagger factory that asks the module for a new value on every get(), with the current value
 * of each provider.
 */
public final class ApplicationModule_ProvideContactsReportingServiceFactory implements Factory<ContactsReporter> {
    /**
     * The same module instance is used by every get() call.
     */
    private final AppModule module;
    private final Provider<Context> contextProvider;
    private final Provider<CollectionSyncManager> collectionsServiceProvider;
    private final Provider<UserAuthManager> userAuthManagerProvider;
    private final Provider<GatekeeperManager> gatekeeperManagerProvider;
    private final Provider<ThreadPoolService> threadPoolServiceProvider;
    private final Provider<ServerStateManager> serverStateManagerProvider;
    private final Provider<ContactsTable> contactsTableProvider;
    private final Provider<CountryCodeProvider> countryCodeProviderProvider;

    /**
     * Each provider must be non-null, but the asserts enforce that only when Java assertions are
     * enabled; otherwise a null reaches get() as a NullPointerException. The parameter order
     * matches the module method's. When adding a dependency, the field list, this constructor,
     * create and the call in get() all have to change together.
     */
    public ApplicationModule_ProvideContactsReportingServiceFactory(AppModule module, Provider<Context> contextProvider, Provider<CollectionSyncManager> collectionsServiceProvider, Provider<UserAuthManager> userAuthManagerProvider, Provider<GatekeeperManager> gatekeeperManagerProvider, Provider<ThreadPoolService> threadPoolServiceProvider, Provider<ServerStateManager> serverStateManagerProvider, Provider<ContactsTable> contactsTableProvider, Provider<CountryCodeProvider> countryCodeProviderProvider) {
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert collectionsServiceProvider != null;
        this.collectionsServiceProvider = collectionsServiceProvider;
        assert userAuthManagerProvider != null;
        this.userAuthManagerProvider = userAuthManagerProvider;
        assert gatekeeperManagerProvider != null;
        this.gatekeeperManagerProvider = gatekeeperManagerProvider;
        assert threadPoolServiceProvider != null;
        this.threadPoolServiceProvider = threadPoolServiceProvider;
        assert serverStateManagerProvider != null;
        this.serverStateManagerProvider = serverStateManagerProvider;
        assert contactsTableProvider != null;
        this.contactsTableProvider = contactsTableProvider;
        assert countryCodeProviderProvider != null;
        this.countryCodeProviderProvider = countryCodeProviderProvider;
    }

    /**
     * Providers are read left to right, from the context to the country code provider. If one
     * throws, the providers after it are not asked and the module method is not called.
     */
    @Override
    public ContactsReporter get() {
        // A null from the module fails here instead of being injected.
        return Preconditions.checkNotNull(
                module.provideContactsReportingService(contextProvider.get(), collectionsServiceProvider.get(), userAuthManagerProvider.get(), gatekeeperManagerProvider.get(), threadPoolServiceProvider.get(), serverStateManagerProvider.get(), contactsTableProvider.get(), countryCodeProviderProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Does the same as the constructor and returns the result as Factory<ContactsReporter>.
     */
    public static Factory<ContactsReporter> create(AppModule module, Provider<Context> contextProvider, Provider<CollectionSyncManager> collectionsServiceProvider, Provider<UserAuthManager> userAuthManagerProvider, Provider<GatekeeperManager> gatekeeperManagerProvider, Provider<ThreadPoolService> threadPoolServiceProvider, Provider<ServerStateManager> serverStateManagerProvider, Provider<ContactsTable> contactsTableProvider, Provider<CountryCodeProvider> countryCodeProviderProvider) {
        return new ApplicationModule_ProvideContactsReportingServiceFactory(module, contextProvider, collectionsServiceProvider, userAuthManagerProvider, gatekeeperManagerProvider, threadPoolServiceProvider, serverStateManagerProvider, contactsTableProvider, countryCodeProviderProvider);
    }
}
