package in.apollo.android;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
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

/**
 * Transforms deeplinks using a mapping that is read from remote config.
 */

public class DeeplinkTransformer implements RemoteConfigManager.RemoteConfigUpdateListener {
    /**
     * Remote config key whose string value is rendered as a template before being parsed as the
     * deeplink mapping.
     */
    private static final String REMOTE_CONFIG_TRANSFORMER_KEY = "app_deeplink_transformer";

    /**
     * TypeToken keeps the generic type, so Gson reads the config as a JSON object of string keys
     * to string values.
     */
    private static final Type MAP_DEEPLINK_TRANSFORMER_TYPE = new TypeToken<Map<String, String>>() {
    }.getType();

    private final RemoteConfigManager remoteConfigService;
    private final ZetaAnalyticsManager zetaAnalyticsManager;
    private final Gson gson;
    private final Context context;
    private final ZetletService zetletService;
    private final AppData appDataProvider;
    /**
     * Stays null until the first template render succeeds, and is then replaced as a whole on each
     * update. It is written on the BackgroundExecutor thread and read by transformDeeplink.
     */
    private volatile Map<Uri, Uri> deeplinkTransformerMap;

    @Inject
    public DeeplinkTransformer(RemoteConfigManager remoteConfigService, Gson gson,
                               ZetaAnalyticsManager zetaAnalyticsManager,
                               Context context, ZetletService zetletService,
                               AppData appDataProvider) {
        this.remoteConfigService = remoteConfigService;
        this.zetaAnalyticsManager = zetaAnalyticsManager;
        this.gson = gson;
        this.context = context;
        this.zetletService = zetletService;
        this.appDataProvider = appDataProvider;
        // The listener is added before the first fetch, so an update arriving during construction
        // also triggers a fetch.
        this.remoteConfigService.addListener(this);
        // Loads the current config at once instead of waiting for the first update. Until it
        // completes, transformDeeplink returns its input unchanged.
        fetchTransformerConfig();
    }

    /**
     * Transforms deeplink if configured. Returns old deeplink if not configured.
     */
    public Uri transformDeeplink(Uri deepLink) {

        // The first matching entry wins. With a HashMap, the order in which overlapping keys are
        // tried is not fixed.
        if (deeplinkTransformerMap != null && !deeplinkTransformerMap.isEmpty()) {
            for (Map.Entry<Uri, Uri> entry : deeplinkTransformerMap.entrySet()) {
                if (UriUtils.hasAllQueryParams(entry.getKey(), deepLink)) {
                    Bundle bundle = new Bundle();
                    // The analytics event records the configured key that matched, not the
                    // incoming link.
                    bundle.putString("item_name", entry.getKey().toString());
                    zetaAnalyticsManager.trackEvent("Deeplink_Transformed", bundle);
                    // The result is the target link plus the incoming query params, minus any keys
                    // the target already defines. For example, incoming a=1&b=2 and target b=9
                    // give the target plus a=1.
                    Uri transformedDeeplink = UriUtils.appendQueryParams
                            (entry.getValue(), stripTransformedKeys(UriUtils.getQueryParams(deepLink),
                                    entry.getValue()));
                    return transformedDeeplink;
                }
            }
        }
        return deepLink;
    }

    /**
     * Removes entries from originalParams in place and returns that same map; it does not build a
     * copy.
     */
    private Map<String, String> stripTransformedKeys(Map<String, String> originalParams, Uri transformedDeeplink) {
        Map<String, String> transformedParams = UriUtils.getQueryParams(transformedDeeplink);
        for (String key : new HashSet<>(transformedParams.keySet())) {
            if (originalParams.containsKey(key)) {
                originalParams.remove(key);
            }
        }
        return originalParams;
    }

    @Override
    public void onConfigUpdated(JsonObject response) {
        fetchTransformerConfig();
    }

    private void fetchTransformerConfig() {
        // The raw config is treated as a template and rendered with the current app data; only the
        // rendered output is parsed.
        String config = remoteConfigService.getString(REMOTE_CONFIG_TRANSFORMER_KEY);
        Futures.addCallback(zetletService.renderTemplate(config, appDataProvider.getData())
                , new FutureCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        applyConfig(result);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // On failure nothing is applied, and the previously built map stays in
                        // effect.
                        Timber.w("Unable to parse deeplink transformer js", t);
                    }

                    public void applyConfig(String transformerConfig) {
                        Map<String, String> deepLinkTransformerMap = gson.fromJson(transformerConfig, MAP_DEEPLINK_TRANSFORMER_TYPE);
                        // A null parse result leaves the previous map in place rather than
                        // clearing it.
                        if (deepLinkTransformerMap != null) {
                            deeplinkTransformerMap = buildDeeplinkMap(deepLinkTransformerMap);
                        }
                    }
                }, BackgroundExecutor.getExecutor());
    }

    /**
     * Keys and values are trimmed before parsing. Any pair where either side fails parseValidUri
     * is dropped. Empty input yields an immutable empty map, which transformDeeplink treats as no
     * mapping.
     */
    private Map<Uri, Uri> buildDeeplinkMap(Map<String, String> fromDeepLinkMap) {
        if (fromDeepLinkMap.isEmpty()) {
            return Collections.emptyMap();
        }
        Map<Uri, Uri> toDeepLinkMap = new HashMap<>();
        Uri fromDeepLink;
        Uri toDeepLink;
        for (Map.Entry<String, String> entry : fromDeepLinkMap.entrySet()) {
            fromDeepLink = UriUtils.parseValidUri(entry.getKey().trim());
            toDeepLink = UriUtils.parseValidUri(entry.getValue().trim());
            if (fromDeepLink != null && toDeepLink != null) {
                toDeepLinkMap.put(fromDeepLink, toDeepLink);
            }
        }
        return toDeepLinkMap;
    }
}
