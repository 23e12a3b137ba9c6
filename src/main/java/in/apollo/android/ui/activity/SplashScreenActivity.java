/*
 * Runs onCreate, then the root check when it is enabled, then runWorkflow, which renders and
 * parses the next task, then startTask. A task that needs a screen is kept in pendingTask and
 * started for a result, and onActivityResult passes an OK result to completeTask. pendingTask is
 * saved as JSON in onSaveInstanceState. A restored screen skips the root check and the workflow
 * and only waits for that result. Every future callback runs on the UI thread. Every workflow
 * error ends in onWorkflowFailed, whose dialog finishes the screen.
 */
package in.apollo.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import in.apollo.android.ApolloApplication;
import in.apollo.android.DeeplinkHandler;
import in.apollo.android.R;
import in.apollo.android.RootDetector;
import in.apollo.android.SplashComponentProvider;
import in.apollo.android.templating_engine.AppData;
import in.apollo.android.templating_engine.UnderscoreTemplatingEngine;
import in.zeta.android.commons.di.ServiceLocator;
import in.zeta.android.commons.util.StringUtils;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * The launcher screen. After the root check, it runs the app's workflow template over the app
 * data; the template prints the next pending task as JSON ({id, url, callbackUrl, isFinalStep}).
 * The task's link is opened through the deep link handler: the final task (home) replaces this
 * screen; any other task is started for a result, and once it ends with RESULT_OK (or reports
 * stateSuccessfullyCompleted at once) its callback link marks it done, which brings this screen
 * back for the next task.
 */
public class SplashScreenActivity extends BaseActivity<Object> {

    /**
     * canHandle matches this against a link's authority without regard to case.
     */
    private static final String DEEPLINK_AUTHORITY = "splash";
    /**
     * Extra that startTask looks for on an intent with no component.
     */
    private static final String EXTRA_STATE_COMPLETED = "stateSuccessfullyCompleted";
    /**
     * onActivityResult ignores results that come back under any other request code.
     */
    private static final int REQUEST_WORKFLOW_TASK = 1;
    /**
     * Bundle key for pendingTask, saved as JSON.
     */
    private static final String STATE_TASK = "workflow_task";

    /**
     * Shared by the parsing of the rendered template and the saving and restoring of state.
     */
    private static final Gson gson = new Gson();

    @Inject
    UnderscoreTemplatingEngine templatingEngine;
    @Inject
    AppData appData;
    @Inject
    DeeplinkHandler deeplinkHandler;
    @Inject
    RootDetector rootDetector;

    /**
     * The task started for a result, kept across re-creation.
     */
    private WorkflowTask pendingTask;

    public static boolean canHandle(Uri uri) {
        // A null uri or any other authority gives false; a link whose authority is "SPLASH" still
        // matches.
        return uri != null && DEEPLINK_AUTHORITY.equalsIgnoreCase(uri.getAuthority());
    }

    public static Intent createIntent(Context context) {
        // With CLEAR_TOP, the activities above an existing instance of this screen are cleared
        // when it is started again.
        return new Intent(context, SplashScreenActivity.class)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((SplashComponentProvider) ServiceLocator.get()).splashComponent().injectSplashScreenActivity(this);
        setContentView(createSplashView());
        // A saved task means one is still out, so nothing is rerun and onActivityResult takes
        // over.
        if (savedInstanceState != null && savedInstanceState.getString(STATE_TASK) != null) {
            pendingTask = gson.fromJson(savedInstanceState.getString(STATE_TASK), WorkflowTask.class);
            return;
        }
        if (rootDetector.isRootCheckEnabled()) {
            Futures.addCallback(rootDetector.checkSafetyNet(), new FutureCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean passed) {
                    // Boolean.TRUE.equals treats a null result as a failed check.
                    if (Boolean.TRUE.equals(passed)) {
                        runWorkflow();
                    } else {
                        showUnsupportedDevice();
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    Timber.w(t, "Root check failed");
                    showUnsupportedDevice();
                }
            }, this::runOnUiThread);
        } else {
            runWorkflow();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a task started for a result is saved; with none saved, a re-created screen runs the
        // workflow again.
        if (pendingTask != null) {
            outState.putString(STATE_TASK, gson.toJson(pendingTask));
        }
    }

    private FrameLayout createSplashView() {
        FrameLayout root = new FrameLayout(this);
        ImageView logo = new ImageView(this);
        // The logo is the app's own launcher icon, centred in the view.
        logo.setImageDrawable(getApplicationInfo().loadIcon(getPackageManager()));
        root.addView(logo, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }

    private void runWorkflow() {
        String template = ApolloApplication.getInstance().getApolloConfig().getWorkflowTemplate();
        Futures.addCallback(templatingEngine.render(template, appData.getData()), new FutureCallback<String>() {
            @Override
            public void onSuccess(String rendered) {
                WorkflowTask task;
                try {
                    // Trimmed so whitespace around the template output is ignored. A null or empty
                    // rendering parses to null and falls into the no-task check below.
                    task = gson.fromJson(rendered == null ? null : rendered.trim(), WorkflowTask.class);
                } catch (JsonSyntaxException e) {
                    onWorkflowFailed(e);
                    return;
                }
                // A task must have a url; {"id":"home"} alone is a failure.
                if (task == null || StringUtils.isBlank(task.url)) {
                    onWorkflowFailed(new IllegalStateException("The workflow gave no task: " + rendered));
                    return;
                }
                startTask(task);
            }

            @Override
            public void onFailure(Throwable t) {
                onWorkflowFailed(t);
            }
        }, this::runOnUiThread);
    }

    private void startTask(WorkflowTask task) {
        // A callback can arrive after the screen began finishing, and then no further task is
        // started.
        if (isFinishing()) {
            return;
        }
        Timber.d("Workflow task %s: %s", task.id, task.url);
        // A null intent means no screen answers the task's url.
        Intent intent = deeplinkHandler.resolveIntentForUrl(this, task.url);
        if (intent == null) {
            onWorkflowFailed(new IllegalStateException("No screen for the workflow task " + task.url));
        } else if (task.isFinalStep) {
            startActivity(intent);
            finish();
        } else if (intent.getComponent() == null && intent.hasExtra(EXTRA_STATE_COMPLETED)) {
            // The task was done right away (the device lock was already set up, nothing to block).
            if (intent.getBooleanExtra(EXTRA_STATE_COMPLETED, false)) {
                // True completes the task without leaving this screen; false finishes this screen.
                completeTask(task);
            } else {
                finish();
            }
        } else {
            // Recorded before the start, so onActivityResult knows which task the result belongs
            // to.
            pendingTask = task;
            startActivityForResult(intent, REQUEST_WORKFLOW_TASK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result under another request code, or one that arrives with no recorded task, is
        // ignored.
        if (requestCode != REQUEST_WORKFLOW_TASK || pendingTask == null) {
            return;
        }
        WorkflowTask task = pendingTask;
        // Cleared before acting, so a second result for the same task does nothing.
        pendingTask = null;
        if (resultCode == RESULT_OK) {
            completeTask(task);
        } else {
            // The user backed out of a step the app can't go on without.
            finish();
        }
    }

    /**
     * Opens the task's callback link, which marks the task done and starts this screen again for
     * the next one.
     */
    private void completeTask(WorkflowTask task) {
        if (StringUtils.isBlank(task.callbackUrl)) {
            onWorkflowFailed(new IllegalStateException("Workflow task " + task.id + " has no callback"));
            return;
        }
        Intent next = deeplinkHandler.resolveIntentForUrl(this, task.callbackUrl);
        // A callback link with no matching screen starts nothing, and this screen stays as it is.
        if (next != null) {
            startActivity(next);
        }
    }

    private void onWorkflowFailed(Throwable t) {
        Timber.e(t, "Workflow could not continue");
        // Nothing is shown once the screen is finishing. Otherwise the non-cancelable dialog's
        // only way out is OK, which finishes the screen.
        if (!isFinishing()) {
            new AlertDialog.Builder(this)
                .setMessage(R.string.something_went_wrong)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialog, which) -> finish())
                .show();
        }
    }

    private void showUnsupportedDevice() {
        // Same pattern as onWorkflowFailed: no dialog while finishing, and OK is the only exit.
        if (!isFinishing()) {
            new AlertDialog.Builder(this)
                .setMessage(R.string.device_not_supported)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialog, which) -> finish())
                .show();
        }
    }

    /**
     * One step of the workflow, as the template prints it.
     */
    private static final class WorkflowTask {
        /**
         * Used only in log and error messages.
         */
        String id;
        String url;
        String callbackUrl;
        /**
         * Gson leaves this false when the JSON omits it.
         */
        boolean isFinalStep;
    }
}
