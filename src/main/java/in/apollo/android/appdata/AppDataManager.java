package in.apollo.android.appdata;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import timber.log.Timber;
import in.apollo.android.config.AppConfigManager;
import in.apollo.android.config.ThemeConfigProvider;
import in.apollo.android.templating_engine.AppData;
import in.zeta.android.commons.threading.ThreadPoolService;
import in.zeta.android.commons.util.JsonUtils;
import in.zeta.android.commons.util.uainfo.UAInfo;
import in.zeta.android.commons.util.uainfo.UAInfoProvider;
import in.zeta.apollo.config.GatekeeperManager;
import in.zeta.apollo.config.RemoteConfigManager;
import in.zeta.apollo.themeconfig.ThemeConfigService;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import javax.inject.Named;

/**
 * Keeps one shared JSON object built from gatekeepers, remote config, theme config and UA info,
 * and updates it by listening to each source. Per-key changes are pushed at once, while the
 * general onChanged callback is debounced.
 */
public class AppDataManager implements AppConfigManager.AppConfigListener, AppData, GatekeeperManager.GatekeeperUpdateListener, RemoteConfigManager.RemoteConfigUpdateListener, ThemeConfigService.ThemeConfigListener {
    
    private static final Gson gson = new Gson();
    private final JsonObject godDataObj = new JsonObject();
    private static final String KEY_GATEKEEPERS = "gatekeepers";
    private static final String KEY_REMOTE_CONFIG = "remoteConfig";
    private static final String KEY_APP_CONFIG = "appConfig";
    private static final String KEY_UAINFO = "uaInfo";
    private final PublishSubject<AppDataChange> appDataChangeObservable = PublishSubject.create();
    /**
     * Guards only enableAppDataListenersFiring. Reads and writes of godDataObj synchronize on that
     * object instead.
     */
    private final Object lock = new Object();
    /**
     * In seconds, per the TimeUnit passed in scheduleAppDataListenersFiring.
     */
    private static final int APP_DATA_UPDATE_DEBOUNCE = 5;

    private final ThreadPoolService threadPoolService;
    private final GatekeeperManager gatekeeperService;
    private final ThemeConfigProvider appConfigProvider;
    private final UAInfoProvider uaInfoGenerator;
    private final RemoteConfigManager remoteConfigService;
    private final AppConfigManager appConfigService;
    private final ThemeConfigService themeConfigService;

    private AppData.AppDataCallback appDataObjectPopulatedListener;
    private List<AppDataListener> appDataListeners;
    private boolean enableAppDataListenersFiring;
    /**
     * Runs on the pool after the debounce delay. The flag is set back before any listener is
     * called, so a change made while listeners run schedules a new run.
     */
    private final Runnable fireAppDataListenersRunnable = () -> {
        synchronized (lock) {
            enableAppDataListenersFiring = true;
        }
        fireAppDataListeners();
    };

    public AppDataManager(
        @Named("bgpool") ThreadPoolService threadPoolService,
        GatekeeperManager gatekeeperService,
        ThemeConfigProvider appConfigProvider,
        UAInfoProvider uaInfoGenerator,
        RemoteConfigManager remoteConfigService,
        AppConfigManager appConfigService,
        ThemeConfigService themeConfigService) {
        // Copy-on-write, so listeners can be added while the pool thread iterates. Each loop sees
        // the list as it was when the loop started.
        this.appDataListeners = new CopyOnWriteArrayList<>();
        this.enableAppDataListenersFiring = true;

        this.threadPoolService = threadPoolService;
        this.gatekeeperService = gatekeeperService;
        this.appConfigProvider = appConfigProvider;
        this.uaInfoGenerator = uaInfoGenerator;
        this.remoteConfigService = remoteConfigService;
        this.appConfigService = appConfigService;
        this.themeConfigService = themeConfigService;

        // Every field is assigned before this object registers, since an update callback reaches
        // updateAppData, which uses the thread pool, the listener list and the flag.
        this.gatekeeperService.addListener(this);
        this.remoteConfigService.addListener(this);
        this.appConfigService.addListener(this);
        this.themeConfigService.addThemeConfigListener(this);

        populateInitialData();
        notifyDataPopulated();
    }

    /**
     * <p>Feeds in the initial objects into the GOD DATA object.</p>
     */
    private void populateInitialData() {
        // Gatekeepers are skipped when getValues() is null. The other three keys are always
        // written.
        if(gatekeeperService.getValues() != null) {
            putAppData(KEY_GATEKEEPERS, gson.toJsonTree(gatekeeperService.getValues()));
        }
        UAInfo info = uaInfoGenerator.buildUAInfo();
        putAppData(KEY_UAINFO, gson.toJsonTree(info, UAInfo.class).getAsJsonObject());
        putAppData(KEY_REMOTE_CONFIG, remoteConfigService.getAllConfig());
        putAppData(KEY_APP_CONFIG, gson.toJsonTree(appConfigProvider.getThemeConfig()));
    }

    /**
     * <p>Calls back the listener once the data is ready 
     * The data is populated in the constructor, so this also runs when a callback is added.</p>
     */
    private void notifyDataPopulated() {
        if(appDataObjectPopulatedListener != null) {
            appDataObjectPopulatedListener.onSaved();
        }
    }

    @Override
    public JsonObject getData() {
        return copyAppData();
    }

    @Override
    public void addListener(AppData.AppDataListener listener, boolean isImmediate) {
        appDataListeners.add(listener);
        if(isImmediate) {
            // Called on the caller's thread before this returns. The same listener can be called
            // again later by the debounced run.
            listener.onChanged();
        }
    }

    @Override
    public Observable<AppData.AppDataChange> getChanges() {
        return appDataChangeObservable;
    }

    @Override
    public void addCallback(AppData.AppDataCallback appDataPopulatedListener) {
        // Only one callback is held, and a later call replaces the earlier one.
        this.appDataObjectPopulatedListener = appDataPopulatedListener;
        notifyDataPopulated();
    }

    @Override
    public void onConfigUpdated(JsonObject remoteConfig) {
        updateAppData(KEY_REMOTE_CONFIG, remoteConfig);
    }

    @Override
    public void onGatekeepersUpdated(Map<String, Boolean> map) {
        if(gatekeeperService.getValues() != null) {
            updateAppData(KEY_GATEKEEPERS, gson.toJsonTree(map));
        }
    }

    @Override
    public void onAppConfigUpdated() {
        // A null theme config keeps the last stored value. Both this method and
        // onThemeConfigChanged write KEY_APP_CONFIG, so an unchanged config produces no
        // notification.
        if(appConfigProvider.getThemeConfig() != null) {
            updateAppData(KEY_APP_CONFIG, gson.toJsonTree(appConfigProvider.getThemeConfig()));
        }
    }

    @Override
    public void onThemeConfigChanged() {
        if(appConfigProvider.getThemeConfig() != null) {
            updateAppData(KEY_APP_CONFIG, gson.toJsonTree(appConfigProvider.getThemeConfig()));
        }
    }

    /**
     * <p>Method responsible for updating the app data with new value.</p>
     * <p>It checks whether the new value is different from the old value.</p>
     *
     * @param key key
     * @param newValue value
     */
    private void updateAppData(String key, JsonElement newValue) {
        if(newValue != null) {
            // Values are compared by their serialized JSON text. The stored element is parsed back
            // from that text, so later edits to the caller's newValue do not reach the shared
            // object.
            String newValueString = gson.toJson(newValue);
            if(getAppDataElement(key) == null || !gson.toJson(getAppDataElement(key)).equals(newValueString)) {
                Timber.i("updating app data for key: %s", key);
                // Captured before the write, so the change event carries the previous value, or
                // null if the key was absent.
                JsonElement oldValue = getAppDataElement(key);
                putAppData(key, gson.fromJson(newValueString, JsonElement.class));
                notifyAppDataChanged(key, oldValue, getAppDataElement(key));
                // Per-key notification runs at once on this thread, but onChanged is batched.
                // Example: updates at 0, 1 and 3 seconds give three onKeyChanged calls and one
                // onChanged at about 5 seconds.
                scheduleAppDataListenersFiring();
            }
        }
    }

    /**
     * <p>Schedules the binder to fire the listeners on the app data change.
     * Some {@code APP_DATA_UPDATE_DEBOUNCE} seconds is provided so that any other 
     * events are caught at this layer and only forwarded as a single instance of data change.</p>
     */
    private void scheduleAppDataListenersFiring() {
        synchronized (lock) {
            // Only the first change in a window schedules the run. Later changes find the flag
            // already false.
            if(enableAppDataListenersFiring) {
                enableAppDataListenersFiring = false;
                threadPoolService.schedule(fireAppDataListenersRunnable, APP_DATA_UPDATE_DEBOUNCE, TimeUnit.SECONDS);
            }
        }
    }

    /**
     * <p>Fires the listeners after the app data gets updated.
     * A simple callback is provided to the listener indicating that a change has taken place.</p>
     */
    private void fireAppDataListeners() {
        Timber.i("firing app data listeners");
        for(AppDataListener listener : appDataListeners) {
            listener.onChanged();
        }
    }

    /**
     * Notifies the app data properties change
     */
    private void notifyAppDataChanged(String key, JsonElement oldValue, JsonElement newValue) {
        Timber.i("firing app data listeners");
        appDataChangeObservable.onNext(new AppDataChange(key, oldValue, newValue));
        for(AppDataListener listener : appDataListeners) {
            listener.onKeyChanged(key);
        }
    }

    /**
     * <p>Puts a custom key and value into the app data without notifying the listeners.</p>
     */
    @Override
    public void putValue(String key, JsonElement jsonElement) {
        putAppData(key, jsonElement);
    }

    /**
     * <p>To handle the special case of Number types; other values are ignored.</p>
     *
     * @param key key
     * @param jsonElement data
     */
    @Override
    public void putObject(String key, Object jsonElement) {
        // Any value that is not a Number is dropped, with no error and no notification.
        if(jsonElement instanceof Number) {
            putAppNumber(key, (Number) jsonElement);
        }
    }

    /**
     * <p>Replaces the value for the key and notifies the listeners when it differs from the current value.</p>
     *
     * @param key key
     * @param jsonElement data
     */
    @Override
    public void replaceValue(String key, JsonElement jsonElement) {
        updateAppData(key, jsonElement);
    }

    private void putAppData(String key, JsonElement value) {
        // Every read and write of godDataObj synchronizes on the object itself.
        synchronized (godDataObj) {
            godDataObj.add(key, value);
        }
    }

    private void putAppNumber(String key, Number value) {
        synchronized (godDataObj) {
            godDataObj.addProperty(key, value);
        }
    }

    private JsonElement getAppDataElement(String key) {
        synchronized (godDataObj) {
            return godDataObj.get(key);
        }
    }

    private JsonObject copyAppData() {
        synchronized (godDataObj) {
            // Taken while holding the same monitor as every write, so the copy never reflects a
            // write in progress.
            return JsonUtils.deepCopy(godDataObj);
        }
    }
}
