/*
 * Supplies the context element for templates. Its id is the current language in upper case and its
 * type is fixed. Its JSON is the extra context from an optional base-app listener, or an empty
 * object, with the project id added as appid.
 */
package in.apollo.android.impl;

import android.content.Context;

import com.google.gson.JsonObject;

import in.apollo.android.n.ApolloSdkConfig;
import in.apollo.android.baseapp.BaseAppListener;
import in.apollo.android.ui.LocaleUtils;
import in.apollo.android.zetlet.interfaces.ElementDataSource;

import javax.inject.Inject;

public class TemplateContextProvider implements ElementDataSource {
    private final ApolloSdkConfig apolloSdkConfig;
    private BaseAppListener additionalTemplateContextProvider;
    private Context context;


    @Inject
    public TemplateContextProvider(Context context, ApolloSdkConfig apolloSdkConfig) {
        this.context = context;
        this.apolloSdkConfig = apolloSdkConfig;
    }

    public void setAdditionalTemplateContextProvider(BaseAppListener additionalTemplateContextProvider) {
        this.additionalTemplateContextProvider = additionalTemplateContextProvider;
    }

    @Override
    public String getId() {
        // For example, a language of "en" gives the id "EN".
        return LocaleUtils.getLanguage(context).toUpperCase();
    }

    @Override
    public String getType() {
        return "UIVIEW";
    }

    @Override
    public JsonObject getJson() {
        JsonObject contextData = new JsonObject();
        if (additionalTemplateContextProvider != null) {
            contextData = additionalTemplateContextProvider.getContextData();
        }
        // The property is added to the object the listener returned, so an existing appid member
        // in it is replaced.
        contextData.addProperty("appid", apolloSdkConfig.getProjectId());

        return contextData;
    }
}
