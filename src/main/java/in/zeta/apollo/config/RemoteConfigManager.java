/*
 * Wraps the Firebase Remote Config singleton. The constructor applies the debug setting and
 * bundled XML defaults. fetchRemoteConfig pulls new values when a network is available, activates
 * them and pushes every "app"-prefixed entry to registered listeners as one JsonObject. Readers
 * get values as strings, or as JSON primitives typed by trying number, boolean and then string
 * conversions.
 */
package in.zeta.apollo.config;

import android.content.Context;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import timber.log.Timber;

import in.zeta.android.commons.util.NetworkUtils;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Inject;
import javax.inject.Named;

public class RemoteConfigManager {
    /**
     * Only keys starting with this prefix are collected by getAllConfig.
     */
    private final String KEYS_PREFIX_APP = "app";
    /**
     * Passed to fetch as the cache expiration, so any cached result counts as expired and each
     * fetch asks the server.
     */
    private final long DEFAULT_CACHE_EXPIRATION_SECONDS = 0;
    private final Context context;
    private FirebaseRemoteConfig firebaseRemoteConfig;

    public interface RemoteConfigUpdateListener {
        void onConfigUpdated(JsonObject configs);
    }

    List<RemoteConfigUpdateListener> remoteConfigUpdateListeners = new CopyOnWriteArrayList<>();

    @Inject
    public RemoteConfigManager(@Named("isDebug") Boolean isDebug, Context context) {
        this.context = context;
        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // Developer mode follows the injected debug flag.
        firebaseRemoteConfig.setConfigSettings(new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(isDebug).build());
        // Bundled defaults answer reads until a fetched config has been activated.
        firebaseRemoteConfig.setDefaults(in.zeta.android.remote.config.R.xml.remote_config_defaults);
        getAllConfig();
    }

    /**
     * Example: "app_limit"="5" and "app_name"="x" give {"app_limit":5,"app_name":"x"}. Keys
     * without the prefix are left out.
     */
    public JsonObject getAllConfig() {
        JsonObject configs = new JsonObject();
        Set<String> keys = firebaseRemoteConfig.getKeysByPrefix(KEYS_PREFIX_APP);
        for (String key : keys) {
            configs.add(key, getValue(key));
        }
        return configs;
    }

    public String getString(String key) {
        FirebaseRemoteConfigValue value = firebaseRemoteConfig.getValue(key);
        return value == null ? null : value.asString();
    }


    /**
     * Keeps the first conversion that doesn't throw. "42" becomes long 42. "2.5" fails as a long
     * and becomes double 2.5. "true" fails both number forms and becomes a boolean. "abc" ends as
     * a string. A "1" stays numeric and never becomes a boolean, because long is tried first.
     */
    public JsonPrimitive getValue(String key) {
        FirebaseRemoteConfigValue value = firebaseRemoteConfig.getValue(key);
        JsonPrimitive jsonElement;
        try {
            jsonElement = new JsonPrimitive(value.asLong());
        } catch (Exception notLong) {
            try {
                jsonElement = new JsonPrimitive(value.asDouble());
            } catch (Exception notDouble) {
                try {
                    jsonElement = new JsonPrimitive(value.asBoolean());
                } catch (Exception notBoolean) {
                    jsonElement = new JsonPrimitive(value.asString());
                }
            }
        }
        return jsonElement;
    }

    public void fetchRemoteConfig() {
        // With no network, no fetch is made and listeners are not called.
        if (NetworkUtils.isNetworkAvailable(context)) {
            firebaseRemoteConfig.fetch(DEFAULT_CACHE_EXPIRATION_SECONDS)
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            // Activation must come before getAllConfig; otherwise listeners would
                            // receive the pre-fetch values.
                            firebaseRemoteConfig.activateFetched();
                            JsonObject config = getAllConfig();
                            for (RemoteConfigUpdateListener remoteConfigUpdateListener : remoteConfigUpdateListeners) {
                                remoteConfigUpdateListener.onConfigUpdated(config);
                            }
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    Timber.w(e, "remote config fetching failed");
                }
            });
        } else {
            Timber.i("Not fetching remote config as internet is not connected");
        }
    }

    /**
     * Reads straight through Firebase getString, unlike getString above, which goes through
     * getValue with a null check.
     */
    public String getStringValue(String configName) {
        return firebaseRemoteConfig.getString(configName);
    }

    public void addListener(RemoteConfigUpdateListener remoteConfigUpdateListener) {
        this.remoteConfigUpdateListeners.add(remoteConfigUpdateListener);
    }
}
