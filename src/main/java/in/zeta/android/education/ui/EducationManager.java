/*
 * Turns education steps into on-screen showcases. showStep picks a handler by step type, and each
 * handler builds template views through createZetlet, attaches the caller's action handler and
 * passes the views to a ShowcaseHelper that places them over the activity. Template views depend
 * on the injected TemplateService and ZetletService, so the injection call at the end of the
 * constructor must finish before any step is shown. Handlers return false without showing anything
 * when no template view can be built.
 */
package in.zeta.android.education.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.google.gson.JsonObject;

import in.apollo.android.zetlet.TemplateInfo;
import in.apollo.android.zetlet.TemplateService;
import in.apollo.android.zetlet.ZetletService;
import in.apollo.android.zetlet.ZetletView;
import in.zeta.android.education.EducationComponentProvider;
import in.zeta.android.education.model.EducationStep;
import in.zeta.android.education.model.TemplateItem;
import in.zeta.android.ui.ContextualViewProvider;
import in.zeta.apollo.analytics.ZetaAnalyticsManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import timber.log.Timber;

/**
 * Class to manage the template related functions.
 */

public class EducationManager {
    /**
     * Created once per manager; it tracks the showcase on screen, which dismiss closes.
     */
    private ShowcaseHelper showcaseHelper;
    /**
     * The constructor's activity, used as the context for new template views.
     */
    private Context context;

    /**
     * This field and the next two stay null until the component injection at the end of the
     * constructor fills them.
     */
    @Inject
    TemplateService templateService;
    @Inject
    ZetletService zetletService;
    @Inject
    ZetaAnalyticsManager zetaAnalyticsManager;
    /**
     * Finds the on-screen view that user-action and information steps point at.
     */
    private ContextualViewProvider contextualViewProvider;

    /**
     * The activity's application object must implement EducationComponentProvider, or the cast
     * throws ClassCastException.
     */
    public EducationManager(FragmentActivity activity, ContextualViewProvider contextualViewProvider, uk.co.deanwild.materialshowcaseview.IShowcaseListener listener) {
        this.context = activity;
        showcaseHelper = new ShowcaseHelper(activity, listener);
        this.contextualViewProvider = contextualViewProvider;
        ((EducationComponentProvider) activity.getApplicationContext()).getEducationComponent().inject(this);
    }

    /**
     * Returns true only when a showcase was handed to the helper. A type with no case falls
     * through to false, and a null type makes the enum switch throw NullPointerException.
     */
    public boolean showStep(EducationStep step, ZetletView.ActionHandler actionHandler, JsonObject data) {
        switch (step.getType()) {
            case SPOTLIGHT:
                return showSpotlight(step, actionHandler, data);
            case TOUR:
                return showTour(step, actionHandler, data);
            case USER_ACTION:
                return showUserAction(step, actionHandler, data);
            case INFORMATION:
                return showInformation(step, actionHandler, data);
            case NOTIFICATION:
                return showNotification(step, actionHandler, data);
        }
        return false;
    }

    /**
     * Example: with three items where the second names an unknown template, a two-page sequence is
     * shown. If all three fail, or the list is null or empty, nothing is shown and false is
     * returned.
     */
    private boolean showTour(EducationStep step, ZetletView.ActionHandler actionHandler, JsonObject data) {
        List<TemplateItem> templateItems = step.getViews();
        if (templateItems == null || templateItems.isEmpty()) {
            return false;
        }

        List<ZetletView> views = new ArrayList<>();
        for (TemplateItem item : templateItems) {
            // Each item supplies its own template id and data, while the step-wide data is shared
            // by every page.
            ZetletView templateView = createZetlet(item.getId(), item.getData(), data);
            if(templateView != null) {
                templateView.setElementActionHandler(actionHandler);
                views.add(templateView);
            }

        }
        if(views.isEmpty()) {
            return false;
        }

        Timber.v("Education : showing tour step");
        showcaseHelper.showSequence(views, step.isAllowDismissAtEnd());
        return true;
    }

    private boolean showNotification(EducationStep step, ZetletView.ActionHandler actionHandler, JsonObject data) {
        ZetletView view = createZetlet(step.getTemplateId(), step.getTemplateData(), data);
        if(view == null) {
            return false;
        }
        Timber.v("Education : showing notification step");
        view.setElementActionHandler(actionHandler);
        showcaseHelper.showAtTop(view);
        return true;
    }

    private boolean showSpotlight(EducationStep step, ZetletView.ActionHandler actionHandler, JsonObject data) {
        ZetletView view = createZetlet(step.getTemplateId(), step.getTemplateData(), data);
        if(view == null) {
            return false;
        }
        Timber.v("Education : showing spotlight step");
        view.setElementActionHandler(actionHandler);
        showcaseHelper.showCentered(view);
        return true;
    }

    private boolean showUserAction(EducationStep step, ZetletView.ActionHandler actionHandler, JsonObject data) {
        ZetletView view = createZetlet(step.getTemplateId(), step.getTemplateData(), data);
        if(view == null) {
            return false;
        }
        Timber.v("Education : showing user action step");
        view.setElementActionHandler(actionHandler);
        // The target may be null; the helper then skips highlighting but still shows the prompt.
        View actionObjView = contextualViewProvider.findPaymentInstrumentView(step.getActionObject());
        showcaseHelper.showWithActions(actionObjView, step.getActionType(), view, step.getHighlightTypes());
        return true;
    }

    private boolean showInformation(EducationStep step, ZetletView.ActionHandler actionHandler, JsonObject data) {
        ZetletView view = createZetlet(step.getTemplateId(), step.getTemplateData(), data);
        if(view == null) {
            return false;
        }
        Timber.v("Education : showing information step");
        view.setElementActionHandler(actionHandler);
        View actionObjView = contextualViewProvider.findPaymentInstrumentView(step.getActionObject());
        showcaseHelper.showBelow(actionObjView, step.getHighlightTypes(), view);
        return true;
    }




    /**
     * Returns null when the template id is unknown or the service cannot create a view; otherwise
     * it returns the view already loaded. templateData must be non-null, because it is serialised
     * with toString before loading.
     */
    public ZetletView createZetlet(String templateId, JsonObject templateData, JsonObject data) {
        TemplateInfo templateInfo = templateService.getTemplate(templateId);
        if (templateInfo != null) {
            ZetletView templateView = zetletService.createZetlet(context, templateInfo.getTemplate());
            if (templateView != null) {
                // This is set before loadTemplate, so the handler is in place while loading runs.
                // Each error is logged and then tracked as an analytics event named after the
                // template id, with the id and the message in the bundle.
                templateView.setExceptionHandler(e -> {
                    Timber.w(e, "Encountered templating error for templateID: " + templateId);
                    Bundle bundle = new Bundle();
                    bundle.putString("templateID", templateId);
                    bundle.putString("error", e.getMessage());
                    zetaAnalyticsManager.trackEvent(templateId, bundle);
                });

                zetletService.loadTemplate(templateView, templateData.toString(), data);
                return templateView;
            }

        }
        return null;
    }

    public void dismiss() {
        showcaseHelper.dismiss();
    }
}
