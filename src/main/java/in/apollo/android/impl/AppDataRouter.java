/*
 * Serves as the template host by forwarding each request to one collaborator. Deep-link intents
 * and widgets go to the deep-link handler, API calls go to the call manager, template listeners go
 * to the app data source, and database lookups go to an external provider. The first three arrive
 * through the injected constructor, while the database provider is set later through its setter
 * and may stay unset.
 */
package in.apollo.android.impl;

import android.content.Context;
import android.content.Intent;

import com.google.common.util.concurrent.ListenableFuture;

import in.apollo.android.ApiCallManager;
import in.apollo.android.DeeplinkHandler;
import in.apollo.android.external.ExternalDatabaseProvider;
import in.apollo.android.templating_engine.AppData;
import in.apollo.android.zetlet.TemplateHost;
import in.apollo.android.zetlet.model.Api;
import in.apollo.android.zetlet.model.ApiResponse;
import in.zeta.apollo.widgets.deeplink.DeeplinkWidget;

import javax.inject.Inject;

public class AppDataRouter implements TemplateHost {

    private AppData appDataProvider;
    private DeeplinkHandler apolloDeepLinkResolver;
    private ApiCallManager genericNetworkOperationsManager;
    private ExternalDatabaseProvider externalDatabaseProvider;


    @Inject
    public AppDataRouter(AppData appDataProvider, DeeplinkHandler apolloDeepLinkResolver, ApiCallManager genericNetworkOperationsManager) {
        this.appDataProvider = appDataProvider;
        this.apolloDeepLinkResolver = apolloDeepLinkResolver;
        this.genericNetworkOperationsManager = genericNetworkOperationsManager;
    }

    /**
     * May be called at any time after construction; until it is, getViewModel returns null.
     */
    public void setExternalDatabaseProvider(ExternalDatabaseProvider externalDatabaseProvider) {
        this.externalDatabaseProvider = externalDatabaseProvider;
    }

    @Override
    public Intent createIntent(Context context, String deepLinkUrl, boolean appendParamsToUrl) {
        return apolloDeepLinkResolver.resolveIntentWithBrowserFallback(context, deepLinkUrl, appendParamsToUrl);
    }

    @Override
    public ListenableFuture<ApiResponse> observeTemplateModel(Api api) {
        return genericNetworkOperationsManager.execute(api);
    }

    @Override
    public void registerTemplateListener(AppData.AppDataListener listener) {
        // Every listener registered through this host is added with false as the second argument.
        appDataProvider.addListener(listener, false);
    }

    @Override
    public DeeplinkWidget getWidget(String deepLinkUrl) {
        return apolloDeepLinkResolver.resolveWidget(deepLinkUrl);
    }

    @Override
    public android.arch.persistence.room.RoomDatabase getViewModel(String zeta_view_type) {
        // With no provider set the result is null, so callers must handle a missing database.
        return externalDatabaseProvider != null ? externalDatabaseProvider.getViewModel(zeta_view_type) : null;
    }
}
