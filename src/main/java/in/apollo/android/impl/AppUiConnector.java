/*
 * Answers drawer callbacks. Widget lookups are resolved through the deep-link handler from the
 * path's string form. Drawer item clicks are handed to DrawerNavigator with this connector as the
 * callbacks. JSON fetches are delegated to an external connector when one is present; without it,
 * fetchJson returns a future that a task on the background pool completes.
 */
package in.apollo.android.impl;

import android.content.Context;
import android.net.Uri;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import in.apollo.android.DeeplinkHandler;
import in.apollo.android.DrawerCallbacks;
import in.apollo.android.ui.activity.GenericDrawerLayoutActivity;
import in.apollo.android.DrawerNavigator;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.apollo.widgets.deeplink.DeeplinkWidget;

import javax.inject.Inject;
import javax.inject.Named;

public class AppUiConnector implements DrawerCallbacks {

    private final Context context;
    /**
     * The constructor does not assign this, and while it is null fetchJson takes the
     * background-pool path.
     */
    private DrawerCallbacks externalAppBaseUIConnector;
    private final DeeplinkHandler apolloDeepLinkResolver;
    private final ThreadPoolService bgThreadPool;
    private final Gson gson;


    @Inject
    public AppUiConnector(final Context context, DeeplinkHandler apolloDeepLinkResolver, @Named("bgpool") ThreadPoolService bgThreadPool, Gson gson) {
        this.context = context;
        this.apolloDeepLinkResolver = apolloDeepLinkResolver;
        this.bgThreadPool = bgThreadPool;
        this.gson = gson;
    }

    @Override
    public DeeplinkWidget getWidgetConfig(Uri widgetPath) {
        return apolloDeepLinkResolver.resolveWidget(widgetPath.toString());
    }

    @Override
    public ListenableFuture<JsonObject> fetchJson(String keyPath, String namespace) {
        if (externalAppBaseUIConnector != null)
            return externalAppBaseUIConnector.fetchJson(keyPath, namespace);

        // The future is returned before the pool task runs, and with the value built below it
        // completes with null, not with an empty object.
        final SettableFuture<JsonObject> resultFuture = SettableFuture.create();
        bgThreadPool.execute(() -> {
            // without an external connector there is no JSON source, so the result is null
            JsonElement result = new JsonNull();
            if (result.isJsonNull()) {
                resultFuture.set(null);
            } else {
                resultFuture.set(result.getAsJsonObject());
            }

        });

        return resultFuture;
    }

    @Override
    public void openDrawerItem(GenericDrawerLayoutActivity activity, String drawerItemId) {
        // The navigator receives this connector as its callbacks, together with the activity and
        // the item id.
        DrawerNavigator.navigateDrawer(this, activity, drawerItemId);
    }
}
