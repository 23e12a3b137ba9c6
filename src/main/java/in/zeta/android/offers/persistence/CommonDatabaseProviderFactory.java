/*
 * Builds CommonDatabaseProvider instances for Dagger. Each get() calls the no-argument constructor
 * and then passes the new object through the members injector, so field injection always finishes
 * before the object is handed out.
 */
package in.zeta.android.offers.persistence;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Dagger factory that builds a new CommonDatabaseProvider on every get().
 */
public final class CommonDatabaseProviderFactory implements Factory<CommonDatabaseProvider> {
    private final MembersInjector<CommonDatabaseProvider> membersInjector;

    public CommonDatabaseProviderFactory(MembersInjector<CommonDatabaseProvider> membersInjector) {
        // This check runs only when Java assertions are enabled, so a null injector may not be
        // caught here.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public CommonDatabaseProvider get() {
        // injectMembers fills the injected fields of the fresh instance and returns that same
        // instance.
        return MembersInjectors.injectMembers(membersInjector, new CommonDatabaseProvider());
    }

    public static Factory<CommonDatabaseProvider> create(MembersInjector<CommonDatabaseProvider> membersInjector) {
        return new CommonDatabaseProviderFactory(membersInjector);
    }
}
