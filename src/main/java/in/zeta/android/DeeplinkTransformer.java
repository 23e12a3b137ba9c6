/*
 * Keeps a remotely configured table of source-to-target deep links and uses it to rewrite incoming
 * URIs. The table's JSON is read from remote config, rendered as a template with current app data,
 * parsed into string pairs by Gson and turned into URI pairs; this runs once at construction and
 * again on each config update. transform rewrites a URI that matches a source key into the target
 * URI plus the incoming query parameters the target lacks, and logs an analytics event.
 */
package in.zeta.android;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import in.apollo.android.templating_engine.AppData;
import in.apollo.android.zetlet.ZetletService;
import in.zeta.android.commons.util.BackgroundExecutor;
import in.zeta.android.commons.util.UriUtils;
import in.zeta.apollo.analytics.ZetaAnalyticsManager;
import in.zeta.apollo.config.RemoteConfigManager;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import javax.inject.Inject;

import timber.log.Timber;

public class DeeplinkTransformer implements RemoteConfigManager.RemoteConfigUpdateListener {
    private static final String REMOTE_CONFIG_TRANSFORMER_KEY = "app_deeplink_transformer";
    private static final Type MAP_DEEPLINK_TRANSFORMER_TYPE = new TypeToken<Map<String, String>>() {
    }.getType();
    /**
     * Null until the first asynchronous load succeeds, and replaced wholesale on each later
     * successful load; while null or empty, transform returns its input.
     */
    private Map<Uri, Uri> deeplinkTransformerMap;
    private final RemoteConfigManager remoteConfigService;
    private final ZetaAnalyticsManager zetaAnalyticsManager;
    private final Gson gson;
    private final Context context;
    private final ZetletService zetletService;
    private final AppData appDataProvider;

    @Inject
    public DeeplinkTransformer(RemoteConfigManager remoteConfigService, Gson gson,
                               ZetaAnalyticsManager zetaAnalyticsManager, Context context, ZetletService zetletService, AppData appDataProvider) {
        this.remoteConfigService = remoteConfigService;
        this.zetaAnalyticsManager = zetaAnalyticsManager;
        this.gson = gson;
        this.context = context;
        this.zetletService = zetletService;
        this.appDataProvider = appDataProvider;

        // Listener registration comes before the first load, so a config update that arrives
        // meanwhile also starts a reload.
        remoteConfigService.addListener(this);
        loadTransformerMap();
    }

    public Uri transform(Uri uri) {
        if (deeplinkTransformerMap != null && !deeplinkTransformerMap.isEmpty()) {
            for (Map.Entry<Uri, Uri> entry : deeplinkTransformerMap.entrySet()) {
                // Entries are checked in HashMap iteration order, which is not defined, so if
                // several sources match, which one applies is not fixed.
                if (UriUtils.hasAllQueryParams(entry.getKey(), uri)) {
                    Bundle eventBundle = new Bundle();
                    eventBundle.putString("item_name", entry.getKey().toString());
                    zetaAnalyticsManager.logEvent("Deeplink_Transformed", eventBundle);
                    // Example: incoming params a=1, b=2, c=3 and a target with b=9 give the target
                    // with a=1 and c=3 appended; the target's own b is kept.
                    return UriUtils.appendQueryParams(entry.getValue(), removeParamsPresentIn(UriUtils.getQueryParams(uri), entry.getValue()));
                }
            }
            return uri;
        } else {
            return uri;
        }
    }

    /**
     * Removes from paramMap, in place, each key that the given URI's query already has, and
     * returns that same map.
     */
    private Map<String, String> removeParamsPresentIn(final Map<String, String> paramMap, final Uri uri) {
        final Map<String, String> currentMap = UriUtils.getQueryParams(uri);

        for (String key : new HashSet<>(currentMap.keySet())) {
            if (paramMap.containsKey(key)) {
                paramMap.remove(key);
            }
        }

        return paramMap;
    }

    @Override
    public void onConfigUpdated(JsonObject newConfig) {

        loadTransformerMap();
    }

    /**
     * Runs asynchronously: the map is updated later in the callback on the background executor,
     * not before this method returns.
     */
    private void loadTransformerMap() {
        String json = remoteConfigService.getString(REMOTE_CONFIG_TRANSFORMER_KEY);
        ListenableFuture<String> future = zetletService.renderTemplate(json, appDataProvider.getData());
        Futures.addCallback(future, new FutureCallback<String>() {
            @Override
            public void onSuccess(String json) {
                // A JSON value that Gson turns into null leaves the previous table in place
                // instead of clearing it.
                Map<String, String> deeplinkJsonMap = gson.fromJson(json, MAP_DEEPLINK_TRANSFORMER_TYPE);
                if (null != deeplinkJsonMap) {
                    deeplinkTransformerMap = parseTransformerMap(deeplinkJsonMap);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // A failed render or parse is only logged; the table in use stays unchanged.
                Timber.w("Unable to parse deeplink transformer js", t);
            }
        }, BackgroundExecutor.getExecutor());

    }

    private Map<Uri, Uri> parseTransformerMap(Map<String, String> deeplinkJsonMap) {
        // An empty config gives an empty immutable map, which transform treats the same as having
        // no table.
        if (deeplinkJsonMap.isEmpty()) return Collections.emptyMap();
        final Map<Uri, Uri> deeplinkTransformerMap = new HashMap<>();
        for (Map.Entry<String, String> entry : deeplinkJsonMap.entrySet()) {
            // Keys and values are trimmed before parsing; if two keys trim to the same URI, the
            // later entry in iteration order overwrites the earlier one.
            Uri source = UriUtils.parseValidUri(entry.getKey().trim());
            Uri target = UriUtils.parseValidUri(entry.getValue().trim());
            // A pair is dropped silently when either side fails to parse, so one bad entry does
            // not discard the rest.
            if (source != null && target != null) {
                deeplinkTransformerMap.put(source, target);
            }
        }
        return deeplinkTransformerMap;
    }
}
