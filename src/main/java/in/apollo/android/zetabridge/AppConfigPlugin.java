/*
 * Bridge plugin registered as "AppConfigCollectionItem" that answers getAppConfig with the theme
 * config from an injected ThemeConfigProvider, in an already completed future; any other action
 * fails with "Unknown action". Dependencies are injected in the constructor through the bridge
 * component, and the JS module is read from assets.
 */
package in.apollo.android.zetabridge;

import android.support.v4.app.FragmentActivity;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.JsonElement;

import in.apollo.android.BridgeComponentProvider;
import in.apollo.android.config.ThemeConfigProvider;
import in.zeta.android.commons.di.ServiceLocator;

import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;

public class AppConfigPlugin extends PluginManager.Plugin {
    public static final String SERVICE_NAME = "AppConfigCollectionItem";
    private static final String ACTION_GET_APP_CONFIG = "getAppConfig";

    @Inject
    ThemeConfigProvider appConfigProvider;

    public AppConfigPlugin(FragmentActivity container) {
        super(SERVICE_NAME, container);
        BridgeComponentProvider componentProvider =
                (BridgeComponentProvider) ServiceLocator.get();
        componentProvider.bridgeComponent().injectAppConfigPlugin(this);
    }

    @Override
    public ListenableFuture<JsonElement> ask(String action, JsonElement input) {
        switch (action) {
            case ACTION_GET_APP_CONFIG:
                // The input argument is ignored for this action.
                return getThemeConfig();
            default:
                return Futures.immediateFailedFuture((Throwable) new Exception("Unknown action"));
        }
    }

    private ListenableFuture<JsonElement> getThemeConfig() {
        // The provider is called synchronously on the calling thread, so the returned future is
        // complete before ask returns.
        return Futures.immediateFuture(appConfigProvider.getThemeConfig());
    }

    @Override
    public InputStream getJsModuleStream() throws IOException {
        return activity.getAssets().open("plugins/app_config.js");
    }
}
