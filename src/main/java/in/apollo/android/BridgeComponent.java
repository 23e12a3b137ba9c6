/*
 * Declares a Dagger subcomponent that injects dependencies into each of nine bridge plugins and
 * also exposes two objects from its graph.
 */
package in.apollo.android;

import dagger.Subcomponent;

import in.apollo.android.zapps.shophooks.ScriptProvider;
import in.apollo.android.zapps.shophooks.ShopHooksService;
import in.apollo.android.zetabridge.AnalyticsPlugin;
import in.apollo.android.zetabridge.AppConfigPlugin;
import in.apollo.android.zetabridge.AuthorizationPlugin;
import in.apollo.android.zetabridge.GatekeeperPlugin;
import in.apollo.android.zetabridge.KVStorePlugin;
import in.apollo.android.zetabridge.LocationPlugin;
import in.apollo.android.zetabridge.ShophookPlugin;
import in.apollo.android.zetabridge.UAInfoPlugin;
import in.apollo.android.zetabridge.UIHooksPlugin;

@Subcomponent
public interface BridgeComponent {
    void injectAnalyticsPlugin(AnalyticsPlugin target);

    void injectAppConfigPlugin(AppConfigPlugin target);

    void injectAuthorizationPlugin(AuthorizationPlugin target);

    void injectGatekeeperPlugin(GatekeeperPlugin target);

    void injectKVStorePlugin(KVStorePlugin target);

    void injectLocationPlugin(LocationPlugin target);

    void injectShophookPlugin(ShophookPlugin target);

    void injectUAInfoPlugin(UAInfoPlugin target);

    void injectUIHooksPlugin(UIHooksPlugin target);

    /**
     * These two accessors return a ShopHooksService and a ScriptProvider from the component's
     * graph.
     */
    ShopHooksService getPluginsComponent();

    ScriptProvider getSecondaryComponent();
}
