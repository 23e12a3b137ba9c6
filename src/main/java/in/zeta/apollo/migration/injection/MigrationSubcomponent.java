package in.zeta.apollo.migration.injection;

import in.zeta.apollo.migration.plugins.AuthorizationPlugin;
import in.zeta.apollo.migration.plugins.GatekeeperPlugin;
import in.zeta.apollo.migration.plugins.LogoutPlugin;

/**
 * Injects the bridge plugins that moved from the SDK into the app.
 */
public interface MigrationSubcomponent {

    void inject(AuthorizationPlugin authorizationPlugin);

    void inject(GatekeeperPlugin gatekeeperPlugin);

    void inject(LogoutPlugin logoutPlugin);
}
