/*
 * Adds a fixed set of app context parameters to URIs: app id, country code, locale, default theme
 * id, currency, the serialized supported locales and, when present, the espID feature value. The
 * map is rebuilt on every appendParams call, so changes in config, locale or theme show up in the
 * next URI. The supported locales, by contrast, are serialized only once, in the constructor.
 */
package in.apollo.android.impl;

import android.content.Context;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import in.apollo.android.config.AppConfigManager;
import in.apollo.android.n.ApolloSdkConfig;
import in.apollo.android.ui.LocaleUtils;
import in.zeta.android.commons.util.UriUtils;
import in.zeta.apollo.widgets.UriTransformer;
import in.zeta.apollo.themeconfig.ThemeManager;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class UriParamAppender implements UriTransformer {

    private static final String LOCALE = "locale";            //used
    private static final String ESP_ID = "espID";             //used
    private static final String COUNTRY_CODE = "countryCode"; //used
    private static final String APP_ID = "appID";             //used
    private static final String THEME_ID = "themeID";         //used
    private static final String CURRENCY = "currency";         //used
    private static final String SUPPORTED_LOCALES = "supportedLocales";         //used
    /**
     * Stays null if serialization in the constructor fails, and then the supportedLocales
     * parameter is left out.
     */
    private String supportedLocales = null;

    private final Context context;
    private final AppConfigManager appConfigService;
    private final ThemeManager themeManager;
    private final ApolloSdkConfig apolloSdkConfig;

    public UriParamAppender(Context context,
                            AppConfigManager appConfigService,
                            ThemeManager themeManager,
                            ApolloSdkConfig apolloSdkConfig, Gson gson) {
        this.context = context;
        this.appConfigService = appConfigService;
        this.themeManager = themeManager;
        this.apolloSdkConfig = apolloSdkConfig;
        try {
            // If the config returns a list of strings such as en and hi, this yields the text
            // ["en","hi"].
            this.supportedLocales = gson.toJson(apolloSdkConfig.getSupportedLocales());
        } catch (JsonSyntaxException e) {
            //do nothing
        }
    }

    private Map<String, String> buildQueryParams() {
        // HashMap accepts null values, so a null from any getter below is put into the map as is
        // and reaches UriUtils.
        Map<String, String> queryParams = new HashMap<>();
        queryParams.put(APP_ID, apolloSdkConfig.getProjectId());
        queryParams.put(COUNTRY_CODE, appConfigService.getCountryCode());
        queryParams.put(LOCALE, LocaleUtils.getLocale(context));
        queryParams.put(THEME_ID, themeManager.getDefaultThemeId());
        queryParams.put(CURRENCY, apolloSdkConfig.getCurrency());
        if (supportedLocales != null)
            queryParams.put(SUPPORTED_LOCALES, supportedLocales);
        try {
            // Any failure, such as features JSON that is not an object or has no espID member, is
            // caught and logged, and only this one parameter is skipped.
            queryParams.put(ESP_ID, appConfigService.getFeaturesJson().getAsJsonObject().get(ESP_ID).getAsString());
        } catch (Exception e) {
            Timber.d("No esp id param present");
        }
        return queryParams;
    }

    @Override
    public Uri appendParams(Uri uri) {
        return UriUtils.appendQueryParams(uri, buildQueryParams());
    }

}
