/*
 * Supplies an OfferService by collecting ten dependencies, from an Android Context to the offers
 * cell id string, and passing them to AppModule.provideOfferService. The constructor stores the
 * module and the ten providers. get() reads every provider once per call, in parameter order, then
 * calls the module and rejects a null result. The static provideOfferService forwards its
 * arguments to the constructor unchanged, and no value is held between calls, so each get() asks
 * the module anew.
 */
package in.zeta.android.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import in.apollo.android.resources.LocationServiceManager;
import in.apollo.android.zetlet.TemplateService;
import in.zeta.android.commons.server.ServerStateManager;
import in.zeta.android.database.DatabaseManager;
import in.zeta.android.offers.OfferService;
import in.zeta.android.ui.service.PaymentInstrumentManager;
import in.zeta.android.user.UserProfileService;
import in.zeta.apollo.collections.CollectionSyncManager;
import in.zeta.apollo.config.GatekeeperManager;

import javax.inject.Provider;

/**
 * Dagger factory that asks the module for a new value on every get(), with the current value
 * of each provider.
 */
public final class OfferServiceModule implements Factory<OfferService> {
    private final AppModule module;
    private final Provider<Context> contextProvider;
    private final Provider<CollectionSyncManager> collectionsServiceProvider;
    private final Provider<ServerStateManager> serverStateManagerProvider;
    private final Provider<TemplateService> templateServiceProvider;
    private final Provider<DatabaseManager> databaseManagerProvider;
    private final Provider<LocationServiceManager> locationServiceManagerProvider;
    private final Provider<UserProfileService> userProfileServiceProvider;
    private final Provider<PaymentInstrumentManager> paymentInstrumentManagerProvider;
    private final Provider<GatekeeperManager> gatekeeperManagerProvider;
    /**
     * The only String among the inputs. Its type is just String, so the compiler cannot tell it
     * from any other Provider<String>: passing the wrong string provider to the constructor or to
     * provideOfferService would compile and run with the wrong value.
     */
    private final Provider<String> offersCellIdProvider;

    /**
     * Each parameter is asserted non-null before being stored. With assertions disabled these
     * checks do nothing, and a null provider surfaces as a NullPointerException inside get().
     */
    public OfferServiceModule(AppModule module, Provider<Context> contextProvider, Provider<CollectionSyncManager> collectionsServiceProvider, Provider<ServerStateManager> serverStateManagerProvider, Provider<TemplateService> templateServiceProvider, Provider<DatabaseManager> databaseManagerProvider, Provider<LocationServiceManager> locationServiceManagerProvider, Provider<UserProfileService> userProfileServiceProvider, Provider<PaymentInstrumentManager> paymentInstrumentManagerProvider, Provider<GatekeeperManager> gatekeeperManagerProvider, Provider<String> offersCellIdProvider) {
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert collectionsServiceProvider != null;
        this.collectionsServiceProvider = collectionsServiceProvider;
        assert serverStateManagerProvider != null;
        this.serverStateManagerProvider = serverStateManagerProvider;
        assert templateServiceProvider != null;
        this.templateServiceProvider = templateServiceProvider;
        assert databaseManagerProvider != null;
        this.databaseManagerProvider = databaseManagerProvider;
        assert locationServiceManagerProvider != null;
        this.locationServiceManagerProvider = locationServiceManagerProvider;
        assert userProfileServiceProvider != null;
        this.userProfileServiceProvider = userProfileServiceProvider;
        assert paymentInstrumentManagerProvider != null;
        this.paymentInstrumentManagerProvider = paymentInstrumentManagerProvider;
        assert gatekeeperManagerProvider != null;
        this.gatekeeperManagerProvider = gatekeeperManagerProvider;
        assert offersCellIdProvider != null;
        this.offersCellIdProvider = offersCellIdProvider;
    }

    /**
     * Java evaluates arguments left to right, so the ten get() calls run in this order: context,
     * collections, server state, template, database, location, user profile, payment instrument,
     * gatekeeper, cell id. A provider that throws stops the ones after it, and the module is not
     * called.
     */
    @Override
    public OfferService get() {
        // A null from the module fails here instead of being injected.
        return Preconditions.checkNotNull(
                module.provideOfferService(contextProvider.get(), collectionsServiceProvider.get(), serverStateManagerProvider.get(), templateServiceProvider.get(), databaseManagerProvider.get(), locationServiceManagerProvider.get(), userProfileServiceProvider.get(), paymentInstrumentManagerProvider.get(), gatekeeperManagerProvider.get(), offersCellIdProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * All ten provider types differ, so swapping two of them fails to compile. Adding a
     * dependency, though, means changing the fields, the constructor, the call in get() and this
     * method together.
     */
    public static Factory<OfferService> provideOfferService(AppModule module, Provider<Context> contextProvider, Provider<CollectionSyncManager> collectionsServiceProvider, Provider<ServerStateManager> serverStateManagerProvider, Provider<TemplateService> templateServiceProvider, Provider<DatabaseManager> databaseManagerProvider, Provider<LocationServiceManager> locationServiceManagerProvider, Provider<UserProfileService> userProfileServiceProvider, Provider<PaymentInstrumentManager> paymentInstrumentManagerProvider, Provider<GatekeeperManager> gatekeeperManagerProvider, Provider<String> offersCellIdProvider) {
        return new OfferServiceModule(module, contextProvider, collectionsServiceProvider, serverStateManagerProvider, templateServiceProvider, databaseManagerProvider, locationServiceManagerProvider, userProfileServiceProvider, paymentInstrumentManagerProvider, gatekeeperManagerProvider, offersCellIdProvider);
    }
}
