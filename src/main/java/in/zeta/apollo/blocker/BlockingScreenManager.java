/*
 * Produces the data for a blocking screen in two render steps and tells registered listeners when
 * it changes. A remotely configured function is rendered over app data plus two flags. Its JSON
 * output is then rendered through the data template of a fixed screen template; the first result
 * is kept in templateData and the second in templatedDataForUI. Rendering reruns when app data
 * changes, when the native-task status stream emits and when the user skips, and a timer later
 * adds a skip-button flag. A key-value store keeps the last app version, a skip flag and whether
 * the installation-version call succeeded.
 */
package in.zeta.apollo.blocker;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import io.reactivex.disposables.Disposable;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import dagger.Lazy;

import in.apollo.android.templating_engine.AppData;
import in.apollo.android.zetlet.TemplateInfo;
import in.apollo.android.zetlet.TemplateService;
import in.apollo.android.zetlet.ZetletService;
import in.zeta.android.commons.kvstore.JsonKVStore;
import in.zeta.android.commons.util.FutureUtils;
import in.zeta.android.commons.util.JsonUtils;
import in.zeta.android.commons.util.StringUtils;
import in.zeta.apollo.analytics.ZetaAnalyticsManager;
import in.zeta.apollo.apollo_user.ApolloUserService;
import in.zeta.apollo.apollo_user.models.version.InstallationVersion;
import in.zeta.apollo.auth.UserAuthManager;
import in.zeta.apollo.config.RemoteConfigManager;

import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;

import timber.log.Timber;

public class BlockingScreenManager implements AppData.AppDataListener {
    /**
     * Listener to blocker update data.
     */
    public interface BlockingScreenListener {
        /**
         * Called after rendered data is stored and when the skip button is added; it carries no
         * payload, so listeners read getTemplatedData themselves.
         */
        void onDataChanged();
    }

    public static final String LAST_APP_VERSION = "lastAppVersion";
    private static final String UPDATE_APP_STATUS = "updateAppStatus";
    private static final String KEY_SHOULD_NOT_BLOCK_ON_APPDATA = "shouldNotBlockOnAppData";
    private static final String KEY_SHOULD_SHOW_SKIP_BUTTON = "shouldShowSkipButton";
    private static final String KEY_WAS_APP_UPDATED_API_CALLED = "wasAppUpdatedApiCalled";
    private static final String KEY_SHOULD_BLOCK_ON_NATIVE_TASK = "shouldBlockOnNativeTask";
    private static final String KEY_CAMPAIGN_NAME = "campaignName";
    private static final String KEY_BLOCKING_REASON = "blockingReason";
    private static final String BLOCKER_FUNCTION_KEY = "app_common_blocking_function";
    private static final String EVENT_PREFIX = "BS";
    public static final String KEY_SKIP = "skip";
    public static final String KEY_EVALUATE = "evaluate";
    public static final String ARG_ID = "id";
    public static final String URI_AUTHORITY = "internalZetletAction";
    public static final String URI_AUTHORITY_SKIP = "skip";

    /**
     * Serves both as the scheduler for status updates and as the way timer callbacks leave the
     * Timer thread for the main thread.
     */
    private static final Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    private static final Gson gson = new Gson();

    /**
     * A copy-on-write set, so a listener may add or remove listeners while notifyListeners
     * iterates, and adding the same listener twice keeps one entry.
     */
    private Set<BlockingScreenListener> appBlockerDataChangeListeners = new CopyOnWriteArraySet<>();

    public static final String BLOCKER_SCREEN_TEMPLATE_ID = "blockingScreen_EN_UIVIEW";
    private final ApolloUserService apolloUserService;
    private Context context;
    /**
     * A single Timer thread; each scheduleSkipButton call queues one more task on it.
     */
    private final Timer timer = new Timer();
    private String appVersion;
    /**
     * Output of the second render step, the screen's data template bound to templateData; this is
     * what getTemplatedData hands out.
     */
    private JsonObject templatedDataForUI;
    /**
     * Output of the first render step, the function's JSON; it is replaced only when the second
     * step succeeds, and it also carries the skip-button flag and the campaign and reason fields
     * used by logEvent.
     */
    private JsonObject templateData;
    /**
     * Fixed at construction; fetchAppUpdateStatus saves the new version but does not reset this,
     * so it keeps its value for the life of the instance.
     */
    private boolean wasAppUpdated;
    private JsonKVStore jsonkVStore;
    private final Lazy<RemoteConfigManager> remoteConfigService;
    private final Lazy<ZetletService> zetletService;
    private final AppData appDataProvider;
    /**
     * Latest value from the status stream; the function receives it inverted, as
     * shouldBlockOnNativeTask.
     */
    private boolean areAllBlockingTasksDone;
    private final ZetaAnalyticsManager zetaAnalyticsManager;
    private final UserAuthManager userAuthManager;
    private final long skipButtonDelayMillis;
    private final TemplateService templateService;
    private Disposable statusUpdateDisposable;

    @Inject
    public BlockingScreenManager(final Context context,
                                 @Named("appVersion") String appVersion,
                                 ApolloUserService apolloUserService,
                                 Lazy<RemoteConfigManager> remoteConfigService,
                                 Lazy<ZetletService> zetletService,
                                 AppData appDataProvider,
                                 @Named("environment") String environment,
                                 ZetaAnalyticsManager zetaAnalyticsManager, TemplateService templateService,
                                 Lazy<BlockingStatusListener> statusUpdateListener, UserAuthManager userAuthManager) {
        this.jsonkVStore = new JsonKVStore(context, "updateStore");
        this.context = context;
        this.appVersion = appVersion;
        // True only if a version was stored before and it differs, ignoring case, from the running
        // one. A first install with nothing stored does not count as an update; stored "2.3" with
        // running "2.4" gives true.
        this.wasAppUpdated = jsonkVStore.contains(LAST_APP_VERSION) && !appVersion.equalsIgnoreCase(jsonkVStore.getString(LAST_APP_VERSION));
        this.remoteConfigService = remoteConfigService;
        this.apolloUserService = apolloUserService;
        this.zetletService = zetletService;
        this.appDataProvider = appDataProvider;
        this.zetaAnalyticsManager = zetaAnalyticsManager;
        this.userAuthManager = userAuthManager;
        // STAGING or PREPROD, in any letter case, wait 15000 ms before the skip button; every
        // other environment waits 60000 ms.
        this.skipButtonDelayMillis = !"STAGING".equalsIgnoreCase(environment) && !"PREPROD".equalsIgnoreCase(environment) ? TimeUnit.SECONDS.toMillis(60L) : TimeUnit.SECONDS.toMillis(15L);
        this.templateService = templateService;
        // The listener's Lazy is resolved right here. Emissions are posted to the main looper, so
        // areAllBlockingTasksDone and the rerender change on the main thread, and a
        // BehaviorSubject that already holds a value delivers it to this new subscriber straight
        // away.
        statusUpdateDisposable = statusUpdateListener
            .get()
            .getStatus()
            .observeOn(io.reactivex.schedulers.Schedulers.from(mainThreadHandler::post))
            .subscribe(allTasksDone -> {
                areAllBlockingTasksDone = allTasksDone;
                retemplateData();
            });
        appDataProvider.addListener(this, true);
    }


    /*
    Api call to determine if user has updated the app
     */
    public void fetchAppUpdateStatus() {
        // The call runs after an update, or until a success has been recorded; a failure or a null
        // response clears the flag, so a later call retries.
        if (wasAppUpdated || !jsonkVStore.getBoolean(KEY_WAS_APP_UPDATED_API_CALLED)) {
            Futures.addCallback(
                apolloUserService.updateInstallationVersion(),
                new FutureCallback<InstallationVersion>() {
                    @Override
                    public void onSuccess(InstallationVersion response) {
                        handleResponse(response);
                    }

                    public void handleResponse(InstallationVersion response) {
                        if (response != null) {
                            jsonkVStore.putBoolean(KEY_WAS_APP_UPDATED_API_CALLED, true);
                        } else {
                            jsonkVStore.putBoolean(KEY_WAS_APP_UPDATED_API_CALLED, false);
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        jsonkVStore.putBoolean(KEY_WAS_APP_UPDATED_API_CALLED, false);
                    }
                }
            );
        }
        // These steps do not wait for the call. The version is saved at once, so the next
        // construction sees no update unless the version changes again.
        generateTemplateData();
        saveAppVersion(appVersion);
    }

    private void saveAppVersion(String version) {
        // Writes whenever the stored version differs, so the running version is kept.
        if (!version.equals(jsonkVStore.getString(LAST_APP_VERSION))) {
            jsonkVStore.putString(LAST_APP_VERSION, version);
        }
    }

    public ListenableFuture<Void> generateTemplateData() {
        // The key names the function to render; a null or blank value only goes unlogged and is
        // still passed on to renderTemplate.
        final String lookupKey = remoteConfigService.get().getString(BLOCKER_FUNCTION_KEY);
        if(lookupKey != null && !StringUtils.isBlank(lookupKey)) {
            Timber.d("bs: function" + lookupKey);
        }
        // The flags below go into this new object rather than into whatever getData returns.
        JsonObject appDataState = new JsonObject();
        for (Map.Entry<String, JsonElement> appDataValue : appDataProvider.getData().entrySet())
        {
            appDataState.add(appDataValue.getKey(), appDataValue.getValue());
        }
        // Stays false until skipBlocking stores true; nothing here ever clears it.
        appDataState.addProperty(KEY_SHOULD_NOT_BLOCK_ON_APPDATA, jsonkVStore.getBoolean(KEY_SHOULD_NOT_BLOCK_ON_APPDATA));
        appDataState.addProperty(KEY_SHOULD_BLOCK_ON_NATIVE_TASK, !areAllBlockingTasksDone);
        ListenableFuture<String> renderTemplateResponse = zetletService.get().renderTemplate(lookupKey, appDataState);
        // Completed by renderTemplate once both render steps finish, or failed by whichever step
        // fails first.
        final SettableFuture<Void> blockingScreenDataGenerationFuture = SettableFuture.create();
        FutureUtils.addCallback(
                renderTemplateResponse,
                new FutureCallback<String>() {
                    @Override
                    public void onSuccess(String dataString) {
                        handleTemplateData(dataString);
                    }

                    public void handleTemplateData(String dataString) {
                        Timber.d("bs: template data string" + dataString);
                        JsonObject newTemplateData;
                        try {
                            // Gson returns null for a null string, and renderTemplate then rejects
                            // that null data.
                            newTemplateData = gson.fromJson(dataString, JsonObject.class);
                        } catch (Exception e) {
                            onFailure(e);
                            return;
                        }
                        // Once the timer has put the skip flag on the current data, every later
                        // regeneration keeps it, so the button does not vanish when data is
                        // re-rendered.
                        boolean shouldShowSkipButton = templateData != null && templateData.has(KEY_SHOULD_SHOW_SKIP_BUTTON);
                        if (newTemplateData != null && shouldShowSkipButton) {
                            newTemplateData.addProperty(KEY_SHOULD_SHOW_SKIP_BUTTON, true);
                        }
                        renderTemplate(newTemplateData, blockingScreenDataGenerationFuture);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        blockingScreenDataGenerationFuture.setException(throwable);
                        Timber.w(throwable, "bs: Unable to generate template data");
                    }
                }
        );
        // Callers get this future, not the render future; it succeeds only after templateData and
        // templatedDataForUI are updated.
        return blockingScreenDataGenerationFuture;
    }

    public JsonObject getTemplatedData() {
        return templatedDataForUI;
    }

    /**
     * Renders the screen's data template over the given data. A parse failure is logged and yields
     * a null result instead of a failed future, so templatedDataForUI can become null and
     * isDataReady false.
     */
    private ListenableFuture<JsonObject> fetchTemplatedData(final String dataTemplate, final JsonObject templateData) {
        ListenableFuture<String> renderTemplateResponse = zetletService.get().renderTemplate(dataTemplate, templateData);
        return FutureUtils.transform(
                renderTemplateResponse,
                renderTemplateResponse1 -> {
                    JsonObject renderedData = null;
                    try {
                        renderedData = gson.fromJson(renderTemplateResponse1, JsonObject.class);
                    } catch (Exception e) {
                        Timber.w(e, "bs: Unable to bind model to data template for blocking spotlight");
                    }
                    return renderedData;
                }
        );
    }

    /**
     * Logs the presented event now, then after skipButtonDelayMillis sets the skip flag on the
     * stored data and re-renders on the main thread. Listeners are notified here and again when
     * that re-render succeeds; if no data exists when the delay ends, nothing happens.
     */
    public void scheduleSkipButton() {
        logEvent("Presented");
        timer.schedule(
                new TimerTask() {
                    @Override
                    public void run() {
                        mainThreadHandler.post(
                                () -> {
                                    if (templateData != null) {
                                        // Changes the stored object itself, so
                                        // generateTemplateData later finds the key and carries it
                                        // over.
                                        templateData.addProperty(KEY_SHOULD_SHOW_SKIP_BUTTON, true);
                                        // The future is thrown away, so a failed render here goes
                                        // unreported.
                                        renderTemplate(templateData, SettableFuture.create());
                                        logEvent("Skip_Shown");
                                        notifyListeners();
                                    }
                                });
                    }
                },
                skipButtonDelayMillis
        );
    }

    /**
     * Second render step. It stores results only on success, so a failed render leaves the
     * previous screen data in place.
     */
    private void renderTemplate(JsonObject templateData, SettableFuture<Void> templatedDataGenerationFuture) {
        final TemplateInfo template = templateService.getTemplate(BLOCKER_SCREEN_TEMPLATE_ID);
        if (template == null || templateData == null) {
            templatedDataGenerationFuture.setException(new Throwable("Invalid Blocker Screen Template"));
            return;
        }
        // A deep copy goes to rendering so the object stored below cannot be altered by it.
        FutureUtils.addCallback(fetchTemplatedData(template.getDataTemplate(), JsonUtils.deepCopy(templateData)), new FutureCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject result) {
                handleRendered(result);
            }

            public void handleRendered(JsonObject templateDataJSON) {
                // Stores the exact first-step object that was rendered, not the copy.
                BlockingScreenManager.this.templateData = templateData;
                templatedDataForUI = templateDataJSON;
                templatedDataGenerationFuture.set(null);
                notifyListeners();
            }

            @Override
            public void onFailure(Throwable throwable) {
                templatedDataGenerationFuture.setException(throwable);
            }
        });
    }

    /**
     * Event names are "BS_" plus the action, for example "BS_Skip_Shown". Campaign name and reason
     * are added as item_name and reason only when templateData holds them as primitives.
     */
    private void logEvent(String eventAction) {
        Bundle bundle = new Bundle();
        if (templateData != null && templateData.has(KEY_CAMPAIGN_NAME) && templateData.get(KEY_CAMPAIGN_NAME).isJsonPrimitive()) {
            bundle.putString("item_name", templateData.getAsJsonPrimitive(KEY_CAMPAIGN_NAME).getAsString());
        }
        if (templateData != null && templateData.has(KEY_BLOCKING_REASON) && templateData.get(KEY_BLOCKING_REASON).isJsonPrimitive()) {
            bundle.putString("reason", templateData.getAsJsonPrimitive(KEY_BLOCKING_REASON).getAsString());
        }
        zetaAnalyticsManager.logEvent(EVENT_PREFIX + '_' + eventAction, bundle);
    }

    public boolean isDataReady() {
        return templateData != null && templatedDataForUI != null;
    }

    /**
     * Blocks after an update or when no user is logged in; the rendered data plays no part.
     */
    public boolean shouldBlock() {
        return wasAppUpdated || !userAuthManager.isLoggedIn();
    }

    /**
     * Persists the skip, so the function sees shouldNotBlockOnAppData as true from now on,
     * including after a restart, then regenerates.
     */
    public void skipBlocking() {
        jsonkVStore.putBoolean(KEY_SHOULD_NOT_BLOCK_ON_APPDATA, true);
        generateTemplateData();
        logEvent("Skip_pressed");
    }

    @Override
    public void onChanged() {
        Timber.i("app data updated, retemplating data");
        retemplateData();
    }

    @Override
    public void onKeyChanged(String s) {}

    /**
     * Once the stream reports all tasks done, the subscription is disposed, so later status values
     * are ignored and the flag stays true.
     */
    private void retemplateData() {
        if (areAllBlockingTasksDone) {
            statusUpdateDisposable.dispose();
        }
        // The comparison sees only changes made before generateTemplateData returns; a render that
        // finishes later notifies listeners through renderTemplate. Data counts as changed when it
        // goes from null to set, from set to null, or between objects whose content differs.
        JsonObject oldTemplateData = templateData;
        generateTemplateData();
        boolean dataChanged = oldTemplateData == null && templateData != null;
        if (oldTemplateData != null && templateData == null) {
            dataChanged = true;
        }
        if (oldTemplateData != null && templateData != null && !oldTemplateData.equals(templateData)) {
            dataChanged = true;
        }
        if (dataChanged) {
            Timber.i("bs: blocker templated data has changed, firing listeners");
            notifyListeners();
        } else {
            Timber.i("bs: blocker templated data didn't change");
        }
    }

    private void notifyListeners() {
        for (BlockingScreenListener listener : appBlockerDataChangeListeners) {
            listener.onDataChanged();
        }
    }

    public void addListener(BlockingScreenListener onTemplatedDataChangedListener) {
        appBlockerDataChangeListeners.add(onTemplatedDataChangedListener);
    }

    public void removeListener(BlockingScreenListener onTemplatedDataChangedListener) {
        appBlockerDataChangeListeners.remove(onTemplatedDataChangedListener);
    }

    public void logConditionUnsatisfied() {
        logEvent("Condition_Unsatisfied");
    }
}
