/*
 * Shows a full-screen, template-rendered blocking screen while the blocking manager says to block.
 * It finishes with RESULT_OK and stateSuccessfullyCompleted=true once the manager stops blocking
 * or the template's skip action fires. onCreate checks shouldBlock, registers as a listener,
 * renders, and asks the manager to schedule the skip button. Later data changes come back through
 * onDataChanged, which re-renders or finishes, and template actions arrive in handle. Back sends
 * the task to the background rather than closing the screen, and onDestroy unregisters the
 * listener.
 */
package in.zeta.android.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.gson.JsonObject;
import com.sodexo.philippines.R;

import in.apollo.android.ui.activity.BaseActivity;
import in.apollo.android.zetlet.TemplateInfo;
import in.apollo.android.zetlet.TemplateService;
import in.apollo.android.zetlet.ZetletAction;
import in.apollo.android.zetlet.ZetletService;
import in.apollo.android.zetlet.ZetletView;
import in.zeta.android.ZetaApplication;
import in.zeta.android.user.UserProfileService;
import in.zeta.android.wallet.WalletManager;
import in.zeta.android.zetletstore.TemplateErrorReporter;
import in.zeta.apollo.blocker.BlockingScreenManager;
import in.zeta.apollo.config.GatekeeperManager;

import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * The blocking spotlight of the start workflow (sdp://checkBlockingSpotlight): a full screen
 * rendered from the blockingScreen template over the blocker's data, for example a forced update.
 * The template's skip action (sdp://internalZetletAction/skip), offered after a delay, lets the
 * user through; so does the blocker no longer asking to block. Either way the screen finishes with
 * the workflow result stateSuccessfullyCompleted.
 */
public class AppBlockerActivity extends BaseActivity implements ZetletView.ActionHandler,
        BlockingScreenManager.BlockingScreenListener {
    private static final String DEEPLINKING_AUTHORITY = "checkBlockingSpotlight";
    /**
     * Result extra the caller receives; finishWithResult always sets it to true.
     */
    private static final String EXTRA_STATE_COMPLETED = "stateSuccessfullyCompleted";

    @Inject
    TemplateService templateService;
    @Inject
    BlockingScreenManager blockingSpotlightService;
    @Inject
    ZetletService zetletService;
    @Inject
    TemplateErrorReporter templateErrorLogger;
    @Inject
    WalletManager walletService;
    @Inject
    UserProfileService userProfileService;
    @Inject
    GatekeeperManager gatekeeperService;

    private FrameLayout templateContainer;
    private ZetletView rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_blocker);
        ZetaApplication.getComponent(this).inject(this);
        templateContainer = findViewById(R.id.app_blocker_container);
        // When nothing blocks, the screen finishes before a listener is added or anything is
        // drawn.
        if (!blockingSpotlightService.shouldBlock()) {
            finishWithResult();
            return;
        }
        // The listener is registered before scheduleSkipButton, so a data change that the schedule
        // triggers reaches this screen.
        blockingSpotlightService.addListener(this);
        renderTemplate();
        blockingSpotlightService.scheduleSkipButton();
    }

    private void renderTemplate() {
        JsonObject templatedData = blockingSpotlightService.getTemplatedData();
        TemplateInfo templateInfo = templateService.getTemplate(BlockingScreenManager.BLOCKER_SCREEN_TEMPLATE_ID);
        // With either piece missing the method returns before touching the container, so whatever
        // was drawn last stays on screen.
        if (templateInfo == null || templatedData == null) {
            Timber.w("Blocking screen template or data is missing");
            return;
        }
        try {
            // Old views are removed first so that a re-render replaces the screen; if creating the
            // zetlet then throws, the container is left empty.
            templateContainer.removeAllViews();
            rootView = zetletService.createZetlet(this, templateInfo.getTemplate());
            // Errors raised inside the template are reported under the blocker template id instead
            // of being thrown.
            rootView.setExceptionHandler(e -> templateErrorLogger.reportTemplatingError(BlockingScreenManager.BLOCKER_SCREEN_TEMPLATE_ID, e));
            rootView.setElementActionHandler(this);
            rootView.setData(templatedData);
            templateContainer.addView(rootView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } catch (Exception e) {
            Timber.w(e, "Could not render the blocking screen");
        }
    }

    /**
     * Called when the blocker's data changes, for example when the skip button becomes available.
     */
    @Override
    public void onDataChanged() {
        // The work is posted to the main thread. A screen that is already finishing is left alone,
        // so finishWithResult is not run twice.
        runOnUiThread(() -> {
            if (!isFinishing()) {
                if (blockingSpotlightService.shouldBlock()) {
                    renderTemplate();
                } else {
                    finishWithResult();
                }
            }
        });
    }

    @Override
    public boolean handle(List<ZetletAction> actions) {
        // Only the first action whose url has authority URI_AUTHORITY and path "/" +
        // URI_AUTHORITY_SKIP counts. Actions without a url are passed over, and an empty list
        // returns false.
        for (ZetletAction action : actions) {
            Uri uri = action.getUrl() == null ? null : Uri.parse(action.getUrl());
            if (uri != null && BlockingScreenManager.URI_AUTHORITY.equals(uri.getAuthority())
                    && ("/" + BlockingScreenManager.URI_AUTHORITY_SKIP).equals(uri.getPath())) {
                // The manager is told about the skip before the screen finishes.
                blockingSpotlightService.skipBlocking();
                finishWithResult();
                return true;
            }
        }
        return false;
    }

    private void finishWithResult() {
        Intent result = new Intent();
        result.putExtra(EXTRA_STATE_COMPLETED, true);
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    /**
     * moveTaskToBack(true) hides the whole task without finishing this activity, so back never
     * delivers a result.
     */
    @Override
    public void onBackPressed() {
        // The block can only be left through the template's skip action.
        moveTaskToBack(true);
    }

    @Override
    protected void onDestroy() {
        // Drops this activity from the manager's listeners, so later data changes no longer reach
        // a destroyed screen.
        blockingSpotlightService.removeListener(this);
        super.onDestroy();
    }

    /**
     * Matches on the authority alone; createIntent carries nothing over from the link.
     */
    public static boolean canHandle(Uri uri) {
        return DEEPLINKING_AUTHORITY.equals(uri.getAuthority());
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, AppBlockerActivity.class);
    }
}
