/*
 * Extends the zetlet service so that each template load and render first merges shared app data
 * into the caller's parameters. All three overridden entry points send their JSON through
 * mergeAppData and then hand off to the superclass with their other arguments unchanged.
 */
package in.apollo.android;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import in.apollo.android.templating_engine.AppData;
import in.apollo.android.templating_engine.UnderscoreTemplatingEngine;
import in.apollo.android.zetlet.ZetletServiceImpl;
import in.apollo.android.zetlet.ZetletView;
import in.zeta.android.commons.util.JsonUtils;

import java.util.Map;

public class AppDataZetletBridge extends ZetletServiceImpl {

    private final AppData appDataProvider;

    public AppDataZetletBridge(Gson gson, UnderscoreTemplatingEngine templatingEngine,
                               AppData appDataProvider) {
        super(gson, templatingEngine);
        this.appDataProvider = appDataProvider;
    }

    @Override
    public void loadTemplate(ZetletView zetletView, String templateKey, JsonObject params) {
        super.loadTemplate(zetletView, templateKey, mergeAppData(params));
    }

    @Override
    public void loadTemplate(ZetletView zetletView, String templateKey, JsonObject params, String templateEventName) {
        super.loadTemplate(zetletView, templateKey, mergeAppData(params), templateEventName);
    }

    @Override
    public ListenableFuture<String> renderTemplate(String templateId, JsonObject templateData) {
        return super.renderTemplate(templateId, mergeAppData(templateData));
    }

    private JsonObject mergeAppData(JsonObject templateParams) {
        // Caller parameters are added onto the object returned by JsonUtils.deepCopy, not onto the
        // getData() result itself, and this object is rebuilt on every call.
        JsonObject mergedAppData = JsonUtils.deepCopy(appDataProvider.getData());

        if (templateParams != null) {
            // JsonObject.add replaces an existing member, so a caller key that is also in the app
            // data wins; e.g. app data {a:1,b:2} with params {b:5} gives {a:1,b:5}. Null params
            // leave only the app data.
            for (Map.Entry<String, JsonElement> entry : templateParams.entrySet()) {
                mergedAppData.add(entry.getKey(), entry.getValue());
            }
        }

        return mergedAppData;
    }
}
