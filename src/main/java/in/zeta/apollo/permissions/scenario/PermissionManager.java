/*
 * Turns a named scenario's Android permissions into a PermissionStatus delivered through an RxJava
 * Single. Lifecycle callbacks on the application keep a weak reference to the most recently
 * resumed activity. requestPermissions uses that activity to add a headless, retained fragment
 * that opens the system dialog and hands the grants back through a Callback. requestPermission
 * first settles the cases that need no dialog, including a rationale shown beforehand.
 * statusAfterRequest maps the dialog's answers to a status, and the scenario store is marked each
 * time a rationale status is returned.
 */
package in.zeta.apollo.permissions.scenario;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import in.zeta.apollo.permissions.scenario.analytics.PermissionAnalytics;
import in.zeta.apollo.permissions.scenario.config.ScenarioConfigSource;
import in.zeta.apollo.permissions.scenario.model.PermissionScenario;
import in.zeta.apollo.permissions.scenario.model.PermissionStatus;
import in.zeta.apollo.permissions.scenario.model.ScenarioNotFoundException;
import in.zeta.apollo.permissions.scenario.store.ScenarioStore;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

/**
 * Asks for the Android permissions of a named scenario. The scenario decides whether a rationale
 * is shown before asking (BEFORE) or after a refusal (AFTER), and whether a refusal that the
 * system will not ask about again is explained.
 */
public class PermissionManager {
    /**
     * Each request adds its fragment under this same tag, and the code never looks a fragment up
     * by it.
     */
    private static final String REQUEST_FRAGMENT_TAG = "PermissionManager.PermissionRequestFragment";

    private final ScenarioConfigSource scenarioConfigSource;
    private final ScenarioStore scenarioStore;
    private final PermissionAnalytics permissionAnalytics;
    private final Context context;
    /**
     * It starts empty, so a request made before any activity has resumed fails with
     * IllegalStateException. Being weak, it does not keep a destroyed activity in memory.
     */
    private WeakReference<Activity> foregroundActivity = new WeakReference<>(null);

    public PermissionManager(Context context, ScenarioConfigSource scenarioConfigSource,
                             ScenarioStore scenarioStore, PermissionAnalytics permissionAnalytics) {
        // The cast to Application below relies on this being the application object rather than
        // the caller's context.
        this.context = context.getApplicationContext();
        this.scenarioConfigSource = scenarioConfigSource;
        this.scenarioStore = scenarioStore;
        this.permissionAnalytics = permissionAnalytics;
        ((Application) this.context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Every resume overwrites the reference, and pausing does not clear it, so
                // requests go to the last activity that resumed.
                foregroundActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // The reference is cleared only if the destroyed activity is the tracked one. If A
                // resumes, then B resumes, then A is destroyed, B stays the target.
                if (foregroundActivity.get() == activity) {
                    foregroundActivity = new WeakReference<>(null);
                }
            }
        });
    }

    /**
     * Delivers the user's answer for each requested permission.
     */
    public interface Callback {
        enum Result {
            GRANTED,
            DENIED
        }

        void onResults(Map<String, Result> results);
    }

    /**
     * Resolves to GRANTED when every permission of the scenario is held. A scenario whose rationale
     * comes first, and whose rationale was not shown yet, resolves to REQUIRES_RATIONALE without
     * asking; otherwise the system dialog is shown.
     */
    public Single<Pair<PermissionScenario, PermissionStatus>> requestPermission(final String scenarioName) {
        // Checks run in order: an unknown name is an error, then an empty permission list, then
        // all permissions already held, then a rationale that comes first.
        final PermissionScenario scenario = scenarioConfigSource.getScenarios().get(scenarioName);
        if (scenario == null) {
            return Single.error(new ScenarioNotFoundException(scenarioName));
        }
        // A scenario with no permissions counts as granted without a dialog, and analytics records
        // it apart from the held case.
        if (scenario.getPermissions().isEmpty()) {
            permissionAnalytics.trackEmpty(scenarioName);
            return Single.just(new Pair<>(scenario, PermissionStatus.GRANTED));
        }
        if (deniedPermissions(scenario).isEmpty()) {
            return Single.just(new Pair<>(scenario, PermissionStatus.GRANTED));
        }
        // The store is marked before returning, so a later call for the same scenario goes on to
        // the dialog once the store reports it as shown.
        if (scenario.getWhenToShowRationale() == PermissionScenario.WhenToShow.BEFORE
                && scenarioStore.shouldShowScenario(scenarioName)) {
            scenarioStore.markScenarioShown(scenarioName);
            return Single.just(new Pair<>(scenario, PermissionStatus.REQUIRES_RATIONALE));
        }
        // requestPermissions reads the scenario and the missing permissions again rather than
        // reusing the ones found here.
        return requestPermissions(scenarioName);
    }

    /**
     * Shows the system dialog for the scenario's missing permissions, with no rationale first.
     */
    public Single<Pair<PermissionScenario, PermissionStatus>> requestPermissions(final String scenarioName) {
        final PermissionScenario scenario = scenarioConfigSource.getScenarios().get(scenarioName);
        if (scenario == null) {
            return Single.error(new ScenarioNotFoundException(scenarioName));
        }
        // Only missing permissions are asked for. If a scenario lists CAMERA and RECORD_AUDIO and
        // CAMERA is held, the dialog and the results cover RECORD_AUDIO alone.
        final List<String> denied = deniedPermissions(scenario);
        if (denied.isEmpty()) {
            return Single.just(new Pair<>(scenario, PermissionStatus.GRANTED));
        }
        // Nothing inside runs until subscription, so the foreground activity is read when the
        // Single is subscribed, not when this method is called.
        return Single.create((SingleEmitter<Pair<PermissionScenario, PermissionStatus>> emitter) -> {
            Activity activity = foregroundActivity.get();
            // A FragmentActivity is required because the fragment is added through the support
            // fragment manager.
            if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
                emitter.onError(new IllegalStateException("No activity to ask for " + scenarioName + " permissions"));
                return;
            }
            for (String permission : denied) {
                permissionAnalytics.trackPrompted(permission, scenarioName);
            }
            PermissionRequestFragment fragment = new PermissionRequestFragment();
            // Both fields must be set before the fragment is added, because its onCreate asks for
            // these permissions at once and removes itself if they are null.
            fragment.permissions = denied.toArray(new String[0]);
            fragment.callback = results -> {
                // An empty results map counts as not granted, so it falls through to the denial
                // statuses.
                boolean allGranted = !results.isEmpty();
                boolean neverAskAgain = false;
                for (Map.Entry<String, Callback.Result> entry : results.entrySet()) {
                    permissionAnalytics.trackAction(entry.getKey(), scenarioName, entry.getValue());
                    if (entry.getValue() == Callback.Result.DENIED) {
                        allGranted = false;
                        // After a denial, a false rationale flag means the system will not show
                        // the dialog again. One such permission marks the whole request as
                        // never-ask-again.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, entry.getKey())) {
                            neverAskAgain = true;
                        }
                    }
                }
                emitter.onSuccess(new Pair<>(scenario, statusAfterRequest(scenario, allGranted, neverAskAgain)));
            };
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                    .add(fragment, REQUEST_FRAGMENT_TAG)
                    .commitAllowingStateLoss();
        });
    }

    /**
     * Precedence is all granted, then the never-ask-again explanation, then an AFTER rationale,
     * then DENIED. Suppose an AFTER scenario gets a never-ask-again denial and
     * shouldExplainFeature is true: the result is REQUIRES_EXPLANATION and the store is left
     * unmarked.
     */
    private PermissionStatus statusAfterRequest(PermissionScenario scenario, boolean allGranted, boolean neverAskAgain) {
        if (allGranted) {
            return PermissionStatus.GRANTED;
        }
        if (neverAskAgain && scenario.shouldExplainFeature()) {
            return PermissionStatus.REQUIRES_EXPLANATION;
        }
        if (scenario.getWhenToShowRationale() == PermissionScenario.WhenToShow.AFTER
                && scenarioStore.shouldShowScenario(scenario.getName())) {
            scenarioStore.markScenarioShown(scenario.getName());
            return PermissionStatus.REQUIRES_RATIONALE;
        }
        return PermissionStatus.DENIED;
    }

    /**
     * Keeps the scenario's order and any duplicates. Checking against the application context
     * makes the result app-wide.
     */
    private List<String> deniedPermissions(PermissionScenario scenario) {
        List<String> denied = new ArrayList<>();
        for (String permission : scenario.getPermissions()) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /**
     * Headless fragment that asks for the permissions once it is attached and removes itself when
     * the answer arrives. It is retained, so an answer given while the activity is recreated still
     * reaches its callback.
     */
    public static class PermissionRequestFragment extends Fragment {
        /**
         * The request code separates this fragment's own results from others delivered to it,
         * which are ignored.
         */
        private static final int REQUEST_CODE = 42;
        /**
         * These fields are not written to saved state, so a fragment recreated by the system has
         * them null.
         */
        private String[] permissions;
        private Callback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A fragment recreated without its fields removes itself instead of asking with
            // nothing to deliver to.
            if (permissions == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            // Retaining keeps the fields across configuration changes. A retained fragment does
            // not get onCreate again, so the dialog is not opened twice.
            setRetainInstance(true);
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] requested,
                                               @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE || callback == null) {
                return;
            }
            Map<String, Callback.Result> results = new LinkedHashMap<>();
            for (int i = 0; i < requested.length; i++) {
                // A permission with no matching entry in grantResults counts as DENIED.
                boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
                results.put(requested[i], granted ? Callback.Result.GRANTED : Callback.Result.DENIED);
            }
            // The fragment schedules its own removal before delivering the results, so the
            // callback runs with the fragment already on its way out.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            callback.onResults(results);
        }
    }
}
