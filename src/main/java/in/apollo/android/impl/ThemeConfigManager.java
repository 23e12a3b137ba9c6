/*
 * Decides which theme id is active and signals theme changes. Lookup tries the themeID in the
 * stored current profile, then the external name resolver for the given timestamp, then the
 * configured default. A null or empty string at any step moves on to the next. Change events from
 * the theme config service listener and from notifyThemeUpdated both emit TRUE on one publish
 * subject, which observeFlag returns.
 */
package in.apollo.android.impl;

import android.content.Context;

import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import in.apollo.android.n.ApolloSdkConfig;
import in.apollo.android.external.NameResolver;
import in.apollo.android.zetlet.BridgeStore;
import in.apollo.android.zetlet.ScopedStorage;
import in.zeta.apollo.themeconfig.ThemeConfigService;
import in.zeta.apollo.themeconfig.source.ThemeSource;

import javax.inject.Inject;

import timber.log.Timber;

public class ThemeConfigManager implements ThemeSource {

    private static final String KEY_THEME_ID = "themeID";

    private final ThemeConfigService themeConfigService;
    private NameResolver externalThemeUpdateProvider;
    private final ApolloSdkConfig apolloSdkConfig;
    private final ScopedStorage persistentStore;
    /**
     * Field initializers run before the constructor body, so this listener and the subject both
     * exist by the time the listener is registered.
     */
    private final ThemeConfigService.ThemeConfigListener themeConfigListener = new ThemeConfigService.ThemeConfigListener() {
        @Override
        public void onThemeConfigChanged() {
            themeUpdatesObservable.onNext(Boolean.TRUE);
        }
    };
    private final Gson gson;
    /**
     * A publish subject keeps no past value, so subscribers see only updates emitted after they
     * subscribe.
     */
    private final io.reactivex.subjects.PublishSubject<Boolean> themeUpdatesObservable = io.reactivex.subjects.PublishSubject.create();

    public void setExternalThemeUpdateProvider(NameResolver externalThemeUpdateProvider) {
        this.externalThemeUpdateProvider = externalThemeUpdateProvider;
    }

    @Inject
    public ThemeConfigManager(Context context, ThemeConfigService themeConfigService, Gson gson, ApolloSdkConfig apolloSdkConfig) {
        this.themeConfigService = themeConfigService;
        this.gson = gson;
        this.apolloSdkConfig = apolloSdkConfig;
        this.persistentStore = new BridgeStore(gson, context);

        registerThemeConfigListener();
    }

    public void notifyThemeUpdated() {
        themeUpdatesObservable.onNext(Boolean.TRUE);
    }

    private void registerThemeConfigListener() {
        themeConfigService.addThemeConfigListener(themeConfigListener);
    }

    @Override
    public io.reactivex.subjects.PublishSubject<Boolean> observeFlag() {
        return themeUpdatesObservable;
    }

    @Override
    public String getKey() {
        // When the stored profile has no theme id, this null timestamp is passed straight through
        // to the external resolver.
        return lookupValue(null);
    }

    @Override
    public String lookupValue(Long timestamp) {
        String themeId = readStoredThemeId(); //reading from profile first
        if (Strings.isNullOrEmpty(themeId)) {
            // An empty stored id becomes null here, so when no resolver is set the default check
            // below still sees null.
            themeId = null;
            if (externalThemeUpdateProvider != null) {
                themeId = externalThemeUpdateProvider.getThemeId(timestamp);
            }
        }

        if (Strings.isNullOrEmpty(themeId)) {
            themeId = getDefaultThemeId();
        }

        return themeId;
    }

    private String readStoredThemeId() {
        String themeId = null;
        JsonObject currentProfile = null;
        try {
            // The profile is read under key currentProfile in scope Persistence and parsed from
            // its string form; invalid JSON is logged and treated as no profile.
            Object profile = persistentStore.getValue(new ScopedStorage.GetValueArg("currentProfile", "Persistence"));

            if (profile != null) {
                currentProfile = gson.fromJson(profile.toString(), JsonObject.class);
            }
        } catch (JsonSyntaxException e) {
            Timber.e("ThemeConfig: current profile is not valid json");
        }

        // For example, a stored profile {"themeID":""} yields an empty string, which lookupValue
        // then passes over in favour of the resolver or the default.
        if (currentProfile != null && currentProfile.has(KEY_THEME_ID) && currentProfile.get(KEY_THEME_ID) != null) {
            themeId = currentProfile.get(KEY_THEME_ID).getAsString();
        }
        return themeId;
    }

    private String getDefaultThemeId() {
        return apolloSdkConfig.getThemeId();
    }
}
